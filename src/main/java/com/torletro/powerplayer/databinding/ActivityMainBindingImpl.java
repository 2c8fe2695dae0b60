/*
 * Data-binding implementation whose public constructor lets mapBindings collect the root and three
 * id-mapped views into a four-slot array, which the private constructor passes to the
 * ActivityMainBinding superclass. A view model can arrive through setVariable or setViewModel, but
 * executeBindings only clears the dirty flags and onFieldChange never reports a change, so no view
 * is updated here. mDirtyFlags is read and written under the instance lock.
 */
package com.torletro.powerplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.MainViewModel;
import com.torletro.powerplayer.widget.MusicControlBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so mapBindings
        // is asked for four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_list_view, 1);
        sViewsWithIds.put(R.id.musicControlBar, 2);
        sViewsWithIds.put(R.id.nav_view, 3);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor sets it to 2, executeBindings
     * resets it to 0, and hasPendingBindings reports true while it is nonzero.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[1],
                (MusicControlBar) bindings[2], (BottomNavigationView) bindings[3]);
        // Clears any tag on container, then records this binding on the root view so it can be
        // found from that view.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the generated id of the viewModel variable
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

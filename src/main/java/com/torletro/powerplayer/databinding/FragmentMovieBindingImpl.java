/*
 * Binds the movie fragment's views to typed fields. The static map numbers six views by id,
 * mapBindings collects them with the root into a slot array, and the private constructor casts the
 * slots into the superclass fields. The layout binds no variables, so the flag methods only track
 * whether the one binding pass is still due.
 */
package com.torletro.powerplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.OrientationAwareRecyclerView;

public class FragmentMovieBindingImpl extends FragmentMovieBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the others by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.Collections, 1);
        sViewsWithIds.put(R.id.MoreButton, 2);
        sViewsWithIds.put(R.id.MovieMainFrame, 3);
        sViewsWithIds.put(R.id.loadingView, 4);
        sViewsWithIds.put(R.id.swipeLayout, 5);
        sViewsWithIds.put(R.id.warningMessage, 6);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /** Starts with all bits set, so the binding counts as pending until executeBindings runs. */
    private long mDirtyFlags = -1L;

    public FragmentMovieBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the six mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMovieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the map: slot 3 holds the main frame as an
        // OrientationAwareRecyclerView, and slot 5 holds the SwipeRefreshLayout.
        super(bindingComponent, root, 0, (Button) bindings[1], (ImageView) bindings[2],
                (OrientationAwareRecyclerView) bindings[3], (ImageView) bindings[4],
                (SwipeRefreshLayout) bindings[5], (TextView) bindings[6]);
        // The root is kept here because the superclass call does not take slot 0.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the pass it requests runs on a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Queues the pass instead of running it now.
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Once this runs, hasPendingBindings reports false until invalidateAll is called
            // again.
            mDirtyFlags = 0L;
        }
    }
}

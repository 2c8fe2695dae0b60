/*
 * Binds the content-source screen's views to typed fields. mapBindings resolves the root and the
 * mapped ids into a slot array, and the private constructor casts each slot into place. No
 * variables are bound, so invalidateAll and executeBindings only raise and clear the flag that
 * hasPendingBindings reports.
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
import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.R;

public class ActivityContentSourceBindingImpl extends ActivityContentSourceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the others by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.corp_app_name, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.refresh_button, 4);
        sViewsWithIds.put(R.id.select_your_source_location, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /** Starts with all bits set, so the binding counts as pending until executeBindings runs. */
    private long mDirtyFlags = -1L;

    public ActivityContentSourceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the five mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityContentSourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers of the map, so slot 4 must hold a Button and slot 3 a
        // RecyclerView.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2],
                (RecyclerView) bindings[3], (Button) bindings[4], (TextView) bindings[5]);
        // The superclass is not given slot 0, so the root is kept in a field of its own.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the layout tag that located the root, once mapping no longer needs it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it at once.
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
            mDirtyFlags = 0L;
        }
    }
}

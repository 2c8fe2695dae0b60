/*
 * Binds the base activity layout's views to typed fields. The id map gives each view a slot,
 * mapBindings fills an array of those slots from the inflated root, and the private constructor
 * hands the slots to the superclass fields. The layout has no variables, so the dirty flag only
 * records whether the first binding pass has run: invalidateAll schedules that pass and
 * executeBindings clears the flag.
 */
package com.torletro.powerplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torletro.powerplayer.R;
import com.google.android.material.navigation.NavigationView;

public class ActivityBaseBindingImpl extends ActivityBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no included layouts, mapBindings finds only the root and the ids mapped below.
        sIncludes = null;
        // Slot 0 is the root (drawerLayout), found by its layout tag; the others by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.guideline3, 2);
        sViewsWithIds.put(R.id.guideline4, 3);
        sViewsWithIds.put(R.id.layout_container, 4);
        sViewsWithIds.put(R.id.navigationView, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.toolbarMiddleView, 8);
    }

    /** Starts with all bits set, so the binding counts as pending until executeBindings runs. */
    private long mDirtyFlags = -1L;

    public ActivityBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 9 is one slot for each mapped id (1 through 8) plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot its view was given in the map, so renumbering one without
        // the other fails the cast here. The 0 is the number of observable fields watched.
        super(bindingComponent, root, 0, (View) bindings[1], (DrawerLayout) bindings[0],
                (Guideline) bindings[2], (Guideline) bindings[3], (FrameLayout) bindings[4],
                (NavigationView) bindings[5], (TextView) bindings[6], (Toolbar) bindings[7],
                (ConstraintLayout) bindings[8]);
        // Clears the layout tag that mapBindings used to find the root.
        drawerLayout.setTag(null);
        setRootTag(root);
        // Comes last, after every field is set, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since any nonzero value counts as pending.
            mDirtyFlags = 1L;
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

/*
 * Concrete binding for fragment_continue_movie that collects the inflated views into an array by
 * slot, then keeps a bit mask of pending work. setFractionTitle and invalidateAll set bits and
 * request a rebind. The library later calls executeBindings, which takes a snapshot of the mask
 * under the lock, clears it, and copies fractionTitle into collectionName when a relevant bit was
 * set. The mask starts with every bit set, so the first pass always writes the text.
 */
package com.torletro.powerplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.OrientationAwareRecyclerView;

public class FragmentContinueMovieBindingImpl extends FragmentContinueMovieBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slot numbers to id-bearing views that carry no expression: recyclerView goes to
        // slot 2 and lockedCollection to slot 3. The root (slot 0) and collectionName (slot 1) are
        // located by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.lockedCollection, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentContinueMovieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots, 0 to 3, matching the indices read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentContinueMovieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered for change tracking.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (Button) bindings[3]
            , (OrientationAwareRecyclerView) bindings[2]
            );
        // Removes the lookup tag left on the view so that its tag is free again. The root view
        // below gets the same treatment.
        this.collectionName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment discards a pending 0x1 bit. Nothing is lost, because
                // executeBindings treats either bit the same way.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here, so several setter calls in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is recognised. Any other id returns false, so a caller can tell that the
        // variable was not applied.
        boolean variableSet = true;
        // 1 is the binding id of fractionTitle
        if (1 == variableId) {
            // A non-String argument makes this cast throw ClassCastException.
            setFractionTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFractionTitle(@Nullable String FractionTitle) {
        this.mFractionTitle = FractionTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered for property 1 that the value changed. This is separate from
        // updating this binding's own views.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock. A setter call that runs after
            // this point sets a fresh bit and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String fractionTitle = mFractionTitle;

        // The mask 0x3 covers both the title bit and the full-rebind bit. For example, after
        // setFractionTitle("A") the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text becomes
        // "A".
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter skips the view update when the new text equals the current one.
            TextViewBindingAdapter.setText(this.collectionName, fractionTitle);
        }
    }
    // bit 0x1: fractionTitle changed, bit 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

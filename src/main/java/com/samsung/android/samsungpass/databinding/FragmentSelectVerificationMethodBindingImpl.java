/*
 * Concrete binding for fragment_select_verification_method. It finds the layout's views once,
 * through a table that maps view IDs to array slots, and passes them to the superclass fields. The
 * layout declares no variables or observed fields. Because of that, setVariable stores nothing,
 * onFieldChange reports no change, and executeBindings only clears the dirty flag that
 * invalidateAll set. The flag is guarded by synchronized blocks because invalidateAll,
 * hasPendingBindings and executeBindings may run on different threads.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

public class FragmentSelectVerificationMethodBindingImpl extends FragmentSelectVerificationMethodBinding {
    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array that mapBindings fills. Slots 1 to 7
     * hold these views, and slot 0 is reserved for the root.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit set of pending changes. 1 is the only bit ever set, and 0 means nothing is pending.
     */
    private long mDirtyFlags;
    @androidx.annotation.NonNull
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.pass_logo, 1);
        sViewsWithIds.put(R.id.verificationMethodTitle, 2);
        sViewsWithIds.put(R.id.verificationMethodIllustration, 3);
        sViewsWithIds.put(R.id.verificationMethodDescription, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.use_fingerprint, 6);
        sViewsWithIds.put(R.id.use_screen_lock, 7);
    }

    public FragmentSelectVerificationMethodBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 8 slots: the root at index 0
        // plus the seven IDs listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentSelectVerificationMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots to match the superclass parameter order. For example, bottom_layout
        // sits in slot 5 but is the first view argument, and verificationMethodTitle sits in slot
        // 2 but is the last.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (ImageView) bindings[1], (MaxLargeSizeTextView) bindings[6], (MaxLargeSizeTextView) bindings[7], (MaxLargeSizeTextView) bindings[4], (ImageView) bindings[3], (MaxLargeSizeTextView) bindings[2]);
        // Overwritten at once by invalidateAll below, which sets it to 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so that DataBindingUtil can later
        // return this same binding for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks everything dirty. requestRebind then schedules a pass that ends in
            // executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still owed. After executeBindings resets the
            // flag, this returns false.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for every variableId without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the pending flag. No expressions are bound, so no view is updated here.
            this.mDirtyFlags = 0;
        }
    }
}

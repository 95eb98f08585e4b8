/*
 * Concrete binding for dialog_progress_wallet. It maps the root, the progress bar and the loading
 * message into a three-slot array, and hands the two child views up to
 * DialogProgressWalletBinding. It has no variables or observed fields. mDirtyFlags is its only
 * mutable state: set by invalidateAll, read by hasPendingBindings and cleared by executeBindings,
 * each under the object's lock.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogProgressWalletBindingImpl extends DialogProgressWalletBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 has all 64 bits set, so the binding is dirty from construction until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Maps view ids to slots in the mapBindings array, with slot 0 left for the root. For
        // example, the view with id progress lands in bindings[1] and loading_message in
        // bindings[2].
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.loading_message, 2);
    }

    public DialogProgressWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array for the root plus the two ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogProgressWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match the static block: 2 holds the message view and 1 the progress
        // bar. The casts throw ClassCastException if the layout uses other types.
        super(bindingComponent, root, 0, (MaxSizeTextView) bindings[2], (SeslProgressBar) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so the first pass of executeBindings happens
        // after construction.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and value without storing anything; no bound expression reads a
        // variable.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No values are pushed into the views; running the bindings only clears the pending
            // flag.
            this.mDirtyFlags = 0;
        }
    }
}

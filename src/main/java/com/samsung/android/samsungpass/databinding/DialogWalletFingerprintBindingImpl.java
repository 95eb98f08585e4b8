/*
 * Concrete binding for the dialog_wallet_fingerprint layout, built by the data-binding library.
 * The static ID table assigns slots in the array that mapBindings fills from the view tree, and
 * the constructor hands those slots to the superclass fields. The layout declares no variables or
 * observable fields, so the binding cycle only manages mDirtyFlags. That cycle runs invalidateAll,
 * then requestRebind, then executeBindings, which clears the flags.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogWalletFingerprintBindingImpl extends DialogWalletFingerprintBinding {
    /**
     * No included layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Maps each child view ID to its slot in the bindings array; slot 0 is reserved for the root
     * ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as all bits set so the binding counts as pending before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.dialogWalletFingerprintProgress, 1);
        sViewsWithIds.put(R.id.dialogWalletFingerprintMessage, 2);
        sViewsWithIds.put(R.id.use_locked_screen_btn, 3);
    }

    public DialogWalletFingerprintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 covers the root plus the three mapped children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogWalletFingerprintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the message, slot 1 the progress bar and slot 3 the button, reordered to match
        // the superclass parameter order.
        super(bindingComponent, root, 0, (MaxSizeTextView) bindings[2], (SeslProgressBar) bindings[1], (MaxLargeSizeTextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag that mapBindings reads, and setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single dirty bit, then schedules a rebind through the library.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId even though the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only clears the dirty state, which makes
            // hasPendingBindings return false.
            this.mDirtyFlags = 0;
        }
    }
}

/*
 * Implements the register_biometric_activity binding for a layout with no variables or
 * expressions. It maps the root and two views that have IDs into slots, then tracks only a dirty
 * flag. Construction calls mapBindings with three slots, passes slots 1 and 2 to the parent
 * constructor, tags the root and schedules a rebind. executeBindings only clears the flag because
 * there is nothing to bind.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

public class RegisterBiometricActivityBindingImpl extends RegisterBiometricActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Slot 0 is the root; the two IDs map to slots 1 and 2, which matches the size of 3 passed
        // to mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.select_biometric_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public RegisterBiometricActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RegisterBiometricActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view in slot 1 is wrapped by binding it as a LayoutSelectBiometricBinding. When that
        // slot is empty, null is passed instead.
        super(bindingComponent, root, 0, bindings[1] != null ? LayoutSelectBiometricBinding.bind((View) bindings[1]) : null, (Toolbar) bindings[2]);
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // Clears the root's tag before setRootTag records this binding on the root view.
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings reports true until executeBindings resets this to 0. For example,
            // construction sets -1, invalidateAll then sets 1, and the first executeBindings
            // clears it to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

/*
 * Holds the views of a verification-code item layout, built from an array of root views, and
 * tracks rebinding state even though the layout binds no variables and observes no fields. The
 * public constructor maps the view tree into an eight-slot array, and the private one passes those
 * slots to the superclass as typed views. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the object's lock: the first raises it, the second reports it, and the
 * third clears it without touching any view.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutVerificationCodeItemBindingImpl extends LayoutVerificationCodeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view IDs to slots in the bindings array; slots 0 and 1 have no entry and are filled
        // by mapBindings from the tags the layout put on those views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.two_step_verification_desc, 2);
        sViewsWithIds.put(R.id.set_up_button, 3);
        sViewsWithIds.put(R.id.verification_code_item, 4);
        sViewsWithIds.put(R.id.verification_code, 5);
        sViewsWithIds.put(R.id.code_valid_for, 6);
        sViewsWithIds.put(R.id.more_options, 7);
    }

    /**
     * Nonzero means a rebind is pending; the constructor's call to invalidateAll replaces the
     * initial value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutVerificationCodeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    private LayoutVerificationCodeItemBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange always returns
        // false; each cast fixes a slot's type, so slot 0, the first root, must be a
        // SeslLinearLayout.
        super(bindingComponent, roots[0], 0
            , (TextView) bindings[6]
            , (ImageView) bindings[7]
            , (Button) bindings[3]
            , (SeslLinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (SeslLinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            );
        // Clears the view tags the layout used to mark these two views for binding.
        this.setUpVerificationCodeLayout.setTag(null);
        this.verificationCodeLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so this only clears the pending flag, and hasPendingBindings
        // then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

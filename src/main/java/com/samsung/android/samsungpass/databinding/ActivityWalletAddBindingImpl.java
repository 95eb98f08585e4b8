/*
 * Binds the wallet-add screen's layout to typed view fields and has no data variables. The static
 * table maps fourteen view ids to slots 1 to 14 of a 15-slot array, and slot 0 holds the root
 * ConstraintLayout. The constructor passes each slot to the superclass with a cast. A single dirty
 * bit drives rebinding: invalidateAll sets it and requests a rebind, and executeBindings only
 * clears it because no view takes a value from an expression.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWalletAddBindingImpl extends ActivityWalletAddBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indices the private constructor reads;
        // walletAddActionBar goes to slot 1 and is cast to Toolbar, so moving an id to another
        // slot without changing its cast would put a view in the wrong field or throw
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.walletAddActionBar, 1);
        sViewsWithIds.put(R.id.walletAddScrollView, 2);
        sViewsWithIds.put(R.id.walletAddCertificateRoundedLayout, 3);
        sViewsWithIds.put(R.id.walletAddCertificateLayout, 4);
        sViewsWithIds.put(R.id.walletAddCertificateItemTitle, 5);
        sViewsWithIds.put(R.id.walletAddSignInfoLayout, 6);
        sViewsWithIds.put(R.id.walletAddSignInfoItemTitle, 7);
        sViewsWithIds.put(R.id.walletAddPrivateInfoHeader, 8);
        sViewsWithIds.put(R.id.walletAddCardsLayout, 9);
        sViewsWithIds.put(R.id.walletAddCardsItemTitle, 10);
        sViewsWithIds.put(R.id.walletAddAddressLayout, 11);
        sViewsWithIds.put(R.id.walletAddAddressItemTitle, 12);
        sViewsWithIds.put(R.id.walletAddNoteLayout, 13);
        sViewsWithIds.put(R.id.walletAddNoteItemTitle, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWalletAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 15 entries, one for the root and one for each of the 14 ids above, so
        // every view is looked up once before the superclass stores it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityWalletAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout) bindings[3]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones by now; invalidateAll
        // replaces that with 0x1 so exactly one rebind is recorded as pending.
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
            // Any set bit counts as pending, so this stays true from construction until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing; no binding in this class reads a
            // variable.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

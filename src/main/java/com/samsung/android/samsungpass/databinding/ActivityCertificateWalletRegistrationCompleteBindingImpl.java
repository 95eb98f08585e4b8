/*
 * Holds typed references to the views of the wallet registration complete screen, filled by one
 * mapBindings pass over the inflated tree. The static table gives each listed view id a slot in a
 * six-entry bindings array, with slot 0 being the root layout. The private constructor hands slots
 * 1 to 5 to the parent class. A dirty-flag word, guarded by the instance lock, tracks whether a
 * rebind is pending, and executeBindings only clears it.
 */
package com.samsung.android.samsungpass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCertificateWalletRegistrationCompleteBindingImpl extends ActivityCertificateWalletRegistrationCompleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here index the array built by mapBindings: slot 1 is wrapped as a bottom
        // bar binding, and slots 2 to 5 become the image and text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dlRegistrationCompleteOKButton, 1);
        sViewsWithIds.put(R.id.dlRegistrationCompleteCardArt, 2);
        sViewsWithIds.put(R.id.certificateRegisterWalletCardTitle, 3);
        sViewsWithIds.put(R.id.dlRegistrationRegistered, 4);
        sViewsWithIds.put(R.id.dlRegistrationDigitalCertificate, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCertificateWalletRegistrationCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCertificateWalletRegistrationCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is null when that view is absent, in which case null is passed up instead of
        // calling bind on null.
        super(bindingComponent, root, 0
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (bindings[1] != null) ? BottomNavigationBarCertificateRegisteredBinding.bind((android.view.View) bindings[1]) : null
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[5]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x2; any nonzero value makes
                // hasPendingBindings return true until executeBindings resets it to zero.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false and leaves mCert untouched.
        if (5 == variableId) {
            setCert((com.samsung.android.samsungpass.certificate.model.CertificateDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCert(@Nullable com.samsung.android.samsungpass.certificate.model.CertificateDataModel Cert) {
        // Stores the model only; no dirty bit is set and no rebind is requested here.
        this.mCert = Cert;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

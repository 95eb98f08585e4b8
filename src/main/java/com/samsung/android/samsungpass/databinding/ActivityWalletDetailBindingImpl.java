/*
 * Concrete binding for the wallet detail layout: it locates 24 views, passes them to the
 * superclass, and writes one string to the toolbar title and the title text. A 24-slot array holds
 * the root at 0, the toolbar and the title at 1 and 2, and the 21 ids in the static table at 3 to
 * 23. mDirtyFlags tracks pending work under the instance lock. invalidateAll sets bit 0x2, and
 * executeBindings snapshots and clears the flags before applying text. An invalidateAll that
 * arrives while text is being applied therefore stays pending for the next pass.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.View;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.FeaturedString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityWalletDetailBindingImpl extends ActivityWalletDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Table entries start at slot 3 because slots 1 and 2 (walletActionBar and walletTitle)
        // are found without this table, which is why the constructor later clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.walletCoordinatorLayout, 3);
        sViewsWithIds.put(R.id.walletAppBarLayout, 4);
        sViewsWithIds.put(R.id.walletCollapsingToolbar, 5);
        sViewsWithIds.put(R.id.walletCardLayout, 6);
        sViewsWithIds.put(R.id.walletCardArt, 7);
        sViewsWithIds.put(R.id.walletCardArtCardView, 8);
        sViewsWithIds.put(R.id.walletCardCertificateStatus, 9);
        sViewsWithIds.put(R.id.walletCardCertificateStatusError, 10);
        sViewsWithIds.put(R.id.passCertStatusErrorText, 11);
        sViewsWithIds.put(R.id.passCertStatusErrorIcon, 12);
        sViewsWithIds.put(R.id.walletScrollView, 13);
        sViewsWithIds.put(R.id.walletMainLayout, 14);
        sViewsWithIds.put(R.id.walletCertificateLayout, 15);
        sViewsWithIds.put(R.id.walletCertificateItemTitle, 16);
        sViewsWithIds.put(R.id.walletCertificateItemExpirationDate, 17);
        sViewsWithIds.put(R.id.walletSignInInfoLayout, 18);
        sViewsWithIds.put(R.id.walletSignInInfoItemTitle, 19);
        sViewsWithIds.put(R.id.walletSignInInfoItemCount, 20);
        sViewsWithIds.put(R.id.walletPrivateInfoLayout, 21);
        sViewsWithIds.put(R.id.walletPrivateInfoTitle, 22);
        sViewsWithIds.put(R.id.walletPrivateInfoCount, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWalletDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the root plus the toolbar plus the title plus the 21 table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityWalletDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[17]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[20]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These are the two views that executeBindings writes to; their tags are cleared once the
        // views have been found.
        this.walletActionBar.setTag(null);
        this.walletTitle.setTag(null);
        setRootTag(root);
        // Field initialization has already left mDirtyFlags at all ones; invalidateAll replaces
        // that with 0x2, the only bit executeBindings tests, so the first pass sets both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 5 is the id of the "cert" variable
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
        this.mCert = Cert;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because no observable fields are registered, so no change
        // here ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock and the copy is used outside it, so
            // views are updated without holding the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction dirtyFlags is 0x2, so 0x2 & 0x2 is nonzero and both views get the
        // string; a second call with no invalidateAll in between sees 0 and changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.walletActionBar.setTitle(FeaturedString.getSPassAppName());
            TextViewBindingAdapter.setText(this.walletTitle, FeaturedString.getSPassAppName());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

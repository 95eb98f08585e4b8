/*
 * Declares the typed view fields and the single data variable for the wallet detail layout, and
 * offers static helpers that create a binding from it. The helpers without a component argument
 * each forward a null component to a deprecated overload. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_wallet_detail and
 * cast the result to this type. The subclass supplies the views through the constructor in a fixed
 * order and implements setCert, and getCert reads back the stored model.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityWalletDetailBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned once in the constructor, so each reference stays
     * fixed for the life of the binding.
     */
    @NonNull
    public final ImageView passCertStatusErrorIcon;

    @NonNull
    public final TextView passCertStatusErrorText;

    @NonNull
    public final Toolbar walletActionBar;

    @NonNull
    public final AppBarLayout walletAppBarLayout;

    @NonNull
    public final ConstraintLayout walletCardArt;

    @NonNull
    public final CardView walletCardArtCardView;

    @NonNull
    public final MaxSizeTextView walletCardCertificateStatus;

    @NonNull
    public final ConstraintLayout walletCardCertificateStatusError;

    @NonNull
    public final ConstraintLayout walletCardLayout;

    @NonNull
    public final MaxSizeTextView walletCertificateItemExpirationDate;

    @NonNull
    public final MaxSizeTextView walletCertificateItemTitle;

    @NonNull
    public final ConstraintLayout walletCertificateLayout;

    @NonNull
    public final CollapsingToolbarLayout walletCollapsingToolbar;

    @NonNull
    public final CoordinatorLayout walletCoordinatorLayout;

    @NonNull
    public final ConstraintLayout walletMainLayout;

    @NonNull
    public final MaxSizeTextView walletPrivateInfoCount;

    @NonNull
    public final ConstraintLayout walletPrivateInfoLayout;

    @NonNull
    public final MaxSizeTextView walletPrivateInfoTitle;

    @NonNull
    public final NestedScrollView walletScrollView;

    @NonNull
    public final MaxSizeTextView walletSignInInfoItemCount;

    @NonNull
    public final MaxSizeTextView walletSignInInfoItemTitle;

    @NonNull
    public final ConstraintLayout walletSignInInfoLayout;

    /**
     * Together with walletActionBar, this is the only view the subclass writes to; both receive
     * the string from FeaturedString.getSPassAppName().
     */
    @NonNull
    public final MaxSizeTextView walletTitle;

    /**
     * Backing field for getCert; it is protected so the subclass's setCert can assign it, and it
     * stays null until setCert is called.
     */
    @Bindable
    protected CertificateDataModel mCert;

    /**
     * Views are passed by position: the subclass casts slots of its bindings array in exactly this
     * parameter order, so reordering parameters here without changing those casts would store
     * views in the wrong fields or throw ClassCastException.
     */
    public ActivityWalletDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView passCertStatusErrorIcon,
                                          TextView passCertStatusErrorText, Toolbar walletActionBar, AppBarLayout walletAppBarLayout,
                                          ConstraintLayout walletCardArt, CardView walletCardArtCardView,
                                          MaxSizeTextView walletCardCertificateStatus, ConstraintLayout walletCardCertificateStatusError,
                                          ConstraintLayout walletCardLayout, MaxSizeTextView walletCertificateItemExpirationDate,
                                          MaxSizeTextView walletCertificateItemTitle, ConstraintLayout walletCertificateLayout,
                                          CollapsingToolbarLayout walletCollapsingToolbar, CoordinatorLayout walletCoordinatorLayout,
                                          ConstraintLayout walletMainLayout, MaxSizeTextView walletPrivateInfoCount,
                                          ConstraintLayout walletPrivateInfoLayout, MaxSizeTextView walletPrivateInfoTitle,
                                          NestedScrollView walletScrollView, MaxSizeTextView walletSignInInfoItemCount,
                                          MaxSizeTextView walletSignInInfoItemTitle, ConstraintLayout walletSignInInfoLayout,
                                          MaxSizeTextView walletTitle) {
        // The subclass passes 0 for _localFieldCount, so no observable fields are registered for
        // change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.passCertStatusErrorIcon = passCertStatusErrorIcon;
        this.passCertStatusErrorText = passCertStatusErrorText;
        this.walletActionBar = walletActionBar;
        this.walletAppBarLayout = walletAppBarLayout;
        this.walletCardArt = walletCardArt;
        this.walletCardArtCardView = walletCardArtCardView;
        this.walletCardCertificateStatus = walletCardCertificateStatus;
        this.walletCardCertificateStatusError = walletCardCertificateStatusError;
        this.walletCardLayout = walletCardLayout;
        this.walletCertificateItemExpirationDate = walletCertificateItemExpirationDate;
        this.walletCertificateItemTitle = walletCertificateItemTitle;
        this.walletCertificateLayout = walletCertificateLayout;
        this.walletCollapsingToolbar = walletCollapsingToolbar;
        this.walletCoordinatorLayout = walletCoordinatorLayout;
        this.walletMainLayout = walletMainLayout;
        this.walletPrivateInfoCount = walletPrivateInfoCount;
        this.walletPrivateInfoLayout = walletPrivateInfoLayout;
        this.walletPrivateInfoTitle = walletPrivateInfoTitle;
        this.walletScrollView = walletScrollView;
        this.walletSignInInfoItemCount = walletSignInInfoItemCount;
        this.walletSignInInfoItemTitle = walletSignInInfoItemTitle;
        this.walletSignInInfoLayout = walletSignInInfoLayout;
        this.walletTitle = walletTitle;
    }

    /**
     * The subclass implements this, and its setVariable routes id 5 here, so both ways of
     * supplying the model end at mCert.
     */
    public abstract void setCert(@Nullable CertificateDataModel cert);

    @Nullable
    public CertificateDataModel getCert() {
        // Returns whatever setCert last stored, which may be null.
        return mCert;
    }

    @NonNull
    public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the four-argument overload, so the inflated binding is built with
        // no binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // inflate(inflater, null) resolves to the overload taking an Object component, so the
        // layout is inflated with no parent and is not attached.
        return inflate(inflater, null);
    }

    public static ActivityWalletDetailBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The null resolves to bind(View, Object), which binds a view tree that was already
        // inflated.
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable Object bindingComponent) {
        // attachToRoot is passed through unchanged: when it is true and root is non-null, the
        // inflated tree is added to root.
        return (ActivityWalletDetailBinding)   ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_detail, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ActivityWalletDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument form with root null and attachToRoot false, so the caller must
        // add the returned root view to a hierarchy itself.
        return (ActivityWalletDetailBinding)   ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_detail, null, false, bindingComponent);
    }

    @Deprecated
    public static ActivityWalletDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of a tree inflated from activity_wallet_detail.
        return (ActivityWalletDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_wallet_detail);
    }
}

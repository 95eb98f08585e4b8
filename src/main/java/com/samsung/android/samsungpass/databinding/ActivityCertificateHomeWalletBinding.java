/*
 * Declares the view fields, the cert holder and the factory methods for the certificate wallet
 * home layout. A concrete subclass passes every view reference in through the constructor and
 * implements setCert. Callers get an instance in one of two ways: they inflate the layout through
 * an inflate overload, or they wrap an already inflated view with bind. Both routes end in the
 * data binding library call for this layout's id. The cert model sits in the protected mCert
 * field, where setCert in the subclass writes it and getCert reads it back.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;

public abstract class ActivityCertificateHomeWalletBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so the set of views cannot
   * change afterwards. All of them are annotated non-null.
   */
  @NonNull
  public final Toolbar certificateHomeWalletActionBar;

  @NonNull
  public final AppBarLayout certificateHomeWalletAppBarLayout;

  @NonNull
  public final ImageView certificateHomeWalletCardImageView;

  @NonNull
  public final ConstraintLayout certificateHomeWalletCardLayout;

  @NonNull
  public final MaxSizeTextView certificateHomeWalletCardTitle;

  @NonNull
  public final CardView certificateHomeWalletCardView;

  @NonNull
  public final MaxLargeSizeTextView certificateHomeWalletCertificateNumber;

  @NonNull
  public final CollapsingToolbarLayout certificateHomeWalletCollapsingToolbar;

  @NonNull
  public final CoordinatorLayout certificateHomeWalletCoordinatorLayout;

  @NonNull
  public final SeslLinearLayout certificateHomeWalletDetailListLayout;

  @NonNull
  public final MaxSizeTextView certificateHomeWalletInvalidButton;

  @NonNull
  public final ConstraintLayout certificateHomeWalletInvalidLayout;

  @NonNull
  public final MaxSizeTextView certificateHomeWalletInvalidTitle;

  @NonNull
  public final ConstraintLayout certificateHomeWalletMainLayout;

  @NonNull
  public final MaxSizeTextView certificateHomeWalletPreferredSimChangedMessage;

  @NonNull
  public final NestedScrollView certificateHomeWalletScrollView;

  @NonNull
  public final MaxSizeTextView certificateHomeWalletTitle;

  @NonNull
  public final MaxSizeTextView certificateHomeWalletVerifyButton;

  @NonNull
  public final SeslLinearLayout certificateHomeWhereToUse;

  @Bindable
  protected CertificateDataModel mCert;

  /**
   * _localFieldCount tells the base class how many observable local fields to track. Each
   * remaining argument is stored in the public field of the same name, in the order given.
   */
  public ActivityCertificateHomeWalletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar certificateHomeWalletActionBar,
      AppBarLayout certificateHomeWalletAppBarLayout, ImageView certificateHomeWalletCardImageView,
      ConstraintLayout certificateHomeWalletCardLayout,
      MaxSizeTextView certificateHomeWalletCardTitle, CardView certificateHomeWalletCardView,
      MaxLargeSizeTextView certificateHomeWalletCertificateNumber,
      CollapsingToolbarLayout certificateHomeWalletCollapsingToolbar,
      CoordinatorLayout certificateHomeWalletCoordinatorLayout,
      SeslLinearLayout certificateHomeWalletDetailListLayout,
      MaxSizeTextView certificateHomeWalletInvalidButton,
      ConstraintLayout certificateHomeWalletInvalidLayout,
      MaxSizeTextView certificateHomeWalletInvalidTitle,
      ConstraintLayout certificateHomeWalletMainLayout,
      MaxSizeTextView certificateHomeWalletPreferredSimChangedMessage,
      NestedScrollView certificateHomeWalletScrollView, MaxSizeTextView certificateHomeWalletTitle,
      MaxSizeTextView certificateHomeWalletVerifyButton,
      SeslLinearLayout certificateHomeWhereToUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateHomeWalletActionBar = certificateHomeWalletActionBar;
    this.certificateHomeWalletAppBarLayout = certificateHomeWalletAppBarLayout;
    this.certificateHomeWalletCardImageView = certificateHomeWalletCardImageView;
    this.certificateHomeWalletCardLayout = certificateHomeWalletCardLayout;
    this.certificateHomeWalletCardTitle = certificateHomeWalletCardTitle;
    this.certificateHomeWalletCardView = certificateHomeWalletCardView;
    this.certificateHomeWalletCertificateNumber = certificateHomeWalletCertificateNumber;
    this.certificateHomeWalletCollapsingToolbar = certificateHomeWalletCollapsingToolbar;
    this.certificateHomeWalletCoordinatorLayout = certificateHomeWalletCoordinatorLayout;
    this.certificateHomeWalletDetailListLayout = certificateHomeWalletDetailListLayout;
    this.certificateHomeWalletInvalidButton = certificateHomeWalletInvalidButton;
    this.certificateHomeWalletInvalidLayout = certificateHomeWalletInvalidLayout;
    this.certificateHomeWalletInvalidTitle = certificateHomeWalletInvalidTitle;
    this.certificateHomeWalletMainLayout = certificateHomeWalletMainLayout;
    this.certificateHomeWalletPreferredSimChangedMessage = certificateHomeWalletPreferredSimChangedMessage;
    this.certificateHomeWalletScrollView = certificateHomeWalletScrollView;
    this.certificateHomeWalletTitle = certificateHomeWalletTitle;
    this.certificateHomeWalletVerifyButton = certificateHomeWalletVerifyButton;
    this.certificateHomeWhereToUse = certificateHomeWhereToUse;
  }

  /**
   * The subclass decides how a new cert is stored and whether storing it schedules a rebind.
   */
  public abstract void setCert(@Nullable CertificateDataModel Cert);

  @Nullable
  public CertificateDataModel getCert() {
    return mCert;
  }

  /**
   * Passes null as the component, which selects the default one, then inflates the layout under
   * root and attaches it only when attachToRoot is true.
   */
  @NonNull
  public static ActivityCertificateHomeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityCertificateHomeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, with the wallet home layout id, so the returned binding
    // always matches this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_certificate_home_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCertificateHomeWalletBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityCertificateHomeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot explicitly, then uses the given component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_certificate_home_wallet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using a null component.
   */
  public static ActivityCertificateHomeWalletBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityCertificateHomeWalletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the given view under the wallet home layout id and casts it to this
    // type.
    return (ActivityCertificateHomeWalletBinding)bind(component, view, R.layout.activity_certificate_home_wallet);
  }
}

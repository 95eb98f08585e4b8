/*
 * Declares the view fields and factory methods for the certificate wallet registration-complete
 * layout, with the cert model held in a protected bindable field for a concrete subclass. The OK
 * button area is a nested binding of BottomNavigationBarCertificateRegisteredBinding rather than a
 * plain view, so its own views are reached through that object. Instances come from the inflate
 * overloads or from bind on an inflated view. The overloads without a component pass null, and all
 * of them end in the data binding library with this layout's id.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;

public abstract class ActivityCertificateWalletRegistrationCompleteBinding extends ViewDataBinding {
  @NonNull
  public final MaxSizeTextView certificateRegisterWalletCardTitle;

  @NonNull
  public final ImageView dlRegistrationCompleteCardArt;

  @NonNull
  public final BottomNavigationBarCertificateRegisteredBinding dlRegistrationCompleteOKButton;

  @NonNull
  public final MaxSizeTextView dlRegistrationDigitalCertificate;

  @NonNull
  public final MaxSizeTextView dlRegistrationRegistered;

  /**
   * Null until setCert stores a cert. getCert returns it as it is.
   */
  @Bindable
  protected CertificateDataModel mCert;

  /**
   * The five view arguments are stored in the public fields in the order given, and
   * _localFieldCount goes to the base class.
   */
  public ActivityCertificateWalletRegistrationCompleteBinding(Object _bindingComponent,
      View _root, int _localFieldCount, MaxSizeTextView certificateRegisterWalletCardTitle,
      ImageView dlRegistrationCompleteCardArt,
      BottomNavigationBarCertificateRegisteredBinding dlRegistrationCompleteOKButton,
      MaxSizeTextView dlRegistrationDigitalCertificate,
      MaxSizeTextView dlRegistrationRegistered) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateRegisterWalletCardTitle = certificateRegisterWalletCardTitle;
    this.dlRegistrationCompleteCardArt = dlRegistrationCompleteCardArt;
    this.dlRegistrationCompleteOKButton = dlRegistrationCompleteOKButton;
    this.dlRegistrationDigitalCertificate = dlRegistrationDigitalCertificate;
    this.dlRegistrationRegistered = dlRegistrationRegistered;
  }

  /**
   * The subclass decides whether storing a cert also schedules a rebind.
   */
  public abstract void setCert(@Nullable CertificateDataModel Cert);

  @Nullable
  public CertificateDataModel getCert() {
    return mCert;
  }

  /**
   * Inflates under root with a null component, which selects the default one, and attaches only
   * when attachToRoot is true.
   */
  @NonNull
  public static ActivityCertificateWalletRegistrationCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityCertificateWalletRegistrationCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_certificate_wallet_registration_complete, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityCertificateWalletRegistrationCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityCertificateWalletRegistrationCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_certificate_wallet_registration_complete, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout and casts the result to this type.
   */
  public static ActivityCertificateWalletRegistrationCompleteBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityCertificateWalletRegistrationCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCertificateWalletRegistrationCompleteBinding)bind(component, view, R.layout.activity_certificate_wallet_registration_complete);
  }
}

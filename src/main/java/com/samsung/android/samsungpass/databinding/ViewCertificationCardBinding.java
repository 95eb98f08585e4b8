/*
 * Declares the public view handles and the certificate model slot for the certificate card layout,
 * and leaves setCert to a subclass that turns the model into view state. Callers get an instance
 * through the static bind and inflate methods, which all end in ViewDataBinding.bind or
 * inflateInternal with the view_certification_card layout and cast the result. That cast holds
 * only if the layout maps to a subclass of this type. The constructor runs from such a subclass
 * once it has located each view, and stores the views in final fields.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewCertificationCardBinding extends ViewDataBinding {
  @NonNull
  public final MaxSizeTextView certificateHomeExpireMessage;

  @NonNull
  public final MaxSizeTextView certificateHomeExpiryTitle;

  @NonNull
  public final MaxSizeTextView certificateHomeExpiryValue;

  @NonNull
  public final MaxSizeTextView certificateHomeIssuerTitle;

  @NonNull
  public final MaxSizeTextView certificateHomeIssuerValue;

  @NonNull
  public final MaxSizeTextView certificateHomeName;

  @NonNull
  public final ImageView certificateHomeNewBadge;

  @NonNull
  public final MaxSizeTextView certificateHomeSerial;

  @NonNull
  public final MaxSizeTextView certificateHomeSignButton;

  @NonNull
  public final ConstraintLayout certificateHomeSignButtonLayout;

  @NonNull
  public final MaxSizeTextView certificateHomeTitle;

  @NonNull
  public final ImageView certificateLogoImage;

  @NonNull
  public final ImageView certificatePassIcon;

  @NonNull
  public final LottieAnimationView dlRegistrationCompleteMark;

  /**
   * Holds the model last passed to setCert and is returned by getCert; it is null until a model is
   * stored.
   */
  @Bindable
  protected CertificateDataModel mCert;

  /**
   * Attaches to a view that is already inflated instead of inflating one, and hands the component
   * argument to ViewDataBinding.bind as the binding component.
   */
  @Deprecated
  public static ViewCertificationCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCertificationCardBinding)bind(component, view, R.layout.view_certification_card);
  }

  @NonNull
  public static ViewCertificationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component, so the view is inflated into
    // root and attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ViewCertificationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ViewCertificationCardBinding)inflateInternal(inflater, R.layout.view_certification_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCertificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Inflates with no parent, because the two-argument overload passes a null root and
    // attachToRoot false, so the caller must add the returned root view itself.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ViewCertificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewCertificationCardBinding)inflateInternal(inflater, R.layout.view_certification_card, null, false, component);
  }

  public static ViewCertificationCardBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Same as the two-argument bind with a null component.
    return bind(view, null);
  }

  public ViewCertificationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxSizeTextView certificateHomeExpireMessage, MaxSizeTextView certificateHomeExpiryTitle,
      MaxSizeTextView certificateHomeExpiryValue, MaxSizeTextView certificateHomeIssuerTitle,
      MaxSizeTextView certificateHomeIssuerValue, MaxSizeTextView certificateHomeName,
      ImageView certificateHomeNewBadge, MaxSizeTextView certificateHomeSerial,
      MaxSizeTextView certificateHomeSignButton, ConstraintLayout certificateHomeSignButtonLayout,
      MaxSizeTextView certificateHomeTitle, ImageView certificateLogoImage,
      ImageView certificatePassIcon, LottieAnimationView dlRegistrationCompleteMark) {
    // The local field count goes to the base class, which sizes its observer slots from it. Each
    // view argument must belong to the same inflated layout as _root.
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateHomeExpireMessage = certificateHomeExpireMessage;
    this.certificateHomeExpiryTitle = certificateHomeExpiryTitle;
    this.certificateHomeExpiryValue = certificateHomeExpiryValue;
    this.certificateHomeIssuerTitle = certificateHomeIssuerTitle;
    this.certificateHomeIssuerValue = certificateHomeIssuerValue;
    this.certificateHomeName = certificateHomeName;
    this.certificateHomeNewBadge = certificateHomeNewBadge;
    this.certificateHomeSerial = certificateHomeSerial;
    this.certificateHomeSignButton = certificateHomeSignButton;
    this.certificateHomeSignButtonLayout = certificateHomeSignButtonLayout;
    this.certificateHomeTitle = certificateHomeTitle;
    this.certificateLogoImage = certificateLogoImage;
    this.certificatePassIcon = certificatePassIcon;
    this.dlRegistrationCompleteMark = dlRegistrationCompleteMark;
  }

  /**
   * Implementations store the model in mCert and schedule a rebind so the card reflects it.
   */
  public abstract void setCert(@Nullable CertificateDataModel cert);

  @Nullable
  public CertificateDataModel getCert() {
    return this.mCert;
  }
}

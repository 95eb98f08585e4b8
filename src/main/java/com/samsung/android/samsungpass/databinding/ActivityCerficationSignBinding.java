/*
 * Declares the typed handle for the certificate signing screen layout. It holds one final,
 * non-null reference per view with an id, plus two bindable variables: a certificate model and a
 * push request model. A concrete subclass fills the view fields through the constructor and
 * implements setCert and setSign. Callers get an instance from one of the static inflate
 * overloads, or from bind on a view that is already inflated. Every one of those paths ends in the
 * data binding library, which creates the binding for the layout resource
 * activity_cerfication_sign.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel;
import com.samsung.android.samsungpass.view.DottedLineView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract so that the variable setters live in the implementation, which also tracks which
 * variable changed; this class keeps only the view references and the current variable values.
 */
public abstract class ActivityCerficationSignBinding extends ViewDataBinding {
  /**
   * View fields are assigned once in the constructor and never reassigned; their declared types
   * must match the views in the layout, because the subclass casts each mapped view to these
   * types.
   */
  @NonNull
  public final ImageView lockedScreenKnoxBi;

  @NonNull
  public final Toolbar signActionBar;

  @NonNull
  public final CheckBox signAllCheckBox;

  @NonNull
  public final MaxSizeTextView signAllText;

  @NonNull
  public final MaxSizeTextView signCardCSTitle;

  @NonNull
  public final MaxSizeTextView signCardCSValue;

  @NonNull
  public final MaxSizeTextView signCardCategoryTitle;

  @NonNull
  public final MaxSizeTextView signCardCategoryValue;

  @NonNull
  public final MaxSizeTextView signCardEndTitle;

  @NonNull
  public final MaxSizeTextView signCardEndValue;

  @NonNull
  public final ConstraintLayout signCardLayout;

  @NonNull
  public final ImageView signCardLogo;

  @NonNull
  public final MaxSizeTextView signCardNameTitle;

  @NonNull
  public final MaxSizeTextView signCardNameValue;

  @NonNull
  public final MaxSizeTextView signCardTitle;

  @NonNull
  public final LottieAnimationView signCompleteMark;

  @NonNull
  public final MaxSizeTextView signConfirmButton;

  @NonNull
  public final CheckBox signConnectionCheckBox;

  @NonNull
  public final MaxSizeTextView signConnectionDetail;

  @NonNull
  public final MaxSizeTextView signConnectionText;

  @NonNull
  public final DottedLineView signDottedLineView;

  @NonNull
  public final MaxSizeTextView signMessage;

  @NonNull
  public final MaxSizeTextView signPrivacyDetail;

  @NonNull
  public final CheckBox signPrivacyProvideCheckBox;

  @NonNull
  public final MaxSizeTextView signPrivacyText;

  @NonNull
  public final MaxSizeTextView signProceedButton;

  @NonNull
  public final ImageView signSamsungPassLogo;

  @NonNull
  public final NestedScrollView signScrollView;

  @NonNull
  public final MaxSizeTextView signTitle;

  @NonNull
  public final ConstraintLayout signVerifyLayout;

  /**
   * Certificate last passed to setCert; only its name is read when the card is rebound, and a null
   * value leaves that text null.
   */
  @Bindable
  protected CertificateDataModel mCert;

  /**
   * Push request last passed to setSign; its nested request content supplies the card title,
   * category, CS text and end date, and a null value leaves those texts null and the optional rows
   * hidden.
   */
  @Bindable
  protected CertificatePushModel mSign;

  /**
   * _localFieldCount is the number of observable fields the binding listens to. The argument order
   * must match the subclass's positional call from its mapped view array; swapping two arguments
   * of the same type would bind the wrong views with no error.
   */
  public ActivityCerficationSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lockedScreenKnoxBi, Toolbar signActionBar, CheckBox signAllCheckBox,
      MaxSizeTextView signAllText, MaxSizeTextView signCardCSTitle, MaxSizeTextView signCardCSValue,
      MaxSizeTextView signCardCategoryTitle, MaxSizeTextView signCardCategoryValue,
      MaxSizeTextView signCardEndTitle, MaxSizeTextView signCardEndValue,
      ConstraintLayout signCardLayout, ImageView signCardLogo, MaxSizeTextView signCardNameTitle,
      MaxSizeTextView signCardNameValue, MaxSizeTextView signCardTitle,
      LottieAnimationView signCompleteMark, MaxSizeTextView signConfirmButton,
      CheckBox signConnectionCheckBox, MaxSizeTextView signConnectionDetail,
      MaxSizeTextView signConnectionText, DottedLineView signDottedLineView,
      MaxSizeTextView signMessage, MaxSizeTextView signPrivacyDetail,
      CheckBox signPrivacyProvideCheckBox, MaxSizeTextView signPrivacyText,
      MaxSizeTextView signProceedButton, ImageView signSamsungPassLogo,
      NestedScrollView signScrollView, MaxSizeTextView signTitle,
      ConstraintLayout signVerifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    this.signActionBar = signActionBar;
    this.signAllCheckBox = signAllCheckBox;
    this.signAllText = signAllText;
    this.signCardCSTitle = signCardCSTitle;
    this.signCardCSValue = signCardCSValue;
    this.signCardCategoryTitle = signCardCategoryTitle;
    this.signCardCategoryValue = signCardCategoryValue;
    this.signCardEndTitle = signCardEndTitle;
    this.signCardEndValue = signCardEndValue;
    this.signCardLayout = signCardLayout;
    this.signCardLogo = signCardLogo;
    this.signCardNameTitle = signCardNameTitle;
    this.signCardNameValue = signCardNameValue;
    this.signCardTitle = signCardTitle;
    this.signCompleteMark = signCompleteMark;
    this.signConfirmButton = signConfirmButton;
    this.signConnectionCheckBox = signConnectionCheckBox;
    this.signConnectionDetail = signConnectionDetail;
    this.signConnectionText = signConnectionText;
    this.signDottedLineView = signDottedLineView;
    this.signMessage = signMessage;
    this.signPrivacyDetail = signPrivacyDetail;
    this.signPrivacyProvideCheckBox = signPrivacyProvideCheckBox;
    this.signPrivacyText = signPrivacyText;
    this.signProceedButton = signProceedButton;
    this.signSamsungPassLogo = signSamsungPassLogo;
    this.signScrollView = signScrollView;
    this.signTitle = signTitle;
    this.signVerifyLayout = signVerifyLayout;
  }

  /**
   * The implementation stores the value and schedules a rebind rather than updating views at once.
   */
  public abstract void setCert(@Nullable CertificateDataModel cert);

  /**
   * Returns the value stored by the last setCert call, or null if none has been made.
   */
  @Nullable
  public CertificateDataModel getCert() {
    return mCert;
  }

  public abstract void setSign(@Nullable CertificatePushModel sign);

  @Nullable
  public CertificatePushModel getSign() {
    return mSign;
  }

  /**
   * Uses the default component registered with DataBindingUtil; attachToRoot true adds the
   * inflated view to root.
   */
  @NonNull
  public static ActivityCerficationSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's root are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityCerficationSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes component straight to inflateInternal, which inflates activity_cerfication_sign and
   * returns its binding cast to this type.
   */
  @Deprecated
  @NonNull
  public static ActivityCerficationSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCerficationSignBinding>inflateInternal(inflater, R.layout.activity_cerfication_sign, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCerficationSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCerficationSignBinding>inflateInternal(inflater, R.layout.activity_cerfication_sign, null, false, component);
  }

  /**
   * The view must be the root of activity_cerfication_sign, since the two-argument overload binds
   * it as that layout.
   */
  public static ActivityCerficationSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCerficationSignBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind with this layout id; the cast assumes the result was created
    // for that layout.
    return (ActivityCerficationSignBinding)bind(component, view, R.layout.activity_cerfication_sign);
  }
}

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

import d.o0_2;
import d.q0_2;

/**
 * Data-binding base for the activity_cerfication_sign layout. Each final field holds one view with
 * an id, and mCert and mSign are the two bindable inputs. The subclass supplies the setters, which
 * mark dirty state and schedule a rebind, so views change on the next binding pass rather than at
 * once.
 */
public abstract class ActivityCerficationSignBinding extends ViewDataBinding {
  @o0_2
  public final ImageView lockedScreenKnoxBi;

  @o0_2
  public final Toolbar signActionBar;

  @o0_2
  public final CheckBox signAllCheckBox;

  @o0_2
  public final MaxSizeTextView signAllText;

  @o0_2
  public final MaxSizeTextView signCardCSTitle;

  @o0_2
  public final MaxSizeTextView signCardCSValue;

  @o0_2
  public final MaxSizeTextView signCardCategoryTitle;

  @o0_2
  public final MaxSizeTextView signCardCategoryValue;

  @o0_2
  public final MaxSizeTextView signCardEndTitle;

  @o0_2
  public final MaxSizeTextView signCardEndValue;

  @o0_2
  public final ConstraintLayout signCardLayout;

  @o0_2
  public final ImageView signCardLogo;

  @o0_2
  public final MaxSizeTextView signCardNameTitle;

  @o0_2
  public final MaxSizeTextView signCardNameValue;

  @o0_2
  public final MaxSizeTextView signCardTitle;

  @o0_2
  public final LottieAnimationView signCompleteMark;

  @o0_2
  public final MaxSizeTextView signConfirmButton;

  @o0_2
  public final CheckBox signConnectionCheckBox;

  @o0_2
  public final MaxSizeTextView signConnectionDetail;

  @o0_2
  public final MaxSizeTextView signConnectionText;

  @o0_2
  public final DottedLineView signDottedLineView;

  @o0_2
  public final MaxSizeTextView signMessage;

  @o0_2
  public final MaxSizeTextView signPrivacyDetail;

  @o0_2
  public final CheckBox signPrivacyProvideCheckBox;

  @o0_2
  public final MaxSizeTextView signPrivacyText;

  @o0_2
  public final MaxSizeTextView signProceedButton;

  @o0_2
  public final ImageView signSamsungPassLogo;

  @o0_2
  public final NestedScrollView signScrollView;

  @o0_2
  public final MaxSizeTextView signTitle;

  @o0_2
  public final ConstraintLayout signVerifyLayout;

  /**
   * Only the certificate name is read from this, and it feeds signCardNameValue.
   */
  @Bindable
  protected CertificateDataModel mCert;

  /**
   * Supplies the request content object. The card title, category, CS text and end date are all
   * read from it.
   */
  @Bindable
  protected CertificatePushModel mSign;

  /**
   * Parameter order is positional and must match the argument list the subclass builds from its
   * bindings array. A swap of two views of the same type compiles but wires the wrong view.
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
   * Accepts null. The bound views then fall back to null text, or to the empty-content visibility
   * rules.
   */
  public abstract void setCert(@q0_2 CertificateDataModel cert);

  @q0_2
  public CertificateDataModel getCert() {
    return mCert;
  }

  /**
   * Accepts null, in which case every request-derived view is treated as empty.
   */
  public abstract void setSign(@q0_2 CertificatePushModel sign);

  @q0_2
  public CertificatePushModel getSign() {
    return mSign;
  }

  @o0_2
  public static ActivityCerficationSignBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated tree is added to root, so root must be non-null for
    // that case.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @o0_2
  public static ActivityCerficationSignBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here or in the overload below, and all use the same layout id.
   * Changing the layout resource means changing both calls.
   */
  @Deprecated
  @o0_2
  public static ActivityCerficationSignBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
    return ViewDataBinding.<ActivityCerficationSignBinding>inflateInternal(inflater, R.layout.activity_cerfication_sign, root, attachToRoot, component);
  }

  @Deprecated
  @o0_2
  public static ActivityCerficationSignBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 Object component) {
    // With no parent, the root view is returned unattached, and layout parameters that depend on a
    // parent are not applied.
    return ViewDataBinding.<ActivityCerficationSignBinding>inflateInternal(inflater, R.layout.activity_cerfication_sign, null, false, component);
  }

  public static ActivityCerficationSignBinding bind(@o0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCerficationSignBinding bind(@o0_2 View view, @q0_2 Object component) {
    // The cast assumes the view was inflated from activity_cerfication_sign. A view from another
    // layout fails at this cast.
    return (ActivityCerficationSignBinding)bind(component, view, R.layout.activity_cerfication_sign);
  }
}

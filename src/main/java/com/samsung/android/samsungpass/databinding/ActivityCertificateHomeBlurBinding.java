package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.certificate.model.CertificateDataModel;

import d.o0_2;
import d.q0_2;

/**
 * Data-binding base for activity_certificate_home_blur, with a single bindable input, mCert.
 * certificateHomeCard is a nested binding rather than a view, so its own views are reached through
 * it.
 */
public abstract class ActivityCertificateHomeBlurBinding extends ViewDataBinding {
  @o0_2
  public final View blurBackground;

  @o0_2
  public final Toolbar certificateHomeActionBar;

  @o0_2
  public final ViewCertificationCardBinding certificateHomeCard;

  @o0_2
  public final ConstraintLayout certificateHomeMainLayout;

  @o0_2
  public final MaxSizeTextView certificateHomeWhereToUse;

  @Bindable
  protected CertificateDataModel mCert;

  /**
   * Parameter order is positional and must match the subclass's argument list. certificateHomeCard
   * expects the nested binding object, not its root view.
   */
  public ActivityCertificateHomeBlurBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View blurBackground, Toolbar certificateHomeActionBar,
      ViewCertificationCardBinding certificateHomeCard,
      ConstraintLayout certificateHomeMainLayout,
      MaxSizeTextView certificateHomeWhereToUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurBackground = blurBackground;
    this.certificateHomeActionBar = certificateHomeActionBar;
    this.certificateHomeCard = certificateHomeCard;
    this.certificateHomeMainLayout = certificateHomeMainLayout;
    this.certificateHomeWhereToUse = certificateHomeWhereToUse;
  }

  /**
   * Accepts null, which the subclass's binding expressions must handle.
   */
  public abstract void setCert(@q0_2 CertificateDataModel cert);

  @q0_2
  public CertificateDataModel getCert() {
    return mCert;
  }

  @o0_2
  public static ActivityCertificateHomeBlurBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, root must be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @o0_2
  public static ActivityCertificateHomeBlurBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @o0_2
  public static ActivityCertificateHomeBlurBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup root, boolean attachToRoot, @q0_2 Object component) {
    // Both inflate paths use the same layout id, so changing the layout resource means updating
    // both calls.
    return ViewDataBinding.<ActivityCertificateHomeBlurBinding>inflateInternal(inflater, R.layout.activity_certificate_home_blur, root, attachToRoot, component);
  }

  @Deprecated
  @o0_2
  public static ActivityCertificateHomeBlurBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 Object component) {
    // The root view is returned unattached, and layout parameters that depend on a parent are not
    // applied.
    return ViewDataBinding.<ActivityCertificateHomeBlurBinding>inflateInternal(inflater, R.layout.activity_certificate_home_blur, null, false, component);
  }

  public static ActivityCertificateHomeBlurBinding bind(@o0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCertificateHomeBlurBinding bind(@o0_2 View view,
      @q0_2 Object component) {
    // The cast assumes the view was inflated from activity_certificate_home_blur. A view from
    // another layout fails at this cast.
    return (ActivityCertificateHomeBlurBinding)bind(component, view, R.layout.activity_certificate_home_blur);
  }
}

/*
 * Declares the typed handle for the blurred certificate home layout. It holds a background view, a
 * toolbar, the main constraint layout, a text view, the binding of an included card layout and one
 * bindable certificate variable. A subclass supplies the views through the constructor and
 * implements setCert. Callers get an instance from the static inflate or bind methods, all of
 * which pass the layout resource activity_certificate_home_blur to the data binding library.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityCertificateHomeBlurBinding extends ViewDataBinding {
  @NonNull
  public final View blurBackground;

  @NonNull
  public final Toolbar certificateHomeActionBar;

  /**
   * Holds the binding object of an included layout rather than a single view; the card's own views
   * are reached through it.
   */
  @NonNull
  public final ViewCertificationCardBinding certificateHomeCard;

  @NonNull
  public final ConstraintLayout certificateHomeMainLayout;

  @NonNull
  public final MaxSizeTextView certificateHomeWhereToUse;

  /**
   * Certificate stored through setCert; null until one is set.
   */
  @Bindable
  protected CertificateDataModel mCert;

  /**
   * Arguments must come in this order from the subclass, with the included card binding already
   * created.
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
   * Left abstract; the implementing subclass decides how the value reaches the views.
   */
  public abstract void setCert(@Nullable CertificateDataModel cert);

  /**
   * Returns the certificate currently held in mCert, or null if none has been set.
   */
  @Nullable
  public CertificateDataModel getCert() {
    return mCert;
  }

  /**
   * Uses the default component; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static ActivityCertificateHomeBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityCertificateHomeBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCertificateHomeBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes component through to inflateInternal, which inflates activity_certificate_home_blur
    // and returns its binding cast to this type.
    return ViewDataBinding.<ActivityCertificateHomeBlurBinding>inflateInternal(inflater, R.layout.activity_certificate_home_blur, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCertificateHomeBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCertificateHomeBlurBinding>inflateInternal(inflater, R.layout.activity_certificate_home_blur, null, false, component);
  }

  /**
   * The view must be the root of activity_certificate_home_blur for the cast in the two-argument
   * overload to hold.
   */
  public static ActivityCertificateHomeBlurBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCertificateHomeBlurBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls the inherited static bind with this layout id and casts the result to this type.
    return (ActivityCertificateHomeBlurBinding)bind(component, view, R.layout.activity_certificate_home_blur);
  }
}

/*
 * Declares the view handles and the push-record slot for a certificate history row, which has a
 * title, a status, a date and a divider view. Instances come from the static bind and inflate
 * methods, which pass view_certification_history_item to ViewDataBinding and cast the result.
 * getPush returns mPush, which subclasses fill through setPush.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.passservice.db.certificate.CertificatePushModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewCertificationHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final MaxSizeTextView certificateHistoryItemDate;

  /**
   * Typed as a plain View, so only generic View properties such as visibility are available
   * through it.
   */
  @NonNull
  public final View certificateHistoryItemDivider;

  @NonNull
  public final MaxSizeTextView certificateHistoryItemStatus;

  @NonNull
  public final MaxSizeTextView certificateHistoryItemTitle;

  /**
   * Null until a subclass stores a model through setPush.
   */
  @Bindable
  protected CertificatePushModel mPush;

  /**
   * Binds a row view that is already inflated, and passes the component argument through as the
   * binding component.
   */
  @Deprecated
  public static ViewCertificationHistoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewCertificationHistoryItemBinding)bind(component, view, R.layout.view_certification_history_item);
  }

  @NonNull
  public static ViewCertificationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // With a null component, this inflates into root and attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ViewCertificationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewCertificationHistoryItemBinding)inflateInternal(inflater, R.layout.view_certification_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCertificationHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // No parent is given, so the row's root layout parameters are not resolved against one and the
    // view is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ViewCertificationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewCertificationHistoryItemBinding)inflateInternal(inflater, R.layout.view_certification_history_item, null, false, component);
  }

  public static ViewCertificationHistoryItemBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public ViewCertificationHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaxSizeTextView certificateHistoryItemDate,
      View certificateHistoryItemDivider, MaxSizeTextView certificateHistoryItemStatus,
      MaxSizeTextView certificateHistoryItemTitle) {
    // All four views must come from the same inflated row as _root, because the fields are final
    // and cannot be reassigned later.
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateHistoryItemDate = certificateHistoryItemDate;
    this.certificateHistoryItemDivider = certificateHistoryItemDivider;
    this.certificateHistoryItemStatus = certificateHistoryItemStatus;
    this.certificateHistoryItemTitle = certificateHistoryItemTitle;
  }

  public abstract void setPush(@Nullable CertificatePushModel push);

  @Nullable
  public CertificatePushModel getPush() {
    return this.mPush;
  }
}

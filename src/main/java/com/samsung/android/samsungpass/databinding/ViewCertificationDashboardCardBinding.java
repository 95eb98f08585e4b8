/*
 * Exposes the dashboard certificate card layout, whose only public handle is the binding of an
 * included no-item layout. The static bind and inflate methods route into ViewDataBinding with
 * view_certification_dashboard_card and cast the result. The overloads without a component
 * argument pass null for it.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewCertificationDashboardCardBinding extends ViewDataBinding {
  /**
   * Binding for the included view_dashboard_base_no_item layout, through which that layout's views
   * are reached instead of through fields here.
   */
  @NonNull
  public final ViewDashboardBaseNoItemBinding innerView;

  @Deprecated
  public static ViewCertificationDashboardCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewCertificationDashboardCardBinding)bind(component, view, R.layout.view_certification_dashboard_card);
  }

  @NonNull
  public static ViewCertificationDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ViewCertificationDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewCertificationDashboardCardBinding)inflateInternal(inflater, R.layout.view_certification_dashboard_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCertificationDashboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ViewCertificationDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewCertificationDashboardCardBinding)inflateInternal(inflater, R.layout.view_certification_dashboard_card, null, false, component);
  }

  public static ViewCertificationDashboardCardBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public ViewCertificationDashboardCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewDashboardBaseNoItemBinding innerView) {
    // The subclass passes a local field count of 1, so the included binding can be observed as a
    // field of this one.
    super(_bindingComponent, _root, _localFieldCount);
    this.innerView = innerView;
  }

}

/*
 * Typed handle for the view_dashboard_autofill layout. It holds the card's title, guide text and
 * layouts, plus three child bindings for the included list-item layout, so callers reach each
 * included row's views through those children. The inflate and bind factories obtain the concrete
 * binding through ViewDataBinding, with the shorter overloads supplying the default
 * DataBindingComponent.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewDashboardAutofillBinding extends ViewDataBinding {
  @NonNull
  public final MaxSizeTextView cardTitle;

  @NonNull
  public final ConstraintLayout dashboardCardLayout;

  /**
   * This first list item sits directly inside dashboardNumberLayout, while the second and third
   * each have their own wrapping LinearLayout field below.
   */
  @NonNull
  public final ViewDashboardCommonListItemBinding dashboardCommonList1;

  @NonNull
  public final ViewDashboardCommonListItemBinding dashboardCommonList2;

  @NonNull
  public final LinearLayout dashboardCommonList2Layout;

  @NonNull
  public final ViewDashboardCommonListItemBinding dashboardCommonList3;

  @NonNull
  public final LinearLayout dashboardCommonList3Layout;

  @NonNull
  public final LinearLayout dashboardNumberLayout;

  @NonNull
  public final MaxSizeTextView guideText;

  /**
   * Takes views and child bindings already located by the subclass; _localFieldCount is how many
   * observed fields the base class tracks, three in the concrete class.
   */
  public ViewDashboardAutofillBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaxSizeTextView cardTitle, ConstraintLayout dashboardCardLayout,
      ViewDashboardCommonListItemBinding dashboardCommonList1,
      ViewDashboardCommonListItemBinding dashboardCommonList2,
      LinearLayout dashboardCommonList2Layout, ViewDashboardCommonListItemBinding dashboardCommonList3,
      LinearLayout dashboardCommonList3Layout, LinearLayout dashboardNumberLayout,
      MaxSizeTextView guideText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTitle = cardTitle;
    this.dashboardCardLayout = dashboardCardLayout;
    this.dashboardCommonList1 = dashboardCommonList1;
    this.dashboardCommonList2 = dashboardCommonList2;
    this.dashboardCommonList2Layout = dashboardCommonList2Layout;
    this.dashboardCommonList3 = dashboardCommonList3;
    this.dashboardCommonList3Layout = dashboardCommonList3Layout;
    this.dashboardNumberLayout = dashboardNumberLayout;
    this.guideText = guideText;
  }

  @NonNull
  public static ViewDashboardAutofillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated card is added to root; otherwise root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDashboardAutofillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDashboardAutofillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDashboardAutofillBinding>inflateInternal(inflater, R.layout.view_dashboard_autofill, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewDashboardAutofillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the card stays detached until the caller adds it.
    return ViewDataBinding.<ViewDashboardAutofillBinding>inflateInternal(inflater, R.layout.view_dashboard_autofill, null, false, component);
  }

  public static ViewDashboardAutofillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDashboardAutofillBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be this layout's root; the cast relies on the base bind returning the binding
    // created for that layout.
    return (ViewDashboardAutofillBinding)bind(component, view, R.layout.view_dashboard_autofill);
  }
}

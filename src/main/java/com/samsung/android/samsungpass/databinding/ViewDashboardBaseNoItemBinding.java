/*
 * Typed handle for the view_dashboard_base_no_item layout. It exposes ten views: a card view and
 * inner layout, an icon, title and description, a divider, three MaxSizeTextViews named as about,
 * help and start buttons, and a FrameLayout named as a progress bar. A concrete subclass locates
 * the views and passes them to the constructor. The static inflate and bind methods obtain that
 * subclass through ViewDataBinding, with the short overloads filling in the default
 * DataBindingComponent.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewDashboardBaseNoItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView dashboardBaseCardView;

  @NonNull
  public final ConstraintLayout dashboardBaseInnerLayout;

  @NonNull
  public final MaxSizeTextView dashboardBaseViewAboutButton;

  @NonNull
  public final MaxSizeTextView dashboardBaseViewDescription;

  /**
   * The divider is a plain View and the progress field below a FrameLayout, so neither offers more
   * than those types without a cast.
   */
  @NonNull
  public final View dashboardBaseViewDivider;

  @NonNull
  public final MaxSizeTextView dashboardBaseViewHelpButton;

  @NonNull
  public final ImageView dashboardBaseViewIcon;

  @NonNull
  public final FrameLayout dashboardBaseViewProgressbar;

  @NonNull
  public final MaxSizeTextView dashboardBaseViewStartButton;

  @NonNull
  public final MaxSizeTextView dashboardBaseViewTitle;

  /**
   * The subclass passes each view after finding it; the fields are final, so they cannot be
   * swapped after construction.
   */
  public ViewDashboardBaseNoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView dashboardBaseCardView,
      ConstraintLayout dashboardBaseInnerLayout, MaxSizeTextView dashboardBaseViewAboutButton,
      MaxSizeTextView dashboardBaseViewDescription, View dashboardBaseViewDivider,
      MaxSizeTextView dashboardBaseViewHelpButton, ImageView dashboardBaseViewIcon,
      FrameLayout dashboardBaseViewProgressbar, MaxSizeTextView dashboardBaseViewStartButton,
      MaxSizeTextView dashboardBaseViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboardBaseCardView = dashboardBaseCardView;
    this.dashboardBaseInnerLayout = dashboardBaseInnerLayout;
    this.dashboardBaseViewAboutButton = dashboardBaseViewAboutButton;
    this.dashboardBaseViewDescription = dashboardBaseViewDescription;
    this.dashboardBaseViewDivider = dashboardBaseViewDivider;
    this.dashboardBaseViewHelpButton = dashboardBaseViewHelpButton;
    this.dashboardBaseViewIcon = dashboardBaseViewIcon;
    this.dashboardBaseViewProgressbar = dashboardBaseViewProgressbar;
    this.dashboardBaseViewStartButton = dashboardBaseViewStartButton;
    this.dashboardBaseViewTitle = dashboardBaseViewTitle;
  }

  @NonNull
  public static ViewDashboardBaseNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; otherwise root, which may be
    // null, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDashboardBaseNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDashboardBaseNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_dashboard_base_no_item and returns the binding the
    // component creates for it.
    return ViewDataBinding.<ViewDashboardBaseNoItemBinding>inflateInternal(inflater, R.layout.view_dashboard_base_no_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewDashboardBaseNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDashboardBaseNoItemBinding>inflateInternal(inflater, R.layout.view_dashboard_base_no_item, null, false, component);
  }

  public static ViewDashboardBaseNoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDashboardBaseNoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of this layout, otherwise the lookup in bind or the cast does not
    // yield this type.
    return (ViewDashboardBaseNoItemBinding)bind(component, view, R.layout.view_dashboard_base_no_item);
  }
}

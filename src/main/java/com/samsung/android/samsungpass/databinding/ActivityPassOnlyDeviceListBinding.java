/*
 * Inflates the layout that holds a device list and its empty-state views, and collects ten child
 * views plus the root ConstraintLayout into final fields. inflate always inflates detached and
 * adds the root to a parent only on request. bind then looks up each required id in a fixed order
 * and builds the binding only when all ten are found. A missing view ends the lookup at once with
 * a NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityPassOnlyDeviceListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout col;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView deviceEmptyScrollView;

  @NonNull
  public final TextView deviceEmptyTextView;

  @NonNull
  public final RecyclerView deviceLisRecyclerview;

  @NonNull
  public final SeslLinearLayout deviceListLayout;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPassOnlyDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout col,
      @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView deviceEmptyScrollView, @NonNull TextView deviceEmptyTextView,
      @NonNull RecyclerView deviceLisRecyclerview, @NonNull SeslLinearLayout deviceListLayout,
      @NonNull ConstraintLayout emptyView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.col = col;
    this.collapsingAppBar = collapsingAppBar;
    this.container = container;
    this.deviceEmptyScrollView = deviceEmptyScrollView;
    this.deviceEmptyTextView = deviceEmptyTextView;
    this.deviceLisRecyclerview = deviceLisRecyclerview;
    this.deviceListLayout = deviceListLayout;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityPassOnlyDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassOnlyDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout parameters from
    // parent. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_pass_only_device_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this addView call on null throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassOnlyDeviceListBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        // Later lookups are skipped. For example, if R.id.col is missing, the search stops right
        // after app_bar is found.
        break missingId;
      }

      id = R.id.col;
      CoordinatorLayout col = ViewBindings.findChildViewById(rootView, id);
      if (col == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingToolbarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.device_empty_scroll_view;
      NestedScrollView deviceEmptyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deviceEmptyScrollView == null) {
        break missingId;
      }

      id = R.id.device_empty_textView;
      TextView deviceEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceEmptyTextView == null) {
        break missingId;
      }

      id = R.id.deviceLisRecyclerview;
      RecyclerView deviceLisRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (deviceLisRecyclerview == null) {
        break missingId;
      }

      id = R.id.device_list_layout;
      SeslLinearLayout deviceListLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceListLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPassOnlyDeviceListBinding((ConstraintLayout) rootView, appBar, col,
          collapsingAppBar, container, deviceEmptyScrollView, deviceEmptyTextView,
          deviceLisRecyclerview, deviceListLayout, emptyView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full resource name of that id, which the message appends.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the settings screen: inflate builds activity_settings and bind finds each
 * required child by id, casts it to its widget type and stores it in a final field. The two space
 * views are wrapped in their own ActivitySettingSpaceLayoutBinding instead of being kept as raw
 * views. Lookups run in a fixed order and stop at the first id not found, whose resource name goes
 * into a NullPointerException; a view of the wrong type fails with ClassCastException instead. The
 * root itself must be a LinearLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMainView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar appBarToolbar;

  @NonNull
  public final CoordinatorLayout col;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final SeslLinearLayout container;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ActivitySettingSpaceLayoutBinding spaceEnd;

  @NonNull
  public final ActivitySettingSpaceLayoutBinding spaceStart;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMainView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar appBarToolbar, @NonNull CoordinatorLayout col,
      @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull SeslLinearLayout container,
      @NonNull ConstraintLayout emptyView, @NonNull ActivitySettingSpaceLayoutBinding spaceEnd,
      @NonNull ActivitySettingSpaceLayoutBinding spaceStart) {
    this.rootView = rootView;
    this.activityMainView = activityMainView;
    this.appBar = appBar;
    this.appBarToolbar = appBarToolbar;
    this.col = col;
    this.collapsingAppBar = collapsingAppBar;
    this.container = container;
    this.emptyView = emptyView;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is this layout's root; it is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Each null lookup breaks out of this labelled block with id still holding the id just sought,
    // so the code after the block runs only on failure, and reaching the end of the block always
    // returns. For example, if app_bar is absent, id equals R.id.app_bar at the break and the
    // later ids are never checked.
    missingId: {
      id = R.id.activity_main_view;
      // findChildViewById looks among the views below rootView, not at rootView itself, and gives
      // null when nothing carries the id.
      LinearLayout activityMainView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityMainView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_toolbar;
      Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }

      id = R.id.col;
      CoordinatorLayout col = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (col == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.container;
      SeslLinearLayout container = (SeslLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.space_end;
      // Kept as a plain View because the wrapper's bind does the FrameLayout cast itself.
      View spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }
      // The nested bind treats spaceEnd as the root of the space layout, so that view must be a
      // FrameLayout.
      ActivitySettingSpaceLayoutBinding binding_spaceEnd = ActivitySettingSpaceLayoutBinding.bind(spaceEnd);

      id = R.id.space_start;
      View spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }
      ActivitySettingSpaceLayoutBinding binding_spaceStart = ActivitySettingSpaceLayoutBinding.bind(spaceStart);

      // rootView is cast only after every lookup succeeded, so a missing child is reported before
      // a wrong root type would be.
      return new ActivitySettingsBinding((LinearLayout) rootView, activityMainView, appBar,
          appBarToolbar, col, collapsingAppBar, container, emptyView, binding_spaceEnd,
          binding_spaceStart);
    }
    // getResourceName turns the numeric id into its readable resource name for the message; the id
    // was set by whichever lookup broke out above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the global_search layout to typed public fields, either by inflating that
 * layout or by wrapping a view tree that already exists. Both inflate overloads end in bind, which
 * looks up each required child by id in a fixed order and casts it to its expected type. The
 * space_end and space_start children are wrapped in their own nested bindings rather than stored
 * as plain views. If any lookup finds nothing, bind stops and throws a NullPointerException naming
 * that view's resource, so a binding never holds a null view.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;
import com.samsung.android.samsungpass.main.KeyboardDismissingRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every field refers to a view that was found and cast before
 * construction.
 */
public final class GlobalSearchBinding {

  /**
   * Kept private and exposed through getRoot; bind casts the given view to LinearLayout, so the
   * layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMainView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout col;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final SeslLinearLayout container;

  @NonNull
  public final KeyboardDismissingRecyclerView listResults;

  @NonNull
  public final FrameLayout noResultLayout;

  @NonNull
  public final TextView noResultPanel;

  @NonNull
  public final Toolbar searchToolbar;

  /**
   * A nested binding for an included layout rather than a raw view; the included layout's own
   * children are reached through its fields.
   */
  @NonNull
  public final ActivitySettingSpaceLayoutBinding spaceEnd;

  @NonNull
  public final ActivitySettingSpaceLayoutBinding spaceStart;

  private GlobalSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMainView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingAppBar,
      @NonNull SeslLinearLayout container, @NonNull KeyboardDismissingRecyclerView listResults,
      @NonNull FrameLayout noResultLayout, @NonNull TextView noResultPanel,
      @NonNull Toolbar searchToolbar, @NonNull ActivitySettingSpaceLayoutBinding spaceEnd,
      @NonNull ActivitySettingSpaceLayoutBinding spaceStart) {
    this.rootView = rootView;
    this.activityMainView = activityMainView;
    this.appBar = appBar;
    this.col = col;
    this.collapsingAppBar = collapsingAppBar;
    this.container = container;
    this.listResults = listResults;
    this.noResultLayout = noResultLayout;
    this.noResultPanel = noResultPanel;
    this.searchToolbar = searchToolbar;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout in the final constructor call means rootView has to be this layout's
   * root, or a ClassCastException follows.
   */
  @NonNull
  public static GlobalSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id in id before searching, so after a break the variable names exactly
    // the view that failed; for example, if app_bar is absent, id still holds R.id.app_bar and the
    // message ends with that resource's name.
    missingId: {
      id = R.id.activity_main_view;
      LinearLayout activityMainView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityMainView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.list_results;
      KeyboardDismissingRecyclerView listResults = (KeyboardDismissingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listResults == null) {
        break missingId;
      }

      id = R.id.no_result_layout;
      FrameLayout noResultLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.no_result_panel;
      TextView noResultPanel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultPanel == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.space_end;
      // Checked here only for presence as a plain View; the nested bind below then looks up the
      // included layout's own children.
      View spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }
      ActivitySettingSpaceLayoutBinding binding_spaceEnd = ActivitySettingSpaceLayoutBinding.bind(spaceEnd);

      id = R.id.space_start;
      View spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }
      ActivitySettingSpaceLayoutBinding binding_spaceStart = ActivitySettingSpaceLayoutBinding.bind(spaceStart);

      // Reached only when all eleven lookups have succeeded.
      return new GlobalSearchBinding((LinearLayout) rootView, activityMainView, appBar, col,
          collapsingAppBar, container, listResults, noResultLayout, noResultPanel, searchToolbar,
          binding_spaceEnd, binding_spaceStart);
    }
    // getResourceName turns the numeric id into its package:type/name text, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

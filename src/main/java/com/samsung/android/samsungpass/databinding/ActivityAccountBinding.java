/*
 * Binds the account screen layout, whose root must be a LinearLayout, to five required views.
 * inflate creates the layout detached, adds it to parent only when asked, and hands the root to
 * bind. bind looks the IDs up in a fixed order inside a labeled block. It throws naming the first
 * one missing, and otherwise casts the root and returns a binding whose fields are all non-null.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityAccountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMainView;

  @NonNull
  public final Toolbar appBarToolbar;

  @NonNull
  public final CoordinatorLayout col;

  @NonNull
  public final ConstraintLayout emptyView;

  /**
   * A child view found by the ID root_id, separate from rootView, which is the LinearLayout passed
   * into bind.
   */
  @NonNull
  public final SeslLinearLayout rootId;

  private ActivityAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMainView, @NonNull Toolbar appBarToolbar,
      @NonNull CoordinatorLayout col, @NonNull ConstraintLayout emptyView,
      @NonNull SeslLinearLayout rootId) {
    this.rootView = rootView;
    this.activityMainView = activityMainView;
    this.appBarToolbar = appBarToolbar;
    this.col = col;
    this.emptyView = emptyView;
    this.rootId = rootId;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's XML layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout parameters come from parent, then attaches by hand. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // id tracks the required ID being looked up, so after a break the message can name the one
    // that was missing.
    int id;
    missingId: {
      id = R.id.activity_main_view;
      LinearLayout activityMainView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainView == null) {
        break missingId;
      }

      // This lookup searches only within this rootView, so the same ID used by another layout does
      // not interfere.
      id = R.id.app_bar_toolbar;
      Toolbar appBarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }

      id = R.id.col;
      CoordinatorLayout col = ViewBindings.findChildViewById(rootView, id);
      if (col == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.root_id;
      SeslLinearLayout rootId = ViewBindings.findChildViewById(rootView, id);
      if (rootId == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ActivityAccountBinding((LinearLayout) rootView, activityMainView, appBarToolbar,
          col, emptyView, rootId);
    }
    // Example: if empty_view is absent, the three lookups before it succeed, id stays on that ID,
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the seven views of the activity_permission layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and pass it to bind. bind looks up
 * each required child by ID in a fixed order and builds the holder only when all six are found.
 * The first missing one stops the lookup with a NullPointerException naming that resource. getRoot
 * returns the same view that was passed to bind.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityPermissionBinding
{
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CoordinatorLayout col;
  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;
  @NonNull
  public final SeslLinearLayout container;
  @NonNull
  public final RecyclerView permissionRecyclerview;
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  
  /**
   * Private, so instances come only from bind, after every looked-up view has been checked
   * non-null.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull SeslLinearLayout container, @NonNull RecyclerView permissionRecyclerview, @NonNull Toolbar toolbar)
  {
    this.rootView = rootView;
    this.appBar = appBar;
    this.col = col;
    this.collapsingAppBar = collapsingAppBar;
    this.container = container;
    this.permissionRecyclerview = permissionRecyclerview;
    this.toolbar = toolbar;
  }
  
  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View view)
  {
    // Holds the ID of the view being looked up, so a missing one can be reported
    int viewId = R.id.app_bar;
    // findChildViewById searches the descendants of the view, not the view itself, so each of
    // these IDs must sit below the root.
    AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, viewId);
    if (appBar != null)
    {
      viewId = R.id.col;
      CoordinatorLayout col = (CoordinatorLayout)ViewBindings.findChildViewById(view, viewId);
      if (col != null)
      {
        viewId = R.id.collapsing_app_bar;
        CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout)ViewBindings.findChildViewById(view, viewId);
        if (collapsingAppBar != null)
        {
          viewId = R.id.container;
          SeslLinearLayout container = (SeslLinearLayout)ViewBindings.findChildViewById(view, viewId);
          if (container != null)
          {
            viewId = R.id.permission_recyclerview;
            RecyclerView permissionRecyclerview = (RecyclerView)ViewBindings.findChildViewById(view, viewId);
            if (permissionRecyclerview != null)
            {
              viewId = R.id.toolbar;
              Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, viewId);
              if (toolbar != null)
              {
                // The root is cast without a check, so a layout whose top view is not a
                // ConstraintLayout fails here with a ClassCastException rather than with the
                // missing-view message.
                return new ActivityPermissionBinding((ConstraintLayout)view, appBar, col, collapsingAppBar, container, permissionRecyclerview, toolbar);
              }
            }
          }
        }
      }
    }
    // viewId still holds the last ID tried, which is the one whose lookup returned null. For
    // example, if col is absent, viewId was set to R.id.col just before the failed lookup, so the
    // message names that resource.
    String resourceName = view.getResources().getResourceName(viewId);
    StringBuilder message = new StringBuilder();
    message.append("Missing required view with ID: ");
    message.append(resourceName);
    throw new NullPointerException(message.toString());
  }
  
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root and
    // the parent only supplies layout params.
    View view = inflater.inflate(R.layout.activity_permission, parent, false);
    // Attaching is done here by hand, so passing true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  @NonNull
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}

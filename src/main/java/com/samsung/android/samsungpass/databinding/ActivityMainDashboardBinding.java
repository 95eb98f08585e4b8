/*
 * Collects typed references to the dashboard screen's views from the activity_main_dashboard
 * layout: a ConstraintLayout root with an app bar, toolbar, coordinator layout, collapsing
 * toolbar, a SeslLinearLayout container, a blur background layout and the dashboard RecyclerView.
 * inflate produces the view tree and passes it to bind, which resolves the seven children by ID
 * one after another. The binding is built only when every lookup succeeds; the first absent view
 * ends the lookups and is named in the thrown exception.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

/**
 * The Class ActivityMainDashboardBinding.
 */
public final class ActivityMainDashboardBinding {

    /**
     * Cast from the view given to bind, so the layout root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final CoordinatorLayout col;

    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;

    /**
     * Typed as SeslLinearLayout, so the view with ID container must be that class or the cast in
     * bind fails.
     */
    @NonNull
    public final SeslLinearLayout container;

    @NonNull
    public final LinearLayout dashboardBlurBackground;

    /**
     * This binding only hands out the reference; it sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView dashboardRecyclerView;

    @NonNull
    public static ActivityMainDashboardBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // No parent and no attach; the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityMainDashboardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates detached and then adds the view only if asked, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    private ActivityMainDashboardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar appBarToolbar,
            @NonNull CoordinatorLayout col,
            @NonNull CollapsingToolbarLayout collapsingAppBar,
            @NonNull SeslLinearLayout container,
            @NonNull LinearLayout dashboardBlurBackground,
            @NonNull RecyclerView dashboardRecyclerView
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarToolbar = appBarToolbar;
        this.col = col;
        this.collapsingAppBar = collapsingAppBar;
        this.container = container;
        this.dashboardBlurBackground = dashboardBlurBackground;
        this.dashboardRecyclerView = dashboardRecyclerView;
    }

    @NonNull
    public static ActivityMainDashboardBinding bind(
            @NonNull View rootView
    ) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view; if only
        // dashboardRecyclerView is absent, the first six checks pass and the message names that
        // ID.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // This layout's toolbar uses the ID appBarToolbar, not the app_bar_toolbar used by the
            // intro and leave layouts, although the field name is the same.
            id = R.id.appBarToolbar;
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

            // The cast to SeslLinearLayout fails with an exception, not a null, if the view with
            // this ID is a plain LinearLayout.
            id = R.id.container;
            SeslLinearLayout container = (SeslLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.dashboard_blur_background;
            LinearLayout dashboardBlurBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dashboardBlurBackground == null) {
                break missingId;
            }

            // The ID is camelCase here, matching the field name exactly.
            id = R.id.dashboardRecyclerView;
            RecyclerView dashboardRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (dashboardRecyclerView == null) {
                break missingId;
            }

            // Reached only when all seven views exist; argument order must match the private
            // constructor.
            return new ActivityMainDashboardBinding((ConstraintLayout) rootView, appBar,
                    appBarToolbar, col, collapsingAppBar, container, dashboardBlurBackground,
                    dashboardRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the resource name of the last ID tried, which is the one whose lookup returned
        // null.
        throw new NullPointerException("Missing required view with ID: " . concat(missingId));
    }
}

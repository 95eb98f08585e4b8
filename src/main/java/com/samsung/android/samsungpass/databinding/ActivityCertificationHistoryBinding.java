/*
 * Wraps the certification history layout in an object of final view references. The layout has a
 * coordinator root holding an app bar, a collapsing toolbar, a toolbar, a recycler view and a
 * SeslLinearLayout container. inflate loads the layout and passes the result to bind. bind looks
 * up four descendants and the container by id and takes the root itself for col. The first view
 * not found stops bind with a NullPointerException naming that id.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityCertificationHistoryBinding {
    @NonNull
    public final AppBarLayout certificateHistoryAppBarLayout;
    @NonNull
    public final CollapsingToolbarLayout certificateHistoryCollapsingToolbar;
    @NonNull
    public final RecyclerView certificateHistoryRecyclerView;
    @NonNull
    public final Toolbar certificateHistoryToolBar;
    /**
     * col and rootView refer to the same CoordinatorLayout object, because bind takes col from the
     * root rather than from a lookup.
     */
    @NonNull
    public final CoordinatorLayout col;
    @NonNull
    public final SeslLinearLayout container;
    @NonNull
    private final CoordinatorLayout rootView;

    private ActivityCertificationHistoryBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout certificateHistoryAppBarLayout,
            @NonNull CollapsingToolbarLayout certificateHistoryCollapsingToolbar,
            @NonNull RecyclerView certificateHistoryRecyclerView,
            @NonNull Toolbar certificateHistoryToolBar, @NonNull CoordinatorLayout col,
            @NonNull SeslLinearLayout container) {
        this.rootView = rootView;
        this.certificateHistoryAppBarLayout = certificateHistoryAppBarLayout;
        this.certificateHistoryCollapsingToolbar = certificateHistoryCollapsingToolbar;
        this.certificateHistoryRecyclerView = certificateHistoryRecyclerView;
        this.certificateHistoryToolBar = certificateHistoryToolBar;
        this.col = col;
        this.container = container;
    }

    // region : methods for binding
    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityCertificationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCertificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflation, so attachToParent true with a null
        // parent throws a NullPointerException from addView.
        View view = inflater.inflate(R.layout.activity_certification_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCertificationHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view just searched
        // for, which feeds the error message below.
        missingId: {
            id = R.id.certificateHistoryAppBarLayout;
            AppBarLayout certificateHistoryAppBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (certificateHistoryAppBarLayout == null) {
                break missingId;
            }

            id = R.id.certificateHistoryCollapsingToolbar;
            CollapsingToolbarLayout certificateHistoryCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (certificateHistoryCollapsingToolbar == null) {
                break missingId;
            }

            id = R.id.certificateHistoryRecyclerView;
            RecyclerView certificateHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (certificateHistoryRecyclerView == null) {
                break missingId;
            }

            id = R.id.certificateHistoryToolBar;
            Toolbar certificateHistoryToolBar = ViewBindings.findChildViewById(rootView, id);
            if (certificateHistoryToolBar == null) {
                break missingId;
            }

            // col is not searched for and has no null check; if the root is not a
            // CoordinatorLayout, this cast throws ClassCastException before container is looked
            // up.
            CoordinatorLayout col = (CoordinatorLayout) rootView;

            // Example: when container is absent, the four earlier lookups succeed, id is
            // R.id.container at the break, and the message names that resource.
            id = R.id.container;
            SeslLinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // rootView is cast again for the root field; it is the same object as col.
            return new ActivityCertificationHistoryBinding((CoordinatorLayout) rootView,
                    certificateHistoryAppBarLayout, certificateHistoryCollapsingToolbar,
                    certificateHistoryRecyclerView, certificateHistoryToolBar, col, container);
        }
        // The int id is resolved to its resource name so the exception text shows the view's name,
        // not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // endregion
}

/*
 * Holds typed references to the views of the activity_leave_spass screen: a RelativeLayout root
 * holding an app bar with a collapsing toolbar, a coordinator layout, a guide text and a leave
 * button. inflate loads the layout and hands it to bind, which looks up the six child views by ID
 * in a fixed order and constructs the binding only when all are found. A missing view stops the
 * lookups at that point and raises an exception naming its resource, so callers never receive a
 * binding with absent views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * The Class ActivityLeaveSpassBinding.
 */
public final class ActivityLeaveSpassBinding {

    /**
     * Cast from the view passed to bind, so the layout root must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final CoordinatorLayout col;

    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;

    @NonNull
    public final Button leaveButton;

    @NonNull
    public final TextView leaveGuide;

    @NonNull
    public static ActivityLeaveSpassBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Inflates detached; the caller must add getRoot() to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        // Returns the same object as getRootView, widened to View.
        return getRootView();
    }

    @NonNull
    public static ActivityLeaveSpassBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach stays false here even when requested because the view is added below, so parent
        // must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_leave_spass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    private ActivityLeaveSpassBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar appBarToolbar,
            @NonNull CoordinatorLayout col,
            @NonNull CollapsingToolbarLayout collapsingAppBar,
            @NonNull Button leaveButton,
            @NonNull TextView leaveGuide
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarToolbar = appBarToolbar;
        this.col = col;
        this.collapsingAppBar = collapsingAppBar;
        this.leaveButton = leaveButton;
        this.leaveGuide = leaveGuide;
    }

    @NonNull
    public static ActivityLeaveSpassBinding bind(
            @NonNull View rootView
    ) {
        int id;
        // id is set before each lookup, so after a break it holds the first view not found; for
        // example, if leave_button is absent, the checks for app_bar through collapsing_app_bar
        // pass and the message names leave_button.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById looks among rootView's descendants for the ID and returns null
            // when none matches.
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

            id = R.id.leave_button;
            Button leaveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (leaveButton == null) {
                break missingId;
            }

            id = R.id.leave_guide;
            TextView leaveGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leaveGuide == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed, and the arguments follow the
            // constructor's parameter order.
            return new ActivityLeaveSpassBinding((RelativeLayout) rootView, appBar, appBarToolbar,
                    col, collapsingAppBar, leaveButton, leaveGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the signal used for a missing required view.
        throw new NullPointerException("Missing required view with ID: " . concat(missingId));
    }
}

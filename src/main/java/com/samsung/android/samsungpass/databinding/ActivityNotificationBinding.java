/*
 * Exposes the views of the activity_notification layout, whose root is a CoordinatorLayout holding
 * an app bar, collapsing toolbar, toolbar, a SeslLinearLayout container and the notification
 * RecyclerView. inflate passes the inflated tree to bind, which resolves each child by ID in turn
 * and throws, naming the resource, at the first one it cannot find. The col field is not looked
 * up: bind takes it from the root view itself, so col and the root are the same object.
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

/**
 * The Class ActivityNotificationBinding.
 */
public final class ActivityNotificationBinding {

    /**
     * Cast from the view passed to bind, so the layout root must be a CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Same object as rootView, since bind takes it from the root rather than by ID.
     */
    @NonNull
    public final CoordinatorLayout col;

    @NonNull
    public final CollapsingToolbarLayout collapsingAppBar;

    @NonNull
    public final SeslLinearLayout container;

    @NonNull
    public final RecyclerView notificationLisRecyclerview;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public static ActivityNotificationBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Inflates detached; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityNotificationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true, because the view is added to it
        // here.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    private ActivityNotificationBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout col,
            @NonNull CollapsingToolbarLayout collapsingAppBar,
            @NonNull SeslLinearLayout container,
            @NonNull RecyclerView notificationLisRecyclerview,
            @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.col = col;
        this.collapsingAppBar = collapsingAppBar;
        this.container = container;
        this.notificationLisRecyclerview = notificationLisRecyclerview;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityNotificationBinding bind(
            @NonNull View rootView
    ) {
        int id;
        // Each looked-up view sets id first, so a break leaves id naming the view that was not
        // found.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // No ID lookup, so this step can never break out; id still holds app_bar here, but
            // that lookup has already succeeded.
            CoordinatorLayout col = (CoordinatorLayout) rootView;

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

            // The field uses the same spelling as this ID.
            id = R.id.notificationLisRecyclerview;
            RecyclerView notificationLisRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (notificationLisRecyclerview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is cast to CoordinatorLayout a second time for the root field, so root and
            // col refer to one view.
            return new ActivityNotificationBinding((CoordinatorLayout) rootView, appBar, col,
                    collapsingAppBar, container, notificationLisRecyclerview, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the first missing view, such as toolbar when
        // only that lookup fails.
        throw new NullPointerException("Missing required view with ID: " . concat(missingId));
    }
}

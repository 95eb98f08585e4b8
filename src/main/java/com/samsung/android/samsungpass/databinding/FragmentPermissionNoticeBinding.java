/*
 * Gives typed access to the views of the fragment_permission_notice layout, so callers don't have
 * to look them up by ID. The inflate overloads build the view tree and hand its root to bind. bind
 * looks up eleven required descendants in a fixed order and keeps the last ID it tried, so a
 * failure names the first view it could not find. A binding is only built after every lookup
 * succeeds, which is why every public field can be declared non-null. getRoot returns the layout's
 * top ConstraintLayout, the same object that bind received.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPermissionNoticeBinding {
    @androidx.annotation.NonNull
    public final AppBarLayout appBar;
    @androidx.annotation.NonNull
    public final Guideline bottomEndMargin;
    @androidx.annotation.NonNull
    public final ConstraintLayout bottomLayout;
    @androidx.annotation.NonNull
    public final Guideline bottomStartMargin;
    @androidx.annotation.NonNull
    public final CoordinatorLayout col;
    @androidx.annotation.NonNull
    public final CollapsingToolbarLayout collapsingAppBar;
    @androidx.annotation.NonNull
    public final MaxSizeTextView continueButton;
    @androidx.annotation.NonNull
    public final Guideline endMargin;
    @androidx.annotation.NonNull
    public final RecyclerView permissionRecyclerview;
    @androidx.annotation.NonNull
    public final Guideline startMargin;
    @androidx.annotation.NonNull
    public final Toolbar toolbar;
    /**
     * Kept private and exposed only through getRoot. It is the very View passed to bind, cast to
     * ConstraintLayout, not a copy.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, which passes a view here only after its
     * lookup has returned non-null.
     */
    private FragmentPermissionNoticeBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull AppBarLayout appBar, @androidx.annotation.NonNull Guideline bottomEndMargin, @androidx.annotation.NonNull ConstraintLayout bottomLayout, @androidx.annotation.NonNull Guideline bottomStartMargin, @androidx.annotation.NonNull CoordinatorLayout col, @androidx.annotation.NonNull CollapsingToolbarLayout collapsingAppBar, @androidx.annotation.NonNull MaxSizeTextView continueButton, @androidx.annotation.NonNull Guideline endMargin, @androidx.annotation.NonNull RecyclerView permissionRecyclerview, @androidx.annotation.NonNull Guideline startMargin, @androidx.annotation.NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottomEndMargin = bottomEndMargin;
        this.bottomLayout = bottomLayout;
        this.bottomStartMargin = bottomStartMargin;
        this.col = col;
        this.collapsingAppBar = collapsingAppBar;
        this.continueButton = continueButton;
        this.endMargin = endMargin;
        this.permissionRecyclerview = permissionRecyclerview;
        this.startMargin = startMargin;
        this.toolbar = toolbar;
    }

    @androidx.annotation.NonNull
    public static FragmentPermissionNoticeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes no parent and no attach. The inflater then has no parent from which to build
        // layout params for the root, and the caller must add the returned root to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentPermissionNoticeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach. With
        // true, LayoutInflater would return the parent instead of the layout root, and bind needs
        // the layout root to cast and search. The parent is still passed so the inflater can
        // create matching layout params for the root.
        View root = inflater.inflate(R.layout.fragment_permission_notice, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this line throws
            // NullPointerException. The root is attached before bind runs, so it is already in the
            // parent if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentPermissionNoticeBinding bind(@androidx.annotation.NonNull View rootView) {
        // id is overwritten before each lookup and never reset. If, for example, app_bar is found
        // but bottom_end_margin is not, id still holds R.id.bottom_end_margin when control falls
        // through to the throw, and the message names that view.
        int id = R.id.app_bar;
        // findChildViewById searches the root's descendants for the ID. Each cast assumes the
        // layout declares that view type, and a different type would throw ClassCastException here
        // instead of the NullPointerException below.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.bottom_end_margin;
            Guideline bottomEndMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomEndMargin != null) {
                id = R.id.bottom_layout;
                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (bottomLayout != null) {
                    id = R.id.bottom_start_margin;
                    Guideline bottomStartMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (bottomStartMargin != null) {
                        id = R.id.col;
                        CoordinatorLayout col = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                        if (col != null) {
                            id = R.id.collapsing_app_bar;
                            CollapsingToolbarLayout collapsingAppBar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                            if (collapsingAppBar != null) {
                                id = R.id.continue_button;
                                MaxSizeTextView continueButton = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                                if (continueButton != null) {
                                    id = R.id.end_margin;
                                    Guideline endMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                    if (endMargin != null) {
                                        id = R.id.permission_recyclerview;
                                        RecyclerView permissionRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (permissionRecyclerview != null) {
                                            id = R.id.start_margin;
                                            Guideline startMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (startMargin != null) {
                                                id = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null. The root must itself be a
                                                    // ConstraintLayout, or this cast throws.
                                                    return new FragmentPermissionNoticeBinding((ConstraintLayout) rootView, appBar, bottomEndMargin, bottomLayout, bottomStartMargin, col, collapsingAppBar, continueButton, endMargin, permissionRecyclerview, startMargin, toolbar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because each success path ends in the
        // return above. getResourceName turns the integer ID into its readable package:type/name
        // form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

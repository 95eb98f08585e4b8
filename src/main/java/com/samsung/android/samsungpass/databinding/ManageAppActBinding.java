package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of manage_app_act. All fields are non-null once bind returns, because a missing
 * view throws instead.
 */
public final class ManageAppActBinding {
    @o0_2
    public final AppBarLayout appBar;

    @o0_2
    public final CoordinatorLayout col;

    @o0_2
    public final CollapsingToolbarLayout collapsingToolbar;

    @o0_2
    public final NestedScrollView container;

    @o0_2
    public final FrameLayout presetContentFrame;

    @o0_2
    private final CoordinatorLayout rootView;

    @o0_2
    public final Toolbar toolbar;

    @o0_2
    public final LinearLayout toolbarParent;

    @o0_2
    public final ViewStub viewstubSelectAll;

    private ManageAppActBinding(@o0_2 CoordinatorLayout rootView, @o0_2 AppBarLayout appBar,
            @o0_2 CoordinatorLayout col, @o0_2 CollapsingToolbarLayout collapsingToolbar,
            @o0_2 NestedScrollView container, @o0_2 FrameLayout presetContentFrame,
            @o0_2 Toolbar toolbar, @o0_2 LinearLayout toolbarParent,
            @o0_2 ViewStub viewstubSelectAll) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.col = col;
        this.collapsingToolbar = collapsingToolbar;
        this.container = container;
        this.presetContentFrame = presetContentFrame;
        this.toolbar = toolbar;
        this.toolbarParent = toolbarParent;
        this.viewstubSelectAll = viewstubSelectAll;
    }

    @o0_2
    public static ManageAppActBinding bind(@o0_2 View view) {
        // id is updated before each step. On the first null result, the exception below names that
        // resource.
        int id;
        id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) a_2.a(view, id);
        if (appBar != null) {
            // The root is also exposed as col, so col and getRootView() are the same object.
            CoordinatorLayout col = (CoordinatorLayout) view;
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) a_2.a(view, id);
            if (collapsingToolbar != null) {
                id = R.id.container;
                NestedScrollView container = (NestedScrollView) a_2.a(view, id);
                if (container != null) {
                    id = R.id.preset_contentFrame;
                    FrameLayout presetContentFrame = (FrameLayout) a_2.a(view, id);
                    if (presetContentFrame != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) a_2.a(view, id);
                        if (toolbar != null) {
                            id = R.id.toolbar_parent;
                            LinearLayout toolbarParent = (LinearLayout) a_2.a(view, id);
                            if (toolbarParent != null) {
                                id = R.id.viewstub_select_all;
                                ViewStub viewstubSelectAll = (ViewStub) a_2.a(view, id);
                                if (viewstubSelectAll != null) {
                                    // The root must be a CoordinatorLayout, otherwise this cast
                                    // throws ClassCastException.
                                    return new ManageAppActBinding((CoordinatorLayout) view, appBar, col, collapsingToolbar, container, presetContentFrame, toolbar, toolbarParent, viewstubSelectAll);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a null result. Views after the missing one are never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @o0_2
    public static ManageAppActBinding inflate(@o0_2 LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params apply to the root.
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ManageAppActBinding inflate(@o0_2 LayoutInflater inflater,
            @q0_2 ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so bind runs on the new root; attaching is a
        // separate step. parent must be non-null when attachToParent is true, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.manage_app_act, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public View getRoot() {
        // This is the same object as getRootView, returned as a plain View.
        return getRootView();
    }

    @o0_2
    public CoordinatorLayout getRootView() {
        return rootView;
    }
}

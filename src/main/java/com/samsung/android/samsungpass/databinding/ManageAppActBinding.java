/*
 * Gives typed access to the views of the manage_app_act layout, whose root is a CoordinatorLayout.
 * inflate creates the layout and passes its root to bind. bind looks up each required child by ID
 * in a fixed order and builds the holder only when all are found; the first missing one ends the
 * search with a NullPointerException naming that ID. getRoot and getRootView both return the root
 * stored at construction.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ManageAppActBinding {
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Same object as rootView: bind casts the root itself into this field instead of searching for
     * a child.
     */
    @NonNull
    public final CoordinatorLayout col;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final NestedScrollView container;

    @NonNull
    public final FrameLayout presetContentFrame;

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout toolbarParent;

    @NonNull
    public final ViewStub viewstubSelectAll;

    private ManageAppActBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull NestedScrollView container, @NonNull FrameLayout presetContentFrame,
            @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarParent,
            @NonNull ViewStub viewstubSelectAll) {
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

    /**
     * The lookups nest so that id always holds the ID of the first view not found; e.g. if app_bar
     * and collapsing_toolbar exist but container does not, id is still R.id.container when control
     * falls out of the nested ifs. The view passed in must be a CoordinatorLayout, or the cast
     * throws ClassCastException.
     */
    @NonNull
    public static ManageAppActBinding bind(@NonNull View view) {
        int id;
        id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            CoordinatorLayout col = (CoordinatorLayout) view;
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
            if (collapsingToolbar != null) {
                id = R.id.container;
                NestedScrollView container = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    id = R.id.preset_contentFrame;
                    FrameLayout presetContentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (presetContentFrame != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            id = R.id.toolbar_parent;
                            LinearLayout toolbarParent = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (toolbarParent != null) {
                                id = R.id.viewstub_select_all;
                                ViewStub viewstubSelectAll = (ViewStub) ViewBindings.findChildViewById(view, id);
                                if (viewstubSelectAll != null) {
                                    return new ManageAppActBinding((CoordinatorLayout) view, appBar, col, collapsingToolbar, container, presetContentFrame, toolbar, toolbarParent, viewstubSelectAll);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name, in package:type/entry
        // form, for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ManageAppActBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManageAppActBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs; parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.manage_app_act, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public View getRoot() {
        // Returns the same CoordinatorLayout as getRootView, typed as a plain View.
        return getRootView();
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }
}

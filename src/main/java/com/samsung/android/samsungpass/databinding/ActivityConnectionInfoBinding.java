package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import annotations.MaybeNull;
import annotations.NeverNull;

import views.ViewFinder;

/**
 * Holds the toolbar and container of activity_connection_info.
 */
public final class ActivityConnectionInfoBinding {
    @NeverNull
    public final Toolbar appBarToolbar;

    @NeverNull
    public final FrameLayout container;

    @NeverNull
    private final LinearLayout rootView;

    @NeverNull
    public static ActivityConnectionInfoBinding inflate(@NeverNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NeverNull
    public View getRoot() {
        return getRootView();
    }

    @NeverNull
    public static ActivityConnectionInfoBinding inflate(@NeverNull LayoutInflater inflater, @MaybeNull ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the result is the inflated view, not the parent;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_connection_info, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NeverNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private ActivityConnectionInfoBinding(@NeverNull LinearLayout rootView2, @NeverNull Toolbar appBarToolbar2, @NeverNull FrameLayout container2) {
        this.rootView = rootView2;
        this.appBarToolbar = appBarToolbar2;
        this.container = container2;
    }

    @NeverNull
    public static ActivityConnectionInfoBinding bind(@NeverNull View rootView2) {
        // Lookups run in a fixed order, so a missing toolbar is reported before a missing
        // container.
        int id = R.id.app_bar_toolbar;
        Toolbar appBarToolbar2 = (Toolbar) ViewFinder.findChildView(rootView2, id);
        if (appBarToolbar2 != null) {
            id = R.id.container;
            FrameLayout container2 = (FrameLayout) ViewFinder.findChildView(rootView2, id);
            if (container2 != null) {
                // The root passed in must be a LinearLayout or this cast throws.
                return new ActivityConnectionInfoBinding((LinearLayout) rootView2, appBarToolbar2, container2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

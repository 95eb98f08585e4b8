/*
 * Holds typed references to the views of the activity_autofillsettings layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and hand its root to bind, which finds
 * five required children by id in a fixed order. It builds the holder only when all five are
 * present, and otherwise throws with the first missing id.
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

public final class ActivityAutofillsettingsBinding {
    @NonNull
    public final LinearLayout activityMainView;
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final CoordinatorLayout col;
    @NonNull
    public final ConstraintLayout emptyView;
    /**
     * This is a descendant view with id root_id, distinct from rootView, which is the layout's own
     * root. A view with that id that is not a SeslLinearLayout fails the cast in bind.
     */
    @NonNull
    public final SeslLinearLayout rootId;
    @NonNull
    private final LinearLayout rootView;

    private ActivityAutofillsettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activityMainView, @NonNull Toolbar appBarToolbar, @NonNull CoordinatorLayout col, @NonNull ConstraintLayout emptyView, @NonNull SeslLinearLayout rootId) {
        this.rootView = rootView;
        this.activityMainView = activityMainView;
        this.appBarToolbar = appBarToolbar;
        this.col = col;
        this.emptyView = emptyView;
        this.rootId = rootId;
    }

    @NonNull
    public static ActivityAutofillsettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutofillsettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root rather than the parent. If
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_autofillsettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutofillsettingsBinding bind(@NonNull View rootView) {
        // Each step sets id before searching, so a failure reports the first absent view. For
        // example, if empty_view is missing, the message names empty_view and root_id is never
        // checked.
        int id = R.id.activity_main_view;
        LinearLayout activityMainView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (activityMainView != null) {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (appBarToolbar != null) {
                id = R.id.col;
                CoordinatorLayout col = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                if (col != null) {
                    id = R.id.empty_view;
                    ConstraintLayout emptyView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (emptyView != null) {
                        id = R.id.root_id;
                        SeslLinearLayout rootId = (SeslLinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rootId != null) {
                            // This cast throws ClassCastException if the passed root is not a
                            // LinearLayout, even when all five children were found.
                            return new ActivityAutofillsettingsBinding((LinearLayout) rootView, activityMainView, appBarToolbar, col, emptyView, rootId);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }
}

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

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of the activity_autofillsettings layout, whose root is a LinearLayout. Every
 * public field is non-null, because an instance is only built after all five lookups succeed.
 */
public final class ActivityAutofillsettingsBinding {
    @o0_2
    public final LinearLayout activityMainView;
    @o0_2
    public final Toolbar appBarToolbar;
    @o0_2
    public final CoordinatorLayout col;
    @o0_2
    public final ConstraintLayout emptyView;
    @o0_2
    public final SeslLinearLayout rootId;
    @o0_2
    private final LinearLayout rootView;

    private ActivityAutofillsettingsBinding(@o0_2 LinearLayout rootView, @o0_2 LinearLayout activityMainView, @o0_2 Toolbar appBarToolbar, @o0_2 CoordinatorLayout col, @o0_2 ConstraintLayout emptyView, @o0_2 SeslLinearLayout rootId) {
        this.rootView = rootView;
        this.activityMainView = activityMainView;
        this.appBarToolbar = appBarToolbar;
        this.col = col;
        this.emptyView = emptyView;
        this.rootId = rootId;
    }

    @o0_2
    public static ActivityAutofillsettingsBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ActivityAutofillsettingsBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the root by hand, so bind always receives the
        // layout root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_autofillsettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ActivityAutofillsettingsBinding bind(@o0_2 View rootView) {
        // Each lookup first stores its id, so the exception below names the first view that came
        // back null.
        int id = R.id.activity_main_view;
        LinearLayout activityMainView = (LinearLayout) a_2.a(rootView, id);
        if (activityMainView != null) {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar = (Toolbar) a_2.a(rootView, id);
            if (appBarToolbar != null) {
                id = R.id.col;
                CoordinatorLayout col = (CoordinatorLayout) a_2.a(rootView, id);
                if (col != null) {
                    id = R.id.empty_view;
                    ConstraintLayout emptyView = (ConstraintLayout) a_2.a(rootView, id);
                    if (emptyView != null) {
                        id = R.id.root_id;
                        SeslLinearLayout rootId = (SeslLinearLayout) a_2.a(rootView, id);
                        if (rootId != null) {
                            // Casting rootView to LinearLayout throws ClassCastException if the
                            // root is of another type.
                            return new ActivityAutofillsettingsBinding((LinearLayout) rootView, activityMainView, appBarToolbar, col, emptyView, rootId);
                        }
                    }
                }
            }
        }
        // Only the first missing id is reported, resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @o0_2
    public View getRoot() {
        return getRootView();
    }


    @o0_2
    public LinearLayout getRootView() {
        return this.rootView;
    }
}

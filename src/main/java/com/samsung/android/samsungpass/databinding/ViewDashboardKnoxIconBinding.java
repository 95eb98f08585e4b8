/*
 * Binds the Knox icon layout by direct child lookup rather than slot mapping. inflate builds the
 * view tree detached, adds it to the parent if asked, and hands the root to bind, which casts it
 * and finds the icon by id. The root LinearLayout serves both as rootView and as knoxIconLayout,
 * so both fields hold the same object. The binding keeps no state beyond these final references.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * The Databinding class for "view_dashboard_knox_icon.xml".
 */
@SuppressWarnings("unused")
public final class ViewDashboardKnoxIconBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout knoxIconLayout;

    @NonNull
    public final ImageView lockedScreenKnoxBi;

    /**
     * Private, so instances come only from bind, which finds the required child before
     * constructing.
     */
    private ViewDashboardKnoxIconBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout knoxIconLayout,
        @NonNull ImageView lockedScreenKnoxBi) {
        this.rootView = rootView;
        this.knoxIconLayout = knoxIconLayout;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate ViewDashboardKnoxIconBinding
     * @param inflater the LayoutInflater
     * @return the generated ViewDashboardKnoxIconBinding
     */
    @NonNull
    public static ViewDashboardKnoxIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate ViewDashboardKnoxIconBinding
     * @param inflater the LayoutInflater
     * @param parent the parent ViewGroup
     * @param attachToParent exec ViewGroup.addView()
     * @return the generated ViewDashboardKnoxIconBinding
     */
    @NonNull
    public static ViewDashboardKnoxIconBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, so the returned root is
        // the layout's own view rather than the parent. When attachToParent is true, parent must
        // be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.view_dashboard_knox_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDashboardKnoxIconBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails here with ClassCastException.
        final LinearLayout rootLayout = (LinearLayout) rootView;

        // knoxIconLayout is the root itself, not a child found by id.
        final LinearLayout knoxIconLayout = rootLayout;

        final int id = R.id.locked_screen_knox_bi;
        // Searches the root's children for the icon id; null means the inflated tree lacks it.
        final ImageView lockedScreenKnoxBi = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (lockedScreenKnoxBi == null) {
            // The message gives the missing id as its resource name looked up from the root's
            // resources, not as a raw integer.
            throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
        }

        return new ViewDashboardKnoxIconBinding((LinearLayout) rootView, knoxIconLayout,
            lockedScreenKnoxBi);
    }
}

/*
 * Wraps the activity_connection_info layout: inflate builds the view tree and bind resolves the
 * app bar Toolbar and the FrameLayout container by id beneath a LinearLayout root. Callers reach
 * the views through the public final fields and the root through getRoot or getRootView.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityConnectionInfoBinding {
    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ActivityConnectionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityConnectionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView means the binding always holds the
        // layout's root, whether or not a parent was given. With attachToParent true and a null
        // parent, the addView call throws.
        View root = inflater.inflate(R.layout.activity_connection_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private ActivityConnectionInfoBinding(@NonNull LinearLayout rootView2, @NonNull Toolbar appBarToolbar2, @NonNull FrameLayout container2) {
        this.rootView = rootView2;
        this.appBarToolbar = appBarToolbar2;
        this.container = container2;
    }

    @NonNull
    public static ActivityConnectionInfoBinding bind(@NonNull View rootView2) {
        // The lookups run in order, and the first miss ends the search. The id variable then still
        // holds that view's id, which is turned into a resource name for the NullPointerException
        // message.
        int id = R.id.app_bar_toolbar;
        Toolbar appBarToolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, id);
        if (appBarToolbar2 != null) {
            id = R.id.container;
            FrameLayout container2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
            if (container2 != null) {
                // A root that is not a LinearLayout fails here with ClassCastException.
                return new ActivityConnectionInfoBinding((LinearLayout) rootView2, appBarToolbar2, container2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

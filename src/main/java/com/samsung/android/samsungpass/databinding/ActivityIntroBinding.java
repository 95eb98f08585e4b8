/*
 * Holds typed references to the intro screen's views. inflate loads the activity_intro layout and
 * passes it to bind, which looks up the toolbar and the fragment container by ID and wraps them,
 * with the root LinearLayout, in an immutable instance. Both inflate overloads end in bind, so
 * every binding obtained either way has all fields non-null. A layout lacking either view raises
 * an exception instead of yielding a partial binding.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * The Class ActivityIntroBinding.
 */
public final class ActivityIntroBinding {

    /**
     * The layout's top-level view; bind casts the view it is given to LinearLayout, so the layout
     * root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final FrameLayout fragmentPlace;

    @NonNull
    public static ActivityIntroBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // No parent and no attach, so the root is inflated without layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityIntroBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attach false and adds the view itself afterwards, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private ActivityIntroBinding(
            @NonNull LinearLayout rootView,
            @NonNull Toolbar appBarToolbar,
            @NonNull FrameLayout fragmentPlace
    ) {
        this.rootView = rootView;
        this.appBarToolbar = appBarToolbar;
        this.fragmentPlace = fragmentPlace;
    }

    @NonNull
    public static ActivityIntroBinding bind(
            @NonNull View rootView
    ) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the view that was not
        // found.
        missingId: {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (appBarToolbar == null) {
                break missingId;
            }

            id = R.id.fragment_place;
            FrameLayout fragmentPlace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentPlace == null) {
                break missingId;
            }

            return new ActivityIntroBinding((LinearLayout) rootView, appBarToolbar, fragmentPlace);
        }
        // Turns the numeric ID into its resource name, so a missing fragment_place view is
        // reported by that name rather than by a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " . concat(missingId));
    }
}

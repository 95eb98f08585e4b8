/*
 * Wraps a layout rooted in a RelativeLayout with three required children: a description text view,
 * a button and a logo image. The one-argument inflate delegates with a null parent and no
 * attaching. The three-argument form inflates, optionally attaches, and passes the root to bind.
 * bind checks the three ids in declaration order and either constructs the wrapper or throws a
 * NullPointerException carrying the resource name of the first id not found.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DexTerminationActivityBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaxLargeSizeTextView lockedScreenDescription;

    @NonNull
    public final Button lockedScreenEnterPasswordBtn;

    @NonNull
    public final ImageView lockedScreenSamsungPassLogo;

    private DexTerminationActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull MaxLargeSizeTextView lockedScreenDescription,
            @NonNull Button lockedScreenEnterPasswordBtn,
            @NonNull ImageView lockedScreenSamsungPassLogo) {
        this.rootView = rootView;
        this.lockedScreenDescription = lockedScreenDescription;
        this.lockedScreenEnterPasswordBtn = lockedScreenEnterPasswordBtn;
        this.lockedScreenSamsungPassLogo = lockedScreenSamsungPassLogo;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        // Returns the same RelativeLayout, typed as View for callers that need only that.
        return getRootView();
    }

    @NonNull
    public static DexTerminationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DexTerminationActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps inflate from attaching. addView below attaches only when asked, and it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dex_termination_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DexTerminationActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.locked_screen_description;
            MaxLargeSizeTextView lockedScreenDescription = ViewBindings.findChildViewById(rootView, id);
            if (lockedScreenDescription == null) {
                break missingId;
            }

            // Reached only after the description was found, and a missing button breaks out with
            // id set to this value.
            id = R.id.locked_screen_enter_password_btn;
            Button lockedScreenEnterPasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (lockedScreenEnterPasswordBtn == null) {
                break missingId;
            }

            id = R.id.locked_screen_samsung_pass_logo;
            ImageView lockedScreenSamsungPassLogo = ViewBindings.findChildViewById(rootView, id);
            if (lockedScreenSamsungPassLogo == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, and any other type fails on this cast.
            return new DexTerminationActivityBinding((RelativeLayout) rootView,
                    lockedScreenDescription, lockedScreenEnterPasswordBtn, lockedScreenSamsungPassLogo);
        }
        // id still holds the lookup that broke out, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

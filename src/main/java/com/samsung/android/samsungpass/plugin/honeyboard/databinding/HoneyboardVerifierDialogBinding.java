/*
 * Binds the honeyboard_verifier_dialog layout, whose root is a RelativeLayout, exposing three
 * LinearLayout children: a lockout dialog container, a verifier dialog container and a knox image.
 * inflate builds the view tree and delegates to bind. bind resolves the three children by id in a
 * fixed order and builds the binding only when all are found. A missing child ends the process
 * with a NullPointerException carrying that child's resource name, so a layout mismatch is
 * reported at bind time rather than on first use of a field.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardVerifierDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout honeyboardLockoutDialogContainer;

    @NonNull
    public final LinearLayout honeyboardVerifierDialogContainer;

    @NonNull
    public final LinearLayout knoxImage;

    @NonNull
    public static HoneyboardVerifierDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static HoneyboardVerifierDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The inflated view stays the returned value because attachToRoot is false; with true the
        // inflater would return the parent instead.
        View root = inflater.inflate(R.layout.honeyboard_verifier_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    private HoneyboardVerifierDialogBinding(@NonNull RelativeLayout rootView,
                                            @NonNull LinearLayout honeyboardLockoutDialogContainer,
                                            @NonNull LinearLayout honeyboardVerifierDialogContainer,
                                            @NonNull LinearLayout knoxImage) {
        this.rootView = rootView;
        this.honeyboardLockoutDialogContainer = honeyboardLockoutDialogContainer;
        this.honeyboardVerifierDialogContainer = honeyboardVerifierDialogContainer;
        this.knoxImage = knoxImage;
    }

    @NonNull
    public static HoneyboardVerifierDialogBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
            // Each step overwrites id before its lookup so that, after a break, id names the child
            // that was not found. With all three present, control reaches the return and the throw
            // below is skipped.
            id = R.id.honeyboard_lockout_dialog_container;
            LinearLayout honeyboardLockoutDialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (honeyboardLockoutDialogContainer == null) {
                break missingId;
            }

            id = R.id.honeyboard_verifier_dialog_container;
            LinearLayout honeyboardVerifierDialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (honeyboardVerifierDialogContainer == null) {
                break missingId;
            }

            id = R.id.knox_image;
            LinearLayout knoxImage = ViewBindings.findChildViewById(rootView, id);
            if (knoxImage == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root of any other type fails here with
            // ClassCastException.
            return new HoneyboardVerifierDialogBinding((RelativeLayout) rootView, honeyboardLockoutDialogContainer,
                    honeyboardVerifierDialogContainer, knoxImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

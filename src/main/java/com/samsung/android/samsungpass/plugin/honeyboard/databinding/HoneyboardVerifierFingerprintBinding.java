/*
 * Wraps the honeyboard_verifier_fingerprint layout in an object holding typed references to its
 * parts: two ImageView icons, a MaxSizeTextView guide, a verifier_bi image, a default
 * LinearLayout, and the root LinearLayout. Both inflate overloads route into bind. bind checks
 * five child ids in order and builds the binding only when every one resolves. The root appears
 * both as rootView and as lockedScreenVerifierDialog, so code can reach it under either field.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;
import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardVerifierFingerprintBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fingerprintErrorIcon;

    @NonNull
    public final ImageView fingerprintNormalIcon;

    @NonNull
    public final MaxSizeTextView lockedScreenGuide;

    @NonNull
    public final LinearLayout lockedScreenVerifierDialog;

    @NonNull
    public final ImageView verifierBi;

    @NonNull
    public final LinearLayout verifierDefaultLayout;

    @NonNull
    public static HoneyboardVerifierFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static HoneyboardVerifierFingerprintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; adding to it happens afterwards, so
        // bind receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.honeyboard_verifier_fingerprint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private HoneyboardVerifierFingerprintBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView fingerprintErrorIcon, @NonNull ImageView fingerprintNormalIcon,
            @NonNull MaxSizeTextView lockedScreenGuide, @NonNull LinearLayout lockedScreenVerifierDialog,
            @NonNull ImageView verifierBi, @NonNull LinearLayout verifierDefaultLayout) {
        this.rootView = rootView;
        this.fingerprintErrorIcon = fingerprintErrorIcon;
        this.fingerprintNormalIcon = fingerprintNormalIcon;
        this.lockedScreenGuide = lockedScreenGuide;
        this.lockedScreenVerifierDialog = lockedScreenVerifierDialog;
        this.verifierBi = verifierBi;
        this.verifierDefaultLayout = verifierDefaultLayout;
    }

    @NonNull
    public static HoneyboardVerifierFingerprintBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
            // The lookups are ordered, and id is reassigned before each one, so the first absent
            // view decides the error. For example, with both icons present but no
            // locked_screen_guide, control breaks with id set to R.id.locked_screen_guide and the
            // later views are never searched.
            id = R.id.fingerprint_error_icon;
            ImageView fingerprintErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintErrorIcon == null) {
                break missingId;
            }

            id = R.id.fingerprint_normal_icon;
            ImageView fingerprintNormalIcon = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintNormalIcon == null) {
                break missingId;
            }

            id = R.id.locked_screen_guide;
            MaxSizeTextView lockedScreenGuide = ViewBindings.findChildViewById(rootView, id);
            if (lockedScreenGuide == null) {
                break missingId;
            }

            // lockedScreenVerifierDialog is the root itself, so it needs no id lookup and cannot
            // trigger the missing-view path. The cast fails with ClassCastException only if the
            // root is not a LinearLayout.
            LinearLayout lockedScreenVerifierDialog = (LinearLayout) rootView;

            id = R.id.verifier_bi;
            ImageView verifierBi = ViewBindings.findChildViewById(rootView, id);
            if (verifierBi == null) {
                break missingId;
            }

            id = R.id.verifier_default_layout;
            LinearLayout verifierDefaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifierDefaultLayout == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the root and once as
            // lockedScreenVerifierDialog.
            return new HoneyboardVerifierFingerprintBinding((LinearLayout) rootView, fingerprintErrorIcon,
                    fingerprintNormalIcon, lockedScreenGuide, lockedScreenVerifierDialog, verifierBi,
                    verifierDefaultLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the biometric-selection layout: two buttons, an image and a description
 * text under a ConstraintLayout root. inflate creates the tree and calls bind; bind can also wrap
 * an existing tree. Lookups run in a fixed order, and the first missing child stops the bind with
 * a NullPointerException that names its ID.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class LayoutSelectBiometricBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button addFingerprintBtn;
    @NonNull
    public final Button addIrisBtn;
    @NonNull
    public final ConstraintLayout layoutSelectBiometric;
    @NonNull
    public final ImageView registerBiometricImg;
    @NonNull
    public final MaxLargeSizeTextView registerBiometricsDesc;
    private LayoutSelectBiometricBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull Button addFingerprintBtn,
                                         @NonNull Button addIrisBtn,
                                         @NonNull ConstraintLayout layoutSelectBiometric,
                                         @NonNull ImageView registerBiometricImg,
                                         @NonNull MaxLargeSizeTextView registerBiometricsDesc) {
        this.rootView = rootView;
        this.addFingerprintBtn = addFingerprintBtn;
        this.addIrisBtn = addIrisBtn;
        this.layoutSelectBiometric = layoutSelectBiometric;
        this.registerBiometricImg = registerBiometricImg;
        this.registerBiometricsDesc = registerBiometricsDesc;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectBiometricBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectBiometricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies its layout params even though attaching is done separately
        // below. parent may be null only while attachToParent is false.
        View root = inflater.inflate(R.layout.layout_select_biometric, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectBiometricBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // Breaking from this block is the only way to reach the throw below, and id is left at the
        // ID whose lookup returned null.
        missingId: {
            id = R.id.add_fingerprint_btn;
            Button addFingerprintBtn = ViewBindings.findChildViewById(rootView, id);
            if (addFingerprintBtn == null) {
                break missingId;
            }

            id = R.id.add_iris_btn;
            Button addIrisBtn = ViewBindings.findChildViewById(rootView, id);
            if (addIrisBtn == null) {
                break missingId;
            }

            // The root is used directly rather than searched for, since the child lookup does not
            // test rootView itself.
            ConstraintLayout layoutSelectBiometric = (ConstraintLayout) rootView;

            id = R.id.register_biometric_img;
            ImageView registerBiometricImg = ViewBindings.findChildViewById(rootView, id);
            if (registerBiometricImg == null) {
                break missingId;
            }

            id = R.id.register_biometrics_desc;
            MaxLargeSizeTextView registerBiometricsDesc = ViewBindings.findChildViewById(rootView, id);
            if (registerBiometricsDesc == null) {
                break missingId;
            }

            return new LayoutSelectBiometricBinding((ConstraintLayout) rootView, addFingerprintBtn,
                    addIrisBtn, layoutSelectBiometric, registerBiometricImg, registerBiometricsDesc);
        }
        // For example, if add_iris_btn is missing, the message ends with id/add_iris_btn.
        // add_fingerprint_btn is checked first, so it is the one named when both are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_register_biometric_body layout, keeping its root as an untyped View and
 * finding one required ImageView beneath it. inflate produces the root and hands it to bind. bind
 * either returns a binding or throws NullPointerException naming register_biometric_guide_img.
 * Because the root is never cast, the layout may use any root view type.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.android.samsungpass.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterBiometricBodyBinding {
    @androidx.annotation.NonNull
    public final View registerBiometricBody;
    @androidx.annotation.NonNull
    public final ImageView registerBiometricGuideImg;
    /**
     * Typed as View, not a layout class, so getRoot returns a plain View and callers must cast it
     * themselves if they need more.
     */
    @androidx.annotation.NonNull
    private final View rootView;

    private FragmentRegisterBiometricBodyBinding(@androidx.annotation.NonNull View rootView, @androidx.annotation.NonNull View registerBiometricBody, @androidx.annotation.NonNull ImageView registerBiometricGuideImg) {
        this.rootView = rootView;
        this.registerBiometricBody = registerBiometricBody;
        this.registerBiometricGuideImg = registerBiometricGuideImg;
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricBodyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricBodyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root is returned, and adds it to the parent
        // manually. That requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_register_biometric_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricBodyBinding bind(@androidx.annotation.NonNull View rootView) {
        int id = R.id.register_biometric_guide_img;
        ImageView registerBiometricGuideImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (registerBiometricGuideImg != null) {
            // The root is passed twice: once as rootView and once as registerBiometricBody, so
            // both refer to the same View.
            return new FragmentRegisterBiometricBodyBinding(rootView, rootView, registerBiometricGuideImg);
        }
        // Reached only when the guide image is absent. Its ID is resolved to a resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public View getRoot() {
        return this.rootView;
    }
}

package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.android.samsungpass.R;

import u4.a_2;

/**
 * rootView and registerBiometricBody are the same View object. Only the guide image is looked up
 * as a child.
 */
public final class FragmentRegisterBiometricBodyBinding {
    @d.o0_2
    public final View registerBiometricBody;
    @d.o0_2
    public final ImageView registerBiometricGuideImg;
    @d.o0_2
    private final View rootView;

    private FragmentRegisterBiometricBodyBinding(@d.o0_2 View rootView, @d.o0_2 View registerBiometricBody, @d.o0_2 ImageView registerBiometricGuideImg) {
        this.rootView = rootView;
        this.registerBiometricBody = registerBiometricBody;
        this.registerBiometricGuideImg = registerBiometricGuideImg;
    }

    @d.o0_2
    public static FragmentRegisterBiometricBodyBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static FragmentRegisterBiometricBodyBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_biometric_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static FragmentRegisterBiometricBodyBinding bind(@d.o0_2 View rootView) {
        int id = R.id.register_biometric_guide_img;
        ImageView registerBiometricGuideImg = (ImageView) a_2.a(rootView, id);
        if (registerBiometricGuideImg != null) {
            // The root is stored uncast, so a root of any View type is accepted. Only the image
            // must exist and be an ImageView.
            return new FragmentRegisterBiometricBodyBinding(rootView, rootView, registerBiometricGuideImg);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @d.o0_2
    public View getRoot() {
        return this.rootView;
    }
}

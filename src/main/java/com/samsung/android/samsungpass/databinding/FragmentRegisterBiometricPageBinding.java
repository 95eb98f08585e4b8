package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import u4.a_2;

/**
 * biometricPage and rootView are the same LinearLayout, the layout root. The two buttons and the
 * description are required children.
 */
public final class FragmentRegisterBiometricPageBinding {
    @d.o0_2
    public final Button addFingerprintBtn;
    @d.o0_2
    public final Button addIrisBtn;
    @d.o0_2
    public final LinearLayout biometricPage;
    @d.o0_2
    public final TextView registerBiometricsDesc;
    @d.o0_2
    private final LinearLayout rootView;

    private FragmentRegisterBiometricPageBinding(@d.o0_2 LinearLayout rootView, @d.o0_2 Button addFingerprintBtn, @d.o0_2 Button addIrisBtn, @d.o0_2 LinearLayout biometricPage, @d.o0_2 TextView registerBiometricsDesc) {
        this.rootView = rootView;
        this.addFingerprintBtn = addFingerprintBtn;
        this.addIrisBtn = addIrisBtn;
        this.biometricPage = biometricPage;
        this.registerBiometricsDesc = registerBiometricsDesc;
    }

    @d.o0_2
    public static FragmentRegisterBiometricPageBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static FragmentRegisterBiometricPageBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_biometric_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static FragmentRegisterBiometricPageBinding bind(@d.o0_2 View rootView) {
        int id = R.id.add_fingerprint_btn;
        Button addFingerprintBtn = (Button) a_2.a(rootView, id);
        if (addFingerprintBtn != null) {
            id = R.id.add_iris_btn;
            Button addIrisBtn = (Button) a_2.a(rootView, id);
            if (addIrisBtn != null) {
                // The root cast sits between lookups and does not change id. A root that is not a
                // LinearLayout throws ClassCastException only after both buttons were found.
                LinearLayout biometricPage = (LinearLayout) rootView;
                // id moves on only for real lookups, which keeps the exception message tied to the
                // view that was missing.
                id = R.id.register_biometrics_desc;
                TextView registerBiometricsDesc = (TextView) a_2.a(rootView, id);
                if (registerBiometricsDesc != null) {
                    return new FragmentRegisterBiometricPageBinding(biometricPage, addFingerprintBtn, addIrisBtn, biometricPage, registerBiometricsDesc);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @d.o0_2
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

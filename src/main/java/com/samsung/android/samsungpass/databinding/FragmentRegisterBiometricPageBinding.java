/*
 * Binds the fragment_register_biometric_page layout: two Buttons and a description TextView under
 * a LinearLayout root. The root also serves as the biometricPage field. inflate builds the tree
 * and passes the root to bind. bind looks up the children in order and throws NullPointerException
 * naming the first missing one. A binding exists only after every lookup succeeds, so its fields
 * are all non-null.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterBiometricPageBinding {
    @androidx.annotation.NonNull
    public final Button addFingerprintBtn;
    @androidx.annotation.NonNull
    public final Button addIrisBtn;
    @androidx.annotation.NonNull
    public final LinearLayout biometricPage;
    @androidx.annotation.NonNull
    public final TextView registerBiometricsDesc;
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    private FragmentRegisterBiometricPageBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull Button addFingerprintBtn, @androidx.annotation.NonNull Button addIrisBtn, @androidx.annotation.NonNull LinearLayout biometricPage, @androidx.annotation.NonNull TextView registerBiometricsDesc) {
        this.rootView = rootView;
        this.addFingerprintBtn = addFingerprintBtn;
        this.addIrisBtn = addIrisBtn;
        this.biometricPage = biometricPage;
        this.registerBiometricsDesc = registerBiometricsDesc;
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root. A true attachToParent
        // requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.fragment_register_biometric_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricPageBinding bind(@androidx.annotation.NonNull View rootView) {
        // id follows each lookup, so a failed one leaves its own ID for the message. For example,
        // with both buttons present but no description, the message names
        // R.id.register_biometrics_desc.
        int id = R.id.add_fingerprint_btn;
        Button addFingerprintBtn = (Button) ViewBindings.findChildViewById(rootView, id);
        if (addFingerprintBtn != null) {
            id = R.id.add_iris_btn;
            Button addIrisBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addIrisBtn != null) {
                // The root cast sits between lookups. A non-LinearLayout root only throws
                // ClassCastException once both buttons have been found, and before the description
                // is looked up.
                LinearLayout biometricPage = (LinearLayout) rootView;
                id = R.id.register_biometrics_desc;
                TextView registerBiometricsDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (registerBiometricsDesc != null) {
                    // biometricPage fills both the root slot and the biometricPage field, so
                    // getRoot and biometricPage return the same object.
                    return new FragmentRegisterBiometricPageBinding(biometricPage, addFingerprintBtn, addIrisBtn, biometricPage, registerBiometricsDesc);
                }
            }
        }
        // Reached only through a failed child lookup, because every fully successful path returns
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Binds the fragment_register_biometric layout, whose root RelativeLayout is its only named view.
 * No child lookup takes place, so bind only checks and casts the root. registerBiometric and
 * getRoot therefore return the same object.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;

public final class FragmentRegisterBiometricBinding {
    @androidx.annotation.NonNull
    public final RelativeLayout registerBiometric;
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    private FragmentRegisterBiometricBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull RelativeLayout registerBiometric) {
        this.rootView = rootView;
        this.registerBiometric = registerBiometric;
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned View is the RelativeLayout root. A true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_register_biometric, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentRegisterBiometricBinding bind(@androidx.annotation.NonNull View rootView) {
        // The parameter is annotated non-null but is still checked. A null root ends in a
        // NullPointerException with the message "rootView" instead of failing inside the cast.
        if (rootView != null) {
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            // The same RelativeLayout fills both the root and the registerBiometric field. A root
            // of another type throws ClassCastException here.
            return new FragmentRegisterBiometricBinding(relativeLayout, relativeLayout);
        }
        throw new NullPointerException("rootView");
    }

    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

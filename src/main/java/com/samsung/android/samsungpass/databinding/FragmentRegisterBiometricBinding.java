package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;

/**
 * The layout root is itself registerBiometric, so both fields hold the same RelativeLayout.
 */
public final class FragmentRegisterBiometricBinding {
    @d.o0_2
    public final RelativeLayout registerBiometric;
    @d.o0_2
    private final RelativeLayout rootView;

    private FragmentRegisterBiometricBinding(@d.o0_2 RelativeLayout rootView, @d.o0_2 RelativeLayout registerBiometric) {
        this.rootView = rootView;
        this.registerBiometric = registerBiometric;
    }

    @d.o0_2
    public static FragmentRegisterBiometricBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static FragmentRegisterBiometricBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_biometric, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static FragmentRegisterBiometricBinding bind(@d.o0_2 View rootView) {
        // No child lookups happen here, so this check is what rejects a null root. Casting null
        // would succeed and leave both fields null.
        if (rootView != null) {
            // A root that is not a RelativeLayout throws ClassCastException.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            return new FragmentRegisterBiometricBinding(relativeLayout, relativeLayout);
        }
        throw new NullPointerException("rootView");
    }

    @d.o0_2
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

/**
 * Binding for verifier_empty_view_background, which has no child views to look up.
 */
public final class VerifierEmptyViewBackgroundBinding {
    @o0_2
    private final RelativeLayout rootView;

    private VerifierEmptyViewBackgroundBinding(@o0_2 RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @o0_2
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @o0_2
    public static VerifierEmptyViewBackgroundBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static VerifierEmptyViewBackgroundBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added only when asked. Passing true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.verifier_empty_view_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static VerifierEmptyViewBackgroundBinding bind(@o0_2 View rootView) {
        // A null root throws with the message "rootView". A root that is not a RelativeLayout
        // fails the cast.
        if (rootView != null) {
            return new VerifierEmptyViewBackgroundBinding((RelativeLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}

/*
 * View binding for the verifier empty background layout, which has no child views with ids, so it
 * exposes only its relative-layout root. The factories inflate the layout without attaching and
 * add it to the parent only when requested.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VerifierEmptyViewBackgroundBinding {
    @NonNull
    private final RelativeLayout rootView;

    private VerifierEmptyViewBackgroundBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VerifierEmptyViewBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifierEmptyViewBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so a true attach flag requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.verifier_empty_view_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifierEmptyViewBackgroundBinding bind(@NonNull View rootView) {
        // The cast needs the root to be a RelativeLayout; a null root throws with the argument
        // name.
        if (rootView != null) {
            return new VerifierEmptyViewBackgroundBinding((RelativeLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}

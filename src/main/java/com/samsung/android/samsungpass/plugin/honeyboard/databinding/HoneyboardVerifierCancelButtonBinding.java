/*
 * Gives typed access to the honeyboard_verifier_cancel_button layout: a LinearLayout root holding
 * a cancel button and a retry button. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated view to bind. Both paths end in bind, which looks up each
 * button by id and fails fast if one is absent. Because the constructor is private and reached
 * only from bind, a binding always holds both buttons.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.plugin.honeyboard.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class HoneyboardVerifierCancelButtonBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button verifierButtonCancel;

    @NonNull
    public final Button verifierButtonRetry;

    @NonNull
    public static HoneyboardVerifierCancelButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static HoneyboardVerifierCancelButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it supply layout parameters while
        // keeping the returned view as the root to bind.
        View root = inflater.inflate(R.layout.honeyboard_verifier_cancel_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    private HoneyboardVerifierCancelButtonBinding(@NonNull LinearLayout rootView,
            @NonNull Button verifierButtonCancel, @NonNull Button verifierButtonRetry) {
        this.rootView = rootView;
        this.verifierButtonCancel = verifierButtonCancel;
        this.verifierButtonRetry = verifierButtonRetry;
    }

    @NonNull
    public static HoneyboardVerifierCancelButtonBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
            // Lookups run in a fixed order, cancel then retry, and the first that returns null
            // breaks out. For example, a layout with a cancel button but no retry button ends with
            // id equal to R.id.verifier_button_retry.
            id = R.id.verifier_button_cancel;
            Button verifierButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (verifierButtonCancel == null) {
                break missingId;
            }

            id = R.id.verifier_button_retry;
            Button verifierButtonRetry = ViewBindings.findChildViewById(rootView, id);
            if (verifierButtonRetry == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout.
            return new HoneyboardVerifierCancelButtonBinding((LinearLayout) rootView, verifierButtonCancel,
                    verifierButtonRetry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

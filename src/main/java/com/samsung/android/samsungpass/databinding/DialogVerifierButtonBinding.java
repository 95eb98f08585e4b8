/*
 * Wraps the dialog_verifier_button layout so callers get its LinearLayout root and its cancel text
 * view as typed fields instead of looking them up by ID. Both inflate overloads build the view
 * tree and pass it to bind. bind finds the one required child and throws a NullPointerException
 * naming the missing ID if it is absent. Fields are final, so a binding never points at a
 * different view after construction.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogVerifierButtonBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaxLargeSizeTextView verifierButtonCancel;

    @NonNull
    public static DialogVerifierButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DialogVerifierButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout params, while the call
        // still returns the inflated root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.dialog_verifier_button, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; a null parent here throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private DialogVerifierButtonBinding(@NonNull LinearLayout rootView, @NonNull MaxLargeSizeTextView verifierButtonCancel) {
        this.rootView = rootView;
        this.verifierButtonCancel = verifierButtonCancel;
    }

    @NonNull
    public static DialogVerifierButtonBinding bind(@NonNull View rootView) {
        int id = R.id.verifier_button_cancel;
        MaxLargeSizeTextView verifierButtonCancel = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView, id);
        if (verifierButtonCancel != null) {
            return new DialogVerifierButtonBinding((LinearLayout) rootView, verifierButtonCancel);
        }
        // getResourceName turns the integer ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Gives typed access to the dialog_verify_processing layout: its LinearLayout root and its
 * processing text view. Callers inflate it, optionally adding it to a parent, or bind an existing
 * view. In either case bind looks up the single required child and either returns a binding or
 * throws with the missing resource name.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogVerifyProcessingBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView verifyProcessingText;

    @NonNull
    public static DialogVerifyProcessingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DialogVerifyProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view as the layout root even when a parent is
        // given for layout params.
        View root = inflater.inflate(R.layout.dialog_verify_processing, parent, false);
        if (attachToParent) {
            // The parent is only touched here, so with attachToParent false a null parent is
            // accepted.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        // getRoot delegates here, so both return the same LinearLayout.
        return this.rootView;
    }

    private DialogVerifyProcessingBinding(@NonNull LinearLayout rootView, @NonNull TextView verifyProcessingText) {
        this.rootView = rootView;
        this.verifyProcessingText = verifyProcessingText;
    }

    @NonNull
    public static DialogVerifyProcessingBinding bind(@NonNull View rootView) {
        int id = R.id.verify_processing_text;
        TextView verifyProcessingText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (verifyProcessingText != null) {
            return new DialogVerifyProcessingBinding((LinearLayout) rootView, verifyProcessingText);
        }
        // Reached only when the text child is not found under rootView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

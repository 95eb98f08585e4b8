/*
 * Holds typed references to the root LinearLayout and the loading text of the
 * dialog_verify_loading layout. inflate builds the views and bind checks that the text child
 * exists before constructing the immutable binding. A missing child makes bind throw a
 * NullPointerException that names it.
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

public final class DialogVerifyLoadingBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView verifyLoadingText;

    @NonNull
    public static DialogVerifyLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DialogVerifyLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached, so bind receives the layout's own root and not parent.
        View root = inflater.inflate(R.layout.dialog_verify_loading, parent, false);
        if (attachToParent) {
            // Attaching is a separate step, so attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private DialogVerifyLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView verifyLoadingText) {
        this.rootView = rootView;
        this.verifyLoadingText = verifyLoadingText;
    }

    @NonNull
    public static DialogVerifyLoadingBinding bind(@NonNull View rootView) {
        int id = R.id.verify_loading_text;
        TextView verifyLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (verifyLoadingText != null) {
            return new DialogVerifyLoadingBinding((LinearLayout) rootView, verifyLoadingText);
        }
        // The earlier cast of rootView to LinearLayout throws ClassCastException if bind is handed
        // a view of another type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

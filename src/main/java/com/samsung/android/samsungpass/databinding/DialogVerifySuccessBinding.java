/*
 * Binds the dialog_verify_success layout, exposing its LinearLayout root, image and text as final
 * fields. inflate creates the views and forwards the root to bind. bind looks up the image first,
 * then the text, and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the first ID that was not found.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogVerifySuccessBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView verifySuccessImg;

    @NonNull
    public final TextView verifySuccessText;

    @NonNull
    public static DialogVerifySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DialogVerifySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned root, not parent, is what bind inspects.
        View root = inflater.inflate(R.layout.dialog_verify_success, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private DialogVerifySuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView verifySuccessImg, @NonNull TextView verifySuccessText) {
        this.rootView = rootView;
        this.verifySuccessImg = verifySuccessImg;
        this.verifySuccessText = verifySuccessText;
    }

    @NonNull
    public static DialogVerifySuccessBinding bind(@NonNull View rootView) {
        // id is reused for both lookups so the error message below names whichever lookup failed.
        int id = R.id.verify_success_img;
        ImageView verifySuccessImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (verifySuccessImg != null) {
            // For example, if the image is found but the text is not, id now holds
            // verify_success_text and the exception names that ID.
            id = R.id.verify_success_text;
            TextView verifySuccessText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (verifySuccessText != null) {
                return new DialogVerifySuccessBinding((LinearLayout) rootView, verifySuccessImg, verifySuccessText);
            }
        }
        // Reached when either child is missing; a missing image skips the text lookup entirely.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Holds view bindings for fragment_verify_success, whose root is a LinearLayout holding an
 * ImageView and a TextView. inflate creates the tree without attaching it, adds it to root when
 * attachToRoot is true, and then calls bind. bind resolves both children by id, or throws naming
 * the first one it cannot find.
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

public final class FragmentVerifySuccessBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView verifySuccessImg;
    @NonNull
    public final TextView verifySuccessText;

    @NonNull
    public static FragmentVerifySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentVerifySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing false here means the inflated view is always the layout root, which the
        // LinearLayout cast in bind needs.
        View view = inflater.inflate(R.layout.fragment_verify_success, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentVerifySuccessBinding bind(@NonNull View rootView) {
        // If verify_success_img is missing, the throw names it. If only verify_success_text is
        // missing, id is moved to that id first, so the message names the text view instead.
        int id = R.id.verify_success_img;
        ImageView verifySuccessImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (verifySuccessImg != null) {
            int id2 = R.id.verify_success_text;
            TextView verifySuccessText = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (verifySuccessText != null) {
                // The cast requires rootView to be the layout's LinearLayout root.
                return new FragmentVerifySuccessBinding((LinearLayout) rootView, verifySuccessImg, verifySuccessText);
            }
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same LinearLayout as getLinearRoot, typed as a plain View.
     */
    @NonNull
    public View getRoot() {
        return getLinearRoot();
    }

    @NonNull
    public LinearLayout getLinearRoot() {
        return this.rootView;
    }

    private FragmentVerifySuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView verifySuccessImg, @NonNull TextView verifySuccessText) {
        this.rootView = rootView;
        this.verifySuccessImg = verifySuccessImg;
        this.verifySuccessText = verifySuccessText;
    }
}

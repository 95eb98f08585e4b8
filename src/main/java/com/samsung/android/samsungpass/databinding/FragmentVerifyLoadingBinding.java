/*
 * Holds view bindings for fragment_verify_loading, whose root is a ScrollView with two
 * MaxSizeTextView children. inflate creates the view tree, attaches it to root if asked, and then
 * calls bind. bind looks up each child by id and builds the holder only when both are found;
 * otherwise it throws.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentVerifyLoadingBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final MaxSizeTextView splashScreenSamsungPassVerifyLogo;
    @NonNull
    public final MaxSizeTextView verifyLoadingText;

    @NonNull
    public static FragmentVerifyLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentVerifyLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false, so bind always gets the layout's own root rather than
        // the parent. Attaching is then done by hand.
        View view = inflater.inflate(R.layout.fragment_verify_loading, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentVerifyLoadingBinding bind(@NonNull View rootView) {
        // Looks up the children in order, and id tracks the last one tried. For example, if the
        // logo is found but verify_loading_text is missing, id becomes that second id and the
        // exception message names it.
        int id = R.id.splash_screen_samsung_pass_verify_logo;
        MaxSizeTextView splashScreenSamsungPassVerifyLogo = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
        if (splashScreenSamsungPassVerifyLogo != null) {
            int id2 = R.id.verify_loading_text;
            MaxSizeTextView verifyLoadingText = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id2);
            if (verifyLoadingText != null) {
                // The cast requires rootView to be the layout's ScrollView root, not a parent that
                // contains it.
                return new FragmentVerifyLoadingBinding((ScrollView) rootView, splashScreenSamsungPassVerifyLogo, verifyLoadingText);
            }
            id = id2;
        }
        // Reports the missing child by its resource name, through getResourceName on the root's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same ScrollView that getScrollRoot returns, typed as a plain View.
     */
    @NonNull
    public View getRoot() {
        return getScrollRoot();
    }

    @NonNull
    public ScrollView getScrollRoot() {
        return this.rootView;
    }

    private FragmentVerifyLoadingBinding(@NonNull ScrollView rootView, @NonNull MaxSizeTextView splashScreenSamsungPassVerifyLogo, @NonNull MaxSizeTextView verifyLoadingText) {
        this.rootView = rootView;
        this.splashScreenSamsungPassVerifyLogo = splashScreenSamsungPassVerifyLogo;
        this.verifyLoadingText = verifyLoadingText;
    }
}

/*
 * Binds the fragment_fingerprint_reg_wallet layout, whose root is a RelativeLayout, to five typed
 * child references. The inflate overloads create the tree and pass its root to bind, which looks
 * up each child by id in order and either constructs the instance or throws for the first missing
 * one. No child here is wrapped in a nested binding.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

public final class FragmentFingerprintRegWalletBinding {
    /**
     * Exposed through getRoot; bind casts the root to RelativeLayout before storing it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaxSizeTextView fingerprintRegDescription;

    @NonNull
    public final ImageView fingerprintRegGuideImageWallet;

    @NonNull
    public final SeslProgressBar progressbar;

    @NonNull
    public final ScrollView scrollViewLayout;

    @NonNull
    public final Toolbar signInActionBar;

    /**
     * Inflates without a parent, so the root is unattached and has no container layout parameters.
     */
    @NonNull
    public static FragmentFingerprintRegWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentFingerprintRegWalletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately with addView so inflate returns the new root rather than
        // parent; attachToParent true with a null parent fails on that call.
        View root = inflater.inflate(R.layout.fragment_fingerprint_reg_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so bind is the only source of instances and all fields are non-null.
     */
    private FragmentFingerprintRegWalletBinding(@NonNull RelativeLayout rootView,
            @NonNull MaxSizeTextView fingerprintRegDescription,
            @NonNull ImageView fingerprintRegGuideImageWallet,
            @NonNull SeslProgressBar progressbar, @NonNull ScrollView scrollViewLayout,
            @NonNull Toolbar signInActionBar) {
        this.rootView = rootView;
        this.fingerprintRegDescription = fingerprintRegDescription;
        this.fingerprintRegGuideImageWallet = fingerprintRegGuideImageWallet;
        this.progressbar = progressbar;
        this.scrollViewLayout = scrollViewLayout;
        this.signInActionBar = signInActionBar;
    }

    @NonNull
    public static FragmentFingerprintRegWalletBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A break from this block carries id to the error path. If only scroll_view_layout is
        // missing, three lookups pass, id is R.id.scroll_view_layout, and the message ends in
        // id/scroll_view_layout.
        missingId: {
            id = R.id.fingerprint_reg_description;
            MaxSizeTextView fingerprintRegDescription = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintRegDescription == null) {
                break missingId;
            }

            id = R.id.fingerprint_reg_guide_image_wallet;
            ImageView fingerprintRegGuideImageWallet = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintRegGuideImageWallet == null) {
                break missingId;
            }

            id = R.id.progressbar;
            SeslProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.scroll_view_layout;
            ScrollView scrollViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewLayout == null) {
                break missingId;
            }

            // This id is written in camel case, unlike the others, and matches the field name
            // exactly.
            id = R.id.signInActionBar;
            Toolbar signInActionBar = ViewBindings.findChildViewById(rootView, id);
            if (signInActionBar == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException after all
            // five lookups have passed.
            return new FragmentFingerprintRegWalletBinding((RelativeLayout) rootView,
                    fingerprintRegDescription, fingerprintRegGuideImageWallet, progressbar,
                    scrollViewLayout, signInActionBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

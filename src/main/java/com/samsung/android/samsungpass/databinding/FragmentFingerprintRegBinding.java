/*
 * Holds typed references to the twelve required descendants of the fragment_fingerprint_reg
 * layout, under a FrameLayout root. Either inflate overload builds the tree and passes its root to
 * bind. bind looks each child up by id in a fixed order and either builds the instance or throws
 * for the first one absent. Two children are held as nested bindings, so their inner views are
 * reached through those objects; every field is final once bind returns.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

public final class FragmentFingerprintRegBinding {
    /**
     * Private; callers reach it through getRoot, typed FrameLayout to match the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PercentRelativeLayout fingerprintRegDefaultLayout;

    @NonNull
    public final MaxSizeTextView fingerprintRegDescription;

    @NonNull
    public final PercentRelativeLayout fingerprintRegLinearLayout;

    @NonNull
    public final MaxSizeTextView fingerprintRegNotice;

    @NonNull
    public final LinearLayout knoxIconLayout;

    @NonNull
    public final ImageView lockedScreenKnoxBi;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final SeslProgressBar progressbar;

    @NonNull
    public final ScrollView scrollViewLayout;

    @NonNull
    public final MaxSizeTextView splashScreenSamsungPassLogo;

    /**
     * Nested binding built from the view with id verify_loading_layout; use its fields for the
     * children inside that view.
     */
    @NonNull
    public final FragmentVerifyLoadingBinding verifyLoadingLayout;

    @NonNull
    public final FragmentVerifySuccessBinding verifySuccessLayout;

    /**
     * Inflates detached and with no container, so the root gets no parent layout parameters.
     */
    @NonNull
    public static FragmentFingerprintRegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * A non-null parent still provides layout parameters while inflating; attachToParent true
     * needs a non-null parent because addView is then called on it.
     */
    @NonNull
    public static FragmentFingerprintRegBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches, which keeps its return value the layout root that
        // bind searches instead of the parent.
        View root = inflater.inflate(R.layout.fragment_fingerprint_reg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so every instance comes from bind with all twelve references already checked
     * non-null.
     */
    private FragmentFingerprintRegBinding(@NonNull FrameLayout rootView,
            @NonNull PercentRelativeLayout fingerprintRegDefaultLayout,
            @NonNull MaxSizeTextView fingerprintRegDescription,
            @NonNull PercentRelativeLayout fingerprintRegLinearLayout,
            @NonNull MaxSizeTextView fingerprintRegNotice, @NonNull LinearLayout knoxIconLayout,
            @NonNull ImageView lockedScreenKnoxBi, @NonNull RelativeLayout mainLayout,
            @NonNull SeslProgressBar progressbar, @NonNull ScrollView scrollViewLayout,
            @NonNull MaxSizeTextView splashScreenSamsungPassLogo,
            @NonNull FragmentVerifyLoadingBinding verifyLoadingLayout,
            @NonNull FragmentVerifySuccessBinding verifySuccessLayout) {
        this.rootView = rootView;
        this.fingerprintRegDefaultLayout = fingerprintRegDefaultLayout;
        this.fingerprintRegDescription = fingerprintRegDescription;
        this.fingerprintRegLinearLayout = fingerprintRegLinearLayout;
        this.fingerprintRegNotice = fingerprintRegNotice;
        this.knoxIconLayout = knoxIconLayout;
        this.lockedScreenKnoxBi = lockedScreenKnoxBi;
        this.mainLayout = mainLayout;
        this.progressbar = progressbar;
        this.scrollViewLayout = scrollViewLayout;
        this.splashScreenSamsungPassLogo = splashScreenSamsungPassLogo;
        this.verifyLoadingLayout = verifyLoadingLayout;
        this.verifySuccessLayout = verifySuccessLayout;
    }

    @NonNull
    public static FragmentFingerprintRegBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // id is reassigned before every lookup so that, on a break out of this block, it names the
        // view that failed. For example, if progressbar is missing, the seven lookups before it
        // succeed, id equals R.id.progressbar, and the message ends in id/progressbar.
        missingId: {
            id = R.id.fingerprint_reg_default_layout;
            // findChildViewById searches below rootView and yields null for an id that no
            // descendant carries.
            PercentRelativeLayout fingerprintRegDefaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintRegDefaultLayout == null) {
                break missingId;
            }

            id = R.id.fingerprint_reg_description;
            // The found view must be a MaxSizeTextView, or this assignment throws
            // ClassCastException instead of the missing-view exception.
            MaxSizeTextView fingerprintRegDescription = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintRegDescription == null) {
                break missingId;
            }

            id = R.id.fingerprint_reg_linear_layout;
            PercentRelativeLayout fingerprintRegLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintRegLinearLayout == null) {
                break missingId;
            }

            id = R.id.fingerprint_reg_notice;
            MaxSizeTextView fingerprintRegNotice = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintRegNotice == null) {
                break missingId;
            }

            id = R.id.knox_icon_layout;
            LinearLayout knoxIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (knoxIconLayout == null) {
                break missingId;
            }

            id = R.id.locked_screen_knox_bi;
            ImageView lockedScreenKnoxBi = ViewBindings.findChildViewById(rootView, id);
            if (lockedScreenKnoxBi == null) {
                break missingId;
            }

            id = R.id.main_layout;
            RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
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

            id = R.id.splash_screen_samsung_pass_logo;
            MaxSizeTextView splashScreenSamsungPassLogo = ViewBindings.findChildViewById(rootView, id);
            if (splashScreenSamsungPassLogo == null) {
                break missingId;
            }

            id = R.id.verify_loading_layout;
            View verifyLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifyLoadingLayout == null) {
                break missingId;
            }
            // Hands the found view to the nested binding as its root; that call checks the
            // subtree's own children before the lookup of verify_success_layout begins.
            FragmentVerifyLoadingBinding binding_verifyLoadingLayout = FragmentVerifyLoadingBinding.bind(verifyLoadingLayout);

            id = R.id.verify_success_layout;
            View verifySuccessLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifySuccessLayout == null) {
                break missingId;
            }
            FragmentVerifySuccessBinding binding_verifySuccessLayout = FragmentVerifySuccessBinding.bind(verifySuccessLayout);

            // The cast requires rootView to be a FrameLayout, so the layout's root must stay that
            // class.
            return new FragmentFingerprintRegBinding((FrameLayout) rootView,
                    fingerprintRegDefaultLayout, fingerprintRegDescription,
                    fingerprintRegLinearLayout, fingerprintRegNotice, knoxIconLayout,
                    lockedScreenKnoxBi, mainLayout, progressbar, scrollViewLayout,
                    splashScreenSamsungPassLogo, binding_verifyLoadingLayout,
                    binding_verifySuccessLayout);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

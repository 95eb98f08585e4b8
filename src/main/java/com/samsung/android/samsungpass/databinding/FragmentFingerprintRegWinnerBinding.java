/*
 * Turns the fingerprint registration layout into one object with typed references to its views.
 * Either inflate method loads the layout and passes its root to bind. bind looks up each required
 * child by ID in a fixed order and wraps the two included subtrees in their own binding objects.
 * It then builds an instance whose fields point at those views. If any required child is absent,
 * binding stops with an exception that names that ID, and getRoot returns the root view for use as
 * screen content.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

/**
 * All view fields are final and are set once by the private constructor, so an instance can only
 * come from inflate or bind, and it always holds every required reference.
 */
public final class FragmentFingerprintRegWinnerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PercentRelativeLayout fingerprintRegDefaultLayout;
    @NonNull
    public final MaxSizeTextView fingerprintRegDescription;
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
     * Holds a binding object for the included subtree, not a view;
     * FragmentVerifyLoadingBinding.bind resolves that subtree's own children.
     */
    @NonNull
    public final FragmentVerifyLoadingBinding verifyLoadingLayout;
    @NonNull
    public final FragmentVerifySuccessBinding verifySuccessLayout;

    @NonNull
    public static FragmentFingerprintRegWinnerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentFingerprintRegWinnerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. This makes
        // it return the inflated root rather than the parent, and the parent, when given, still
        // supplies layout params. attachToParent true with a null viewGroup makes addView throw a
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.fragment_fingerprint_reg_winner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The view is added to the parent before binding runs, so if a required child is missing,
        // the exception comes after the view is already attached.
        return bind(inflate);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private FragmentFingerprintRegWinnerBinding(@NonNull FrameLayout frameLayout, @NonNull PercentRelativeLayout percentRelativeLayout, @NonNull MaxSizeTextView maxSizeTextView, @NonNull MaxSizeTextView maxSizeTextView2, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull SeslProgressBar seslProgressBar, @NonNull ScrollView scrollView, @NonNull MaxSizeTextView maxSizeTextView3, @NonNull FragmentVerifyLoadingBinding fragmentVerifyLoadingBinding, @NonNull FragmentVerifySuccessBinding fragmentVerifySuccessBinding) {
        this.rootView = frameLayout;
        this.fingerprintRegDefaultLayout = percentRelativeLayout;
        this.fingerprintRegDescription = maxSizeTextView;
        this.fingerprintRegNotice = maxSizeTextView2;
        this.knoxIconLayout = linearLayout;
        this.lockedScreenKnoxBi = imageView;
        this.mainLayout = relativeLayout;
        this.progressbar = seslProgressBar;
        this.scrollViewLayout = scrollView;
        this.splashScreenSamsungPassLogo = maxSizeTextView3;
        this.verifyLoadingLayout = fragmentVerifyLoadingBinding;
        this.verifySuccessLayout = fragmentVerifySuccessBinding;
    }

    @NonNull
    public static FragmentFingerprintRegWinnerBinding bind(@NonNull View view) {
        // Only assigned inside the combined condition below, once the logo lookup has succeeded.
        View findChildViewById;
        // i always holds the ID of the lookup in progress, and every failed check falls through to
        // the exception at the end. For example, if the progress bar is absent, the nesting stops
        // with i equal to R.id.progressbar, and that ID is what gets reported.
        int i = R.id.fingerprint_reg_default_layout;
        PercentRelativeLayout percentRelativeLayout = (PercentRelativeLayout) ViewBindings.findChildViewById(view, i);
        if (percentRelativeLayout != null) {
            i = R.id.fingerprint_reg_description;
            MaxSizeTextView maxSizeTextView = (MaxSizeTextView) ViewBindings.findChildViewById(view, i);
            if (maxSizeTextView != null) {
                i = R.id.fingerprint_reg_notice;
                MaxSizeTextView maxSizeTextView2 = (MaxSizeTextView) ViewBindings.findChildViewById(view, i);
                if (maxSizeTextView2 != null) {
                    i = R.id.knox_icon_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = R.id.locked_screen_knox_bi;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.main_layout;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (relativeLayout != null) {
                                i = R.id.progressbar;
                                SeslProgressBar seslProgressBar = (SeslProgressBar) ViewBindings.findChildViewById(view, i);
                                if (seslProgressBar != null) {
                                    i = R.id.scroll_view_layout;
                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                    if (scrollView != null) {
                                        i = R.id.splash_screen_samsung_pass_logo;
                                        MaxSizeTextView maxSizeTextView3 = (MaxSizeTextView) ViewBindings.findChildViewById(view, i);
                                        // Because of short-circuit evaluation, a missing logo
                                        // leaves i at the logo ID. The loading layout is then
                                        // never searched, and the message names the logo. i moves
                                        // to verify_loading_layout only when the logo exists.
                                        if (maxSizeTextView3 != null && (findChildViewById = ViewBindings.findChildViewById(view, (i = R.id.verify_loading_layout))) != null) {
                                            FragmentVerifyLoadingBinding bind = FragmentVerifyLoadingBinding.bind(findChildViewById);
                                            i = R.id.verify_success_layout;
                                            View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                                            if (findChildViewById3 != null) {
                                                // The root is cast to FrameLayout here, so passing
                                                // bind a view whose root is another type throws
                                                // ClassCastException even when every child is
                                                // present.
                                                return new FragmentFingerprintRegWinnerBinding((FrameLayout) view, percentRelativeLayout, maxSizeTextView, maxSizeTextView2, linearLayout, imageView, relativeLayout, seslProgressBar, scrollView, maxSizeTextView3, bind, FragmentVerifySuccessBinding.bind(findChildViewById3));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the readable package, type and entry name rather than the raw
        // integer ID, so the message shows which view is missing.
        String resourceName = view.getResources().getResourceName(i);
        // Only the first missing view is reported; later lookups never ran.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

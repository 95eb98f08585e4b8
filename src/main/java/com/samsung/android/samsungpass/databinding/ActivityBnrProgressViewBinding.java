/*
 * Holds typed references to the views of the activity_bnr_progress_view layout, whose root is a
 * ScrollView holding text views, a progress bar and a Lottie animation. The inflate overloads
 * inflate that layout and pass its root to bind. bind checks six required children by id in a
 * fixed order and constructs the holder only after all six are found. A missing view stops the
 * chain and causes a NullPointerException that carries its resource name.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.SeslProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityBnrProgressViewBinding {
    @NonNull
    public final MaxSizeTextView lockedScreenDescription;
    @NonNull
    public final MaxSizeTextView restoreCompletedDescription;
    /**
     * This is a LottieAnimationView, so callers drive it through the animation API rather than as
     * a static image.
     */
    @NonNull
    public final LottieAnimationView signCompleteMark;
    /**
     * Despite its name, this field is typed MaxSizeTextView, the same class as three other fields
     * here, so any click handling is attached to it by the caller.
     */
    @NonNull
    public final MaxSizeTextView smartSwitchRestoreDoneButton;
    @NonNull
    public final SeslProgressBar smartSwitchRestoreProgressbar;
    @NonNull
    public final MaxSizeTextView splashScreenSamsungPassVerifyLogo;
    /**
     * This is typed ScrollView because bind casts the passed root to that class. getRootView
     * returns it with that type, and getRoot returns it as a plain View.
     */
    @NonNull
    private final ScrollView rootView;

    private ActivityBnrProgressViewBinding(@NonNull ScrollView rootView, @NonNull MaxSizeTextView lockedScreenDescription, @NonNull MaxSizeTextView restoreCompletedDescription, @NonNull LottieAnimationView signCompleteMark, @NonNull MaxSizeTextView smartSwitchRestoreDoneButton, @NonNull SeslProgressBar smartSwitchRestoreProgressbar, @NonNull MaxSizeTextView splashScreenSamsungPassVerifyLogo) {
        this.rootView = rootView;
        this.lockedScreenDescription = lockedScreenDescription;
        this.restoreCompletedDescription = restoreCompletedDescription;
        this.signCompleteMark = signCompleteMark;
        this.smartSwitchRestoreDoneButton = smartSwitchRestoreDoneButton;
        this.smartSwitchRestoreProgressbar = smartSwitchRestoreProgressbar;
        this.splashScreenSamsungPassVerifyLogo = splashScreenSamsungPassVerifyLogo;
    }

    @NonNull
    public static ActivityBnrProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBnrProgressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout
        // parameters while still returning the ScrollView itself. The manual addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_bnr_progress_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBnrProgressViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so if restore_completed_description is absent, id
        // stays at that value and the later four views are never searched.
        int id = R.id.locked_screen_description;
        MaxSizeTextView lockedScreenDescription = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
        if (lockedScreenDescription != null) {
            id = R.id.restore_completed_description;
            MaxSizeTextView restoreCompletedDescription = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
            if (restoreCompletedDescription != null) {
                id = R.id.signCompleteMark;
                LottieAnimationView signCompleteMark = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                if (signCompleteMark != null) {
                    id = R.id.smart_switch_restore_done_button;
                    MaxSizeTextView smartSwitchRestoreDoneButton = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                    if (smartSwitchRestoreDoneButton != null) {
                        id = R.id.smart_switch_restore_progressbar;
                        // This cast requires the view with this id to be a SeslProgressBar. Any
                        // other view class with the same id throws ClassCastException here instead
                        // of reaching the missing-view error.
                        SeslProgressBar smartSwitchRestoreProgressbar = (SeslProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (smartSwitchRestoreProgressbar != null) {
                            id = R.id.splash_screen_samsung_pass_verify_logo;
                            MaxSizeTextView splashScreenSamsungPassVerifyLogo = (MaxSizeTextView) ViewBindings.findChildViewById(rootView, id);
                            if (splashScreenSamsungPassVerifyLogo != null) {
                                // The root cast runs last, so a non-ScrollView root that contains
                                // all six children fails with ClassCastException at this point.
                                return new ActivityBnrProgressViewBinding((ScrollView) rootView, lockedScreenDescription, restoreCompletedDescription, signCompleteMark, smartSwitchRestoreDoneButton, smartSwitchRestoreProgressbar, splashScreenSamsungPassVerifyLogo);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a null lookup. The int id is turned into its resource name so
        // the exception names the absent view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }


    @NonNull
    public ScrollView getRootView() {
        return this.rootView;
    }
}

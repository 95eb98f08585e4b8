/*
 * Holds direct references to the views of the export-finish layout, so callers need no repeated
 * findViewById calls. Either inflate creates the layout and passes its root to bind, or bind wraps
 * a view that already exists. bind looks up each required child by ID in a fixed order. If a
 * lookup fails, bind throws a NullPointerException naming that ID; otherwise it returns an
 * instance whose fields are all non-null.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class LayoutExportFinishBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LottieAnimationView doneAnimation;
    @NonNull
    public final ConstraintLayout finishBottomBar;
    @NonNull
    public final MaxLargeSizeTextView finishBtn;
    @NonNull
    public final ConstraintLayout finishLayout;
    @NonNull
    public final MaxLargeSizeTextView finishText;
    @NonNull
    public final MaxLargeSizeTextView finishTitle;
    @NonNull
    public final ScrollView scrollParent;
    @NonNull
    public final MaxLargeSizeTextView warning;
    private LayoutExportFinishBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LottieAnimationView doneAnimation,
                                      @NonNull ConstraintLayout finishBottomBar,
                                      @NonNull MaxLargeSizeTextView finishBtn,
                                      @NonNull ConstraintLayout finishLayout,
                                      @NonNull MaxLargeSizeTextView finishText,
                                      @NonNull MaxLargeSizeTextView finishTitle,
                                      @NonNull ScrollView scrollParent,
                                      @NonNull MaxLargeSizeTextView warning) {
        this.rootView = rootView;
        this.doneAnimation = doneAnimation;
        this.finishBottomBar = finishBottomBar;
        this.finishBtn = finishBtn;
        this.finishLayout = finishLayout;
        this.finishText = finishText;
        this.finishTitle = finishTitle;
        this.scrollParent = scrollParent;
        this.warning = warning;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExportFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExportFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed to the inflater as false and is handled here instead.
        // When it is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.layout_export_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExportFinishBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // Any break out of this labelled block skips the return and falls through to the exception
        // below, with id still holding the ID that failed.
        missingId: {
            id = R.id.done_animation;
            LottieAnimationView doneAnimation = ViewBindings.findChildViewById(rootView, id);
            if (doneAnimation == null) {
                break missingId;
            }

            id = R.id.finish_bottom_bar;
            ConstraintLayout finishBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (finishBottomBar == null) {
                break missingId;
            }

            id = R.id.finish_btn;
            MaxLargeSizeTextView finishBtn = ViewBindings.findChildViewById(rootView, id);
            if (finishBtn == null) {
                break missingId;
            }

            // The root itself is the finish layout, so it is cast instead of looked up, because
            // the child lookup searches only below rootView. A root that is not a ConstraintLayout
            // throws ClassCastException.
            ConstraintLayout finishLayout = (ConstraintLayout) rootView;

            id = R.id.finish_text;
            MaxLargeSizeTextView finishText = ViewBindings.findChildViewById(rootView, id);
            if (finishText == null) {
                break missingId;
            }

            id = R.id.finish_title;
            MaxLargeSizeTextView finishTitle = ViewBindings.findChildViewById(rootView, id);
            if (finishTitle == null) {
                break missingId;
            }

            id = R.id.scroll_parent;
            ScrollView scrollParent = ViewBindings.findChildViewById(rootView, id);
            if (scrollParent == null) {
                break missingId;
            }

            id = R.id.warning;
            MaxLargeSizeTextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }

            return new LayoutExportFinishBinding((ConstraintLayout) rootView, doneAnimation,
                    finishBottomBar, finishBtn, finishLayout, finishText, finishTitle, scrollParent,
                    warning);
        }
        // getResourceName returns the full name in package:type/entry form, so a missing warning
        // view is reported with a name ending in id/warning. If several views are missing, only
        // the first in lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

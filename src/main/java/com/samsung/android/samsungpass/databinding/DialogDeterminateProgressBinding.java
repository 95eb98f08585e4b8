/*
 * Wraps a layout rooted in a ConstraintLayout holding a progress bar and four MaxSizeTextView
 * children: progressBody, progressPer, progressTitle and progressTxt. bind looks up all five by id
 * in a fixed order and builds the wrapper only when every one is present. Otherwise it throws a
 * NullPointerException naming the first id not found. Both inflate methods end in bind, so they
 * share that rule.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogDeterminateProgressBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SeslProgressBar progressBar;

    @NonNull
    public final MaxSizeTextView progressBody;

    @NonNull
    public final MaxSizeTextView progressPer;

    @NonNull
    public final MaxSizeTextView progressTitle;

    @NonNull
    public final MaxSizeTextView progressTxt;

    private DialogDeterminateProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull SeslProgressBar progressBar, @NonNull MaxSizeTextView progressBody,
            @NonNull MaxSizeTextView progressPer, @NonNull MaxSizeTextView progressTitle,
            @NonNull MaxSizeTextView progressTxt) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressBody = progressBody;
        this.progressPer = progressPer;
        this.progressTitle = progressTitle;
        this.progressTxt = progressTxt;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DialogDeterminateProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root carries no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeterminateProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching. addView below attaches only when
        // asked and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_determinate_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeterminateProgressBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block with id holding the lookup that failed, so later ids are never
        // checked.
        missingId: {
            // The progress bar is checked first, so it is the one reported when the layout lacks
            // all of these ids.
            id = R.id.progress_bar;
            SeslProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_body;
            MaxSizeTextView progressBody = ViewBindings.findChildViewById(rootView, id);
            if (progressBody == null) {
                break missingId;
            }

            // Example: if the bar and body are present but progressPer is not, the block is left
            // here with id equal to R.id.progress_per.
            id = R.id.progress_per;
            MaxSizeTextView progressPer = ViewBindings.findChildViewById(rootView, id);
            if (progressPer == null) {
                break missingId;
            }

            id = R.id.progress_title;
            MaxSizeTextView progressTitle = ViewBindings.findChildViewById(rootView, id);
            if (progressTitle == null) {
                break missingId;
            }

            id = R.id.progress_txt;
            MaxSizeTextView progressTxt = ViewBindings.findChildViewById(rootView, id);
            if (progressTxt == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout, even when all
            // five children exist.
            return new DialogDeterminateProgressBinding((ConstraintLayout) rootView, progressBar,
                    progressBody, progressPer, progressTitle, progressTxt);
        }
        // Turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

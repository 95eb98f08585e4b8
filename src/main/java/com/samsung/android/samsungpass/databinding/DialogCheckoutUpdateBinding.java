/*
 * Wraps a layout rooted in a LinearLayout with four required children: two MaxSizeTextView
 * buttons, a progress bar and a divider. inflate creates the tree, attaches it to the parent only
 * on request, and passes it to bind. bind finds each child by id in a fixed order and throws with
 * the resource name of the first one missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogCheckoutUpdateBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaxSizeTextView cancelButton;

    @NonNull
    public final MaxSizeTextView updateButton;

    @NonNull
    public final SeslProgressBar updateProgress;

    /**
     * Typed as plain View, so any view carrying this id satisfies the lookup.
     */
    @NonNull
    public final View webListDivider;

    private DialogCheckoutUpdateBinding(@NonNull LinearLayout rootView,
            @NonNull MaxSizeTextView cancelButton, @NonNull MaxSizeTextView updateButton,
            @NonNull SeslProgressBar updateProgress, @NonNull View webListDivider) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.updateButton = updateButton;
        this.updateProgress = updateProgress;
        this.webListDivider = webListDivider;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        // Same object as getRootView, widened to View.
        return getRootView();
    }

    @NonNull
    public static DialogCheckoutUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckoutUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_checkout_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckoutUpdateBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out here with id holding the failed lookup, and later lookups
        // are skipped.
        missingId: {
            id = R.id.cancel_button;
            MaxSizeTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.update_button;
            MaxSizeTextView updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            id = R.id.update_progress;
            SeslProgressBar updateProgress = ViewBindings.findChildViewById(rootView, id);
            if (updateProgress == null) {
                break missingId;
            }

            id = R.id.web_list_divider;
            // Unlike the other lookups, this one requires no particular subclass.
            View webListDivider = ViewBindings.findChildViewById(rootView, id);
            if (webListDivider == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new DialogCheckoutUpdateBinding((LinearLayout) rootView, cancelButton,
                    updateButton, updateProgress, webListDivider);
        }
        // Example: if every view but the divider exists, id is R.id.web_list_divider and the
        // message ends with its name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

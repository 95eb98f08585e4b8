/*
 * Wraps the adapter_address_spinner_two_line_item layout, which holds a title and a subtitle text
 * view, a check image and the LinearLayout spinnerTextLayout under a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up the four ids in the order
 * subtitle, title, check view, text layout, and constructs the holder only after every lookup
 * returns a view. The first failed lookup ends the search and is reported through a
 * NullPointerException carrying the resource name.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class AdapterAddressSpinnerTwoLineItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView autofillFormItemSubtitle;

    @NonNull
    public final TextView autofillFormItemTitle;

    @NonNull
    public final ImageView checkView;

    @NonNull
    public final LinearLayout spinnerTextLayout;

    private AdapterAddressSpinnerTwoLineItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView autofillFormItemSubtitle, @NonNull TextView autofillFormItemTitle,
            @NonNull ImageView checkView, @NonNull LinearLayout spinnerTextLayout) {
        this.rootView = rootView;
        this.autofillFormItemSubtitle = autofillFormItemSubtitle;
        this.autofillFormItemTitle = autofillFormItemTitle;
        this.checkView = checkView;
        this.spinnerTextLayout = spinnerTextLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddressSpinnerTwoLineItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddressSpinnerTwoLineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the new root itself. The
        // optional addView that follows is what actually attaches it, and it needs a non-null
        // parent then.
        View root = inflater.inflate(R.layout.adapter_address_spinner_two_line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddressSpinnerTwoLineItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.autofill_form_item_subtitle;
            TextView autofillFormItemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormItemSubtitle == null) {
                break missingId;
            }

            // Example: if the subtitle is found but the title is not, id still holds
            // R.id.autofill_form_item_title when the break runs. The exception message names that
            // id, and the subtitle reference is dropped.
            id = R.id.autofill_form_item_title;
            TextView autofillFormItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormItemTitle == null) {
                break missingId;
            }

            id = R.id.check_view;
            ImageView checkView = ViewBindings.findChildViewById(rootView, id);
            if (checkView == null) {
                break missingId;
            }

            id = R.id.spinner_text_layout;
            LinearLayout spinnerTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTextLayout == null) {
                break missingId;
            }

            return new AdapterAddressSpinnerTwoLineItemBinding((ConstraintLayout) rootView, autofillFormItemSubtitle,
                    autofillFormItemTitle, checkView, spinnerTextLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

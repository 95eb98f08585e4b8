/*
 * Wraps the adapter_address_spinner_simple_item layout, giving direct access to its text view and
 * its check image under a ConstraintLayout root. Inflation and binding are split: inflate creates
 * the view tree and bind resolves the children, so an existing tree can be bound without inflating
 * again. bind checks the text view first and the check image second. It fails with a
 * NullPointerException naming whichever id it could not find.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class AdapterAddressSpinnerSimpleItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView autofillFormItemText;

    @NonNull
    public final ImageView checkView;

    private AdapterAddressSpinnerSimpleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView autofillFormItemText, @NonNull ImageView checkView) {
        this.rootView = rootView;
        this.autofillFormItemText = autofillFormItemText;
        this.checkView = checkView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddressSpinnerSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddressSpinnerSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params here. Adding the root to
        // the parent happens in the next step, and only on request.
        View root = inflater.inflate(R.layout.adapter_address_spinner_simple_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddressSpinnerSimpleItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.autofill_form_item_text;
            TextView autofillFormItemText = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormItemText == null) {
                break missingId;
            }

            id = R.id.check_view;
            ImageView checkView = ViewBindings.findChildViewById(rootView, id);
            if (checkView == null) {
                break missingId;
            }

            // rootView has to be a ConstraintLayout, the type the layout uses at its top; binding
            // a view of another type throws ClassCastException.
            return new AdapterAddressSpinnerSimpleItemBinding((ConstraintLayout) rootView, autofillFormItemText,
                    checkView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

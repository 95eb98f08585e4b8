/*
 * Wraps the adapter_address_spinner_item_add layout, exposing its icon and its text view as final
 * fields next to the LinearLayout root. Both inflate methods end in bind, which resolves the two
 * child ids in a fixed order and builds the holder only when both are found. Otherwise it throws a
 * NullPointerException naming the first id that failed, so a holder never points at a partial set
 * of views.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class AdapterAddressSpinnerItemAddBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView autofillFormAddItemIcon;

    @NonNull
    public final TextView autofillFormAddItemText;

    private AdapterAddressSpinnerItemAddBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView autofillFormAddItemIcon, @NonNull TextView autofillFormAddItemText) {
        this.rootView = rootView;
        this.autofillFormAddItemIcon = autofillFormAddItemIcon;
        this.autofillFormAddItemText = autofillFormAddItemText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAddressSpinnerItemAddBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAddressSpinnerItemAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never requested from the inflater, because LayoutInflater would then
        // return the parent rather than the inflated root. The root is added below instead, so
        // bind always gets the layout's own top view. A true attachToParent with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.adapter_address_spinner_item_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAddressSpinnerItemAddBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.autofill_form_add_item_icon;
            AppCompatImageView autofillFormAddItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormAddItemIcon == null) {
                break missingId;
            }

            id = R.id.autofill_form_add_item_text;
            TextView autofillFormAddItemText = ViewBindings.findChildViewById(rootView, id);
            if (autofillFormAddItemText == null) {
                break missingId;
            }

            // The cast assumes rootView is the layout's LinearLayout top view; a view of any other
            // type throws ClassCastException here.
            return new AdapterAddressSpinnerItemAddBinding((LinearLayout) rootView, autofillFormAddItemIcon,
                    autofillFormAddItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

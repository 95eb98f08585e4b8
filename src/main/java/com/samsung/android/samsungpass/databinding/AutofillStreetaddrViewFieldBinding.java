/*
 * Wraps the street address form row layout: it inflates the layout or takes a view that is already
 * inflated, finds the address EditText and its label TextView by id, and keeps them with the root
 * in final fields. Both inflate overloads end in bind. If a required child is absent, bind throws
 * a NullPointerException that names the first missing id, so no half-filled holder is ever
 * returned.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class AutofillStreetaddrViewFieldBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText autofillFormViewItemStreetAddress;

    @NonNull
    public final TextView autofillFormViewItemStreetAddressLabel;

    @NonNull
    public final LinearLayout streetAdrViewField;

    private AutofillStreetaddrViewFieldBinding(@NonNull LinearLayout linearLayout, @NonNull EditText editText, @NonNull TextView textView, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.autofillFormViewItemStreetAddress = editText;
        this.autofillFormViewItemStreetAddressLabel = textView;
        // The root and streetAdrViewField are the same LinearLayout, because bind passes the cast
        // root for both.
        this.streetAdrViewField = linearLayout2;
    }

    @NonNull
    public static AutofillStreetaddrViewFieldBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static AutofillStreetaddrViewFieldBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so that the returned view is the layout root itself,
        // then attaches it by hand. When z is true, viewGroup must not be null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.autofill_streetaddr_view_field, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AutofillStreetaddrViewFieldBinding bind(@NonNull View view) {
        String resourceName;
        int i = R.id.autofill_form_view_item_street_address;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            int i2 = R.id.autofill_form_view_item_street_address_label;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
            if (textView != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                return new AutofillStreetaddrViewFieldBinding(linearLayout, editText, textView, linearLayout);
            }
            // The EditText was found but the label was not, so the error must name the label id.
            // For example, a row that lacks only the label reports
            // autofill_form_view_item_street_address_label.
            i = i2;
        }
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}

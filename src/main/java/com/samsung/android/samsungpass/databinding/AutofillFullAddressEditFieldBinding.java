/*
 * Holds typed references to the autofill_full_address_edit_field layout: an EditText for the full
 * address, a TextView for errors, a TextView header and the LinearLayout root. Both inflate
 * overloads end in bind, which checks the three children in a fixed order and throws on the first
 * one missing, so any object it returns has all four views set. fullAddrField and the private
 * rootView refer to the same LinearLayout.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class AutofillFullAddressEditFieldBinding {
    @NonNull
    public final EditText autofillFormEditItemFullAddr;

    @NonNull
    public final TextView autofillFormEditItemFullAddrError;

    @NonNull
    public final TextView autofillFormEditItemFullAddrHeader;

    @NonNull
    public final LinearLayout fullAddrField;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillFullAddressEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        // Returns the same object as getRootLayout, typed as View.
        return getRootLayout();
    }

    @NonNull
    public static AutofillFullAddressEditFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaching is never left to the inflater; root only supplies layout params here. A true
        // attachToRoot with a null root throws a NullPointerException at addView.
        View view = inflater.inflate(R.layout.autofill_full_address_edit_field, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    private AutofillFullAddressEditFieldBinding(@NonNull LinearLayout rootView,
            @NonNull EditText autofillFormEditItemFullAddr, @NonNull TextView autofillFormEditItemFullAddrError,
            @NonNull TextView autofillFormEditItemFullAddrHeader, @NonNull LinearLayout fullAddrField) {
        this.rootView = rootView;
        this.autofillFormEditItemFullAddr = autofillFormEditItemFullAddr;
        this.autofillFormEditItemFullAddrError = autofillFormEditItemFullAddrError;
        this.autofillFormEditItemFullAddrHeader = autofillFormEditItemFullAddrHeader;
        this.fullAddrField = fullAddrField;
    }

    @NonNull
    public static AutofillFullAddressEditFieldBinding bind(@NonNull View rootView) {
        // Fails with the resource name of the first required child view that is missing.
        int id;
        missingId: {
            // Looks up the EditText first; if it is absent, the error and header views are not
            // searched at all.
            EditText autofillFormEditItemFullAddr = (EditText) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_full_addr);
            if (autofillFormEditItemFullAddr == null) {
                id = R.id.autofill_form_edit_item_full_addr;
                break missingId;
            }
            TextView autofillFormEditItemFullAddrError = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_full_addr_error);
            if (autofillFormEditItemFullAddrError == null) {
                id = R.id.autofill_form_edit_item_full_addr_error;
                break missingId;
            }
            // Checked last, so the message names the header only when the EditText and error view
            // were both found.
            TextView autofillFormEditItemFullAddrHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_full_addr_header);
            if (autofillFormEditItemFullAddrHeader == null) {
                id = R.id.autofill_form_edit_item_full_addr_header;
                break missingId;
            }

            // The root stands in for this field; if the root is not a LinearLayout, the cast
            // throws a ClassCastException rather than reporting a missing id.
            LinearLayout fullAddrField = (LinearLayout) rootView;

            return new AutofillFullAddressEditFieldBinding((LinearLayout) rootView, autofillFormEditItemFullAddr,
                    autofillFormEditItemFullAddrError, autofillFormEditItemFullAddrHeader, fullAddrField);
        }
        // getResourceName yields a name such as
        // package:id/autofill_form_edit_item_full_addr_header, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the autofill_full_address_view_field layout: a TextView label, an
 * EditText showing the full address and the LinearLayout root. Both inflate overloads route
 * through bind, which checks the label before the EditText and throws on the first one absent.
 * fullAddrViewField and the private rootView refer to the same LinearLayout.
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

public final class AutofillFullAddressViewFieldBinding {
    @NonNull
    public final TextView autofillFormEditItemFullAddrLabel;

    @NonNull
    public final EditText autofillFormViewItemFullAddr;

    @NonNull
    public final LinearLayout fullAddrViewField;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillFullAddressViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        // Exposes the root LinearLayout as a plain View.
        return getRootLayout();
    }

    @NonNull
    public static AutofillFullAddressViewFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater never attaches; root, if given, only supplies layout params. Passing true
        // for attachToRoot requires a non-null root, or addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.autofill_full_address_view_field, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    private AutofillFullAddressViewFieldBinding(@NonNull LinearLayout rootView,
            @NonNull TextView autofillFormEditItemFullAddrLabel, @NonNull EditText autofillFormViewItemFullAddr,
            @NonNull LinearLayout fullAddrViewField) {
        this.rootView = rootView;
        this.autofillFormEditItemFullAddrLabel = autofillFormEditItemFullAddrLabel;
        this.autofillFormViewItemFullAddr = autofillFormViewItemFullAddr;
        this.fullAddrViewField = fullAddrViewField;
    }

    @NonNull
    public static AutofillFullAddressViewFieldBinding bind(@NonNull View rootView) {
        // Fails with the resource name of the first required child view that is missing.
        int id;
        missingId: {
            // The label is looked up under an edit_item id even in this view layout; the name is
            // used as it stands.
            TextView autofillFormEditItemFullAddrLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_full_addr_label);
            if (autofillFormEditItemFullAddrLabel == null) {
                id = R.id.autofill_form_edit_item_full_addr_label;
                break missingId;
            }
            // Reached only when the label was found, so at most one missing id is ever reported.
            EditText autofillFormViewItemFullAddr = (EditText) ViewBindings.findChildViewById(rootView, R.id.autofill_form_view_item_full_addr);
            if (autofillFormViewItemFullAddr == null) {
                id = R.id.autofill_form_view_item_full_addr;
                break missingId;
            }

            // No lookup is made for this field, because it is the root itself; a non-LinearLayout
            // root fails the cast with a ClassCastException.
            LinearLayout fullAddrViewField = (LinearLayout) rootView;

            return new AutofillFullAddressViewFieldBinding((LinearLayout) rootView, autofillFormEditItemFullAddrLabel,
                    autofillFormViewItemFullAddr, fullAddrViewField);
        }
        // The numeric id becomes its resource name, such as
        // package:id/autofill_form_view_item_full_addr, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

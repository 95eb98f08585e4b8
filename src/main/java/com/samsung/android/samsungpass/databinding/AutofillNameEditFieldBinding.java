/*
 * Holds typed references to the autofill_name_edit_field layout: an EditText for the name, an
 * error TextView, a header TextView and the LinearLayout root. Both inflate overloads end in bind,
 * which checks the three children in a fixed order and throws on the first one missing, so any
 * object it returns has all four views set. nameField and the private rootView refer to the same
 * LinearLayout.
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

public final class AutofillNameEditFieldBinding {
    @NonNull
    public final EditText autofillFormEditItemName;

    @NonNull
    public final TextView autofillFormEditItemNameError;

    @NonNull
    public final TextView autofillFormEditItemNameHeader;

    @NonNull
    public final LinearLayout nameField;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillNameEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root has no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        // Returns the root LinearLayout, typed as View.
        return getRootLayout();
    }

    @NonNull
    public static AutofillNameEditFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater never attaches the view; root only lends its layout params. If attachToRoot
        // is true, root must not be null, or addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.autofill_name_edit_field, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    private AutofillNameEditFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText autofillFormEditItemName,
            @NonNull TextView autofillFormEditItemNameError, @NonNull TextView autofillFormEditItemNameHeader,
            @NonNull LinearLayout nameField) {
        this.rootView = rootView;
        this.autofillFormEditItemName = autofillFormEditItemName;
        this.autofillFormEditItemNameError = autofillFormEditItemNameError;
        this.autofillFormEditItemNameHeader = autofillFormEditItemNameHeader;
        this.nameField = nameField;
    }

    @NonNull
    public static AutofillNameEditFieldBinding bind(@NonNull View rootView) {
        // Fails with the resource name of the first required child view that is missing.
        int id;
        missingId: {
            // The EditText is checked first; if it is absent, the error and header lookups are
            // skipped.
            EditText autofillFormEditItemName = (EditText) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_name);
            if (autofillFormEditItemName == null) {
                id = R.id.autofill_form_edit_item_name;
                break missingId;
            }
            TextView autofillFormEditItemNameError = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_name_error);
            if (autofillFormEditItemNameError == null) {
                id = R.id.autofill_form_edit_item_name_error;
                break missingId;
            }
            // Reached only after the EditText and error view were both found, so a missing header
            // is reported alone.
            TextView autofillFormEditItemNameHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_name_header);
            if (autofillFormEditItemNameHeader == null) {
                id = R.id.autofill_form_edit_item_name_header;
                break missingId;
            }

            // The root is reused as this field; a root that is not a LinearLayout throws a
            // ClassCastException here.
            LinearLayout nameField = (LinearLayout) rootView;

            return new AutofillNameEditFieldBinding((LinearLayout) rootView, autofillFormEditItemName,
                    autofillFormEditItemNameError, autofillFormEditItemNameHeader, nameField);
        }
        // Builds the message from the id's resource name, for example
        // package:id/autofill_form_edit_item_name_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

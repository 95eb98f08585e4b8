/*
 * Holds typed references to the autofill_locality_edit_field layout: an EditText for the locality,
 * an error TextView, a header TextView and the LinearLayout root. Both inflate overloads end in
 * bind, which checks the three children in a fixed order and throws on the first absent one, so a
 * returned object never holds a null view. localityField and the private rootView refer to the
 * same LinearLayout.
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

public final class AutofillLocalityEditFieldBinding {
    @NonNull
    public final EditText autofillFormEditItemLocality;

    @NonNull
    public final TextView autofillFormEditItemLocalityError;

    @NonNull
    public final TextView autofillFormEditItemLocalityHeader;

    @NonNull
    public final LinearLayout localityField;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillLocalityEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout, only typed as View.
        return getRootLayout();
    }

    @NonNull
    public static AutofillLocalityEditFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater is told not to attach, so root only shapes the layout params; the addView
        // below does the attaching. With attachToRoot true and root null, that call throws a
        // NullPointerException.
        View view = inflater.inflate(R.layout.autofill_locality_edit_field, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    private AutofillLocalityEditFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText autofillFormEditItemLocality,
            @NonNull TextView autofillFormEditItemLocalityError, @NonNull TextView autofillFormEditItemLocalityHeader,
            @NonNull LinearLayout localityField) {
        this.rootView = rootView;
        this.autofillFormEditItemLocality = autofillFormEditItemLocality;
        this.autofillFormEditItemLocalityError = autofillFormEditItemLocalityError;
        this.autofillFormEditItemLocalityHeader = autofillFormEditItemLocalityHeader;
        this.localityField = localityField;
    }

    @NonNull
    public static AutofillLocalityEditFieldBinding bind(@NonNull View rootView) {
        // Fails with the resource name of the first required child view that is missing.
        int id;
        missingId: {
            // The lookups run as EditText, then error, then header, and the first null one ends
            // the block with its id.
            EditText autofillFormEditItemLocality = (EditText) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_locality);
            if (autofillFormEditItemLocality == null) {
                id = R.id.autofill_form_edit_item_locality;
                break missingId;
            }
            // A layout that lacks both the error and header views reports only the error view,
            // since it is checked first.
            TextView autofillFormEditItemLocalityError = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_locality_error);
            if (autofillFormEditItemLocalityError == null) {
                id = R.id.autofill_form_edit_item_locality_error;
                break missingId;
            }
            TextView autofillFormEditItemLocalityHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_edit_item_locality_header);
            if (autofillFormEditItemLocalityHeader == null) {
                id = R.id.autofill_form_edit_item_locality_header;
                break missingId;
            }

            // The root is this field, so it needs no lookup; if the root is not a LinearLayout,
            // the cast throws a ClassCastException.
            LinearLayout localityField = (LinearLayout) rootView;

            return new AutofillLocalityEditFieldBinding((LinearLayout) rootView, autofillFormEditItemLocality,
                    autofillFormEditItemLocalityError, autofillFormEditItemLocalityHeader, localityField);
        }
        // Resolves the id to a name like package:id/autofill_form_edit_item_locality_error and
        // appends it to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

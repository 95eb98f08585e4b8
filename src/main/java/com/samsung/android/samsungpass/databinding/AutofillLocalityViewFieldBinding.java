/*
 * Holds typed references to the autofill_locality_view_field layout: an EditText for the locality,
 * its TextView label and the LinearLayout root. Both inflate overloads end in bind, which finds
 * the EditText and then the label, throwing on the first one missing. localityViewField and the
 * private rootView refer to the same LinearLayout.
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

public final class AutofillLocalityViewFieldBinding {
    @NonNull
    public final EditText autofillFormViewItemLocality;

    @NonNull
    public final TextView autofillFormViewItemLocalityLabel;

    @NonNull
    public final LinearLayout localityViewField;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillLocalityViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        // Delegates to getRootLayout and widens the result to View.
        return getRootLayout();
    }

    @NonNull
    public static AutofillLocalityViewFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaching is done by hand below, never by the inflater, so root only supplies layout
        // params. A null root with attachToRoot true throws a NullPointerException at addView.
        View view = inflater.inflate(R.layout.autofill_locality_view_field, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    private AutofillLocalityViewFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText autofillFormViewItemLocality,
            @NonNull TextView autofillFormViewItemLocalityLabel, @NonNull LinearLayout localityViewField) {
        this.rootView = rootView;
        this.autofillFormViewItemLocality = autofillFormViewItemLocality;
        this.autofillFormViewItemLocalityLabel = autofillFormViewItemLocalityLabel;
        this.localityViewField = localityViewField;
    }

    @NonNull
    public static AutofillLocalityViewFieldBinding bind(@NonNull View rootView) {
        // Fails with the resource name of the first required child view that is missing.
        int id;
        missingId: {
            // A null result means the layout has no view with this id; the label is then not
            // searched.
            EditText autofillFormViewItemLocality = (EditText) ViewBindings.findChildViewById(rootView, R.id.autofill_form_view_item_locality);
            if (autofillFormViewItemLocality == null) {
                id = R.id.autofill_form_view_item_locality;
                break missingId;
            }
            TextView autofillFormViewItemLocalityLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_view_item_locality_label);
            if (autofillFormViewItemLocalityLabel == null) {
                id = R.id.autofill_form_view_item_locality_label;
                break missingId;
            }

            // The root is reused as this field without a lookup; a root that is not a LinearLayout
            // makes the cast throw a ClassCastException.
            LinearLayout localityViewField = (LinearLayout) rootView;

            return new AutofillLocalityViewFieldBinding((LinearLayout) rootView, autofillFormViewItemLocality,
                    autofillFormViewItemLocalityLabel, localityViewField);
        }
        // getResourceName gives a name like package:id/autofill_form_view_item_locality_label for
        // the missing view, used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

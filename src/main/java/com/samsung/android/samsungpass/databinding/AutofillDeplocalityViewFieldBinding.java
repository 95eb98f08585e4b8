/*
 * Holds typed references to the views of the autofill_deplocality_view_field layout: an EditText,
 * its TextView label and the LinearLayout root. Both inflate overloads end in bind, which looks up
 * each required child by id and throws if one is missing, so any object it returns has every view
 * set. The root LinearLayout is kept twice, as the private rootView and the public
 * deplocalityViewField, and both refer to the same view.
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

public final class AutofillDeplocalityViewFieldBinding {
    @NonNull
    public final EditText autofillFormViewItemDeplocality;

    @NonNull
    public final TextView autofillFormViewItemDeplocalityLabel;

    @NonNull
    public final LinearLayout deplocalityViewField;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillDeplocalityViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout, only typed as a plain View.
        return getRootLayout();
    }

    @NonNull
    public static AutofillDeplocalityViewFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater is always told not to attach, so the parent only supplies layout params and
        // attaching is done by hand below. When attachToRoot is true, root must be non-null or the
        // addView call throws a NullPointerException.
        View view = inflater.inflate(R.layout.autofill_deplocality_view_field, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    private AutofillDeplocalityViewFieldBinding(@NonNull LinearLayout rootView,
            @NonNull EditText autofillFormViewItemDeplocality, @NonNull TextView autofillFormViewItemDeplocalityLabel,
            @NonNull LinearLayout deplocalityViewField) {
        this.rootView = rootView;
        this.autofillFormViewItemDeplocality = autofillFormViewItemDeplocality;
        this.autofillFormViewItemDeplocalityLabel = autofillFormViewItemDeplocalityLabel;
        this.deplocalityViewField = deplocalityViewField;
    }

    @NonNull
    public static AutofillDeplocalityViewFieldBinding bind(@NonNull View rootView) {
        // Fails with the resource name of the first required child view that is missing.
        int id;
        missingId: {
            // findChildViewById searches the children of rootView for this id; null means the
            // layout has no such view.
            EditText autofillFormViewItemDeplocality = (EditText) ViewBindings.findChildViewById(rootView, R.id.autofill_form_view_item_deplocality);
            if (autofillFormViewItemDeplocality == null) {
                id = R.id.autofill_form_view_item_deplocality;
                break missingId;
            }
            TextView autofillFormViewItemDeplocalityLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.autofill_form_view_item_deplocality_label);
            if (autofillFormViewItemDeplocalityLabel == null) {
                id = R.id.autofill_form_view_item_deplocality_label;
                break missingId;
            }

            // The root itself serves as this field, so no lookup is made; a root that is not a
            // LinearLayout makes this cast throw a ClassCastException.
            LinearLayout deplocalityViewField = (LinearLayout) rootView;

            return new AutofillDeplocalityViewFieldBinding((LinearLayout) rootView, autofillFormViewItemDeplocality,
                    autofillFormViewItemDeplocalityLabel, deplocalityViewField);
        }
        // Turns the numeric id into its resource name, such as
        // package:id/autofill_form_view_item_deplocality_label when the label is absent, so the
        // exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

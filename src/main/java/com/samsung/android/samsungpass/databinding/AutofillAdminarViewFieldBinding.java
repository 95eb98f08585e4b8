/*
 * Wraps the autofill_adminar_view_field layout, a LinearLayout with an edit box and a label. bind
 * finds both children by id and throws naming the first one missing.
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

public final class AutofillAdminarViewFieldBinding {
    @NonNull
    public final LinearLayout adminViewField;
    @NonNull
    public final EditText autofillFormViewItemAdmin;
    @NonNull
    public final TextView autofillFormViewItemAdminLabel;
    /**
     * Both rootView and adminViewField hold the root view itself.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillAdminarViewFieldBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static AutofillAdminarViewFieldBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The view is inflated unattached and added by hand only when attachToRoot is true, so
        // that case needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.autofill_adminar_view_field, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private AutofillAdminarViewFieldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adminViewField, @NonNull EditText autofillFormViewItemAdmin, @NonNull TextView autofillFormViewItemAdminLabel) {
        this.rootView = rootView;
        this.adminViewField = adminViewField;
        this.autofillFormViewItemAdmin = autofillFormViewItemAdmin;
        this.autofillFormViewItemAdminLabel = autofillFormViewItemAdminLabel;
    }

    @NonNull
    public static AutofillAdminarViewFieldBinding bind(@NonNull View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // Lookups run in order, edit box then label, and id tracks the current one so the error
        // names the view that was not found.
        int id = R.id.autofill_form_view_item_admin;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.autofill_form_view_item_admin_label;
            TextView labelView = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelView != null) {
                return new AutofillAdminarViewFieldBinding(linearLayout, linearLayout, editText, labelView);
            }
        }
        // The resource name of the failed id is appended to the message, for example the label's
        // name when only the label is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

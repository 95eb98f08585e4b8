/*
 * Wraps the autofill_adminar_edit_field layout, which is a LinearLayout holding an edit box, an
 * error text and a header text. inflate creates the view and bind looks up each child by id,
 * failing fast if any is absent.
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

public final class AutofillAdminarEditFieldBinding {
    @NonNull
    public final LinearLayout adminField;
    @NonNull
    public final EditText autofillFormEditItemAdmin;
    @NonNull
    public final TextView autofillFormEditItemAdminError;
    @NonNull
    public final TextView autofillFormEditItemAdminHeader;
    /**
     * The same LinearLayout object as adminField, since bind passes the root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillAdminarEditFieldBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static AutofillAdminarEditFieldBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The view is inflated without attaching so that bind runs on the new root. When
        // attachToRoot is true, viewGroup must be non-null because addView is called on it.
        View root = layoutInflater.inflate(R.layout.autofill_adminar_edit_field, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private AutofillAdminarEditFieldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adminField, @NonNull EditText autofillFormEditItemAdmin, @NonNull TextView autofillFormEditItemAdminError, @NonNull TextView autofillFormEditItemAdminHeader) {
        this.rootView = rootView;
        this.adminField = adminField;
        this.autofillFormEditItemAdmin = autofillFormEditItemAdmin;
        this.autofillFormEditItemAdminError = autofillFormEditItemAdminError;
        this.autofillFormEditItemAdminHeader = autofillFormEditItemAdminHeader;
    }

    @NonNull
    public static AutofillAdminarEditFieldBinding bind(@NonNull View view) {
        // This cast throws ClassCastException if the root is not a LinearLayout, before any child
        // lookup.
        LinearLayout linearLayout = (LinearLayout) view;
        // id is updated before each lookup, so on failure it holds the first id that was not
        // found. The exception names that resource.
        int id = R.id.autofill_form_edit_item_admin;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.autofill_form_edit_item_admin_error;
            TextView errorView = (TextView) ViewBindings.findChildViewById(view, id);
            if (errorView != null) {
                id = R.id.autofill_form_edit_item_admin_header;
                TextView headerView = (TextView) ViewBindings.findChildViewById(view, id);
                if (headerView != null) {
                    return new AutofillAdminarEditFieldBinding(linearLayout, linearLayout, editText, errorView, headerView);
                }
            }
        }
        // Reached only when a lookup returned null. A missing header with the edit box and error
        // present, for example, reports autofill_form_edit_item_admin_header.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

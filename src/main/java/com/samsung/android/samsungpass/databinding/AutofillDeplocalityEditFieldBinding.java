/*
 * Wraps the autofill_deplocality_edit_field layout, a LinearLayout holding an edit box, an error
 * text and a header text. inflate creates the root and bind resolves each child by id, throwing
 * with the first missing id's name if a lookup fails.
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

public final class AutofillDeplocalityEditFieldBinding {
    @NonNull
    public final EditText autofillFormEditItemDeplocality;
    @NonNull
    public final TextView autofillFormEditItemDeplocalityError;
    @NonNull
    public final TextView autofillFormEditItemDeplocalityHeader;
    @NonNull
    public final LinearLayout deplocalityField;
    /**
     * The same object as deplocalityField, because bind passes the root view for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AutofillDeplocalityEditFieldBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static AutofillDeplocalityEditFieldBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The view is inflated unattached and added by hand when attachToRoot is true, so that
        // case requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.autofill_deplocality_edit_field, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private AutofillDeplocalityEditFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText autofillFormEditItemDeplocality, @NonNull TextView autofillFormEditItemDeplocalityError, @NonNull TextView autofillFormEditItemDeplocalityHeader, @NonNull LinearLayout deplocalityField) {
        this.rootView = rootView;
        this.autofillFormEditItemDeplocality = autofillFormEditItemDeplocality;
        this.autofillFormEditItemDeplocalityError = autofillFormEditItemDeplocalityError;
        this.autofillFormEditItemDeplocalityHeader = autofillFormEditItemDeplocalityHeader;
        this.deplocalityField = deplocalityField;
    }

    @NonNull
    public static AutofillDeplocalityEditFieldBinding bind(@NonNull View view) {
        // Unlike the sibling bindings, the root is cast only after all three lookups succeed. A
        // missing child is therefore reported before any check of the root's type.
        int id = R.id.autofill_form_edit_item_deplocality;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.autofill_form_edit_item_deplocality_error;
            TextView errorView = (TextView) ViewBindings.findChildViewById(view, id);
            if (errorView != null) {
                id = R.id.autofill_form_edit_item_deplocality_header;
                TextView headerView = (TextView) ViewBindings.findChildViewById(view, id);
                if (headerView != null) {
                    // The root is cast twice and the same LinearLayout is passed as both rootView
                    // and deplocalityField.
                    LinearLayout linearLayout = (LinearLayout) view;
                    return new AutofillDeplocalityEditFieldBinding((LinearLayout) view, editText, errorView, headerView, linearLayout);
                }
            }
        }
        // id holds the lookup that failed. With no error view, for example, the message names
        // autofill_form_edit_item_deplocality_error and the header is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

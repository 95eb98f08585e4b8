/*
 * Binds the dialog_vault_import layout to a LinearLayout root and two MaxLargeSizeTextViews,
 * alertSubTitle and alertTitle. inflate creates the views from the layout and passes the root to
 * bind, or a caller passes an existing root to bind directly. The subtitle is looked up before the
 * title. If either is missing, bind throws a NullPointerException naming the first absent id
 * instead of returning a partial binding.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogVaultImportBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaxLargeSizeTextView alertSubTitle;

    @NonNull
    public final MaxLargeSizeTextView alertTitle;

    private DialogVaultImportBinding(@NonNull LinearLayout rootView,
                                     @NonNull MaxLargeSizeTextView alertSubTitle,
                                     @NonNull MaxLargeSizeTextView alertTitle) {
        this.rootView = rootView;
        this.alertSubTitle = alertSubTitle;
        this.alertTitle = alertTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVaultImportBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so no parent shapes the root's layout params and it stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVaultImportBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params. Attaching happens below through addView,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_vault_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVaultImportBinding bind(@NonNull View rootView) {
        int id;
        // Because id changes right before each lookup, leaving the block early keeps the id of the
        // view that was not found.
        missingId: {
            id = R.id.alertSubTitle;
            MaxLargeSizeTextView alertSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertSubTitle == null) {
                break missingId;
            }

            id = R.id.alertTitle;
            MaxLargeSizeTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertTitle == null) {
                break missingId;
            }

            // Only reached once both views exist. A root that is not a LinearLayout fails the
            // cast.
            return new DialogVaultImportBinding((LinearLayout) rootView, alertSubTitle, alertTitle);
        }
        // If both views are absent, the subtitle is checked first, so alertSubTitle is the name
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

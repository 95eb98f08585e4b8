package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the title and subtitle views of dialog_vault_import. Both are non-null after bind.
 */
public final class DialogVaultImportBinding {

    @o0_2
    private final LinearLayout rootView;

    @o0_2
    public final MaxLargeSizeTextView alertSubTitle;

    @o0_2
    public final MaxLargeSizeTextView alertTitle;

    private DialogVaultImportBinding(@o0_2 LinearLayout rootView,
                                     @o0_2 MaxLargeSizeTextView alertSubTitle,
                                     @o0_2 MaxLargeSizeTextView alertTitle) {
        this.rootView = rootView;
        this.alertSubTitle = alertSubTitle;
        this.alertTitle = alertTitle;
    }

    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static DialogVaultImportBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static DialogVaultImportBinding inflate(@o0_2 LayoutInflater inflater,
                                                   @q0_2 ViewGroup parent, boolean attachToParent) {
        // Attach is false here so bind always sees the inflated root. Attaching to parent is a
        // separate step, done only on request.
        View root = inflater.inflate(R.layout.dialog_vault_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static DialogVaultImportBinding bind(@o0_2 View rootView) {
        // The subtitle is looked up before the title. If both are absent, only the subtitle's id
        // is reported.
        int id;
        missingId: {
            id = R.id.alertSubTitle;
            MaxLargeSizeTextView alertSubTitle = a_2.a(rootView, id);
            if (alertSubTitle == null) {
                break missingId;
            }

            id = R.id.alertTitle;
            MaxLargeSizeTextView alertTitle = a_2.a(rootView, id);
            if (alertTitle == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout for this cast to succeed.
            return new DialogVaultImportBinding((LinearLayout) rootView, alertSubTitle, alertTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

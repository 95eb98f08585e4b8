/*
 * Wraps a layout rooted in a LinearLayout and exposes the root twice, as rootView and as
 * agreementPageBody, along with three required text views and a progress bar. bind casts the root
 * first, then looks up the four children by id in order, and throws naming the first id it cannot
 * find. inflate builds the tree without attaching, attaches it only on request, and then calls
 * bind.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogAgreementUpdatedBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, and since it has no id lookup it can never be reported missing.
     */
    @NonNull
    public final LinearLayout agreementPageBody;

    @NonNull
    public final MaxLargeSizeTextView agreementPrivacyPolicy;

    @NonNull
    public final MaxLargeSizeTextView agreementTnc;

    @NonNull
    public final SeslProgressBar loadingView;

    @NonNull
    public final MaxLargeSizeTextView userRestrictedDialog;

    private DialogAgreementUpdatedBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout agreementPageBody,
            @NonNull MaxLargeSizeTextView agreementPrivacyPolicy,
            @NonNull MaxLargeSizeTextView agreementTnc, @NonNull SeslProgressBar loadingView,
            @NonNull MaxLargeSizeTextView userRestrictedDialog) {
        this.rootView = rootView;
        this.agreementPageBody = agreementPageBody;
        this.agreementPrivacyPolicy = agreementPrivacyPolicy;
        this.agreementTnc = agreementTnc;
        this.loadingView = loadingView;
        this.userRestrictedDialog = userRestrictedDialog;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static DialogAgreementUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAgreementUpdatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Attachment is done below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_agreement_updated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgreementUpdatedBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned only for the four child lookups, and the root cast inside this block
        // happens before any of them.
        missingId: {
            // The root layout itself serves as the page body.
            LinearLayout agreementPageBody = (LinearLayout) rootView;

            id = R.id.agreement_privacy_policy;
            // Returns null when no view with this id is under the root, which sends control to the
            // throw below.
            MaxLargeSizeTextView agreementPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (agreementPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.agreement_tnc;
            MaxLargeSizeTextView agreementTnc = ViewBindings.findChildViewById(rootView, id);
            if (agreementTnc == null) {
                break missingId;
            }

            // Example: with both text views present and the progress bar absent, id is
            // R.id.loading_view when the block is left, and the message names that resource.
            id = R.id.loading_view;
            SeslProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.user_restricted_dialog;
            MaxLargeSizeTextView userRestrictedDialog = ViewBindings.findChildViewById(rootView, id);
            if (userRestrictedDialog == null) {
                break missingId;
            }

            // The root was already cast above, so this second cast cannot fail once the first one
            // passed.
            return new DialogAgreementUpdatedBinding((LinearLayout) rootView, agreementPageBody,
                    agreementPrivacyPolicy, agreementTnc, loadingView, userRestrictedDialog);
        }
        // Builds the message from the resource name of the id that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

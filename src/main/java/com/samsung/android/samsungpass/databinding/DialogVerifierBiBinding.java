/*
 * Binds the dialog_verifier_bi layout to typed fields: a LinearLayout root, two ImageViews and a
 * nested LinearLayout named verifierPartnerBiLayout. Both inflate overloads build the views and
 * delegate to bind. bind resolves verifier_bi, verifier_partner_bi and verifier_partner_bi_layout
 * in that order and stops at the first id it cannot find. A binding is built only when all three
 * exist, so callers can use every field without null checks.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogVerifierBiBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView verifierBi;

    @NonNull
    public final ImageView verifierPartnerBi;

    /**
     * A container distinct from the root. The image verifierPartnerBi is also a required view,
     * found by its own id.
     */
    @NonNull
    public final LinearLayout verifierPartnerBiLayout;

    private DialogVerifierBiBinding(@NonNull LinearLayout rootView, @NonNull ImageView verifierBi,
                                    @NonNull ImageView verifierPartnerBi,
                                    @NonNull LinearLayout verifierPartnerBiLayout) {
        this.rootView = rootView;
        this.verifierBi = verifierBi;
        this.verifierPartnerBi = verifierPartnerBi;
        this.verifierPartnerBiLayout = verifierPartnerBiLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVerifierBiBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with no parent and attachToParent false, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVerifierBiBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout params; the addView call below attaches it and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_verifier_bi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVerifierBiBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it identifies the view that was
        // not found.
        missingId: {
            id = R.id.verifier_bi;
            ImageView verifierBi = ViewBindings.findChildViewById(rootView, id);
            if (verifierBi == null) {
                break missingId;
            }

            id = R.id.verifier_partner_bi;
            ImageView verifierPartnerBi = ViewBindings.findChildViewById(rootView, id);
            if (verifierPartnerBi == null) {
                break missingId;
            }

            id = R.id.verifier_partner_bi_layout;
            LinearLayout verifierPartnerBiLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifierPartnerBiLayout == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new DialogVerifierBiBinding((LinearLayout) rootView, verifierBi, verifierPartnerBi,
                    verifierPartnerBiLayout);
        }
        // For example, if both images exist but verifier_partner_bi_layout does not, the message
        // carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

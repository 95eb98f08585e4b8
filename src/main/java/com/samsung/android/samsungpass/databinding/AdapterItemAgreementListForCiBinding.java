/*
 * Wraps the adapter_item_agreement_list_for_ci layout: a checkbox, an inner LinearLayout and two
 * text views below a LinearLayout root. Inflating feeds the new root to bind, which resolves the
 * four child ids in order and builds the holder from them. If an id cannot be resolved, bind
 * throws a NullPointerException naming the first such id. agreementItemView is a view found by id
 * under the root.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;

public final class AdapterItemAgreementListForCiBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox agreementCheckBox;

    @NonNull
    public final LinearLayout agreementItemView;

    @NonNull
    public final TextView agreementSubTitle;

    @NonNull
    public final TextView detailLinkedText;

    private AdapterItemAgreementListForCiBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox agreementCheckBox, @NonNull LinearLayout agreementItemView,
            @NonNull TextView agreementSubTitle, @NonNull TextView detailLinkedText) {
        this.rootView = rootView;
        this.agreementCheckBox = agreementCheckBox;
        this.agreementItemView = agreementItemView;
        this.agreementSubTitle = agreementSubTitle;
        this.detailLinkedText = detailLinkedText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemAgreementListForCiBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no inherited layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemAgreementListForCiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns this layout's root. The optional
        // addView that follows attaches the root when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.adapter_item_agreement_list_for_ci, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemAgreementListForCiBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.agreement_check_box;
            CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckBox == null) {
                break missingId;
            }

            id = R.id.agreement_item_view;
            LinearLayout agreementItemView = ViewBindings.findChildViewById(rootView, id);
            if (agreementItemView == null) {
                break missingId;
            }

            // Example: with the checkbox and item view present but agreement_sub_title absent, id
            // is R.id.agreement_sub_title at the break. The message names it, and
            // detail_linked_text is never looked up.
            id = R.id.agreement_sub_title;
            TextView agreementSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (agreementSubTitle == null) {
                break missingId;
            }

            id = R.id.detail_linked_text;
            TextView detailLinkedText = ViewBindings.findChildViewById(rootView, id);
            if (detailLinkedText == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if rootView is not a LinearLayout.
            return new AdapterItemAgreementListForCiBinding((LinearLayout) rootView, agreementCheckBox,
                    agreementItemView, agreementSubTitle, detailLinkedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

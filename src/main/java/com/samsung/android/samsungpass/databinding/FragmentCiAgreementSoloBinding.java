/*
 * View binding for the solo agreement layout under a ConstraintLayout root. It holds the next
 * button and its container, the agreement check box and its row, the description and link texts,
 * and a divider. inflate creates the layout and passes it to bind, which resolves the seven
 * children by id one after another and builds the binding only when all are found. Callers reach
 * the widgets through the public final fields, which never change after construction.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentCiAgreementSoloBinding {
    @NonNull
    public final Button nextBtn;
    @NonNull
    public final FrameLayout nextButtonLayout;
    @NonNull
    public final CheckBox soloAgreementCheckBox;
    @NonNull
    public final LinearLayout soloAgreementCheckBoxLayout;
    @NonNull
    public final TextView soloAgreementDescription;
    @NonNull
    public final View soloAgreementDivider;
    @NonNull
    public final TextView soloDetailLinkedText;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCiAgreementSoloBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentCiAgreementSoloBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ci_agreement_solo, viewGroup, false);
        // The inflater never attaches the view; when z is true it is added to viewGroup here, so
        // viewGroup must be non-null in that case.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentCiAgreementSoloBinding bind(@NonNull View view) {
        // Each lookup reassigns i before searching, so when a child is missing, i still holds that
        // child's id for the exception.
        int i = R.id.next_btn;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.next_button_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.solo_agreement_check_box;
                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
                if (checkBox != null) {
                    i = R.id.solo_agreement_check_box_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = R.id.solo_agreement_description;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.solo_agreement_divider;
                            View findChildViewById = ViewBindings.findChildViewById(view, i);
                            if (findChildViewById != null) {
                                i = R.id.solo_detail_linked_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    // The constructor takes the children in lookup order; the root
                                    // must be a ConstraintLayout or the cast throws.
                                    return new FragmentCiAgreementSoloBinding((ConstraintLayout) view, button, frameLayout, checkBox, linearLayout, textView, findChildViewById, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. For example, if the check box row is absent, the message
        // names the solo_agreement_check_box_layout id even though the first three were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private FragmentCiAgreementSoloBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull FrameLayout frameLayout, @NonNull CheckBox checkBox, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull View view, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.nextBtn = button;
        this.nextButtonLayout = frameLayout;
        this.soloAgreementCheckBox = checkBox;
        this.soloAgreementCheckBoxLayout = linearLayout;
        this.soloAgreementDescription = textView;
        this.soloAgreementDivider = view;
        this.soloDetailLinkedText = textView2;
    }
}

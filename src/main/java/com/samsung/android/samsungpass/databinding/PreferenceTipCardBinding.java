/*
 * Binds the preference_tip_card layout: a SeslLinearLayout root containing a CardView, a title
 * ConstraintLayout, title and description TextViews, a close ImageButton and two
 * MaxLargeSizeTextView buttons. inflate inflates the layout unattached, optionally adds the root
 * to parent, and calls bind. bind resolves the seven children in a fixed order and stores them
 * through the private constructor. Every field is final and set once, so a binding always refers
 * to the views found at bind time.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.ui.view.MaxLargeSizeTextView;
import com.samsung.android.samsungpass.base.common.ui.view.SeslLinearLayout;

public final class PreferenceTipCardBinding {
    @NonNull
    public final MaxLargeSizeTextView cardActionButton;

    @NonNull
    public final ImageButton cardCloseButton;

    @NonNull
    public final TextView cardDescription;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final ConstraintLayout cardTitleLayout;

    @NonNull
    public final MaxLargeSizeTextView notNowButton;

    @NonNull
    private final SeslLinearLayout rootView;

    @NonNull
    public final CardView tipCardLayout;

    @NonNull
    public static PreferenceTipCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static PreferenceTipCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because the layout is inflated with attach false, bind always gets the layout root; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.preference_tip_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public SeslLinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Two arguments are MaxLargeSizeTextView and two are TextView, so their order must match the
     * call in bind: action button before not-now button, and description before title. Swapping
     * them still compiles but binds the wrong views.
     */
    private PreferenceTipCardBinding(@NonNull SeslLinearLayout rootView2, @NonNull MaxLargeSizeTextView maxLargeSizeTextView, @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ConstraintLayout constraintLayout, @NonNull MaxLargeSizeTextView maxLargeSizeTextView2, @NonNull CardView cardView) {
        this.rootView = rootView2;
        this.cardActionButton = maxLargeSizeTextView;
        this.cardCloseButton = imageButton;
        this.cardDescription = textView;
        this.cardTitle = textView2;
        this.cardTitleLayout = constraintLayout;
        this.notNowButton = maxLargeSizeTextView2;
        this.tipCardLayout = cardView;
    }

    @NonNull
    public static PreferenceTipCardBinding bind(@NonNull View rootView2) {
        // Lookups run in a fixed order and stop at the first missing ID. For example, if
        // card_title is absent, i still holds R.id.card_title when the chain falls through, so the
        // exception names card_title and later IDs are never checked.
        int i = R.id.card_action_button;
        MaxLargeSizeTextView maxLargeSizeTextView = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView2, i);
        if (maxLargeSizeTextView != null) {
            i = R.id.card_close_button;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView2, i);
            if (imageButton != null) {
                i = R.id.card_description;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, i);
                if (textView != null) {
                    i = R.id.card_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                    if (textView2 != null) {
                        i = R.id.card_title_layout;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, i);
                        if (constraintLayout != null) {
                            i = R.id.not_now_button;
                            MaxLargeSizeTextView maxLargeSizeTextView2 = (MaxLargeSizeTextView) ViewBindings.findChildViewById(rootView2, i);
                            if (maxLargeSizeTextView2 != null) {
                                i = R.id.tip_card_layout;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(rootView2, i);
                                if (cardView != null) {
                                    // findChildViewById searches below the root, so how deeply a
                                    // child is nested does not matter, only that each ID exists
                                    // somewhere under it. The root itself must be a
                                    // SeslLinearLayout or this cast throws ClassCastException.
                                    return new PreferenceTipCardBinding((SeslLinearLayout) rootView2, maxLargeSizeTextView, imageButton, textView, textView2, constraintLayout, maxLargeSizeTextView2, cardView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}

package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import annotations.MaybeNull;
import annotations.NeverNull;

import views.ViewFinder;

/**
 * Holds the four views of the credit card terms layout; every field is non-null once bind returns.
 */
public final class ActivityCreditCardTermsAndConditionsBinding {
    @NeverNull
    public final TextView aboutPageContentLayout;

    @NeverNull
    public final ScrollView aboutPageContentScrollView;

    @NeverNull
    public final Toolbar appBarToolbar;

    @NeverNull
    public final FrameLayout progressContainer;

    @NeverNull
    private final LinearLayout rootView;

    @NeverNull
    public static ActivityCreditCardTermsAndConditionsBinding inflate(@NeverNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NeverNull
    public View getRoot() {
        return getRootView();
    }

    @NeverNull
    public static ActivityCreditCardTermsAndConditionsBinding inflate(@NeverNull LayoutInflater inflater, @MaybeNull ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets layout params come from it while still
        // returning the inflated root.
        View root = inflater.inflate(R.layout.activity_credit_card_terms_and_conditions, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NeverNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private ActivityCreditCardTermsAndConditionsBinding(@NeverNull LinearLayout rootView2, @NeverNull TextView aboutPageContentLayout2, @NeverNull ScrollView aboutPageContentScrollView2, @NeverNull Toolbar appBarToolbar2, @NeverNull FrameLayout progressContainer2) {
        this.rootView = rootView2;
        this.aboutPageContentLayout = aboutPageContentLayout2;
        this.aboutPageContentScrollView = aboutPageContentScrollView2;
        this.appBarToolbar = appBarToolbar2;
        this.progressContainer = progressContainer2;
    }

    @NeverNull
    public static ActivityCreditCardTermsAndConditionsBinding bind(@NeverNull View rootView2) {
        // Checks run in declaration order and stop at the first miss; id then holds that view's ID
        // for the message below. A view that is found but has the wrong class throws
        // ClassCastException at its cast instead.
        int id = R.id.about_page_content_layout;
        TextView aboutPageContentLayout2 = (TextView) ViewFinder.findChildView(rootView2, id);
        if (aboutPageContentLayout2 != null) {
            id = R.id.about_page_content_scroll_view;
            ScrollView aboutPageContentScrollView2 = (ScrollView) ViewFinder.findChildView(rootView2, id);
            if (aboutPageContentScrollView2 != null) {
                id = R.id.app_bar_toolbar;
                Toolbar appBarToolbar2 = (Toolbar) ViewFinder.findChildView(rootView2, id);
                if (appBarToolbar2 != null) {
                    id = R.id.progress_container;
                    FrameLayout progressContainer2 = (FrameLayout) ViewFinder.findChildView(rootView2, id);
                    if (progressContainer2 != null) {
                        // Requires the root view to be a LinearLayout.
                        return new ActivityCreditCardTermsAndConditionsBinding((LinearLayout) rootView2, aboutPageContentLayout2, aboutPageContentScrollView2, appBarToolbar2, progressContainer2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

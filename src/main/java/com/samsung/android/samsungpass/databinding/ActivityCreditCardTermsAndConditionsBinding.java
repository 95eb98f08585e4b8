/*
 * Binds the activity_credit_card_terms_and_conditions layout: a TextView inside a ScrollView, an
 * app bar Toolbar and a progress FrameLayout, all held under a LinearLayout root. inflate produces
 * the tree and passes its root to bind. bind resolves the four children in a fixed order and
 * builds the holder only when all four exist. The fields are final and are assigned once in the
 * private constructor, so the only ways to obtain an instance are inflate and bind.
 */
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

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityCreditCardTermsAndConditionsBinding {
    @NonNull
    public final TextView aboutPageContentLayout;

    @NonNull
    public final ScrollView aboutPageContentScrollView;

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ActivityCreditCardTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityCreditCardTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed to inflate only so the root can take layout params from it;
        // attaching happens separately through addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_credit_card_terms_and_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private ActivityCreditCardTermsAndConditionsBinding(@NonNull LinearLayout rootView2, @NonNull TextView aboutPageContentLayout2, @NonNull ScrollView aboutPageContentScrollView2, @NonNull Toolbar appBarToolbar2, @NonNull FrameLayout progressContainer2) {
        this.rootView = rootView2;
        this.aboutPageContentLayout = aboutPageContentLayout2;
        this.aboutPageContentScrollView = aboutPageContentScrollView2;
        this.appBarToolbar = appBarToolbar2;
        this.progressContainer = progressContainer2;
    }

    @NonNull
    public static ActivityCreditCardTermsAndConditionsBinding bind(@NonNull View rootView2) {
        // Views are resolved in this order: content TextView, scroll view, toolbar, progress
        // container. Only the first missing one is reported. For example, if the toolbar is
        // absent, id holds app_bar_toolbar when the throw is reached, and progress_container is
        // never looked up.
        int id = R.id.about_page_content_layout;
        TextView aboutPageContentLayout2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (aboutPageContentLayout2 != null) {
            id = R.id.about_page_content_scroll_view;
            ScrollView aboutPageContentScrollView2 = (ScrollView) ViewBindings.findChildViewById(rootView2, id);
            if (aboutPageContentScrollView2 != null) {
                id = R.id.app_bar_toolbar;
                Toolbar appBarToolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, id);
                if (appBarToolbar2 != null) {
                    id = R.id.progress_container;
                    FrameLayout progressContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
                    if (progressContainer2 != null) {
                        // The cast to LinearLayout assumes bind is given this layout's root;
                        // another root type raises ClassCastException.
                        return new ActivityCreditCardTermsAndConditionsBinding((LinearLayout) rootView2, aboutPageContentLayout2, aboutPageContentScrollView2, appBarToolbar2, progressContainer2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

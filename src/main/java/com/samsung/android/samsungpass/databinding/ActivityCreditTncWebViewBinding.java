package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import annotations.MaybeNull;
import annotations.NeverNull;

import views.ViewFinder;

/**
 * Holds the web view, toolbar and progress container of the terms web view layout.
 */
public final class ActivityCreditTncWebViewBinding {
    @NeverNull
    public final WebView aboutPageContentWebView;

    @NeverNull
    public final Toolbar appBarToolbar;

    @NeverNull
    public final FrameLayout progressContainer;

    @NeverNull
    private final LinearLayout rootView;

    @NeverNull
    public static ActivityCreditTncWebViewBinding inflate(@NeverNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NeverNull
    public View getRoot() {
        return getRootView();
    }

    @NeverNull
    public static ActivityCreditTncWebViewBinding inflate(@NeverNull LayoutInflater inflater, @MaybeNull ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so inflate returns the layout root and the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_credit_tnc_web_view, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NeverNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private ActivityCreditTncWebViewBinding(@NeverNull LinearLayout rootView2, @NeverNull WebView aboutPageContentWebView2, @NeverNull Toolbar appBarToolbar2, @NeverNull FrameLayout progressContainer2) {
        this.rootView = rootView2;
        this.aboutPageContentWebView = aboutPageContentWebView2;
        this.appBarToolbar = appBarToolbar2;
        this.progressContainer = progressContainer2;
    }

    @NeverNull
    public static ActivityCreditTncWebViewBinding bind(@NeverNull View rootView2) {
        // Each lookup reassigns id first, so if only the toolbar is missing the message names
        // app_bar_toolbar, not the web view.
        int id = R.id.about_page_content_web_view;
        WebView aboutPageContentWebView2 = (WebView) ViewFinder.findChildView(rootView2, id);
        if (aboutPageContentWebView2 != null) {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar2 = (Toolbar) ViewFinder.findChildView(rootView2, id);
            if (appBarToolbar2 != null) {
                id = R.id.progress_container;
                FrameLayout progressContainer2 = (FrameLayout) ViewFinder.findChildView(rootView2, id);
                if (progressContainer2 != null) {
                    // The cast fails if the bound root is not a LinearLayout.
                    return new ActivityCreditTncWebViewBinding((LinearLayout) rootView2, aboutPageContentWebView2, appBarToolbar2, progressContainer2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

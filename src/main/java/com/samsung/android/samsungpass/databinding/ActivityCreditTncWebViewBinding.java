/*
 * Holds typed references for the activity_credit_tnc_web_view layout: a WebView for page content,
 * an app bar Toolbar and a progress FrameLayout inside a LinearLayout root. inflate turns the
 * layout resource into views, and bind validates and captures the three children.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.samsungpass.R;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ActivityCreditTncWebViewBinding {
    @NonNull
    public final WebView aboutPageContentWebView;

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ActivityCreditTncWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityCreditTncWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false here; attaching, when requested, is done by addView, so
        // parent must not be null in that case.
        View root = inflater.inflate(R.layout.activity_credit_tnc_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    private ActivityCreditTncWebViewBinding(@NonNull LinearLayout rootView2, @NonNull WebView aboutPageContentWebView2, @NonNull Toolbar appBarToolbar2, @NonNull FrameLayout progressContainer2) {
        this.rootView = rootView2;
        this.aboutPageContentWebView = aboutPageContentWebView2;
        this.appBarToolbar = appBarToolbar2;
        this.progressContainer = progressContainer2;
    }

    @NonNull
    public static ActivityCreditTncWebViewBinding bind(@NonNull View rootView2) {
        // Each successful lookup moves id on to the next view, so the throw at the end always
        // names the first view that could not be found. For example, if the WebView is missing,
        // the message names about_page_content_web_view and the toolbar is never searched for.
        int id = R.id.about_page_content_web_view;
        WebView aboutPageContentWebView2 = (WebView) ViewBindings.findChildViewById(rootView2, id);
        if (aboutPageContentWebView2 != null) {
            id = R.id.app_bar_toolbar;
            Toolbar appBarToolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, id);
            if (appBarToolbar2 != null) {
                id = R.id.progress_container;
                FrameLayout progressContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
                if (progressContainer2 != null) {
                    // The constructor runs only after all three lookups return non-null, which
                    // keeps the @NonNull fields true.
                    return new ActivityCreditTncWebViewBinding((LinearLayout) rootView2, aboutPageContentWebView2, appBarToolbar2, progressContainer2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}

package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the views of R.layout.activity_dl_webview, whose root is a LinearLayout. Two separate
 * WebView fields are kept, dlWebView and dlPopupWebView.
 */
public final class ActivityDlWebviewBinding {
    @o0_2
    public final Toolbar appBarToolbar;
    @o0_2
    public final WebView dlPopupWebView;
    @o0_2
    public final SeslProgressBar dlProgressBar;
    @o0_2
    public final ConstraintLayout dlWebParentView;
    @o0_2
    public final WebView dlWebView;
    @o0_2
    private final LinearLayout rootView;

    @o0_2
    public static ActivityDlWebviewBinding inflate(@o0_2 LayoutInflater layoutInflater) {
        // No parent and no attach, so the root gets no parent layout params.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @o0_2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @o0_2
    public static ActivityDlWebviewBinding inflate(@o0_2 LayoutInflater layoutInflater, @q0_2 ViewGroup viewGroup, boolean z) {
        // viewGroup supplies layout params only; the attach happens under z. With z true and a
        // null viewGroup, addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_dl_webview, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private ActivityDlWebviewBinding(@o0_2 LinearLayout linearLayout, @o0_2 Toolbar toolbar, @o0_2 WebView webView, @o0_2 SeslProgressBar seslProgressBar, @o0_2 ConstraintLayout constraintLayout, @o0_2 WebView webView2) {
        this.rootView = linearLayout;
        this.appBarToolbar = toolbar;
        this.dlPopupWebView = webView;
        this.dlProgressBar = seslProgressBar;
        this.dlWebParentView = constraintLayout;
        this.dlWebView = webView2;
    }

    @o0_2
    public static ActivityDlWebviewBinding bind(@o0_2 View view) {
        // i is updated before each lookup so that, on a null result, it names the missing id in
        // the exception.
        int i = R.id.app_bar_toolbar;
        Toolbar toolbar = (Toolbar) a_2.a(view, i);
        if (toolbar != null) {
            i = R.id.dlPopupWebView;
            WebView webView = (WebView) a_2.a(view, i);
            if (webView != null) {
                i = R.id.dlProgressBar;
                SeslProgressBar seslProgressBar = (SeslProgressBar) a_2.a(view, i);
                if (seslProgressBar != null) {
                    i = R.id.dlWebParentView;
                    ConstraintLayout constraintLayout = (ConstraintLayout) a_2.a(view, i);
                    if (constraintLayout != null) {
                        i = R.id.dlWebView;
                        WebView webView2 = (WebView) a_2.a(view, i);
                        if (webView2 != null) {
                            // The cast requires the bound view to be a LinearLayout, otherwise
                            // ClassCastException is thrown.
                            return new ActivityDlWebviewBinding((LinearLayout) view, toolbar, webView, seslProgressBar, constraintLayout, webView2);
                        }
                    }
                }
            }
        }
        // Reached when any of the five lookups returned null. Only the first missing id appears in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

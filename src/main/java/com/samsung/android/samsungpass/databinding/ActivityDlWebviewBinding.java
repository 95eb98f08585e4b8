/*
 * Gives typed access to the toolbar, two web views, progress bar and container of the
 * activity_dl_webview layout. Either inflate overload inflates that layout and hands the tree to
 * bind. bind looks up all five children, or throws NullPointerException naming the first one
 * missing. Instances come only from bind, through the private constructor, so every field is
 * non-null and fixed after creation.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ActivityDlWebviewBinding {
    @NonNull
    public final Toolbar appBarToolbar;
    @NonNull
    public final WebView dlPopupWebView;
    @NonNull
    public final SeslProgressBar dlProgressBar;
    @NonNull
    public final ConstraintLayout dlWebParentView;
    @NonNull
    public final WebView dlWebView;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ActivityDlWebviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDlWebviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Giving viewGroup to the inflater without attaching still lets the root's layout params
        // be built for that container.
        View inflate = layoutInflater.inflate(R.layout.activity_dl_webview, viewGroup, false);
        // When z is true, viewGroup must be non-null, because addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private ActivityDlWebviewBinding(@NonNull LinearLayout linearLayout, @NonNull Toolbar toolbar, @NonNull WebView webView, @NonNull SeslProgressBar seslProgressBar, @NonNull ConstraintLayout constraintLayout, @NonNull WebView webView2) {
        this.rootView = linearLayout;
        this.appBarToolbar = toolbar;
        this.dlPopupWebView = webView;
        this.dlProgressBar = seslProgressBar;
        this.dlWebParentView = constraintLayout;
        this.dlWebView = webView2;
    }

    @NonNull
    public static ActivityDlWebviewBinding bind(@NonNull View view) {
        // i tracks the id of the latest lookup, so the exception below names exactly the first
        // view that was not found. For example, a missing dlProgressBar leaves i at
        // R.id.dlProgressBar.
        int i = R.id.app_bar_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
        if (toolbar != null) {
            i = R.id.dlPopupWebView;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, i);
            if (webView != null) {
                i = R.id.dlProgressBar;
                SeslProgressBar seslProgressBar = (SeslProgressBar) ViewBindings.findChildViewById(view, i);
                if (seslProgressBar != null) {
                    i = R.id.dlWebParentView;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = R.id.dlWebView;
                        WebView webView2 = (WebView) ViewBindings.findChildViewById(view, i);
                        if (webView2 != null) {
                            // The view passed in is kept as the root, so bind needs a
                            // LinearLayout; any other type throws ClassCastException.
                            return new ActivityDlWebviewBinding((LinearLayout) view, toolbar, webView, seslProgressBar, constraintLayout, webView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

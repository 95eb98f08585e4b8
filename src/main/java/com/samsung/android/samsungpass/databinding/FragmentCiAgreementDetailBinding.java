/*
 * View binding for the agreement detail layout, pairing a text view and a web view under a
 * FrameLayout root. inflate creates the layout, and bind resolves both children by id, text view
 * first, throwing with the id's resource name when either is missing.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FragmentCiAgreementDetailBinding {
    @NonNull
    public final TextView agreementTextView;
    @NonNull
    public final WebView agreementWebView;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCiAgreementDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentCiAgreementDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Always inflated unattached; with z true the view is added to viewGroup afterwards, so
        // viewGroup must not be null in that case.
        View inflate = layoutInflater.inflate(R.layout.fragment_ci_agreement_detail, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentCiAgreementDetailBinding bind(@NonNull View view) {
        int i = R.id.agreement_text_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.agreement_web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(view, i);
            if (webView != null) {
                // Both children exist at this point, and the root must be a FrameLayout or the
                // cast fails.
                return new FragmentCiAgreementDetailBinding((FrameLayout) view, textView, webView);
            }
        }
        // i names whichever lookup failed: the text view id, or the web view id if only that one
        // is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private FragmentCiAgreementDetailBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull WebView webView) {
        this.rootView = frameLayout;
        this.agreementTextView = textView;
        this.agreementWebView = webView;
    }
}

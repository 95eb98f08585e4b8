/*
 * Shows one announcement taken from the fragment arguments, either as plain text in a scroll view
 * or as a web page in a WebView. onCreateView sets up the WebView before showContent reads the
 * arguments, so the custom client is already attached when any load starts. For plain text, the
 * title and date are bound at once. For a web page, they are bound only when the inner client
 * reports the page finished, and the progress view stays visible until then.
 */
package com.samsung.android.samsungpass.settings.notices;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.BaseFragment;
import com.samsung.android.samsungpass.common.util.Logger2;

public class AnnouncementDetailFragment extends BaseFragment {
    private static final String TAG = "AnnouncementActivity";
    private View rootView;
    private String title;
    private String date;
    /**
     * 0 selects plain text and 1 selects a web URL; any other value makes neither content view
     * visible here and only logs an error.
     */
    private int contentType;
    private String content;
    private WebView webView;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.logInfo(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_announcement_detail, container, false);
        webView = rootView.findViewById(R.id.announcement_web_view);
        // The client has to be attached before showContent calls loadUrl, so that in-page
        // navigation stays in this WebView and onPageFinished can hide the progress view.
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        scrollView = rootView.findViewById(R.id.announcement_scroll_view);
        showContent();
        return rootView;

    }

    /**
     * getArguments() is used without a null check, so the fragment must be created with an
     * arguments bundle. A missing content_type key reads as 0, which is the plain-text case.
     */
    private void loadArguments() {
        title = getArguments().getString("title");
        date = getArguments().getString("date");
        contentType = getArguments().getInt("content_type");
        content = getArguments().getString("content");
    }

    private void showContent() {
        loadArguments();
        switch (contentType) {
            case 0: // plain text
                bindTitleAndDate();
                scrollView.setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.announcement_text_view)).setText(content);
                break;
            case 1: // web url
                // Only content matching Android's WEB_URL pattern is loaded; otherwise the
                // progress view and WebView are not made visible here and nothing is loaded.
                if (Patterns.WEB_URL.matcher(content).matches()) {
                    rootView.findViewById(R.id.announcement_progress).setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(content);
                } else {
                    Logger2.logError(TAG, "invalid web url");
                }

                break;
            default:
                Logger2.logError(TAG, "Unsupported content type : " + contentType);
                break;
        }
    }

    private void bindTitleAndDate() {
        ((TextView) rootView.findViewById(R.id.announcement_title)).setText(title);
        ((TextView) rootView.findViewById(R.id.announcement_description)).setText(date);
    }

    private class DetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When web content is blank, web client should not be shown.
            bindTitleAndDate();
            // A blank page hides the WebView, leaving only the title and date that were just
            // bound; the progress view is hidden in both cases.
            view.setVisibility(url.equals("about:blank") ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.announcement_progress).setVisibility(View.GONE);
        }
    }
}

/*
 * Shows one announcement taken from the fragment arguments, either as title, date and plain text
 * (content_type 0) or as a web page loaded from a URL (content_type 1). onCreateView sets up the
 * WebView, and showContent then reads the arguments and picks a branch. On the web branch the
 * progress view stays visible until DetailWebViewClient reports the page finished, and only then
 * are the title and date filled in.
 */
package com.samsung.android.samsungpass.ui.fragment;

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
import com.samsung.android.samsungpass.helper.Logger;

public class AnnouncementDetailFragment extends BaseFragment {
    private View rootView;
    private String title;
    private String date;
    private int contentType;
    private String content;
    private WebView webView;
    private ScrollView scrollView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("AnnouncementActivity", "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_announcement_detail, container, false);
        webView = rootView.findViewById(R.id.announcement_web_view);
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);

        scrollView = rootView.findViewById(R.id.announcement_scroll_view);

        showContent();

        return rootView;
    }

    /**
     * Arguments must be set. A missing content_type reads as 0, so the content is shown as plain
     * text.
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
            case 0:
                showTitleAndDate();
                scrollView.setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.announcement_text_view)).setText(content);
                break;
            case 1:
                // The whole content must match Patterns.WEB_URL; otherwise the error is logged and
                // nothing is shown.
                if (Patterns.WEB_URL.matcher(content).matches()) {
                    rootView.findViewById(R.id.announcement_progress).setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(content);
                } else {
                    Logger.error("AnnouncementActivity", "invalid web url");
                }
                break;
            default:
                Logger.error("AnnouncementActivity", "Unsupported content type : " + contentType);
                break;
        }
    }

    private void showTitleAndDate() {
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

            showTitleAndDate();
            // The WebView is hidden when the page that finished is about:blank.
            view.setVisibility(!url.equals("about:blank") ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.announcement_progress).setVisibility(View.GONE);
        }
    }
}

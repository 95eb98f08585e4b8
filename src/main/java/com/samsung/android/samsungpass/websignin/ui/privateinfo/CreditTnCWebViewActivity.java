/*
 * Shows a terms page in a WebView, loading the "url_string" extra and using the "tnc_title" extra
 * as the action bar title when present. A progress view covers the page until loading finishes.
 * The page's body text color is then set through JavaScript to the app's description text color. A
 * missing extras bundle closes the activity at once.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.UiUtils;

public class CreditTnCWebViewActivity extends SPassLockBaseActivity {
    private static final String TAG = CreditTnCWebViewActivity.class.getSimpleName();

    private FrameLayout mProgressContainer;
    private WebView mTncWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_tnc_web_view);

        mProgressContainer = findViewById(R.id.progress_container);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no URL to load, so the activity finishes before it touches the
        // WebView.
        if (bundle == null) {
            AppLog.e(TAG, "onCreate - bundle is null error");
            finish();
            return;
        }
        String urlString = bundle.getString("url_string");
        String tncTitle = bundle.getString("tnc_title");

        if(!TextUtils.isEmpty(tncTitle)) {
            UiUtils.setSupportActionBar(this);
            UiUtils.setActionTitle(this, tncTitle);
        }

        mTncWebView = findViewById(R.id.about_page_content_web_view);
        mProgressContainer.setVisibility(View.VISIBLE);
        mTncWebView.setBackgroundColor(getColor(R.color.background_color));
        // Masks off the alpha byte and pads to six hex digits; for 0xFF333333 this gives
        // "#333333", a CSS color.
        String textColor = "#"
                + String.format("%06x", ContextCompat.getColor(this,
                R.color.description_text_color) & 0x00ffffff);
        WebSettings webSettings = mTncWebView.getSettings();
        // JavaScript must be enabled for the javascript: URL in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);

        mTncWebView.loadUrl(urlString);

        // Hides the progress and applies the theme text color once the page is loaded
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressContainer.setVisibility(View.GONE);
                // Sets the color as an inline style on the body once the page has loaded.
                mTncWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", "
                        + "\"" + textColor + "\");");
            }
        };
        mTncWebView.setWebViewClient(webViewClient);
    }
}

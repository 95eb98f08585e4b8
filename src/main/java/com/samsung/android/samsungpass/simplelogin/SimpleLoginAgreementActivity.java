/*
 * Screen that shows the SMS terms agreement in a WebView. onCreate shows a spinner, sets up the
 * WebView and reads the agreementType extra, and only type 1 starts an asynchronous load through
 * AgreementManager. When the agreements arrive, the listener hides the spinner and picks the
 * "tnc_sms" entry. If that entry is present, it loads the entry's URL and sets the toolbar title
 * with an up arrow.
 */
package com.samsung.android.samsungpass.simplelogin;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.helper.AgreementManager;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.ui.ToolbarHelper;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;

import java.util.Map;

public class SimpleLoginAgreementActivity extends SPassLockBaseActivity {
    public static final String TAG = SimpleLoginAgreementActivity.class.getSimpleName();

    private WebView agreementWebView;
    private ProgressBar loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_login_agreement);

        loadingView = findViewById(R.id.loading_view);
        // The spinner stays visible until the agreement callback hides it, and for any
        // agreementType other than 1 nothing hides it.
        loadingView.setVisibility(View.VISIBLE);

        agreementWebView = findViewById(R.id.agreement_web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        agreementWebView.setWebViewClient(new WebViewClient());
        agreementWebView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        agreementWebView.getSettings().setSupportZoom(true);
        agreementWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom is on, but the on-screen zoom buttons are hidden.
        agreementWebView.getSettings().setDisplayZoomControls(false);
        agreementWebView.getSettings().setJavaScriptEnabled(true);

        // A missing extra reads as 0, which loads nothing.
        int agreementType = getIntent().getIntExtra("agreementType", 0);
        loadAgreement(agreementType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean postResult;
        int itemId = item.getItemId();

        // The toolbar up arrow, turned on in showAgreement, acts like the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            postResult = true;
        } else {
            postResult = super.onOptionsItemSelected(item);
        }

        return postResult;
    }

    private void loadAgreement(int agreementType) {
        if (agreementType == 1) {
            AgreementManager.getInstance().loadAgreements(this,
                    new AgreementManager.AgreementListener() {

                        @Override
                        public void onAgreementsLoaded(final Map<String, AgreementManager.AgreementData> agreementMap) {
                            AppLog.d(TAG, "Agreement data load completed? " + (agreementMap != null));

                            // The load finishes asynchronously, so the activity may already be
                            // gone, and touching its views is then skipped.
                            if (ToolbarHelper.isActivityDestroyed(SimpleLoginAgreementActivity.this)) {
                                AppLog.e(TAG, "Activity is already destroyed");
                                return;
                            }

                            loadingView.setVisibility(View.GONE);

                            // A null or empty map, or one without "tnc_sms", leaves the page blank
                            // with the spinner hidden.
                            if (agreementMap != null && !agreementMap.isEmpty()) {
                                AgreementManager.AgreementData agreementData = agreementMap.get("tnc_sms");

                                if (agreementData != null) {
                                    showAgreement(agreementData);
                                }
                            }
                        }
                    });
        }
    }

    private void showAgreement(AgreementManager.AgreementData agreementData) {
        agreementWebView.loadUrl(agreementData.getUrl());
        agreementWebView.setVisibility(View.VISIBLE);
        ToolbarHelper.setTitle(this, agreementData.getTitle());
        ToolbarHelper.setDisplayHomeAsUp(this, true);
    }
}

/*
 * Shows an About screen with app name, version and update status, plus links that swap the screen
 * to open source licenses, terms of service or privacy policy. The int field mode records which of
 * four pages is showing. showPage sets it, it is saved across recreation, and onBackPressed and
 * the agreement-load callback both branch on it. Page content comes from a bundled asset or from
 * AgreementData, which is loaded on demand when the requested item is missing, and is shown as
 * plain text or in a WebView depending on its type. An NlgManager listener, registered only
 * between onResume and onPause, drives the same buttons by state name and reports results back.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AgreementData;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.ResourceUtil;
import com.samsung.android.samsungpass.helper.bixby.NlgManager;
import com.samsung.android.samsungpass.helper.update.UpdateChecker;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.sdk.bixby.data.Parameter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AboutActivity extends SPassLockBaseActivity {

    private static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * Holds one of the PAGE_* numbers declared further down; 1 is the main info page.
     */
    private int mode = 1;
    private ScrollView infoLayout;
    private LinearLayout agreementLayout;
    private TextView availableText;
    private Button updateButton;
    private ProgressBar loadingView;

    private ScrollView contentScroll;
    private TextView contentText;
    private WebView contentWebView;
    private TextView openSourceButton, termsButton, privacyButton;

    /**
     * Last state name delivered to the NlgManager listener. showContent reports it back, and
     * onBackPressed clears it when the screen is left.
     */
    private String currentState = "AboutApp";
    /**
     * Each known state name becomes a click on the matching button, so it takes the same path as a
     * tap. For "Update" the result says whether the installed version matches. A visible update
     * button means an update exists, so the button is clicked and "no" is sent; otherwise "yes" is
     * sent. An unknown state sends -1.
     */
    NlgManager.NlgResultListener nlgListener = new NlgManager.NlgResultListener() {
        @Override
        public void onResult(String state, Map<String, Parameter> params) {
            // currentState is assigned before the switch so that showContent, reached through the
            // clicks below, reports the new state.
            currentState = state;

            switch (currentState) {
                case "TermsOfService": {
                    termsButton.performClick();
                    break;
                }
                case "PrivacyPolicy": {
                    privacyButton.performClick();
                    break;
                }
                case "OpenLicenses": {
                    openSourceButton.performClick();
                    break;
                }
                case "Update": {
                    if (updateButton.getVisibility() == View.VISIBLE) {
                        updateButton.performClick();

                        NlgManager.getInstance().sendResult(0, NlgManager.makeResult("AboutApp",
                                "LatestVersion", "Match", "no"));
                    } else {
                        NlgManager.getInstance().sendResult(0, NlgManager.makeResult("AboutApp",
                                "LatestVersion", "Match", "yes"));
                    }
                    break;
                }
                default:
                    Logger.e(TAG, "mExecutorListener - " + currentState + " is improper state");
                    NlgManager.getInstance().sendResult(-1);
                    break;
            }
        }

        @Override
        public String getKey() {
            return "AboutApp";
        }
    };

    /**
     * The restored mode is read before setupViews, so recreation reopens the page that was
     * showing. Without a saved state the field keeps its initial page 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
        }

        setupViews();
        setupActionBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("mode", mode);
    }

    /**
     * The listener is registered only while the activity is in the foreground, and onPause removes
     * it under the same key.
     */
    @Override
    protected void onResume() {
        NlgManager.getInstance().registerListener("AboutApp", nlgListener);

        super.onResume();
    }

    @Override
    protected void onPause() {
        NlgManager.getInstance().unregisterListener("AboutApp");

        super.onPause();
    }

    @Override
    public void onDestroy() {
        loadingView.setVisibility(View.GONE);

        super.onDestroy();
    }

    /**
     * The layout is rebuilt for the new configuration only when the WebView is hidden. While a
     * page is shown in the WebView, the current views are kept.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (contentWebView.getVisibility() == View.GONE) {
            setupViews();
        }
    }

    /**
     * Page 2 returns to the info page in place. Pages 3 and 4 also hide the loading indicator,
     * because an agreement load may still be running, and rebuild the whole layout at page 1;
     * setting mode to 1 also makes a late load result show nothing. Only on the info page does
     * back clear the NLG state and leave the activity.
     */
    @Override
    public void onBackPressed() {
        switch (mode) {
            case 2:
                showPage(1);
                break;
            case 3:
            case 4:
                loadingView.setVisibility(View.GONE);
                mode = 1;
                setupViews();
                break;
            default:
                NlgManager.getInstance().clearState(currentState);
                super.onBackPressed();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Inflates a fresh layout, so every view field must be rebound and the version status
     * refreshed before showPage uses them.
     */
    private void setupViews() {
        setContentView(R.layout.activity_about_info);
        bindViews();
        updateVersionStatus();

        showPage(mode);
    }

    /**
     * Rebinds all view fields after each setContentView and wires each link button to its page
     * number.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void bindViews() {
        infoLayout = findViewById(R.id.about_page_info_layout);
        agreementLayout = findViewById(R.id.about_page_agreement_layout);

        ((TextView) findViewById(R.id.about_app_name)).setText(FeaturedString.getAppName());
        ((TextView) findViewById(R.id.about_version)).setText(String.format(getString(R.string.version), AppInfo.getVersionName()));

        availableText = findViewById(R.id.about_available);
        updateButton = findViewById(R.id.about_update_button);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });

        loadingView = findViewById(R.id.loading_view);

        findViewById(R.id.about_app_info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
                AuthSession.setSessionFlag(true);
            }
        });

        contentScroll = findViewById(R.id.about_page_content_scroll_view);
        contentText = findViewById(R.id.about_page_content_layout);
        contentText.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));

        openSourceButton = findViewById(R.id.about_button_open_source);
        // Link labels are underlined through HTML, while the content description keeps the plain
        // string for accessibility.
        openSourceButton.setText(Html.fromHtml("<u>" + getString(R.string.open_source_licenses)));
        openSourceButton.setContentDescription(ResourceUtil.getString(R.string.open_source_licenses));
        openSourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(2);
            }
        });
        termsButton = findViewById(R.id.about_button_terms_of_service);
        termsButton.setText(Html.fromHtml("<u>" + getString(R.string.terms_of_service)));
        termsButton.setContentDescription(ResourceUtil.getString(R.string.terms_of_service));
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(3);
            }
        });

        privacyButton = findViewById(R.id.about_button_privacy_policy);
        privacyButton.setText(Html.fromHtml("<u>" + getString(R.string.privacy_policy)));
        privacyButton.setContentDescription(ResourceUtil.getString(R.string.privacy_policy));
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(4);
            }
        });

        contentWebView = findViewById(R.id.about_page_content_web_view);
        // http and https links inside the WebView are handed to an external ACTION_VIEW activity
        // and reported as handled, so the WebView does not load them itself. Other schemes or a
        // null URL keep the default behaviour.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean result;

                Uri link = request.getUrl();
                if (link != null && (("http").equals(link.getScheme())
                        || ("https").equals(link.getScheme()))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())));

                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, request);
                }

                return result;
            }
        });
        contentWebView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        contentWebView.getSettings().setSupportZoom(false);
        contentWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The update button visibility set here is what the NLG "Update" state later checks.
     */
    private void updateVersionStatus() {
        if (UpdateChecker.isUpdateAvailable()) {
            availableText.setText(R.string.new_version_available);
            updateButton.setVisibility(View.VISIBLE);
        } else {
            availableText.setText(R.string.latest_version_installed);
            updateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Page numbers used both as showPage arguments and as values of mode.
     */
    private static final int PAGE_DEFAULT = 1;
    private static final int PAGE_OPEN_SOURCE = 2;
    private static final int PAGE_TERMS_OF_SERVICE = 3;
    private static final int PAGE_PRIVACY_POLICY = 4;

    /**
     * The info page scrolls the text back to the top and hides both content views. Agreement pages
     * show a cached AgreementData item directly, or show the loading indicator and start
     * loadAgreement when the item is absent. mode is set at the end in every case, so a pending
     * load can see which page is wanted.
     */
    private void showPage(int page) {
        switch (page) {
            default:
            case PAGE_DEFAULT:
                contentScroll.fullScroll(ScrollView.FOCUS_UP);

                contentScroll.setVisibility(View.GONE);
                contentWebView.setVisibility(View.GONE);

                setContentVisibility(View.VISIBLE);

                ActivityStyler.setActionBarTitle(this, String.format(getString(R.string.about_anonymous), FeaturedString.getAppName()));
                break;
            case PAGE_OPEN_SOURCE:
                // The license notice is a bundled asset passed with type "0", so showContent puts
                // it as text in the scroll view.
                showContent(getString(R.string.open_source_licenses), readAsset("OPEN_SOURCE_LICENSE_NOTICE"), "0");
                break;
            case PAGE_TERMS_OF_SERVICE: {
                AgreementData.AgreementItem item = AgreementData.getInstance().getItem("tnc");
                if (item != null) {
                    showContent(item.getTitle(), item.getContent(), item.getType());
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadAgreement();
                }
                break;
            }
            case PAGE_PRIVACY_POLICY: {
                AgreementData.AgreementItem item = AgreementData.getInstance().getItem("privacy");
                if (item != null) {
                    showContent(item.getTitle(), item.getContent(), item.getType());
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadAgreement();
                }
                break;
            }
        }

        mode = page;
    }

    /**
     * Agreement Data
     */
    private void loadAgreement() {
        // The callback may arrive after the user has moved on, so it rechecks mode rather than the
        // page that started the load. For example, requesting terms (mode 3) and then pressing
        // back (mode 1) means the loaded item is not shown. If the item is still missing after
        // loading, only the indicator is hidden.
        AgreementData.getInstance().load(this, new AgreementData.LoadCallback() {
            @Override
            public void onLoaded(Map<String, AgreementData.AgreementItem> data) {
                Logger.i(TAG, "Agreement data load completed? " + (data != null));
                loadingView.setVisibility(View.GONE);

                switch (mode) {
                    default:
                    case PAGE_DEFAULT:
                        break;
                    case PAGE_TERMS_OF_SERVICE: {
                        AgreementData.AgreementItem item = AgreementData.getInstance().getItem("tnc");
                        if (item != null) {
                            showContent(item.getTitle(), item.getContent(), item.getType());
                        }
                        break;
                    }
                    case PAGE_PRIVACY_POLICY: {
                        AgreementData.AgreementItem item = AgreementData.getInstance().getItem("privacy");
                        if (item != null) {
                            showContent(item.getTitle(), item.getContent(), item.getType());
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Type "1" means data is a URL loaded into the WebView; any other type puts data as text into
     * the scroll view. The info layouts are hidden first in both cases, and the current NLG state
     * is reported once the content is up.
     */
    private void showContent(String title, String data, String type) {
        setContentVisibility(View.GONE);

        if (type.equals("1")) {
            contentWebView.loadUrl(data);
            contentWebView.setVisibility(View.VISIBLE);
        } else {
            contentText.setText(data);
            contentScroll.setVisibility(View.VISIBLE);
        }

        ActivityStyler.setActionBarTitle(this, title);
        NlgManager.getInstance().sendResult(0, NlgManager.makeState(currentState));
    }

    /**
     * Reads the asset with one read into a buffer sized by available(). Returns null when opening
     * fails or no bytes are read, as for an empty file. The stream is closed in the finally block
     * whenever it was opened.
     */
    private String readAsset(String fileName) {
        String data = null;
        InputStream ins = null;

        try {
            ins = getAssets().open(fileName);
            if (ins != null) {
                byte[] buffer = new byte[ins.available()];
                if (ins.read(buffer) > 0) {
                    data = new String(buffer, StandardCharsets.UTF_8);
                }
            }
        } catch (IOException ex) {
            Logger.w(TAG, "IOException e : ", ex);
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ex) {
                    Logger.w(TAG, "IOException e : ", ex);
                }
            }
        }


        return data;
    }

    private void setContentVisibility(int visibility) {
        infoLayout.setVisibility(visibility);
        agreementLayout.setVisibility(visibility);
    }

    /**
     * Builds the settings bundle for the shared general dialog. Only a positive button result
     * starts the update; a null result or the later button does nothing.
     */
    private void showUpdateDialog() {
        Bundle settings = new Bundle();
        settings.putInt("request_code", 34);
        settings.putString("title_string", getString(R.string.update_warning_title, FeaturedString.getAppName()));
        settings.putInt("message_id", R.string.update_warning_description);
        settings.putInt("negative_btn_id", R.string.button_later);
        settings.putInt("positive_btn_id", R.string.button_now);

        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", settings, new DialogHelper.DialogListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle args) {
                if (args != null && args.getInt("result_code") == Dialog.BUTTON_POSITIVE) {
                    UpdateChecker.startUpdate();
                }
            }
        });
    }

    /**
     * Opens the system app details screen for this package, identified by its package URI.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.samsung.android.samsungpass"));

        startActivity(intent);
    }

    /**
     * Action Bar
     */
    private void setupActionBar() {
        // getActionBar can return null, and then the custom background is skipped.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.about_action_bar_background, null));
        }
    }
}

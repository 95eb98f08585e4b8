/*
 * Shows an about screen with the app's component versions, an update prompt and links to the
 * open-source licenses and the terms and conditions. It switches in place between the main page
 * and detail pages, and mAboutMode tracks which page is showing. changeAboutPageMode hides or
 * shows view groups for each mode and passes text, a URL or the passkey layout to
 * showAboutContentView. The terms page first fetches a URI asynchronously through the injected
 * ConsentManager, and its subscription sits in compositeDisposable so back navigation and destroy
 * can drop it. loadAboutPageView inflates the layout again on creation, configuration change and
 * return to main, then re-binds every view field and re-enters the current mode, which is also
 * saved under KEY_MODE across recreation.
 */
package com.samsung.android.samsungpass.settings.about;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.SystemViewProvider;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.appupdate.StubUtil;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * mConsentManager is filled through the Hilt-generated base class, so it is only usable once
 * super.onCreate has run.
 */
@AndroidEntryPoint
public class AboutActivity extends Hilt_AboutActivity implements SystemViewProvider {
    private static final String TAG = AboutActivity.class.getSimpleName();
    /**
     * Data URI for the app-details settings screen opened from the options menu.
     */
    private static final String PACKAGE_URI = "package:com.samsung.android.samsungpass";
    /**
     * Bundle key that carries mAboutMode across activity recreation.
     */
    private static final String KEY_MODE = "mode";
    private static final int ABOUT_MODE_MAIN = 1;
    private static final int ABOUT_MODE_OPEN_LICENSE = 2;
    private static final int ABOUT_MODE_TERMS_OF_SERVICE = 3;
    private static final int ABOUT_MODE_INTERNET_MIGRATION = 5;
    /**
     * Public so callers can pass it as the EXTRA_ABOUT_MODE value to open this screen directly on
     * the passkey page.
     */
    public static final int ABOUT_MODE_PASSKEY = 6;
    /**
     * These three detail types select how showAboutContentView renders its content: as plain text,
     * as a URL in the WebView, or as the fixed passkey layout.
     */
    private static final String DETAIL_TYPE_DEFAULT = "0";
    private static final String DETAIL_TYPE_WEB = "1";
    private static final String DETAIL_TYPE_PASSKEY = "2";
    private ScrollView mAboutPageInfo;
    /**
     * Read by onPrepareOptionsMenu, onBackPressed and the web client, so it must match what is on
     * screen.
     */
    private int mAboutMode = ABOUT_MODE_MAIN;
    private TextView mVersionStatus;
    private TextView mUpdateButton;
    private LinearLayout mAboutPageAgreement;
    private TextView mOpenLicenseView;
    private View mAgreementContainer;
    private TextView mTOSButton;
    private SeslProgressBar mProgressBar;
    private LinearLayout mInfoLayout;
    private WebView mAboutWebView;
    private ScrollView mScrollView;
    private ScrollView mScrollWebView;
    private TextView mAboutContentView;
    private LinearLayout mAboutPasskeyLayout;
    /**
     * Holds the consent request so that back navigation and onDestroy can cancel it before its
     * callback touches views.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;
    @Inject ConsentManager mConsentManager;
    public static final String EXTRA_ABOUT_MODE = "extra_about_mode";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        // The mode is restored before loadAboutPageView, so a recreated activity re-enters the
        // detail page it was showing.
        if (savedInstanceState != null) {
            mAboutMode = savedInstanceState.getInt(KEY_MODE);
        }

        // Runs after compositeDisposable is created, because re-entering a restored terms mode
        // adds a subscription to it.
        loadAboutPageView();
        updateAppBarColor(R.color.welcome_page_theme_color);
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));

        // A missing extra reads as -1 and leaves the main page; this check runs after the views
        // are bound, since the mode switch uses them.
        if (ABOUT_MODE_PASSKEY == getIntent().getIntExtra(EXTRA_ABOUT_MODE, -1)) {
            changeAboutPageMode(ABOUT_MODE_PASSKEY);
        }
    }

    /**
     * Colors the window and system bars, then the app bar and collapsing toolbar, each only if the
     * current layout contains it.
     */
    public void updateAppBarColor(int colorId) {
        UiUtils.changeBackgroundAndSystemBarColor(colorId, this);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            appBarLayout.setBackgroundResource(colorId);
        }
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.collapsing_app_bar);
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundResource(colorId);
        }
    }

    private void changeAboutPageMode(int mode) {
        AppLog.d(TAG, "changeAboutPageMode :" + mode);
        // The check covers every mode, including the return to main; when offline, a terminating
        // dialog is shown and mAboutMode stays unchanged.
        if (!DeviceUtils.isNetworkConnected()) {
            AppLog.e(TAG, "Network isn't connected");
            DialogFactory.showAppTerminatingDialog(this, getString(R.string.network_error),
                    getString(R.string.network_try_again), true);
            return;
        }

        // Rebuilding the menu makes onPrepareOptionsMenu apply the app-info visibility rule for
        // the new mode.
        invalidateOptionsMenu();
        switch (mode) {
            // Handles ABOUT_MODE_MAIN and any unlisted value: it scrolls both containers back to
            // the top, hides every detail view, shows the main body, blanks the WebView and clears
            // the collapsing title.
            default:
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                mScrollView.setVisibility(View.GONE);
                mScrollWebView.fullScroll(ScrollView.FOCUS_UP);
                mScrollWebView.setVisibility(View.GONE);
                mAgreementContainer.setVisibility(View.GONE);
                mAboutWebView.setVisibility(View.GONE);
                setAboutPageBodyVisibility(View.VISIBLE);
                UiUtils.setEmptyWebView(mAboutWebView);
                UiUtils.setSupportCollapsingActionBar(this, null);
                break;
            case ABOUT_MODE_OPEN_LICENSE:
                // The license text comes from a bundled asset; if readText fails, the content is
                // null.
                showAboutContentView(getString(R.string.open_source_licenses),
                        readText("OPEN_SOURCE_LICENSE_NOTICE"),
                        DETAIL_TYPE_DEFAULT);
                break;
            case ABOUT_MODE_TERMS_OF_SERVICE:
                // The spinner stays up until either callback hides it.
                mProgressBar.setVisibility(View.VISIBLE);
                // Requests the terms consent off the main thread; the lambda hides the spinner
                // and, when a non-empty "uri" string is present, loads it as a web page.
                compositeDisposable.add(this.mConsentManager.getConsent("TC").compose(RxUtils.asyncSingle()).subscribe(response -> {
                    JsonObject contentJson = (JsonObject) response;
                    mProgressBar.setVisibility(View.GONE);
                    // A null object, a missing key, a JSON null or an empty string are all treated
                    // alike: the error is logged and no page is loaded.
                    if (contentJson == null || contentJson.get("uri") == null ||
                            contentJson.get("uri").isJsonNull() ||
                            contentJson.get("uri").getAsString().isEmpty()) {
                        AppLog.e(TAG, "get tc uri is null");
                    } else {
                        showAboutContentView(getString(R.string.terms_and_conditions),
                                contentJson.get("uri").getAsString(),
                                DETAIL_TYPE_WEB);
                    }
                }, throwable -> {
                    mProgressBar.setVisibility(View.GONE);
                    AppLog.e(TAG, "get tc uri fail : " + throwable.getLocalizedMessage());
                }));
                break;
            case ABOUT_MODE_PASSKEY:
                // Content is empty because the passkey page is a static layout and needs no text.
                showAboutContentView(getString(R.string.about_passkeys), "", DETAIL_TYPE_PASSKEY);
                break;
        }

        // The main page uses the theme color; every detail page uses the plain background color.
        updateAppBarColor(mode == ABOUT_MODE_MAIN ?
                R.color.welcome_page_theme_color :
                R.color.background_color);

        // For the terms mode this is set before the response arrives, so a back press during
        // loading returns to main and clears the request.
        mAboutMode = mode;
    }

    /**
     * Null checks let this run even when a view is absent from the layout.
     */
    private void setAboutPageBodyVisibility(int visibility) {
        if (mAboutPageInfo != null) {
            mAboutPageInfo.setVisibility(visibility);
        }
        if (mAboutPageAgreement != null) {
            mAboutPageAgreement.setVisibility(visibility);
        }
        if (mInfoLayout != null) {
            mInfoLayout.setVisibility(visibility);
        }
    }

    /**
     * false gives the loading state: the body is INVISIBLE so it keeps its space, the spinner
     * shows and the content is hidden. true hides the body and spinner and shows the content
     * container.
     */
    private void setAgreementContent(boolean show) {
        AppLog.d(TAG, "setAgreementContent : " + show);
        setAboutPageBodyVisibility(show ? View.GONE : View.INVISIBLE);
        mProgressBar.setVisibility(show ? View.GONE : View.VISIBLE);
        mAgreementContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Expands or collapses the app bar if the layout has one; loadAboutPageView uses it to start
     * collapsed without animation.
     */
    private void setExtendedAppBarEnabled(boolean expand, boolean animate) {
        AppLog.d(TAG, "setExtendedAppBarEnabled : " + expand);
        AppBarLayout layout = findViewById(R.id.app_bar);
        if (layout != null) {
            layout.setExpanded(expand, animate);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setViewWidget() {
        mAboutPageInfo = findViewById(R.id.about_page_info_layout);
        mAboutPageAgreement = findViewById(R.id.about_page_agreement_layout);
        mInfoLayout = findViewById(R.id.about_info_top);
        ((TextView) findViewById(R.id.about_app_name)).setText(FeaturedString.getAppName());

        TextView aboutVersion = findViewById(R.id.about_version);
        // Builds three lines: the app version, the auth framework version, and the autofill
        // version with a label that differs on China devices.
        aboutVersion.setText(new StringBuilder(getString(R.string.version, DeviceUtils.getSPassAppVersion())
                + "\n")
                .append(getString(R.string.about_page_authfw_package_name)).append(" ")
                .append(getString(R.string.version, DeviceUtils.getAuthFWAppVersion()))
                .append("\n")
                .append(DeviceFeature.isChinaDevice() ?
                        getString(R.string.help_auto_fill_title, FeaturedString.getAppName()) :
                        getString(R.string.about_page_autofill_package_name, FeaturedString.getAppName()))
                .append(" ")
                .append(getString(R.string.version, DeviceUtils.getAutofillAppVersion())));

        mVersionStatus = findViewById(R.id.about_available);
        mUpdateButton = findViewById(R.id.about_update_button);
        // Opens the multi-app update page and records an analytics event.
        mUpdateButton.setOnClickListener(view -> {
            StubUtil.moveMultipleAppUpdatePage();
            SamsungAnalyticsLog.insertEvent("160", "1603");
        });
        mProgressBar = findViewById(R.id.loading_view);
        mScrollView = findViewById(R.id.about_page_content_scroll_view);
        mScrollWebView = findViewById(R.id.about_page_content_scroll_webview);
        mAboutContentView = findViewById(R.id.about_page_content_layout);
        mAboutPasskeyLayout = findViewById(R.id.about_passkey_layout);
        // Portrait only: the margins are 7% and 5% of screen height, so a 2000 px screen gets 140
        // px and 100 px top and bottom.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateLayoutMargin(mInfoLayout, (int) (UiUtils.getScreenHeight(this) * 0.07));
            updateLayoutMargin(mAboutPageAgreement, (int) (UiUtils.getScreenHeight(this) * 0.05));
        }

        mOpenLicenseView = findViewById(R.id.about_button_open_source);
        mOpenLicenseView.setText(getString(R.string.open_source_licenses));
        mOpenLicenseView.setContentDescription(
                VoiceAssistantStrGenerator.getLinkDescriptionForTalkback(
                        getString(R.string.open_source_licenses)));
        mOpenLicenseView.setOnClickListener(view -> changeAboutPageMode(ABOUT_MODE_OPEN_LICENSE));

        mTOSButton = findViewById(R.id.about_button_terms_of_service);
        mTOSButton.setText(getString(R.string.terms_and_conditions));
        mTOSButton.setContentDescription(
                VoiceAssistantStrGenerator.getLinkDescriptionForTalkback(
                        getString(R.string.terms_and_conditions)));
        // The button is disabled first, so repeated taps within 500 ms can't start several consent
        // requests.
        mTOSButton.setOnClickListener(view -> {
            delayEnableButton(mTOSButton);
            changeAboutPageMode(ABOUT_MODE_TERMS_OF_SERVICE);
        });
        mAboutWebView = findViewById(R.id.about_page_content_web_view);

        mAgreementContainer = findViewById(R.id.about_page_body_agreement_content);
        // The first client has showContent false, so onPageFinished does nothing;
        // showAboutContentView replaces it with a showContent client for the terms page.
        mAboutWebView.setWebViewClient(new AboutActivityWebViewClient(this, false));
        mAboutWebView.getSettings().setSupportZoom(false);
        // JavaScript is needed because onPageFinished injects a javascript: URL to recolor the
        // page text.
        mAboutWebView.getSettings().setJavaScriptEnabled(true);
        mAboutWebView.setBackgroundColor(getColor(R.color.background_color));
    }

    /**
     * Re-enables the button 500 ms later on the main looper, whatever the screen shows by then.
     */
    private void delayEnableButton(TextView btn) {
        btn.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> btn.setEnabled(true), 500);
    }

    private void showAboutContentView(String title, String content, String type) {
        // For a web page, it shows the loading state, loads the URL and swaps in a showContent
        // client, whose onPageFinished later reveals the content.
        if (type.equals(DETAIL_TYPE_WEB)) {
            setAgreementContent(false);
            mAboutWebView.loadUrl(content);
            mAboutWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            mAboutWebView.setWebViewClient(new AboutActivityWebViewClient(this, true));
            mScrollWebView.setVisibility(View.VISIBLE);
            mAboutWebView.setVisibility(View.VISIBLE);
        } else {
            setAgreementContent(true);
            // Passkey mode shows its own layout in place of the text view; the default type puts
            // the text into the text view.
            if (type.equals(DETAIL_TYPE_PASSKEY)) {
                mAboutPasskeyLayout.setVisibility(View.VISIBLE);
                mAboutContentView.setVisibility(View.GONE);
            } else {
                mAboutContentView.setText(content);
            }
            mScrollView.setVisibility(View.VISIBLE);
        }
        // The title appears in the collapsing action bar for every detail type.
        UiUtils.setSupportCollapsingActionBar(this, title);
    }

    /**
     * A weak reference keeps this client from holding the activity alive; every callback does
     * nothing once the activity is gone. mShowContent selects the terms-page behavior.
     */
    public static class AboutActivityWebViewClient extends WebViewClient {
        WeakReference<AboutActivity> mAboutActivityRef;
        boolean mShowContent;

        public AboutActivityWebViewClient(AboutActivity activity, boolean showContent) {
            mAboutActivityRef = new WeakReference<>(activity);
            mShowContent = showContent;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AboutActivity activity = mAboutActivityRef.get();
            if (activity == null) {
                return;
            }

            // Acts only on a detail page with a showContent client: it reveals the content and
            // sets the body text color.
            if (activity.mAboutMode != ABOUT_MODE_MAIN && mShowContent) {
                // Apply the app's text color to the loaded page
                String color = String.format("#%06X", ContextCompat.getColor(activity, R.color.main_text_color) & 0x00FFFFFF);
                activity.setAgreementContent(true);
                activity.mAboutWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"" + color + "\");");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            AboutActivity activity = mAboutActivityRef.get();
            if (activity != null && url != null &&
                    ("http".equals(url.getScheme()) || "https".equals(url.getScheme()))) {
                try {
                    if (!mShowContent) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
                    }
                } catch (ActivityNotFoundException e) {
                    AppLog.e(TAG, "Target Activity Not Found");
                    Toast.makeText(activity, String.format(activity.getString(R.string.tnc_need_to_download_internet_app), FeaturedString.getSamsungInternet()), Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (activity == null || url == null || !"mailto".equals(url.getScheme()) || !mShowContent) {
                return super.shouldOverrideUrlLoading(view, request);
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO, url));
                } catch (ActivityNotFoundException e2) {
                    AppLog.e(TAG, "Target Activity Not Found");
                    Toast.makeText(activity, activity.getString(R.string.can_not_this_action), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
    }

    /**
     * Reads a whole asset into a UTF-8 string using a buffer sized by available() and a single
     * read. It returns null when the asset can't be opened, when the read returns no bytes, or on
     * an IOException, and the stream is closed in every case.
     */
    private String readText(String filePath) {
        InputStream inputStream = null;
        String content = null;
        try {
            inputStream = getAssets().open(filePath);
            if (inputStream != null) {
                byte[] buffer = new byte[inputStream.available()];
                if (inputStream.read(buffer) > 0) {
                    content = new String(buffer, StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e2) {
            AppLog.e(TAG, "IOException e : ", e2);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLog.e(TAG, "IOException e : ", e);
                }
            }
        }
        return content;
    }

    /**
     * If inflation throws, it checks whether the WebView package is enabled and returns early,
     * which leaves the view fields unbound.
     */
    private void loadAboutPageView() {
        try {
            setContentView(R.layout.activity_about);
        } catch (InflateException e) {
            AppLog.e(TAG, "InflateException: " + e.toString());
            checkIfWebViewPackageEnabled();
            return;
        }
        UiUtils.setSupportActionBar(this, null);
        UiUtils.applyFlagOfFullScreen(this);
        setViewWidget();
        updateUpdateButton();
        // A fresh layout already shows the main page, so only a detail mode needs to be applied
        // again, for example after rotation.
        if (mAboutMode != ABOUT_MODE_MAIN) {
            changeAboutPageMode(mAboutMode);
        }
        setExtendedAppBarEnabled(false, false);
        updateAppBarColor(mAboutMode == ABOUT_MODE_MAIN ?
                R.color.welcome_page_theme_color :
                R.color.background_color);
    }

    /**
     * Shows the update button only when a normal update is available; otherwise it says the latest
     * version is installed.
     */
    private void updateUpdateButton() {
        if (StubUtil.isNormalUpdateValid()) {
            mVersionStatus.setText(R.string.new_version_available);
            mUpdateButton.setVisibility(View.VISIBLE);
        } else {
            mVersionStatus.setText(R.string.latest_version_installed);
            mUpdateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the top and bottom margins only when the view's layout params support margins; other
     * params are left alone.
     */
    public static void updateLayoutMargin(View target, int margin) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = margin;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = margin;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        AppLog.i(TAG, "onCreateOptionsMenu");
        // Clearing first keeps items from duplicating when the menu is rebuilt.
        menu.clear();
        getMenuInflater().inflate(R.menu.app_info, menu);
        menu.findItem(R.id.app_info).setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        // The app-info item is forced visible only on the main page; in other modes it keeps the
        // visibility the menu resource gives it.
        if (mAboutMode == ABOUT_MODE_MAIN) {
            menu.findItem(R.id.app_info).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflates the layout again for the new configuration; mAboutMode is unchanged, so the
        // same page is restored.
        loadAboutPageView();
    }

    @Override
    public void onBackPressed() {
        // From these detail modes, back cancels any pending consent request, rebuilds the main
        // layout and switches to main instead of leaving the activity.
        if (mAboutMode == ABOUT_MODE_OPEN_LICENSE ||
                mAboutMode == ABOUT_MODE_TERMS_OF_SERVICE ||
                mAboutMode == ABOUT_MODE_INTERNET_MIGRATION) {

            mAboutMode = ABOUT_MODE_MAIN;
            compositeDisposable.clear();
            AppLog.d(TAG, "onBackPressed  :" + mAboutMode);
            loadAboutPageView();
            changeAboutPageMode(mAboutMode);
        } else if (mAboutMode != ABOUT_MODE_PASSKEY) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The item with this fixed id is handled like a back press and also records an analytics
        // event.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            SamsungAnalyticsLog.insertEvent("160", "1601");
            return true;
        } else if (item.getItemId() != R.id.app_info) {
            return super.onOptionsItemSelected(item);
        } else {
            // Opens the system app-info page and forces the locked-screen flag in the activity
            // manager.
            startAppInfoActivity();
            SPassActivityManager.forceLockedScreen(true);
            SamsungAnalyticsLog.insertEvent("160", "1602");
            return true;
        }
    }

    public void onDestroy() {
        // The web view is missing when the layout failed to inflate
        if (mAboutWebView != null) {
            mAboutWebView.clearCache(true);
            mAboutWebView.clearHistory();
        }
        // Drops any pending consent callback so it can't touch views after destruction.
        compositeDisposable.clear();
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        // Records a screen-view analytics event each time the screen returns to the foreground.
        SamsungAnalyticsLog.insertScreenView("160");
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        AppLog.i(TAG, "onSaveInstanceState");
        // Saves the current mode so that onCreate can restore it.
        if (outState != null) {
            outState.putInt(KEY_MODE, mAboutMode);
        }
        super.onSaveInstanceState(outState);
    }

    private void startAppInfoActivity() {
        try {
            // Opens the settings details page for this package; if no activity handles the intent,
            // the error is only logged.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse(PACKAGE_URI));
            intent.addFlags(335544320);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "Target Activity Not Found");
        }
    }
}

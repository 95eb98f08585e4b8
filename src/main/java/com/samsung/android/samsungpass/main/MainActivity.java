/*
 * Main home screen of the app, which runs a fixed startup chain before showing any content.
 * onCreate calls requestAppInformation, whose result is stored in SPassPref; startup then fetches
 * announcements page by page when the server reports some, and continueStartup either shows the
 * terms agreement fragment or calls launchPassHome. Accepting the terms leads to onTermsVerified,
 * then checkUserVerification, then launchPassHome. launchPassHome opens stand-alone settings for
 * biometric launches and otherwise builds the tabs from the stored flags. After that, voice (NLG)
 * requests, the options menu and push events all read the same SPassPref flags and the tabLayout
 * built by createTabs.
 */
package com.samsung.android.samsungpass.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SemMenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.common.device.ViewStyler;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.network.AnnouncementRequest;
import com.samsung.android.samsungpass.common.network.AppInfoRequest;
import com.samsung.android.samsungpass.common.network.PartnerAppsRequest;
import com.samsung.android.samsungpass.common.network.PartnerSitesRequest;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.network.UserVerificationRequest;
import com.samsung.android.samsungpass.common.push.inbox.InboxManager;
import com.samsung.android.samsungpass.common.security.StringDecoder;
import com.samsung.android.samsungpass.common.session.SessionTracker;
import com.samsung.android.samsungpass.common.tnc.AgreementFragment;
import com.samsung.android.samsungpass.common.update.ServiceState;
import com.samsung.android.samsungpass.common.update.StateNotifier;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.KeyboardUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.fmm.FmmManager;
import com.samsung.android.samsungpass.helper.AnnouncementDatabase;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.bixby.NlgManager;
import com.samsung.android.samsungpass.intro.agreement.AgreementStateListener;
import com.samsung.android.samsungpass.main.search.SearchActivity;
import com.samsung.android.samsungpass.main.tab.MainTabLayout;
import com.samsung.android.samsungpass.partner.authrequests.AuthRequestListActivity;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureManager;
import com.samsung.android.samsungpass.push.PushManager;
import com.samsung.android.samsungpass.settings.SettingActivity;
import com.samsung.android.samsungpass.settings.contactus.ContactUs;
import com.samsung.android.samsungpass.settings.help.HelpActivity;
import com.samsung.android.samsungpass.settings.notices.AnnouncementActivity;
import com.samsung.android.samsungpass.supportedpartners.SupportedAppsFragment;
import com.samsung.android.samsungpass.supportedpartners.SupportedSitesFragment;
import com.samsung.android.samsungpass.supportedpartners.task.PartnerLoadTask;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.websignin.WebSignInFragment;
import com.samsung.android.samsungpass.websignin.signindb.SignInDatabase;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.Parameter;

import java.util.Map;

/**
 * Receives agreement callbacks, results from dialogs shown through DialogFactory, and push events;
 * the push listener is only attached between onResume and onPause.
 */
public class MainActivity extends SPassLockBaseActivity implements AgreementStateListener,
        DialogFactory.DialogResultListener,
        PushManager.PushListener {

    private static final String TAG = "MainActivity";
    /**
     * Set to true by handleIntent for ACTION_USE_BIOMETRIC or a from_settings extra and never set
     * back to false, so once set it keeps isExternalLaunch true for the life of this instance.
     */
    private boolean biometricLaunch;
    /**
     * Taken from an ACTION_ENROLL intent; any non-null value also makes isExternalLaunch true.
     */
    private String biometricType = null;
    /**
     * Read from the addIcon extra each time an intent is handled; when the extra is absent it
     * defaults to whether an app icon already exists. It is later passed to the icon helper or to
     * stand-alone settings.
     */
    private boolean addIconRequested;

    /**
     * Started in onCreate and stopped and nulled in onDestroy.
     */
    private SessionTracker sessionTracker = null;
    /**
     * Stays null until createTabs runs, and createTabs only runs on the non-external path of
     * launchPassHome; onResume and the NLG tab helpers rely on it being assigned.
     */
    private MainTabLayout tabLayout;
    /**
     * Created lazily by showProgress and reused for every later show.
     */
    private ProgressDialog progressDialog;
    /**
     * Last screen name received from the voice assistant; onBackPressed clears NLG state for this
     * name.
     */
    private String currentScreen = "SamsungPassHome";

    /**
     * Registered by handleServiceState only while the service is syncing; either outcome stores
     * the update-card flag, closes the progress dialog and refreshes the menu through
     * setShowUpdateCard.
     */
    private final StateNotifier.StateChangeListener updateListener = new StateNotifier.StateChangeListener() {

        @Override
        public void onUpdate() {
            setShowUpdateCard(true);
            // An available update also prompts the user; the dialog's result comes back through
            // onDialogResult with request code 0x2.
            showUpdateDialog();
        }

        @Override
        public void onNoUpdate() {
            setShowUpdateCard(false);
        }
    };

    /**
     * Rebuilds the menu; each rebuild runs onCreateOptionsMenu again, so menu items that depend on
     * stored flags are recomputed.
     */
    @Override
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Called once the user accepts the terms; the home screen is only launched after the server
     * verification that follows succeeds.
     */
    @Override
    public void onTermsVerified() {
        Logger2.info(TAG, "flow: onTOSVerified");
        checkUserVerification();
    }

    /**
     * Handles voice assistant requests for this screen; it is registered under the same key that
     * getKey returns and that onPause uses to unregister it.
     */
    private final NlgManager.NlgResultListener nlgListener = new NlgManager.NlgResultListener() {

        @Override
        public String getKey() {
            // Must match the key used by registerNlgListener and by the unregister call in
            // onPause.
            return "SamsungPassHome";
        }

        @Override
        public void onResult(String nlgScreen, Map<String, Parameter> parameterMap) {
            boolean isSuccess = true;
            boolean isExistData;
            // Stored before the switch, so even an unrecognised screen name becomes the one
            // onBackPressed clears.
            currentScreen = nlgScreen;

            // Default reply, used unchanged by the WebSignIn and SamsungPassSettings cases, which
            // set no Exist parameter.
            NlgRequestInfo requestInfo = NlgManager.createInfo(nlgScreen);

            switch (nlgScreen) {
                case "SupportedApp":
                    isExistData = SPassPref.getBoolean("has_supported_apps", false);
                    if (isExistData) {
                        openAppsTab();
                        requestInfo = NlgManager.createInfo(nlgScreen, "SupportedApps", "Exist", "yes");
                    } else {
                        // With no apps, the reply names the home screen rather than the requested
                        // screen; the Notice case below does the same, while the other cases keep
                        // the requested name.
                        requestInfo = NlgManager.createInfo("SamsungPassHome", "SupportedApps", "Exist", "");
                    }
                    break;

                case "SupportedSites":
                    isExistData = SPassPref.getBoolean("has_supported_sites", false);
                    if (isExistData) {
                        openSitesTab();
                        requestInfo = NlgManager.createInfo(nlgScreen, "SupportedSites", "Exist", "yes");
                    } else {
                        requestInfo = NlgManager.createInfo(nlgScreen, "SupportedSites", "Exist", "");
                    }
                    break;

                case "AuthenticationRequests":
                    // Authentication requests depend on partner sites that use push, the same flag
                    // that isAuthRequestVisible checks for the menu.
                    isExistData = SPassPref.getBoolean("has_supported_sites_using_push", false);
                    if (isExistData) {
                        openAuthRequests();
                        requestInfo = NlgManager.createInfo(nlgScreen, "AuthenticationRequests", "Exist", "yes");
                    } else {
                        requestInfo = NlgManager.createInfo(nlgScreen, "AuthenticationRequests", "Exist", "");
                    }
                    break;

                case "WebSignIn":
                    openHomeTab();
                    break;

                case "ContactUs":
                    isExistData = ContactUs.isSupported();
                    if (isExistData) {
                        openContactUs();
                        requestInfo = NlgManager.createInfo(nlgScreen, "ContactUs", "Exist", "yes");
                    } else {
                        requestInfo = NlgManager.createInfo(nlgScreen, "ContactUs", "Exist", "");
                    }
                    break;

                case "Help":
                    isExistData = AppInfo.isHelpAvailable();
                    if (isExistData) {
                        openHelp();
                        requestInfo = NlgManager.createInfo(nlgScreen, "Help", "Exist", "yes");
                    } else {
                        requestInfo = NlgManager.createInfo(nlgScreen, "Help", "Exist", "");
                    }
                    break;

                case "SamsungPassSettings":
                    startSettingForBiometrics();
                    break;

                case "Notice":
                    // Counts every stored announcement, not only unread ones, matching the test
                    // that decides whether the menu item is kept.
                    isExistData = getAnnouncementCount() > 0;
                    if (isExistData) {
                        openAnnouncements();
                        requestInfo = NlgManager.createInfo(nlgScreen, "Notice", "Exist", "yes");
                    } else {
                        requestInfo = NlgManager.createInfo("SamsungPassHome", "Notice", "Exist", "");
                    }
                    break;

                default:
                    isSuccess = false;
                    break;
            }

            if (isSuccess) {
                NlgManager.getInstance().sendResult(0, requestInfo);
            } else {
                NlgManager.getInstance().sendResult(-1);
            }
        }

        private void openHomeTab() {
            // The web sign-in page is always added first in createTabs, so index 0 is always the
            // home tab.
            tabLayout.selectTab(0);
        }

        private void openAppsTab() {
            // Index 1 is the apps page only when apps were present at createTabs time; the caller
            // checks the same flag before selecting it.
            tabLayout.selectTab(1);
        }

        private void openSitesTab() {
            // The sites page is added last when present. With apps and sites there are 3 tabs and
            // index 2 is chosen; with sites only there are 2 tabs and index 1 is chosen.
            tabLayout.selectTab(tabLayout.getTabCount() - 1);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the same layout styling that onCreate applies.
        ActivityStyler.refreshLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before the base screen sets its content, which a later request may not follow.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");

        // Must come after the window feature request and before anything that looks up views, such
        // as createTabs.
        setContentView(R.layout.activity_main_tabs);

        sessionTracker = new SessionTracker();
        sessionTracker.start();

        // Runs before the startup chain begins, so the external-launch flags are already set when
        // launchPassHome later checks isExternalLaunch.
        handleIntent(getIntent());

        PushManager.getInstance().startPush();
        // Starts the asynchronous startup chain and shows the blocking progress dialog until the
        // first response arrives.
        requestAppInformation();
        GCIMLog.insertEventLog(this, "", null, -1);

        ActivityStyler.refreshLayout(this);

        // Runs last, so the launch may still be rejected, and every activity closed, after the
        // startup request has been issued.
        verifyLaunchSource();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        Logger2.info(TAG, "onNewIntent");
        super.onNewIntent(newIntent);

        // setIntent comes first, so verifyLaunchSource, which reads getIntent, checks the new
        // intent rather than the one that first created the activity.
        setIntent(newIntent);
        handleIntent(newIntent);

        GCIMLog.insertEventLog(this, "", null, -1);

        verifyLaunchSource();
    }

    // Only launches from this package carrying a valid secure extra are accepted
    private void verifyLaunchSource() {
        Uri referrer = getReferrer();

        String referringPackage = (referrer != null) ? referrer.getHost() : null;
        boolean isTrustedPackage = getPackageName().equals(referringPackage);

        // The extra's key and its validity check both come from StringDecoder.
        String secureExtraValue = getIntent().getStringExtra(StringDecoder.getExtraKey());
        boolean isSecureExtra = StringDecoder.isValid(secureExtraValue);

        if (isTrustedPackage && isSecureExtra) {
            Logger2.debug(TAG, "Valid launch");
            return;
        }

        Logger2.debug(TAG, "Invalid launch : referrer = " + referringPackage);
        Logger2.debug(TAG, "Invalid launch : secureExtraValue present = " + (secureExtraValue != null));
        Logger2.info(TAG, "Invalid launch : " + isTrustedPackage + " / " + isSecureExtra);

        SPassActivityManager.killAllActivity();
    }

    @Override
    public void onResume() {
        Logger2.info(TAG, "onResume");
        // Before createTabs has run there is no voice listener to attach and no tab state to
        // reflect; the first registration is done by launchPassHome itself.
        if (tabLayout != null) {
            registerNlgListener();
            invalidateOptionsMenu();
        }

        // Paired with removeListener in onPause, so push events only reach this screen while it is
        // in the foreground.
        PushManager.getInstance().addListener(this);
        BigDataLogger.log("");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger2.info(TAG, "onPause");
        // Matches the key used in registerNlgListener, so voice requests are not delivered while
        // the screen is paused.
        NlgManager.getInstance().unregisterListener("SamsungPassHome");

        PushManager.getInstance().removeListener(this);
        // Closes the no-SIM dialog, request code 0x23, when the screen loses focus.
        dismissGeneralDialog();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        Logger2.info(TAG, "onDestroy");
        // Closes the progress dialog so that no window outlives the activity.
        hideProgress();

        if (sessionTracker != null) {
            sessionTracker.stop();
            sessionTracker = null;
        }

        // Clears the app-authenticated state when the home screen goes away.
        SPassActivityManager.setIsAppAuthenticated(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger2.debug(TAG, "onBackPressed");

        // A fragment that registered a back handler takes over back presses completely. Without
        // one, back clears the NLG state, pops the fragment stack, closes every activity and then
        // finishes through the default behaviour.
        if (backHandler != null) {
            backHandler.onBack();
        } else {
            NlgManager.getInstance().clearState(currentScreen);
            getSupportFragmentManager().popBackStackImmediate();
            SPassActivityManager.killAllActivity();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger2.info(TAG, "onCreateOptionsMenu");

        // The menu is cleared and re-inflated on every call, so items removed by an earlier build
        // come back before the checks below run again.
        menu.clear();
        getMenuInflater().inflate(R.menu.main_home, menu);

        if (isAuthRequestVisible()) {
            // This item uses a custom action view, so taps on the view are forwarded to
            // onOptionsItemSelected by hand, and long presses go through the shared handler.
            final MenuItem authRequestItem = menu.findItem(R.id.option_auth_request);

            final View actionView = authRequestItem.getActionView();
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(authRequestItem);
                }
            });

            actionView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return ViewUtil.handleLongClick(v, MainActivity.this);
                }
            });

            ViewStyler.applyStyle(actionView);
            BigDataLogger.log("", true);
        } else {
            menu.removeItem(R.id.option_auth_request);
            BigDataLogger.log("", false);
        }

        if (!ContactUs.isSupported()) {
            menu.removeItem(R.id.option_contact_us);
        }

        if (!AppInfo.isHelpAvailable()) {
            menu.removeItem(R.id.option_help);
        }

        // The announcement item is kept only when at least one announcement is stored.
        if (getAnnouncementCount() <= 0) {
            menu.removeItem(R.id.option_announcement);
        }
        menu.removeItem(R.id.option_unregister_sms_auth);
        menu.removeItem(R.id.option_server_api_test);
        menu.removeItem(R.id.option_fw_api_test);
        menu.removeItem(R.id.option_reset_api_test);

        // Must run after the removals, because updateBadges only badges items that are still
        // present.
        updateBadges(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The item is null when onCreateOptionsMenu removed it, so the action view is only updated
        // when the auth request entry is shown.
        MenuItem menuItem = menu.findItem(R.id.option_auth_request);
        if (menuItem != null) {
            boolean hasUnread = InboxManager.hasUnread();
            boolean isHighlighted = DeviceInfo.isShowButtonBackgroundEnabled();

            View actionView = menuItem.getActionView();
            // Uses the accessibility description only while a screen reader is on; otherwise it
            // uses the plain title string.
            actionView.setContentDescription(VoiceAssistantStrGenerator.screenReaderEnabled() ?
                    AccessibilityUtils.getDescription(R.string.home_auth_request_title) :
                    getString(R.string.home_auth_request_title));

            // The badge shows only while the inbox has unread items. The icon background is set
            // only when the system's show-button-background option is on, and is cleared
            // otherwise.
            actionView.findViewById(R.id.request_badge)
                    .setVisibility(hasUnread ? View.VISIBLE : View.GONE);
            actionView.findViewById(R.id.image_auth_request)
                    .setBackground(isHighlighted ? getResources().getDrawable(R.drawable.actionbar_button_shape, null) : null);
        }

        // Returning true keeps the menu displayable, whatever the superclass returned.
        return true;
    }

    /**
     * All four must hold: the device is not restricted, the version is supported, there are
     * supported sites, and those sites use push. The two flags come from the last app information
     * response.
     */
    private boolean isAuthRequestVisible() {
        return !DeviceInfo.isRestricted() &&
                VersionUtil.isSupportedVersion() &&
                SPassPref.getBoolean("has_supported_sites", false) &&
                SPassPref.getBoolean("has_supported_sites_using_push", false);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            BigDataLogger.log("", "");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger2.info(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The up button follows the same rule as the back key: a registered back handler takes
            // precedence.
            case android.R.id.home:
                if (backHandler != null) {
                    backHandler.onBack();
                } else {
                    onBackPressed();
                }
                return true;

            case R.id.option_auth_request:
                openAuthRequests();
                break;

            case R.id.option_search:
                startActivity(new Intent(this, SearchActivity.class));
                BigDataLogger.log("", "");
                break;

            case R.id.option_announcement:
                openAnnouncements();
                break;

            case R.id.option_setting:
                startActivity(new Intent(this, SettingActivity.class));
                BigDataLogger.log("", "");
                break;

            case R.id.option_help:
                openHelp();
                break;

            case R.id.option_contact_us:
                openContactUs();
                break;

            case R.id.option_unregister_sms_auth:
                EnhancedFeatureManager.start(this, 2);
                break;

            case R.id.option_server_api_test:
                startActivity(new Intent().setAction("com.samsung.android.samsungpass.API_VERIFY"));
                break;

            case R.id.option_fw_api_test:
                AuthManager2.reset();
                Toast.makeText(this, "Framework reset success", Toast.LENGTH_SHORT).show();
                break;

            case R.id.option_reset_api_test:
                startActivity(new Intent().setAction("com.samsung.android.samsungpass.RESET_ACTIVITY"));
                break;

            default:
                break;
        }

        // Every handled case falls through to the superclass except the up button, which returns
        // true directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogResult(DialogFragment dialog, Bundle bundle) {
        // A result without a bundle carries no request code, so it is logged and ignored.
        if (bundle == null) {
            Logger2.error(TAG, "onDialogResult bundle is null");
            return;
        }

        int requestCode = bundle.getInt("request_code");
        int resultCode = bundle.getInt("result_code");
        Logger2.info(TAG, "onDialogResult - requestCode : " + requestCode + " result : " + resultCode);
        // Request code 0x2 is the one showUpdateDialog sets; only that dialog with result code -1
        // marks the service as updated.
        if (requestCode == 0x2 && resultCode == -1) {
            ServiceState.markUpdated();
        }
    }

    private void registerNlgListener() {
        NlgManager.getInstance().registerListener("SamsungPassHome", nlgListener);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // The addIcon extra is read from every intent, and each read replaces the earlier value.
        addIconRequested = intent.getBooleanExtra("addIcon", IconUtils.checkAppIconExist());

        if ("com.samsung.android.samsungpass.ACTION_ENROLL".equals(action)) {
            Uri uri = intent.getData();
            // Stored before the caller is checked, so even a rejected enroll intent leaves
            // biometricType set.
            biometricType = intent.getStringExtra("biometricType");

            Logger2.info(TAG, "handleExternalIntent() : from " + uri + ", registerType: " + biometricType);

            // The caller is taken from the scheme-specific part of the data URI; a missing URI, or
            // any package other than the two isTrustedPackage accepts, closes every activity.
            if (uri == null || !isTrustedPackage(uri.getSchemeSpecificPart())) {
                Logger2.error(TAG, "handleExternalIntent() : invalid request");
                SPassActivityManager.killAllActivity();
            }
        }

        if ("com.samsung.android.samsungpass.ACTION_USE_BIOMETRIC".equals(action) ||
                intent.getBooleanExtra("from_settings", false)) {
            // On this path the biometric type is read as an int only for logging; it is not stored
            // in biometricType.
            Logger2.info(TAG, "handleExternalIntent() : biometricType " + intent.getIntExtra("biometricType", 0));
            biometricLaunch = true;
        }
    }

    /**
     * Accepts exactly two package names, the auth framework package and this app's own package;
     * null or any other value returns false.
     */
    private boolean isTrustedPackage(String packageName) {
        return "com.samsung.android.authfw".equals(packageName) ||
                getPackageName().equals(packageName);
    }

    /**
     * End point of both startup paths: directly from continueStartup, or after terms verification.
     * The window is marked not secure and the keyboard is hidden before the content is chosen.
     */
    private void launchPassHome() {
        Logger2.info(TAG, "flow: launch pass home");
        invalidateOptionsMenu();
        FmmManager.initFmm();

        ViewUtil.setTitle(this, AccountInfo.getAppName());
        ViewUtil.setSecure(this, false);
        KeyboardUtils.hideSoftKeyboard(this);

        // Biometric or enroll launches go straight to stand-alone settings and never build the
        // tabs, so tabLayout stays null on that path.
        if (isExternalLaunch()) {
            startStandAloneSetting();
        } else {
            createTabs();
            registerNlgListener();
            // When neither iris nor fingerprint is registered, a second settings screen is started
            // on top of the home screen.
            checkAllPermissionsOff();
            handleServiceState();
            IconUtils.addAppIconOnHomeScreen(addIconRequested);
        }

        // The sign-in database is cleared and enhanced-feature status is checked on both paths.
        SignInDatabase.getInstance(SamsungPassApplicationContext.getApplicationContext()).clear();
        checkEnhancedFeatureStatus();
    }

    private void startStandAloneSetting() {
        Logger2.info(TAG, "flow: startStandAloneSetting");
        // Passes the addIcon choice on, so the settings screen decides about the home-screen icon
        // instead of this screen.
        startActivity(new Intent(this, SettingActivity.class).putExtra("stand_alone_setting", true)
                .putExtra("addIcon", addIconRequested));
    }

    private void startSettingForBiometrics() {
        Logger2.info(TAG, "flow: startSettingForBiometrics");
        startActivity(new Intent(this, SettingActivity.class));
    }

    private void openAnnouncements() {
        // Refreshes the menu before the announcement screen opens, so the badge is recomputed when
        // the menu is next built.
        invalidateOptionsMenu();
        startActivity(new Intent(this, AnnouncementActivity.class));
        BigDataLogger.log("", "");
    }

    private void openContactUs() {
        ContactUs.launchActivity(this);
        GCIMLog.insertEventLog(this, "ENCO", null, -1);
        BigDataLogger.log("", "");
    }

    private void openHelp() {
        startActivity(new Intent(this, HelpActivity.class));
        BigDataLogger.log("", "");
    }

    private void openAuthRequests() {
        // Without a SIM the list is not opened; a one-button notice is shown instead.
        if (AppInfo.hasNoSim()) {
            showNoSimDialog();
        } else {
            startActivity(new Intent(MainActivity.this, AuthRequestListActivity.class));
            BigDataLogger.log("", "");
        }
    }

    private void checkAllPermissionsOff() {
        // Counts as all off only when neither the Iris nor the Fingerprint type is registered;
        // registering either one skips the settings prompt.
        boolean isPermissionAllOff = !AuthManager2.isRegistered("Iris") &&
                !AuthManager2.isRegistered("Fingerprint");

        Logger2.info(TAG, "flow: isPermissionAllOff? " + isPermissionAllOff);

        if (isPermissionAllOff) {
            startSettingForBiometrics();
        }
    }

    private void handleServiceState() {
        // While the service is syncing, progress is shown until updateListener reports a result.
        // When it is not syncing but needs an update, the update dialog is shown at once.
        // Otherwise nothing happens.
        if (ServiceState.isSyncing()) {
            showProgress();
            ServiceState.addListener(updateListener);
        } else if (ServiceState.needsUpdate()) {
            showUpdateDialog();
        }
    }

    /**
     * Badges need the platform's SemMenuItem extension. If that class or method is missing, the
     * errors caught below let the menu build without badges instead of failing.
     */
    private void updateBadges(Menu menu) {
        Logger2.debug(TAG, "updateBadge");
        try {
            MenuItem announceItem = menu.findItem(R.id.option_announcement);
            if (announceItem != null) {
                // Shows the unread count as text, for example 3 unread announcements gives the
                // badge 3; a count of 0 or less clears the badge with null.
                int count = AnnouncementDatabase.getUnreadCount();
                if (count > 0) {
                    ((SemMenuItem) announceItem).setBadgeText(String.valueOf(count));
                } else {
                    ((SemMenuItem) announceItem).setBadgeText(null);
                }
            }

            MenuItem settingItem = menu.findItem(R.id.option_setting);
            if (settingItem != null) {
                // The settings item shows a fixed badge of 1 while an update is needed.
                if (ServiceState.needsUpdate()) {
                    ((SemMenuItem) settingItem).setBadgeText(String.valueOf(1));
                } else {
                    ((SemMenuItem) settingItem).setBadgeText(null);
                }
            }
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
            Logger2.info(TAG, "NoClassDefFoundError | NoSuchMethodError occur. SemMenuItem or setBadgeText", e);
        } catch (Exception e) {
            Logger2.info(TAG, "Exception occur", e);
        }
    }

    private void showAgreement() {
        // The same flag that continueStartup checked; it tells the fragment whether newly changed
        // terms must be accepted again.
        boolean reAccept = SPassPref.getBoolean("need_terms_and_condition_confirm");

        Logger2.info(TAG, "flow: Start agreement page, re-accept? " + reAccept);

        final AgreementFragment fragment = new AgreementFragment();
        fragment.setNeedAcceptNewTos(reAccept);
        showFragment(fragment);
    }

    private void showFragment(final Fragment fragment) {
        // Nothing is shown, and nothing is retried, if the activity is busy. Otherwise the
        // transaction is posted on a Handler for the current thread's looper with a 50 ms delay.
        if (!ViewUtil.isActivityBusy(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger2.info(TAG, "addAgreementFragment");

                    FragmentTransaction fragTran = getSupportFragmentManager().beginTransaction();
                    // Replaces the whole content area and adds the change to the back stack, so
                    // popBackStack in removeAgreementFragment or onBackPressed removes the
                    // fragment again.
                    fragTran.replace(android.R.id.content, fragment,
                            fragment.getClass().getSimpleName());
                    fragTran.addToBackStack(null);
                    // Allowing state loss lets the delayed commit go through even if it runs after
                    // the activity has saved its state, instead of throwing.
                    fragTran.commitAllowingStateLoss();
                }
            }, 50);
        }
    }

    private void removeAgreementFragment() {
        Logger2.info(TAG, "removeAgreementFragment");
        // Relies on the agreement fragment being the top back-stack entry added by showFragment.
        getSupportFragmentManager().popBackStack();
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the user cannot dismiss it while startup requests are running.
            progressDialog.setProgressStyle(R.style.ProgressBarStyle);
            progressDialog.setMessage(getString(R.string.processing));
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    private void hideProgress() {
        // Safe to call repeatedly, and before any dialog has been created.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void requestAppInformation() {
        Logger2.info(TAG, "requestAppInformation");

        // Blocks the screen until this first response arrives; both callbacks close the dialog.
        showProgress();

        AppInfoRequest req = new AppInfoRequest(this, new ResponseListener2<AppInfoRequest.AppInfoResult>() {
            @Override
            public void onSuccess(AppInfoRequest.AppInfoResult result) {
                // These flags drive the rest of startup: continueStartup reads the terms flag,
                // createTabs reads the apps and sites flags, and the menu and NLG handler read the
                // push-site flag.
                SPassPref.set("need_terms_and_condition_confirm", result.isTermsReconfirmRequired());
                SPassPref.set("new_announcement_exist", result.isAnnouncementExist());
                SPassPref.set("key_4_bool__new_sites_data_exist", result.isNewSitesExist());
                SPassPref.set("key_6_bool__new_apps_data_exist", result.isNewAppsExist());
                SPassPref.set("has_supported_apps", result.hasSupportedApps());
                SPassPref.set("has_supported_sites", result.hasSupportedSites());
                SPassPref.set("has_supported_sites_using_push", result.hasSupportedSitesUsingPush());

                PushManager.getInstance().setPushEnabled(result.getPushToken());

                // When announcements exist, continueStartup is reached only through
                // requestAnnouncements. The progress dialog is closed after the next step has been
                // started.
                if (result.isAnnouncementExist()) {
                    requestAnnouncements();
                } else {
                    continueStartup();
                }
                hideProgress();
            }

            @Override
            public void onError(RequestError requestError) {
                hideProgress();
                // A failed app information request stops startup here; neither the agreement nor
                // the home screen is shown.
                showErrorDialog();
            }
        });

        RequestManager2.getInstance().execute(req);
    }

    private void showErrorDialog() {
        DialogFactory.showUnexpectedErrorDialog(this, null);
    }

    private void requestAnnouncements() {
        // Saves each batch of announcements and asks again while the result reports more. Startup
        // continues after the last page, and also after an error, so announcements never block the
        // home screen.
        AnnouncementRequest announcementRequest = new AnnouncementRequest(this, 10,
                new ResponseListener2<AnnouncementRequest.AnnouncementResult>() {
                    @Override
                    public void onSuccess(AnnouncementRequest.AnnouncementResult result) {
                        AnnouncementDatabase.saveAnnouncements(result.getAnnouncements());
                        if (result.hasMore()) {
                            Logger2.info(TAG, "Requesting more announcement data");
                            requestAnnouncements();
                        } else {
                            continueStartup();
                        }
                    }

                    @Override
                    public void onError(RequestError requestError) {
                        continueStartup();
                    }
                });

        RequestManager2.getInstance().execute(announcementRequest);
    }

    /**
     * Pages are fetched from startPage onward, each response giving the next page number. After
     * the last page the fragment is loaded through PartnerLoadTask. On error the failure is only
     * logged, and the fragment keeps the not-received state set in createTabs.
     */
    private void requestPartnerSites(int startPage, final SupportedSitesFragment fragment) {
        PartnerSitesRequest request = new PartnerSitesRequest(this, startPage,
                new ResponseListener2<PartnerSitesRequest.PartnerSitesResult>() {

                    @Override
                    public void onSuccess(PartnerSitesRequest.PartnerSitesResult result) {
                        if (result.hasMore()) {
                            Logger2.info(TAG, "Requesting more partner site data");
                            requestPartnerSites(result.getNextPage(), fragment);
                        } else {
                            new PartnerLoadTask("partnersites", fragment).execute();
                        }
                    }

                    @Override
                    public void onError(RequestError requestError) {
                        Logger2.error(TAG, "requestPartnerSitesList Api Error : " + requestError);
                    }
                });
        RequestManager2.getInstance().execute(request);
    }

    /**
     * Same paging flow as requestPartnerSites, but for partner apps; the load task is tagged
     * partnerapps.
     */
    private void requestPartnerApps(int startPage, final SupportedAppsFragment fragment) {
        PartnerAppsRequest request = new PartnerAppsRequest(this, startPage,
                new ResponseListener2<PartnerAppsRequest.PartnerAppsResult>() {

                    @Override
                    public void onSuccess(PartnerAppsRequest.PartnerAppsResult result) {
                        if (result.hasMore()) {
                            Logger2.info(TAG, "Requesting more partner app data");
                            requestPartnerApps(result.getNextPage(), fragment);
                        } else {
                            new PartnerLoadTask("partnerapps", fragment).execute();
                        }
                    }

                    @Override
                    public void onError(RequestError requestError) {
                        Logger2.error(TAG, "requestPartnerAppsList Api Error : " + requestError);
                    }
                });
        RequestManager2.getInstance().execute(request);
    }

    private void checkUserVerification() {
        UserVerificationRequest req = new UserVerificationRequest(this,
                new ResponseListener2<UserVerificationRequest.UserVerificationResult>() {
            @Override
            public void onSuccess(UserVerificationRequest.UserVerificationResult result) {
                // The agreement fragment is popped first, and orientation is released, before the
                // home screen is built.
                removeAgreementFragment();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                launchPassHome();
            }

            @Override
            public void onError(RequestError requestError) {
                // On failure the agreement stays on screen and only the error dialog is shown.
                showErrorDialog();
            }
        });
        RequestManager2.getInstance().execute(req);
    }

    private void showUpdateDialog() {
        Bundle arguments = new Bundle();
        // This code links the dialog's result to the check in onDialogResult.
        arguments.putInt("request_code", 0x2);

        final String appName = AccountInfo.getAppName();
        arguments.putString("title_string", String.format(getString(R.string.ask_update_title), appName));
        arguments.putString("message_string", String.format(getString(R.string.check_update_message), appName));
        arguments.putInt("negative_btn_id", R.string.button_later);
        arguments.putInt("positive_btn_id", R.string.button_now);

        // Uses the shared GeneralDialog tag with this activity as the result listener.
        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", arguments, this);
    }

    private void continueStartup() {
        // Terms that need confirming always come before the home screen; the agreement path
        // reaches launchPassHome later, through onTermsVerified.
        if (SPassPref.getBoolean("need_terms_and_condition_confirm")) {
            showAgreement();
        } else {
            launchPassHome();
        }
    }

    private int getAnnouncementCount() {
        // Total stored announcements, read or unread, used by the menu and the Notice voice
        // request.
        int count = AnnouncementDatabase.getCount();
        Logger2.info(TAG, "Getting announcement count from database => " + count);
        return count;
    }

    private boolean isExternalLaunch() {
        // True for either biometric launch path set by handleIntent.
        return biometricLaunch || (biometricType != null);
    }

    private void dismissGeneralDialog() {
        // Clears only the GeneralDialog shown with request code 0x23, which is the no-SIM notice.
        DialogFactory.clearDialog(getSupportFragmentManager(), "GeneralDialog", 0x23);
    }

    private void showNoSimDialog() {
        // Skipped while any dialog is already visible, so taps never stack a second dialog. It has
        // no result listener, so closing it triggers nothing.
        if (!DialogFactory.isDialogVisibleOnScreen(getSupportFragmentManager())) {
            Bundle arguments = new Bundle();
            arguments.putInt("request_code", 0x23);
            arguments.putString("title_string", getString(R.string.no_sim_title));
            arguments.putString("message_string", getString(R.string.no_sim_message));
            arguments.putInt("positive_btn_id", R.string.ok);

            DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", arguments, null);
        }
    }

    private void checkEnhancedFeatureStatus() {
        EnhancedFeatureManager.checkAuthentication(new EnhancedFeatureManager.AuthCheckListener() {
            @Override
            public void onChecked(boolean isServerAuthenticated) {
                // Acts only when the server reports not authenticated while the device is still
                // registered; any other combination is left as it is.
                if (!isServerAuthenticated && EnhancedFeatureManager.isRegistered()) {
                    Logger2.info(TAG, "Not matched status in server & device. " +
                            "coreApps's server : not authenticated , device's samsung pass : registered");
                    EnhancedFeatureManager.start(MainActivity.this, 2);
                }
            }
        });
    }

    /**
     * Pages are added in a fixed order: web sign-in, then supported apps if present, then
     * supported sites if present. The NLG tab helpers depend on that order.
     */
    private void createTabs() {
        Logger2.info(TAG, "createTabs");

        boolean hasSupportedApps = SPassPref.getBoolean("has_supported_apps", false);
        boolean hasSupportedSites = SPassPref.getBoolean("has_supported_sites", false);

        ViewPager viewPager = findViewById(R.id.main_pager);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());

        adapter.addPage(new WebSignInFragment(), getText(R.string.main_web_sign_in));

        if (hasSupportedApps) {
            SupportedAppsFragment fragment = new SupportedAppsFragment();
            // The fragment starts as not received; it is marked received at once only when the
            // server reported no new app data, and otherwise waits for the paged download.
            fragment.setDataReceived(false);

            if (SPassPref.getBoolean("key_6_bool__new_apps_data_exist")) {
                Logger2.debug(TAG, "requestPartnerAppsList");
                requestPartnerApps(0, fragment);
            } else {
                fragment.setDataReceived(true);
            }

            adapter.addPage(fragment, getText(R.string.main_supported_apps));
        }
        BigDataLogger.log("", hasSupportedApps);

        if (hasSupportedSites) {
            SupportedSitesFragment fragment = new SupportedSitesFragment();
            fragment.setDataReceived(false);

            if (SPassPref.getBoolean("key_4_bool__new_sites_data_exist")) {
                Logger2.debug(TAG, "requestPartnerSitesList");
                requestPartnerSites(0, fragment);
            } else {
                fragment.setDataReceived(true);
            }

            adapter.addPage(fragment, getText(R.string.main_supported_sites));
        }
        BigDataLogger.log("", hasSupportedSites);

        // tabLayout is assigned only here, after the adapter is set, which is what enables the
        // voice listener and the onResume refresh.
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.main_tab_layout);
        tabLayout.setViewPager(viewPager);

        // With only the web sign-in page there is nothing to switch between, so the tab strip is
        // hidden.
        if (!hasSupportedApps && !hasSupportedSites) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void setShowUpdateCard(boolean isShow) {
        // Stores whether to show the update card, and refreshes the menu so the settings badge
        // reflects the current update state.
        SPassPref.set("key_9_bool__show_update_card", isShow);
        hideProgress();
        invalidateOptionsMenu();
    }

    /**
     * Lets a fragment take over both the back key and the up button for as long as it is
     * registered.
     */
    public interface BackHandler {

        void onBack();
    }

    private BackHandler backHandler;

    /**
     * Passing null brings back the default back behaviour of onBackPressed.
     */
    public void setBackHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }
}

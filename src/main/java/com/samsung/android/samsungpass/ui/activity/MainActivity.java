/*
 * Runs the app's main screen and its sign-in flow, swapping fragments into one container and
 * reacting to their callbacks, to dialogs and to server responses. onCreate reads the launch
 * intent, then either starts the service intro (no signed-in account, or a device not yet in use)
 * or goes through locked-screen verification for a device already in use. The new-device path
 * runs: intro, pass sign-in request, optional agreement, framework sign-in or sign-up, server
 * sign-in, biometric registration, signed-in page, settings sync, announcements, and finally the
 * home screen. Dialogs report back through onDialogResult keyed by their request_code. Fields such
 * as deviceType, needPostTnc and biometricType carry decisions from one step to the next. The home
 * NLG listener is registered only while HomeFragment is the sole back stack entry, and it is
 * removed on every pause.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SemMenuItem;
import android.view.Window;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.fmm.FmmManager;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;
import com.samsung.android.samsungpass.helper.AnnouncementDatabase;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.DeviceRegistration;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.PassSettings;
import com.samsung.android.samsungpass.helper.ServerConfigStore;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.helper.api.AnnouncementListRequest;
import com.samsung.android.samsungpass.helper.api.AnnouncementRequest;
import com.samsung.android.samsungpass.helper.api.FrameworkSignInRequest;
import com.samsung.android.samsungpass.helper.api.FrameworkSignUpRequest;
import com.samsung.android.samsungpass.helper.api.PartnerBiListRequest;
import com.samsung.android.samsungpass.helper.api.PassSignInRequest;
import com.samsung.android.samsungpass.helper.api.TncCheckRequest;
import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.helper.bixby.NlgManager;
import com.samsung.android.samsungpass.helper.update.UpdateChecker;
import com.samsung.android.samsungpass.helper.update.UpdateInfo;
import com.samsung.android.samsungpass.helper.update.UpdateListener;
import com.samsung.android.samsungpass.partner.connectioninfo.CiActivity;
import com.samsung.android.samsungpass.partner.enhancedfeature.EnhancedFeatureManager;
import com.samsung.android.samsungpass.push.PushManager;
import com.samsung.android.samsungpass.receivers.ServiceReceiver;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.settings.contactus.ContactUs;
import com.samsung.android.samsungpass.supportedpartners.SupportedAppsActivity;
import com.samsung.android.samsungpass.supportedpartners.SupportedSitesActivity;
import com.samsung.android.samsungpass.supportedpartners.task.BiListFetchTask;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.FlowCallback;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.ui.fragment.AgreementFragment;
import com.samsung.android.samsungpass.ui.fragment.HomeFragment;
import com.samsung.android.samsungpass.ui.fragment.PINFragment;
import com.samsung.android.samsungpass.ui.fragment.RegisterBiometricFragment;
import com.samsung.android.samsungpass.ui.fragment.ServiceIntroFragment;
import com.samsung.android.samsungpass.ui.fragment.SignedInFragment;
import com.samsung.android.samsungpass.verifier.LockedScreenVerifier;
import com.samsung.android.samsungpass.websignin.WebSignInListActivity;
import com.samsung.android.sdk.bixby.data.Parameter;

import java.util.Map;

/**
 * Fragments call back into this activity through FlowCallback and HostListener, home preferences
 * route their clicks here, and dialogs shown with this activity as listener deliver their answers
 * to onDialogResult.
 */
public class MainActivity extends SPassLockBaseActivity implements Preference.OnPreferenceClickListener, FlowCallback, FlowCallback.HostListener, DialogHelper.DialogResultListener {

    /**
     * When a handler is set, both hardware back and the action bar up button call it instead of
     * the activity's own back handling, so the fragment that set it decides what back means.
     */
    public interface BackHandler {
        void handleBack();
    }

    private static final String TAG = "MainActivity";
    /**
     * Set per instance when the activity is created. The USTM duration in onDestroy is measured
     * from the creation of this instance.
     */
    private final long launchTimeMillis = System.currentTimeMillis();

    /**
     * 0 means the device is not yet in use and 1 means it is, as set by checkDeviceType. It stays
     * 0 when no account is signed in, because checkDeviceType is never reached then.
     * launchPassHome switches 0 to 1 after the first home launch, so the options menu and
     * checkNewTos take the in-use path from then on.
     */
    private int deviceType;
    /**
     * Copied from the server flag in requestPassSignIn. onPassSignInCompleted runs the ToS check
     * while it is true, and checkNewTos clears it on the new-device path.
     */
    private boolean needPostTnc;
    private boolean passwordMigrationNeeded;
    /**
     * Once true, navigateTo skips CI collection before opening supported sites. It is set by the
     * request-10000 result and overwritten by each settings sync response.
     */
    private boolean supportedSitesCollected;

    /**
     * True when the system recreated the activity from saved state. That case empties the restored
     * back stack and skips the locked screen in checkUserVerification.
     */
    private boolean restoredState;
    /**
     * When true, launchPassHome returns RESULT_OK to the caller and ends the session instead of
     * showing home. Code here only ever sets it to true.
     */
    private boolean fromThirdPartyRequest;
    /**
     * Set only by the ACTION_USE_BIOMETRIC intent and never cleared. It makes isStandAloneRequest
     * true.
     */
    private boolean standAloneBiometric;
    private BackHandler backHandler;
    private ProgressDialog progressDialog;
    /**
     * The biometricType extra of an ACTION_ENROLL intent; null for any other launch. A non-null
     * value also marks the launch as stand-alone and is passed to RegisterBiometricFragment.
     */
    private String biometricType = null;
    private ServiceReceiver broadcastReceiver = null;

    /**
     * -1 marks "not read yet". getAnnouncementCount fills it from the database on first use, and
     * nothing in this class resets it afterwards.
     */
    private int announcementCount = -1;
    /**
     * Last Bixby request id. It is passed to clearState when back is pressed at the root.
     */
    private String currentPage = "SamsungPassHome";

    /**
     * Added only by requestAppUpdate while an update is already running, and removed in onDestroy.
     * The found, progress, error and ready callbacks each hide the progress dialog; ready also
     * offers the update dialog (request code 2).
     */
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onUpdateFound(UpdateInfo updateInfo) {
            dismissProgress();
        }

        @Override
        public void onUpdateProgress(UpdateInfo updateInfo) {
            dismissProgress();
        }

        @Override
        public void onUpdateError(UpdateInfo updateInfo) {
            dismissProgress();
        }

        @Override
        public void onUpdateReady(UpdateInfo updateInfo) {
            dismissProgress();
            showUpdateDialog();
        }

        @Override
        public void onUpdateCancelled(UpdateInfo updateInfo) {

        }

        @Override
        public void onUpdateDone(UpdateInfo updateInfo) {

        }

        @Override
        public void onCheckStarted() {

        }

        @Override
        public void onCheckProgress(int percent) {

        }

        @Override
        public void onCheckMessage(String message) {

        }
    };

    /**
     * Registered under the key returned by getKey. Each case sets success and may replace details,
     * which starts as the state for requestId. Success replies code 0 with details and failure
     * replies -1. Example: "Notice" with three stored announcements opens them and replies Exist
     * yes for "Notice"; with zero it replies Exist no against "SamsungPassHome" and opens nothing.
     */
    NlgManager.NlgResultListener homeScreenListener = new NlgManager.NlgResultListener() {
        @Override
        public void onResult(final String requestId, Map<String, Parameter> params) {
            // Saved so that onBackPressed at the root can clear the state of the last request
            // handled here.
            currentPage = requestId;
            boolean success;
            String details = NlgManager.makeState(requestId);

            switch (requestId) {
                case "Notice":
                    success = true;
                    if (getAnnouncementCount() > 0) {
                        openAnnouncement();
                        details = NlgManager.makeResult(requestId, "Notice", "Exist", "yes");
                    } else {
                        details = NlgManager.makeResult("SamsungPassHome", "Notice", "Exist", "no");
                    }
                    break;
                case "SupportedApp":
                    success = true;
                    if (SPassPref.getBoolean("has_supported_apps", false)) {
                        openSupportedApps();
                        details = NlgManager.makeResult(requestId, "SupportedApps", "Exist", "yes");
                    } else {
                        details = NlgManager.makeResult("SamsungPassHome", "SupportedApps", "Exist", "no");
                    }
                    break;
                // Both branches count as success. Without any biometric nothing opens, and the
                // reply keeps the default state details.
                case "UseBiometrics":
                    success = true;
                    if (BiometricManager.getInstance().hasBiometric()) {
                        openUseBiometrics();
                    } else {
                        details = NlgManager.makeState(requestId);
                    }
                    break;
                // Iris requests succeed only when Iris is not supported, replying Supported no
                // under "UseBiometrics". When Iris is supported, the reply is the failure code -1.
                case "IrisOff":
                    if (BiometricManager.getInstance().isSupported("Iris")) {
                        success = false;
                    } else {
                        success = true;
                        details = NlgManager.makeResult("UseBiometrics", "Iris", "Supported", "no");
                    }
                    break;
                case "IrisOn":
                    if (BiometricManager.getInstance().isSupported("Iris")) {
                        success = false;
                    } else {
                        success = true;
                        details = NlgManager.makeResult("UseBiometrics", "Iris", "Supported", "no");
                    }
                    break;
                // When fingerprint is supported, enableFingerprint and disableFingerprint send
                // their own detailed reply before the common reply after the switch.
                case "FingerprintOff":
                    if (BiometricManager.getInstance().isSupported("Fingerprint")) {
                        success = true;
                        disableFingerprint();
                    } else {
                        success = false;
                    }
                    break;
                case "FingerprintOn":
                    if (BiometricManager.getInstance().isSupported("Fingerprint")) {
                        success = true;
                        enableFingerprint();
                    } else {
                        success = false;
                    }
                    break;
                case "ContactUs":
                    boolean hasContactUs = ContactUs.isSupported();
                    if (hasContactUs) {
                        openContactUs();
                    }
                    details = NlgManager.makeResult(requestId, "ContactUs", "Exist", hasContactUs ? "yes" : "no");
                    success = true;
                    break;
                case "Help":
                    boolean hasHelp = AppInfo.isHelpAvailable();
                    if (hasHelp) {
                        openHelp();
                    }
                    details = NlgManager.makeResult(requestId, "Help", "Exist", hasHelp ? "yes" : "no");
                    success = true;
                    break;
                case "SupportedSites":
                    success = true;
                    boolean hasSupportedSites = SPassPref.getBoolean("has_supported_sites", false);
                    if (hasSupportedSites) {
                        openSupportedSites();
                    }
                    details = NlgManager.makeResult(requestId, "SupportedSites", "Exist", hasSupportedSites ? "yes" : "no");
                    break;
                // Always answered with Exist no, and nothing is opened.
                case "AuthenticationRequests":
                    success = true;
                    details = NlgManager.makeResult(requestId, "AuthenticationRequests", "Exist", "no");
                    break;
                // performClickHomeScreenIcon sends its own detailed reply, and only when home is
                // on top and the switch exists.
                case "HomeScreenIconEnable":
                    success = true;
                    performClickHomeScreenIcon(requestId, true);
                    break;
                case "HomeScreenIconDisable":
                    success = true;
                    performClickHomeScreenIcon(requestId, false);
                    break;
                case "WebSignIn":
                    success = true;
                    openWebSignIn();
                    break;
                case "DeleteDataPopup":
                    success = true;
                    showDeleteDataDialog();
                    break;
                case "AboutApp":
                    success = true;
                    openAbout();
                    break;
                case "SamsungAccount":
                    success = true;
                    openAccount();
                    break;
                // Unknown request ids get the failure reply -1.
                default:
                    success = false;
                    break;
            }
            if (success) {
                NlgManager.getInstance().sendResult(0, details);
            } else {
                NlgManager.getInstance().sendResult(-1);
            }
        }

        @Override
        public String getKey() {
            return "SamsungPassHome";
        }
    };

    /**
     * Receives the outcome of AppInitializer.requestSignUp (type 7) and requestSignIn (type 8),
     * which startFrameworkSignUp and startFrameworkSignIn begin after showing progress. Result 0
     * moves on to the matching server request. 161 shows the general error (request 26, which
     * resets the session). 160 on sign-in shows the disclaimer (request 24). Any other result
     * shows the framework error dialog.
     */
    private AppInitializer.FrameworkListener frameworkListener = new AppInitializer.FrameworkListener() {
        @Override
        public void onFrameworkResult(int type, int result) {
            // Done first so the progress dialog from startFrameworkSign* closes on every outcome,
            // including an unknown type.
            dismissProgress();

            switch (type) {
                case 7:
                    if (result == 0) {
                        Logger.i(TAG, "flow: framework signUp success");
                        completeSignUp();
                    } else if (result == 161) {
                        Logger.i(TAG, "flow: framework signUp fail - Hashed password is null because f/w process was killed");
                        showGeneralError();
                    } else {
                        showFrameworkErrorDialog();
                    }
                    break;

                case 8:
                    if (result == 0) {
                        Logger.i(TAG, "flow: framework signIn success");
                        completeSignIn(false);
                    } else if (result == 161) {
                        Logger.i(TAG, "flow: framework signIn fail - Hashed password is null because f/w process was killed");
                        showGeneralError();
                    } else if (result == 160) {
                        Logger.i(TAG, "flow: framework signIn fail - KEK value was deleted");
                        showDisclaimerDialog();
                    } else {
                        showFrameworkErrorDialog();
                    }
                    break;

                default:
                    Logger.e(TAG, "mFrameworkListener - improper requestType : " + type);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read by checkUserVerification, which runs later in this same onCreate through
        // checkSamsungAccount.
        restoredState = savedInstanceState != null;
        // Window features must be requested before setContentView. The base screen has already
        // set up the platform window, so the feature goes through the support library's window.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_main);

        // Whenever the back stack settles with HomeFragment as its only entry, for example after
        // popping back to it, the NLG listener is registered again. Unregistering happens only in
        // onPause.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Logger.d(TAG, "Fragment onBackStackChanged - " + getFragmentManager()
                        .getBackStackEntryCount());

                if (isHomeFragmentOnTop()) {
                    registerHomeScreenListener();
                }
            }
        });

        // Restored fragments would otherwise sit under the screens the flow below adds again.
        // Popping everything inclusively leaves an empty stack for checkSamsungAccount to rebuild.
        if (restoredState) {
            getFragmentManager().popBackStackImmediate(
                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Paired with the unregister call in onDestroy, which also nulls the field so it is
        // released only once.
        broadcastReceiver = new ServiceReceiver();
        broadcastReceiver.register();

        // Must run before checkSamsungAccount, because the flow it starts reads
        // fromThirdPartyRequest, biometricType and standAloneBiometric.
        handleExternalIntent2(getIntent());

        PushManager.getInstance().startPush();
        // Registers or unregisters the device so the server record matches whether the service is
        // enabled, before the account check picks a path.
        syncDeviceState();
        checkSamsungAccount();
        AnalyticsLogger.logEvent(this, "LNCH", null, -1L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flow is not restarted here. The flags set from the new intent take effect only in
        // later steps such as launchPassHome, and fromThirdPartyRequest and standAloneBiometric
        // can be set but not cleared.
        handleExternalIntent2(intent);
        AnalyticsLogger.logEvent(this, "LNCH", null, -1L);
    }

    @Override
    protected void onResume() {
        // Together with onPause, this keeps the home NLG listener registered only while the
        // activity is resumed with home on top.
        if (isHomeFragmentOnTop()) {
            registerHomeScreenListener();
        }

        // Rebuilds the menu so that its items and announcement badge reflect the current
        // deviceType and stored counts.
        invalidateOptionsMenu();
        super.onResume();
    }

    @Override
    protected void onPause() {
        NlgManager.getInstance().unregisterListener("SamsungPassHome");
        // Closes the delete-data (16) and no-SIM (35) dialogs if one of them is showing.
        dismissDialogs();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        // The listener was added only if requestAppUpdate found an update in progress. Removing it
        // here stops callbacks into a destroyed activity either way.
        UpdateChecker.removeListener(updateListener);
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
            broadcastReceiver = null;
        }

        AuthSession.setVisible(false);
        // Reports how long this instance lived, in milliseconds, as the USTM event value.
        AnalyticsLogger.logEvent(this, "USTM", null, System.currentTimeMillis() - launchTimeMillis);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger.d(TAG, "onBackPressed");
        // With a handler set, neither the root handling below nor the base class runs.
        if (backHandler != null) {
            backHandler.handleBack();
        } else {
            // At the root, which is ServiceIntroFragment or HomeFragment as the only entry, the
            // NLG state of the last request is cleared, that entry is popped at once, and the
            // session is cancelled before the base class handles back.
            if (isBackStackAtRoot()) {
                NlgManager.getInstance().clearState(currentPage);
                getFragmentManager().popBackStackImmediate();
                AuthSession.cancelSession();
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.i(TAG, "onCreateOptionsMenu");
        // Only a device already in use gets the home menu. On the new-device path (0) the menu is
        // left to the base class.
        if (deviceType == 1) {
            menu.clear();
            getMenuInflater().inflate(R.menu.home, menu);

            if (!ContactUs.isSupported()) {
                menu.removeItem(R.id.option_contact_us);
            }

            if (!AppInfo.isHelpAvailable()) {
                menu.removeItem(R.id.option_help);
            }

            // Uses the cached count, so the announcement item reflects the database as it was when
            // first read.
            if (getAnnouncementCount() <= 0) {
                menu.removeItem(R.id.option_announcement);
            }

            // The test and SMS-auth items are always removed from the menu this activity builds.
            menu.removeItem(R.id.option_server_api_test);
            menu.removeItem(R.id.option_fw_api_test);
            menu.removeItem(R.id.option_reset_api_test);
            menu.removeItem(R.id.option_unregister_sms_auth);
            // Runs after the removals, so the badge is skipped when the announcement item was
            // removed.
            updateBadge(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : "
                + resultCode);
        // Turns verification back on after any returned result. confirmAccountPassword turns it
        // off before launching the consent screen.
        setNeedVerification(true);
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
        } else if (resultCode == RESULT_CANCELED) {
            Logger.i(TAG, "onActivityResult - request was canceled");
            // 300 is the request code used for the account sign-in intent in
            // onRequestPermissionsResult, so cancelling that screen cancels the session.
            if (requestCode == 300) {
                AuthSession.cancelSession();
            }
        } else {
            // Custom result codes are left to the account manager.
            SamsungAccountManager.getInstance().handleErrorResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Logs a menu-open event and always returns true without calling the base class.
            Analytics.logEvent("100", "1002");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.i(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // Up behaves like back. It goes to the back handler when one is set, otherwise to
            // onBackPressed, which checks the handler again and finds none.
            case android.R.id.home:
                if (backHandler != null) {
                    backHandler.handleBack();
                } else {
                    onBackPressed();
                }
                return true;

            case R.id.option_help:
                openHelp();
                break;

            case R.id.option_announcement:
                openAnnouncement();
                break;

            case R.id.option_contact_us:
                openContactUs();
                break;

            // The three test actions below, and the SMS-auth one, are all removed from the menu in
            // onCreateOptionsMenu.
            case R.id.option_reset_api_test:
                startActivity(new Intent().setAction("com.samsung.android.samsungpass.RESET_ACTIVITY"));
                break;

            case R.id.option_server_api_test:
                startActivity(new Intent().setAction("com.samsung.android.samsungpass.API_VERIFY"));
                break;

            case R.id.option_fw_api_test:
                AppInitializer.resetFrameworkApi();
                break;

            case R.id.option_unregister_sms_auth:
                EnhancedFeatureManager.start(this, 2);
                break;
        }
        // Items handled above still reach the base class, unlike android.R.id.home, which returns
        // early.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Logger.i(TAG, "onPreferenceClick key : " + preference.getKey());
        // The preference key is the navigateTo key. Returning false reports the click as not
        // consumed.
        navigateTo(preference.getKey());
        return false;
    }

    @Override
    public void onDialogResult(DialogFragment dialog, Bundle data) {
        if (data == null) {
            Logger.e(TAG, "onDialogResult bundle is null");
            return;
        }

        // Bundle.getInt returns 0 for a missing key, so a bundle without request_code falls to the
        // default branch, and a missing result_code never equals BUTTON_POSITIVE (-1).
        int requestCode = data.getInt("request_code");
        int resultCode = data.getInt("result_code");

        Logger.i(TAG, "onDialogResult - requestCode : " + requestCode + " result : "
                + resultCode);

        switch (requestCode) {
            case 2:
                // BUTTON_POSITIVE is the confirming answer for every request here. Any other value counts as
                // declined.
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    UpdateChecker.startUpdate();
                }
                break;

            // Delete-data dialog from showDeleteDataDialog. Confirming opens the account consent
            // screen under request 900, whose OK result refreshes registration and shows the
            // delete-complete dialog.
            case 16:
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    confirmAccountPassword(900);
                    Analytics.logEvent("100", "1013");
                } else {
                    Analytics.logEvent("100", "1012");
                }
                break;

            // Confirming stores the do-not-show checkbox, then runs the same update check and push
            // refresh that startServiceIntro runs directly when the data-check popup is not
            // supported.
            case 21:
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    SPassPref.set("do_not_show_data_check", data.getBoolean("result_do_not_show_checked"));
                    requestAppUpdate();
                    PushManager.getInstance().refreshPush();
                } else {
                    AuthSession.cancelSession();
                }
                break;

            // Disclaimer from framework sign-in result 160. Agreeing registers the device again,
            // and cancelling ends the session.
            case 24:
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    DeviceRegistration.register(this, false, true);
                } else {
                    AuthSession.cancelSession();
                }
                break;

            // General error from framework result 161. Any button resets the session, since that
            // dialog only offers OK and cannot be cancelled.
            case 26:
                AuthSession.resetSession();
                break;

            // Supported-sites error dialog. OK still opens the supported-sites screen.
            case 36:
                if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    openSupportedSites();
                } else {
                    Logger.i(TAG, "Unhandled case: " + resultCode);
                }
                break;

            // The password migration dialog (19) and the no-SIM dialog (35) do not report here:
            // the first has its own listener and the second none.
            default:
                Logger.i(TAG, "Unknown request code: " + requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i(TAG, "onRequestPermissionsResult - requestCode : " + requestCode);
        // Request 1 is the permission request handled here. A single denied entry cancels the
        // session. Example: grantResults {GRANTED, DENIED} sets the flag at the second entry and
        // stops the loop.
        if (requestCode == 1) {
            if(permissions.length != 0 && grantResults.length != 0){
                boolean permissionDenied = false;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        permissionDenied = true;
                        break;
                    }
                }

                if (permissionDenied) {
                    Logger.i(TAG, "onRequestPermissionsResult - Permission denied.");
                    AuthSession.cancelSession();
                } else {
                    Logger.i(TAG, "onRequestPermissionsResult - Permission granted.");
                    // With all permissions granted, the account sign-in screen opens only if an
                    // account is already signed in. Its result returns with request code 300.
                    if (SamsungAccountManager.getInstance().isSignedIn()) {
                        Intent intent = SamsungAccountManager.getInstance().getSignInIntent();
                        startActivityForResult(intent, 300);
                    }
                }
            }else {
                // Empty arrays mean the request was interrupted, so nothing but a log happens.
                Logger.i(TAG, "onRequestPermissionsResult - abnormal case.");
            }
        }
    }

    /**
     * Passing null restores the default back and up handling.
     */
    public void setBackHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void onNewTermsAgreed() {
        Logger.i(TAG, "flow: onNewTOSVerified");
        checkNewTos();
    }

    /**
     * Sets the flow state to PIN before asking the server for the pass sign-in state.
     */
    @Override
    public void onServiceIntroCompleted() {
        Logger.i(TAG, "flow: onSASignedIn");
        AppInitializer.setFlowState("PIN");
        requestPassSignIn();
    }

    /**
     * Routes after agreement. Migration first shows its dialog, which leads to the PIN screen.
     * Otherwise a non-empty stored credential signs in with the framework, while null or "" signs
     * up.
     */
    @Override
    public void onTermsAgreed() {
        Logger.i(TAG, "flow: onTOSVerified");

        String credential = AppInitializer.getStoredCredential();
        if (passwordMigrationNeeded) {
            showPasswordMigrationDialog();
        } else if (credential != null && !credential.isEmpty()) {
            startFrameworkSignIn();
        } else {
            startFrameworkSignUp();
        }
    }

    @Override
    public void onNextClicked() {
        Logger.i(TAG, "flow: onSignedInPageConfirmed");
        // The signed-in page's confirmation continues into the settings sync via
        // onPassSignInCompleted.
        onPassSignInCompleted();
    }

    /**
     * Result from the PIN screen. OK signs in with isManualClicked true and cancel pops the PIN
     * fragment. Any other value is ignored.
     */
    @Override
    public void onResult(int result) {
        Logger.i(TAG, "flow: onPinVerified");
        switch (result) {
            case RESULT_OK:
                completeSignIn(true);
                break;

            case RESULT_CANCELED:
                removeFragment();
                break;
        }
    }

    /**
     * Reached from the success of completeSignUp or completeSignIn after both keys are stored. The
     * next screen is biometric registration.
     */
    public void onServerSignInCompleted() {
        Logger.i(TAG, "flow: onServerSignInCompleted");
        AppInitializer.onServerSignedIn();
        startRegisterBiometric();
    }

    @Override
    public void onRegisterBiometricFinished() {
        Logger.i(TAG, "flow: onRegisterFinished");
        // Only the new-device path continues to the signed-in page. For a device already in use
        // the flow stops here.
        if (deviceType == 0) {
            addFragment(new SignedInFragment());
        }
    }

    private void registerHomeScreenListener() {
        NlgManager.getInstance().registerListener("SamsungPassHome", homeScreenListener);
    }

    /**
     * If fingerprint is already enabled, the reply is AlreadyOn yes with no change. Otherwise the
     * switch is turned on, and the reply reports whether a fingerprint is enrolled.
     */
    private void enableFingerprint() {
        NlgManager nlgManager = NlgManager.getInstance();
        if (AppInitializer.isEnabled("Fingerprint")) {
            nlgManager.sendResult(0, NlgManager.makeResult("UseBiometrics", "Fingerprint", "AlreadyOn", "yes"));
        } else {
            performClickFingerprint(true);
            if (BiometricManager.getInstance().isEnrolled("Fingerprint")) {
                nlgManager.sendResult(0, NlgManager.makeResult("UseBiometrics", "Fingerprint", "Enrolled", "yes"));
            } else {
                nlgManager.sendResult(0, NlgManager.makeResult("UseBiometrics", "Fingerprint", "Enrolled", "no"));
            }
        }
    }

    /**
     * The reply's last value tells whether fingerprint was already off. Example: when it is
     * enabled, it is switched off and the reply is AlreadyOff no.
     */
    private void disableFingerprint() {
        NlgManager nlgManager = NlgManager.getInstance();
        if (AppInitializer.isEnabled("Fingerprint")) {
            performClickFingerprint(false);
            nlgManager.sendResult(0, NlgManager.makeResult("UseBiometrics", "Fingerprint", "AlreadyOff", "no"));
        } else {
            nlgManager.sendResult(0, NlgManager.makeResult("UseBiometrics", "Fingerprint", "AlreadyOff", "yes"));
        }
    }

    /**
     * Calls the switch's change listener directly with the requested value and does not set the
     * switch itself. Nothing happens unless home is on top and the preference exists.
     */
    private void performClickFingerprint(boolean set) {
        Logger.d(TAG, "performClickFingerprint - set : " + set);
        if (isHomeFragmentOnTop()) {
            SwitchPreference preference = (SwitchPreference) ((HomeFragment) getFragmentManager().findFragmentByTag(HomeFragment.TAG)).findPreference("biometric_fingerprint");
            if (preference != null) {
                preference.getOnPreferenceChangeListener().onPreferenceChange(preference, set);
            }
        }
    }

    /**
     * Acts only when the requested value differs from the switch. It sets the switch and calls its
     * listener, replying "no" for the already-in-that-state key; otherwise it replies "yes".
     * Example: set true on an unchecked switch gives AlreadyOn no. Nothing is sent when home is
     * not on top.
     */
    private void performClickHomeScreenIcon(final String request, boolean set) {
        Logger.d(TAG, "performClickToAddHomeScreenIcon - set : " + set);
        if (isHomeFragmentOnTop()) {
            SwitchPreference preference = (SwitchPreference) ((HomeFragment) getFragmentManager().findFragmentByTag(HomeFragment.TAG)).findPreference("add_icon_home_screen");
            if (preference != null) {
                String key = set ? "AlreadyOn" : "AlreadyOff";
                String info;
                if (set != preference.isChecked()) {
                    preference.setChecked(set);
                    preference.getOnPreferenceChangeListener().onPreferenceChange(preference, set);
                    info = NlgManager.makeResult(request, "HomeScreenIcon", key, "no");
                } else {
                    info = NlgManager.makeResult(request, "HomeScreenIcon", key, "yes");
                }
                NlgManager.getInstance().sendResult(0, info);
            }
        }
    }

    /**
     * The three actions are checked one after another, and each only sets fields that later flow
     * steps read.
     */
    private void handleExternalIntent2(Intent intent) {
        if ("com.samsung.android.samsungpass.ACTION_SIGNUP".equals(intent.getAction())) {
            Logger.i(TAG, "handleExternalIntent() : from " + intent.getData());
            fromThirdPartyRequest = true;
        }

        if ("com.samsung.android.samsungpass.ACTION_ENROLL".equals(intent.getAction())) {
            biometricType = intent.getStringExtra("biometricType");
            Logger.i(TAG, "handleExternalIntent() : from " + intent.getData() +
                    ", registerType: " + biometricType);
            // The scheme-specific part of the intent data names the requesting package. Only the
            // listed framework package or this app's own package is accepted.
            String packageName = intent.getData().getSchemeSpecificPart();

            if ("com.samsung.android.authfw".equals(packageName) || getPackageName().equals(packageName)) {
                // An unsupported biometric type shows a toast, ends the session and stops here. On
                // a device already in use, fromThirdPartyRequest is left unchanged.
                if (isUnsupportedBiometric()) {
                    Logger.e(TAG, "handleExternalIntent() : " + biometricType + " isn't supported on device");
                    Toast.makeText(this, R.string.feature_not_supported, Toast.LENGTH_LONG).show();
                    AuthSession.cancelSession();
                    return;
                } else if (!AppInitializer.isOldDevice()) {
                    fromThirdPartyRequest = true;
                }
            } else {
                Logger.e(TAG, "handleExternalIntent() : invalid request");
                AuthSession.cancelSession();
                return;
            }
        }

        if ("com.samsung.android.samsungpass.ACTION_USE_BIOMETRIC".equals(intent.getAction())) {
            // The integer extra is only logged. The flag alone switches the flow to the
            // stand-alone biometric path.
            int bioType = intent.getIntExtra("biometricType", 0);
            Logger.i(TAG, "handleExternalIntent() : biometricType " + bioType);
            standAloneBiometric = true;
        }
    }

    /**
     * Null and "None" both mean no specific type was asked for, so they count as supported. Only a
     * named type is checked against the device.
     */
    private boolean isUnsupportedBiometric() {
        return biometricType != null &&
                !biometricType.equals("None") &&
                !BiometricManager.getInstance().isSupported(biometricType);
    }

    /**
     * Called only for RESULT_OK. Request codes not listed here are ignored.
     */
    private void handleActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 300:
                SamsungAccountManager.getInstance().saveAccessTokenResult(data);
                break;

            // 900 comes back from the consent screen started after the delete-data dialog was
            // confirmed.
            case 900:
                DeviceRegistration.refresh(this);
                ActivityStyler.setDimmed(false);
                showDeleteCompleteDialog();
                break;

            // Shows home when there is no home fragment yet, or when the launch was stand-alone,
            // even though home may already be shown.
            case 3000:
                if (getFragmentManager().findFragmentByTag(HomeFragment.TAG) == null ||
                        isStandAloneRequest()) {
                    launchPassHome();
                }
                break;

            case 2000:
                syncServerSettings();
                break;

            case 1000:
                // Goes home only for an ACTION_ENROLL launch, which is when biometricType is set.
                if(biometricType != null)
                    launchPassHome();
                break;

            // 10000 is the CI collection started by openCiCollection. Setting the flag first stops
            // navigateTo from sending the user back to collection.
            case 10000:
                Logger.i(TAG, "Collection of CI is completed. start supported sites.");
                supportedSitesCollected = true;
                openSupportedSites();
                break;
        }
    }

    /**
     * Registers the device when the service is enabled but the device is not yet in use, and
     * unregisters it in the opposite case. When both agree, nothing is sent.
     */
    private void syncDeviceState() {
        boolean isServiceEnabled = AppInfo.isPassEnabled();
        boolean wasUsingService = AppInitializer.isOldDevice();

        if (isServiceEnabled && !wasUsingService) {
            DeviceRegistration.registerDevice(2);
        } else if (!isServiceEnabled && wasUsingService) {
            DeviceRegistration.unregisterDevice();
        }
    }

    private void checkSamsungAccount() {
        if (SamsungAccountManager.getInstance().isSignedIn()) {
            Logger.i(TAG, "checkSamsungAccount - Samsung account is signed in.");
            checkDeviceType();
        } else {
            Logger.i(TAG, "checkSamsungAccount - There is no samsung account in the device.");
            startServiceIntro();
        }
    }

    /**
     * Sets deviceType before any screen is shown, since later callbacks branch on it.
     */
    private void checkDeviceType() {
        if (AppInitializer.isOldDevice()) {
            Logger.i(TAG, "flow: OLD_DEVICE");
            deviceType = 1;
            checkUserVerification();
        } else {
            Logger.i(TAG, "flow: NEW_DEVICE");
            deviceType = 0;
            startServiceIntro();
        }
    }

    /**
     * After recreation the locked screen is not started again. Home is added only when the lock is
     * not active and no home fragment exists.
     */
    private void checkUserVerification() {
        if (restoredState) {
            Logger.i(TAG, "flow: skip verifyUser");
            if (AuthSession.isLocked()) {
                Logger.d(TAG, "Locked screen will be displayed by displayLockedScreen() of BaseActivity");
            } else if (getFragmentManager().findFragmentByTag(HomeFragment.TAG) == null) {
                launchPassHome();
            }
        } else {
            Logger.i(TAG, "flow: verifyUser");
            startLockedScreen();
        }
    }

    /**
     * Clears every fragment first, so the home added below is the only back stack entry and
     * isHomeFragmentOnTop becomes true for it.
     */
    private void launchPassHome() {
        removeAllFragments();
        FmmManager.resetFmm();
        // A third-party caller gets RESULT_OK and the session ends. No home screen is built.
        if (fromThirdPartyRequest) {
            Logger.i(TAG, "flow: back to requesting 3rd party app");
            setResult(RESULT_OK);
            AuthSession.finishSession();
        } else {
            Logger.i(TAG, "flow: launch pass home");

            ActivityStyler.setActionBarTitle(this, FeaturedString.getSPassAppName());

            // The partner BI list is fetched only when the last settings sync flagged new BI data,
            // starting from page 0.
            if (SPassPref.getBoolean("key_2_bool__new_bi_data_exist")) {
                Logger.d(TAG, "requestPartnerBiList");
                requestPartnerBiList(0);
            }

            if (isStandAloneRequest()) {
                startStandAloneUseBiometric();
            } else {
                navigateTo("home");
                // If both Iris and Fingerprint are off, the use-biometrics screen opens on top of
                // home.
                navigateIfNoBiometrics();
                // After the first home launch on the new-device path, the home listener is
                // registered and deviceType becomes 1, so that launch skips the update check.
                // Later launches run it.
                if (deviceType == 0) {
                    NlgManager.getInstance().registerListener("SamsungPassHome", homeScreenListener);
                    deviceType = 1;
                } else {
                    requestAppUpdate();
                }
            }
            SCloudSyncManager.requestManualSync("easysignin");
        }
    }

    /**
     * Opens the use-biometrics screen when a biometric exists. Otherwise it falls back to home.
     */
    private void startStandAloneUseBiometric() {
        Logger.d(TAG, "flow: startStandAloneUseBiometric");
        if (BiometricManager.getInstance().hasBiometric()) {
            navigateTo("use_biometric");
        } else {
            navigateTo("home");
        }
    }

    /**
     * Keys are home preference keys plus "home". An unmatched key does nothing.
     */
    private void navigateTo(String key) {
        switch (key) {
            case "home":
                invalidateOptionsMenu();
                addFragment(new HomeFragment());
                break;

            case "samsung_account":
                openAccount();
                break;

            case "web_sign_in_info":
                openWebSignIn();
                break;

            case "supported_apps":
                openSupportedApps();
                break;

            case "supported_sites":
                // The SIM and CI checks apply only when the feature is enabled. Otherwise the list
                // opens directly.
                if (AppInfo.isSupportedSitesEnabled()) {
                    // Unsupported sites or a missing SIM show the error dialog (36), whose OK
                    // still opens the list. CI collection is needed only until
                    // supportedSitesCollected is true.
                    if (AppInfo.hasUnsupportedSites() ||
                            AppInfo.hasNoSim()) {
                        showSupportedSitesError();
                        return;
                    } else if (AppInfo.needsCiCollection() &&
                            !supportedSitesCollected) {
                        openCiCollection();
                        return;
                    }
                }

                openSupportedSites();
                break;

            case "auth_request":
                openAuthRequests();
                break;

            case "use_biometric":
                if (BiometricManager.getInstance().hasBiometric()) {
                    // A stand-alone launch ends its session before the use-biometrics screen
                    // opens. Without any biometric nothing happens.
                    if (isStandAloneRequest()) {
                        AuthSession.cancelSession();
                    }
                    openUseBiometrics();
                }
                break;

            case "reset_data":
                showDeleteDataDialog();
                break;

            case "about":
                openAbout();
                break;
        }
    }

    private void openAnnouncement() {
        invalidateOptionsMenu();
        startActivity(new Intent(MainActivity.this, AnnouncementActivity.class));
        Analytics.logEvent("100","1009");
    }

    private void openContactUs() {
        ContactUs.launchActivity(this);
        AnalyticsLogger.logEvent(this, "ENCO", null, -1L);
        Analytics.logEvent("100","1011");
    }

    private void openHelp() {
        startActivity(new Intent(this, HelpActivity.class));
        Analytics.logEvent("100","1010");
    }

    private void openAccount() {
        startActivity(new Intent(this, AccountActivity.class));
        Analytics.logEvent("100","1003");
    }

    private void openWebSignIn() {
        startActivity(new Intent(this, WebSignInListActivity.class));
        Analytics.logEvent("100","1004");
    }

    private void openSupportedApps() {
        startActivity(new Intent(this, SupportedAppsActivity.class));
        Analytics.logEvent("100","1005");
    }

    private void openSupportedSites() {
        startActivity(new Intent(this, SupportedSitesActivity.class));
        Analytics.logEvent("100","1015");
    }

    private void openUseBiometrics() {
        startActivity(new Intent(this, UseBiometricsActivity.class));
        Analytics.logEvent("100","1006");
    }

    private void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
        Analytics.logEvent("100","1008");
    }

    /**
     * The result arrives in handleActivityResult as request 10000 and opens supported sites.
     */
    private void openCiCollection() {
        Intent intent = new Intent(this, CiActivity.class);
        intent.putExtra("requestAgent", 0);
        startActivityForResult(intent, 10000);
    }

    private void openAuthRequests() {
        // Without a SIM the no-SIM dialog (35) shows instead of the request list.
        if(AppInfo.hasNoSim())
            showNoSimDialog();
        else
            startActivity(new Intent(this, AuthRequestListActivity.class));
    }

    private void navigateIfNoBiometrics() {
        // True only when both Iris and Fingerprint are disabled in AppInitializer.
        boolean permissionAllOff = !AppInitializer.isEnabled("Iris")
                && !AppInitializer.isEnabled("Fingerprint");
        Logger.i(TAG, "flow: isPermissionAllOff? " + permissionAllOff);

        if (permissionAllOff) {
            navigateTo("use_biometric");
        }
    }

    /**
     * A running update gets the progress dialog plus the listener, so the dialog stays up until
     * the update reports back. A required update gets the dialog directly. Otherwise nothing is
     * shown.
     */
    private void requestAppUpdate() {
        if (UpdateChecker.isUpdateInProgress()) {
            showProgress();
            UpdateChecker.addListener(updateListener);
        } else if (UpdateChecker.isUpdateRequired()) {
            showUpdateDialog();
        }
    }

    /**
     * Searches the built menu for the announcement item and sets its badge text to the unread
     * count, or clears it when the count is 0.
     */
    private void updateBadge(Menu menu) {
        Logger.d(TAG, "updateBadge");
        try {
            MenuItem notice = null;
            boolean foundMethod = false;
            for (int i = 0, len = menu.size(); i < len; i++) {
                MenuItem item = menu.getItem(i);
                if (item.getItemId() == R.id.option_announcement) {
                    notice = item;
                    foundMethod = true;
                    break;
                }
            }

            // The item is missing when onCreateOptionsMenu removed it, so no badge is set.
            if (!foundMethod) {
                return;
            }

            // Example: 4 unread sets badge text "4", and 0 clears it with null.
            int count = AnnouncementDatabase.getUnreadCount();
            if (count > 0) {
                ((SemMenuItem) notice).setBadgeText(String.valueOf(count));
            } else {
                ((SemMenuItem) notice).setBadgeText(null);
            }
        } catch (NoClassDefFoundError | NoSuchMethodError e) {
            Logger.info(TAG, "NoClassDefFoundError | NoSuchMethodError occur. SemMenuItem or setBadgeText", e);
        } catch (Exception e) {
            Logger.info(TAG, "Exception occur", e);
        }
    }

    private boolean isHomeFragmentOnTop() {
        FragmentManager fm = getFragmentManager();
        // Needs exactly one back stack entry, so home under another fragment does not count.
        return fm.getBackStackEntryCount() == 1 &&
                fm.findFragmentByTag(HomeFragment.TAG) != null;
    }

    private boolean isBackStackAtRoot() {
        FragmentManager fm = getFragmentManager();
        // Root means a single entry holding either the service intro or home. onBackPressed treats
        // it specially.
        return (fm.getBackStackEntryCount() == 1 &&
                fm.findFragmentByTag(ServiceIntroFragment.TAG) != null) ||
                isHomeFragmentOnTop();
    }

    /**
     * Each fragment replaces the container and pushes a back stack entry tagged with its simple
     * class name, so back returns to the previous screen.
     */
    private void addFragment(final Fragment f) {
        // The finishing and destroyed check happens when posting. The transaction itself runs 50
        // ms later.
        if (!isFinishing() && !isDestroyed()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.i(TAG, "addFragment - class : " + f.getClass().getSimpleName());
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragment_place, f, f.getClass().getSimpleName());
                    ft.addToBackStack(null);
                    // Allows state loss so that a commit landing after the state was saved does
                    // not throw.
                    ft.commitAllowingStateLoss();
                }
            }, 50L);
        }
    }

    private void removeFragment() {
        // Pops the top fragment after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs when the delayed pop executes, not when it is posted.
                if (MainActivity.this.isFragmentTransactionAllowed()) {
                    Logger.i(TAG, "removeFragment");
                    getFragmentManager().popBackStack();
                }
            }
        }, 50L);
    }

    private void removeAllFragments() {
        Logger.d(TAG, "removeAllFragment");
        if (isFragmentTransactionAllowed()) {
            Logger.i(TAG, "removeAllFragment - popBackStackImmediate");
            // Pops immediately rather than posting, so a home fragment added afterwards lands on
            // an empty stack.
            getFragmentManager().popBackStackImmediate(
                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Reset even when the pop was skipped.
        ActivityStyler.setActionBarTitle(this, FeaturedString.getSPassAppName());
    }

    private void startServiceIntro() {
        Logger.i(TAG, "flow: Start service intro page");
        addFragment(new ServiceIntroFragment());

        // Sends the NLG precondition that sign-in is "no".
        NlgManager.getInstance().requestNlg(
                NlgManager.makeResult("NLG_PRECONDITION", "SamsungPass", "SignIn", "no"));

        // Where the data-check popup is supported, the update check and push refresh wait for it;
        // otherwise they run at once.
        if (DeviceUtils.supportDataCheckPopup()) {
            DialogHelper.showDataCheckDialog(this, this);
        } else {
            requestAppUpdate();
            PushManager.getInstance().refreshPush();
        }
    }

    private void startAgreement() {
        // The flag is written by syncServerSettings from the server response.
        boolean reAccept = SPassPref.getBoolean("need_terms_and_condition_confirm");
        Logger.i(TAG, "flow: Start agreement page, re-accept? " + reAccept);

        AgreementFragment f = new AgreementFragment();
        f.setNeedAccept(reAccept);
        addFragment(f);
    }

    private void startRegisterBiometric() {
        // biometricType is null unless the launch was ACTION_ENROLL.
        addFragment(RegisterBiometricFragment.newInstance(biometricType));
    }

    private void startLockedScreen() {
        Logger.i(TAG, "flow: startLockedScreen");
        LockedScreenVerifier.verify(this);
    }

    private void confirmAccountPassword(int requestCode) {
        Logger.i(TAG, "flow: confirmAccountPassword - requestCode : " + requestCode);
        // Turned off so that returning from the consent screen is not met by verification.
        // onActivityResult turns it back on.
        setNeedVerification(false);
        try {
            startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the consent intent, only a log is written.
            Logger.e(TAG, "activity not found:" + e);
        }
    }

    private void startPinFragment() {
        addFragment(new PINFragment());
    }

    private void showPasswordMigrationDialog() {
        Bundle dialogData = new Bundle();
        dialogData.putInt("request_code", 19);
        dialogData.putString("title_string",
                String.format(getString(R.string.password_migration_title),
                        FeaturedString.getSPassAppName()));
        dialogData.putString("message_string",
                String.format(getString(R.string.password_migration_description),
                        FeaturedString.getSPassAppName(), DeviceUtils.getDeviceModelName()));
        dialogData.putInt("positive_btn_id", R.string.confirm);

        // Has its own listener instead of onDialogResult. Only the confirming button continues to
        // the PIN screen, whose outcome reaches onResult.
        DialogHelper.show(getFragmentManager(), "GeneralDialog", dialogData, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialogFragment, Bundle data) {
                if (data != null) {
                    int resultCode = data.getInt("result_code");
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        Analytics.logEvent("005","0053");
                        startPinFragment();
                    }
                }
            }
        });
    }

    /**
     * Continues to the agreement when the server asks for terms, otherwise straight to framework
     * sign-in. Any error shows the error dialog and the flow stops there.
     */
    private void requestPassSignIn() {
        RequestManager.getInstance().execute(new PassSignInRequest(this, new ApiCallback<PassSignInRequest.Response>() {
            @Override
            public void onSuccess(PassSignInRequest.Response response) {
                Logger.i(
                        TAG,
                        "flow: v1 key? " + (response.isV1KeyMissing() ? "X" : "O") + ", v2 key? "
                                + (response.isV2KeyMissing() ? "X" : "O")
                                + ", tnc server flag? " + response.isTncServerFlag());

                // Stored for onTermsAgreed, which runs after the agreement or locked
                // screen.
                passwordMigrationNeeded = response.isPasswordMigrationNeeded();
                needPostTnc = response.isTncServerFlag();

                if (needPostTnc) {
                    startAgreement();
                } else {
                    startFrameworkSignIn();
                }
            }

            @Override
            public void onError(ApiError error) {
                showErrorDialog();
            }
        }));
    }

    /**
     * Created once and reused. It cannot be cancelled, so only dismissProgress closes it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(R.style.ProgressBarStyle);
            progressDialog.setMessage(getString(R.string.processing));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        // Checking isShowing keeps repeated calls from the update and framework callbacks
        // harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows progress, which frameworkListener dismisses when the framework answers.
     */
    private void startFrameworkSignUp() {
        showProgress();
        AppInitializer.requestSignUp(frameworkListener);
    }

    private void startFrameworkSignIn() {
        showProgress();
        AppInitializer.requestSignIn(frameworkListener);
    }

    /**
     * Stores both keys from the server and initialises Fmm before the biometric step. An error
     * shows the error dialog.
     */
    private void completeSignUp() {
        RequestManager.getInstance().execute(new FrameworkSignUpRequest(this, new ApiCallback<FrameworkSignUpRequest.Response>() {
            @Override
            public void onSuccess(FrameworkSignUpRequest.Response response) {
                PassSettings.getInstance().setFirstKey(response.getFirstKey());
                PassSettings.getInstance().setSecondKey(response.getSecondKey());
                FmmManager.initFmm();
                onServerSignInCompleted();
            }

            @Override
            public void onError(ApiError error) {
                showErrorDialog();
            }
        }));
    }

    private void completeSignIn(boolean isManualClicked) {
        // isManualClicked is true only when the sign-in comes from a successful PIN entry.
        RequestManager.getInstance().execute(new FrameworkSignInRequest(this, isManualClicked, new ApiCallback<FrameworkSignInRequest.Response>() {
            @Override
            public void onSuccess(FrameworkSignInRequest.Response response) {
                PassSettings.getInstance().setFirstKey(response.getFirstKey());
                PassSettings.getInstance().setSecondKey(response.getSecondKey());
                FmmManager.initFmm();
                MainActivity.this.onServerSignInCompleted();
            }

            @Override
            public void onError(ApiError error) {
                MainActivity.this.showErrorDialog();
            }
        }));
    }

    /**
     * Pulls server settings, stores them, then continues through announcements to the agreement or
     * home. Reached from onPassSignInCompleted and from request 2000.
     */
    private void syncServerSettings() {
        RequestManager.getInstance().execute(new AnnouncementRequest(this, new ApiCallback<AnnouncementRequest.Response>() {
            @Override
            public void onSuccess(AnnouncementRequest.Response response) {
                // All flags are saved before branching. Later screens read them from SPassPref.
                SPassPref.set("need_terms_and_condition_confirm", response.isTncRequired());
                ServerConfigStore.setConfig(response.getConfig());

                SPassPref.set("new_announcement_exist", response.hasNewAnnouncement());
                SPassPref.set("key_2_bool__new_bi_data_exist", response.hasNewBiData());
                SPassPref.set("has_supported_apps", response.hasSupportedApps());
                SPassPref.set("has_supported_sites", response.hasSupportedSites());
                SPassPref.set("has_supported_sites_using_push", response.hasSupportedSitesUsingPush());
                // Overwrites any local value, including true set after CI collection.
                supportedSitesCollected = response.isSupportedSitesCollected();
                PushManager.getInstance().setPushEnabled(response.getPushToken());

                if (response.hasNewAnnouncement()) {
                    fetchAnnouncements();
                } else {
                    proceedAfterAnnouncements();
                }
            }

            @Override
            public void onError(ApiError error) {
                showErrorDialog();
            }
        }));
    }

    private void showErrorDialog() {
        DialogHelper.showErrorDialog(this, null);
    }

    /**
     * Repeats the same request while the server reports more. An error still continues, so
     * announcements never block the flow.
     */
    private void fetchAnnouncements() {
        RequestManager.getInstance().execute(new AnnouncementListRequest(this, 10,
                new ApiCallback<AnnouncementListRequest.Response>() {
            @Override
            public void onSuccess(AnnouncementListRequest.Response response) {
                AnnouncementDatabase.saveAnnouncements(response.getAnnouncements());
                if (response.hasMore()) {
                    Logger.i(TAG, "Requesting more announcement data");
                    fetchAnnouncements();
                } else {
                    proceedAfterAnnouncements();
                }
            }

            @Override
            public void onError(ApiError error) {
                proceedAfterAnnouncements();
            }
        }));
    }

    /**
     * Requests the next page named by the server until no more remain, then runs BiListFetchTask.
     * Errors are only logged.
     */
    private void requestPartnerBiList(int page) {
        RequestManager.getInstance().execute(new PartnerBiListRequest(this, page,
                new ApiCallback<PartnerBiListRequest.Response>() {
                    @Override
                    public void onSuccess(PartnerBiListRequest.Response response) {
                        if (response.hasMore()) {
                            Logger.i(TAG, "Requesting more BI List data");
                            requestPartnerBiList(response.getNextPage());
                        } else {
                            new BiListFetchTask().execute();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        Logger.e(TAG, "requestPartnerBIList Api Error : " + error);
                    }
                }));
    }

    /**
     * On a device already in use this goes home. Otherwise needPostTnc is cleared first; if it
     * stayed true, onPassSignInCompleted would call checkNewTos again in a loop.
     */
    private void checkNewTos() {
        RequestManager.getInstance().execute(new TncCheckRequest(this, new ApiCallback<TncCheckRequest.Response>() {
            @Override
            public void onSuccess(TncCheckRequest.Response data) {
                if (deviceType == 1) {
                    launchPassHome();
                } else {
                    needPostTnc = false;
                    onPassSignInCompleted();
                }
            }

            @Override
            public void onError(ApiError error) {
                showErrorDialog();
            }
        }));
    }


    /**
     * Request code 2. Confirming in onDialogResult starts the update, and "later" does nothing.
     */
    private void showUpdateDialog() {
        Bundle dialogData = new Bundle();
        dialogData.putInt("request_code", 2);
        dialogData.putString("title_string",
                String.format(getString(R.string.ask_update_title), FeaturedString.getSPassAppName()));
        dialogData.putString("message_string",
                String.format(getString(R.string.check_update_message), FeaturedString.getSPassAppName()));
        dialogData.putInt("negative_btn_id", R.string.button_later);
        dialogData.putInt("positive_btn_id", R.string.button_now);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", dialogData, this);
    }

    private void showDeleteDataDialog() {
        // Skipped while any GeneralDialog is showing, and the analytics events are logged only
        // when the dialog actually appears.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog")) {
            Bundle dialogData = new Bundle();
            dialogData.putInt("request_code", 16);
            dialogData.putString("title_string",
                    String.format(getString(R.string.delete_data_title), FeaturedString.getSPassAppName()));
            dialogData.putString("message_string",
                    String.format(getString(R.string.delete_data_description), FeaturedString.getSPassAppName()));
            dialogData.putInt("negative_btn_id", R.string.cancel);
            dialogData.putInt("positive_btn_id", R.string.action_delete);

            DialogHelper.show(getFragmentManager(), "GeneralDialog", dialogData, this);

            AnalyticsLogger.logEvent(this, "DEDA", null, -1L);
            Analytics.logEvent("100","1007");
        }
    }

    private void showDeleteCompleteDialog() {
        // Shown after request 900 returns OK.
        DialogHelper.showResult(this,
                String.format(getString(R.string.delete_data_complete_title), FeaturedString.getSPassAppName()),
                String.format(getString(R.string.delete_data_complete_description), FeaturedString.getSPassAppName()),
                false);
    }

    private void showFrameworkErrorDialog() {
        // Confirming ends the session. Any other answer leaves the user on the current screen.
        DialogHelper.showErrorDialog(this, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment dialog, Bundle data) {
                if (data != null && data.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                    AuthSession.cancelSession();
                }
            }
        });
    }

    /**
     * Request 24 cannot be cancelled, so the user must agree, which re-registers, or cancel, which
     * ends the session.
     */
    private void showDisclaimerDialog() {
        Bundle dialogData = new Bundle();
        dialogData.putInt("request_code", 24);
        dialogData.putInt("title_id", R.string.delete_user_disclaimer_title);
        dialogData.putString("message_string",
                String.format(getString(R.string.delete_user_disclaimer_description),
                        FeaturedString.getSPassAppName(), FeaturedString.getSPassAppName(), FeaturedString.getSPassAppName(),
                        getString(R.string.delete_user_disclaimer_agree)));
        dialogData.putInt("positive_btn_id", R.string.delete_user_disclaimer_agree);
        dialogData.putInt("negative_btn_id", R.string.cancel);
        dialogData.putBoolean("cancelable", false);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", dialogData, this);
    }

    /**
     * Request 26 cannot be cancelled, and its single OK button resets the session.
     */
    private void showGeneralError() {
        Bundle dialogData = new Bundle();
        dialogData.putInt("request_code", 26);
        dialogData.putString("message_string",
                String.format(getString(R.string.general_error), FeaturedString.getSPassAppName()));
        dialogData.putInt("positive_btn_id", R.string.ok);
        dialogData.putBoolean("cancelable", false);

        DialogHelper.show(getFragmentManager(), "GeneralDialog", dialogData, this);
    }

    private void showSupportedSitesError() {
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog")) {
            Bundle dialogData = new Bundle();
            dialogData.putInt("request_code", 36);

            // Unsupported sites take priority for the texts. Otherwise navigateTo reached here
            // because no SIM is present, so the SIM texts are used.
            boolean partiallySupported = AppInfo.hasUnsupportedSites();
            dialogData.putInt("title_id",
                    partiallySupported ? R.string.some_sites_not_supported_title : R.string.sim_card_unavailable_title);
            dialogData.putInt("message_id",
                    partiallySupported ? R.string.some_sites_not_supported_message : R.string.sim_card_unavailable_message);
            dialogData.putInt("positive_btn_id", R.string.ok);

            DialogHelper.show(getFragmentManager(), "GeneralDialog", dialogData, this);
        }
    }

    private void proceedAfterAnnouncements() {
        // Same flag that startAgreement reads, freshly written by the sync response.
        boolean reAccept = SPassPref.getBoolean("need_terms_and_condition_confirm");

        if(reAccept) {
            startAgreement();
        } else {
            launchPassHome();
        }
    }

    /**
     * While needPostTnc is true, the ToS is checked first. After that the pass is marked signed
     * in, sync is enabled and set to automatic when it is not already, and settings are synced.
     */
    private void onPassSignInCompleted() {
        Logger.i(TAG, "flow: onPassSignInCompleted, needPostTnc? " + needPostTnc);

        if (needPostTnc) {
            checkNewTos();
        } else {
            AppInitializer.setPassSignedIn(true);
            AppInitializer.onPassSignedIn();
            SCloudSyncManager.setIsSyncable(true);
            if (!SCloudSyncManager.getEnabledSyncAuto()) {
                SCloudSyncManager.requestSetSyncAuto(true);
            }
            AppInfo.markInitialized();

            syncServerSettings();
        }
    }

    /**
     * Example: the first call reads 3 from the database and stores it. Later calls return 3
     * without a database read.
     */
    private int getAnnouncementCount() {
        if (announcementCount == -1) {
            announcementCount = AnnouncementDatabase.getCount();
            Logger.i(TAG, "Getting announcement count from database => " + announcementCount);
        }
        return announcementCount;
    }

    private boolean isStandAloneRequest() {
        // True for an ACTION_USE_BIOMETRIC launch or any ACTION_ENROLL launch that carried a type.
        return standAloneBiometric || biometricType != null;
    }

    private void dismissDialogs() {
        // Closes only the delete-data (16) and no-SIM (35) dialogs.
        DialogHelper.dismiss(getFragmentManager(), "GeneralDialog", 16);
        DialogHelper.dismiss(getFragmentManager(), "GeneralDialog", 35);
    }

    private void showNoSimDialog() {
        // Skipped while any GeneralDialog is showing. The null listener means its OK button
        // reports nowhere.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog")) {
            Bundle dialogData = new Bundle();
            dialogData.putInt("request_code", 35);
            dialogData.putString("title_string", getString(R.string.no_sim_title));
            dialogData.putString("message_string", getString(R.string.no_sim_message));
            dialogData.putInt("positive_btn_id", R.string.ok);

            DialogHelper.show(getFragmentManager(), "GeneralDialog", dialogData, (DialogHelper.DialogResultListener) null);
        }
    }
}

/*
 * Routes each launch of the app's entry point to a wallet screen, biometric enrollment, the intro
 * flow for devices not yet signed up, or user verification before the main screen. onCreate and
 * onNewIntent run checkEntryFlow, which may hand off to the wallet or finish with a result. Unless
 * a destination was already started, onResume then checks the account, builds mOriginalIntent from
 * the incoming intent, and may ask the server whether an FMM lock still holds before calling
 * startActivity(). That method refreshes the wallet-support flags asynchronously and ends in
 * launch(), which picks the target from mDeviceStatus. mPassLaunched keeps later resumes from
 * launching twice.
 */
package com.samsung.android.samsungpass.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.biometric.BiometricUtils;
import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.helper.WalletProvisioningHelper;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.DisplayManagerUtils;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.SignInUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.util.WalletUtils;
import com.samsung.android.samsungpass.common.viewmodel.ViewModelHelper;
import com.samsung.android.samsungpass.intro.DexModeTerminationActivity;
import com.samsung.android.samsungpass.main.TaskRemovalMonitorService;
import com.samsung.android.samsungpass.passservice.billing.BillingServiceManager;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.remote.security.DevIntegChecker;
import com.samsung.android.samsungpass.remote.server.ResetManager;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;
import com.samsung.android.spay.swalletsdk.SWalletSdk;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import wallet.api.WalletState;

@AndroidEntryPoint
public class EntryActivity extends Hilt_EntryActivity {
    private static final String TAG = "EntryActivity";
    /**
     * Captured per instance when the activity is created. The stay time logged in onDestroy is
     * measured from the creation of this instance.
     */
    private final long runningTime = System.currentTimeMillis();

    /**
     * Compared with the referrer host stored as "launchPackage" to tell launches that come from
     * the system settings app.
     */
    private static final String PACKAGE_SETTINGS = "com.android.settings";
    /**
     * Filled by Hilt field injection; used only by processFMMUnlock to query the server lock
     * status.
     */
    @Inject
    DeviceNetworkDataSource deviceNetworkDataSource;

    /**
     * Built by makeLaunchIntent in processResume or the provisioning branch of checkEntryFlow, and
     * consumed by launch() and verifyUser(); it stays null until one of those runs.
     */
    private Intent mOriginalIntent = null;
    /**
     * Must be set before makeLaunchIntent runs, because that method builds an explicit intent for
     * this class.
     */
    private Class mLaunchClass;
    /**
     * True once a destination has been started; onResume returns early while it is set. onCreate
     * and onNewIntent reset it.
     */
    private boolean mPassLaunched = false;
    /**
     * Set only when an unsigned device arrives with launchType 0; setDeviceTypeIfNeeded reads it
     * once and clears it.
     */
    private boolean mIsOnWalletSignUp = false;
    /**
     * Holds the server lock query and the wallet-support check so onDestroy can dispose both.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private DevIntegChecker mDevIntegChecker = null;
    // 1: signed up device, 0: new device
    private int mDeviceStatus;
    /**
     * Registered at construction because AndroidX only accepts result registrations before the
     * activity is started. On RESULT_OK the wallet check and launch run again; any other result
     * closes the activity.
     */
    ActivityResultLauncher<Intent> mFmmActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppLog.i(TAG, "FMM Unlock Success. Launching stored intent");
            startActivity();
        } else {
            AppLog.i(TAG, "FMM Unlock Fail. Closing Application");
            finish();
        }
    });

    /**
     * Only reached once an account is signed in; sign-up state alone decides between the main flow
     * (status 1) and the intro flow (status 0).
     */
    private void checkDeviceActivated() {
        if (FrameworkUtils.isSignedUp()) {
            AppLog.i(TAG, "flow: OLD_DEVICE");
            mDeviceStatus = 1;
            mLaunchClass = ClassAccessHelper.getMainActivityClass();
        } else {
            AppLog.i(TAG, "flow: NEW_DEVICE");
            mDeviceStatus = 0;
            mLaunchClass = ClassAccessHelper.getIntroActivityClass();
        }
    }

    /**
     * Reads the current intent, so onNewIntent must call setIntent before calling this.
     */
    private void checkEntryFlow() {
        AppLog.i(TAG, "checkEntryFlow");
        Intent intent = getIntent();
        // The referrer host is stored on the intent so the settings check below and the extras
        // copied by makeLaunchIntent can both see the caller.
        intent.putExtra("launchPackage", getReferrer() != null ? getReferrer().getHost() : null);

        SWalletSdk sWalletSdk = new SWalletSdk();
        AppLog.i(TAG, "getWalletStatus : " + sWalletSdk.getWalletStatus(this));

        // A search launch on a device that is not signed up, with the wallet ready, goes straight
        // to the wallet pass menu after the task is cleared.
        if (intent.getBooleanExtra("from_search", false) && WalletUtils.isWalletAppReady() && !FrameworkUtils.isSignedUp()) {
            AppLog.i(TAG, "go to wallet pass menu (from search - force migration case)");
            SPassActivityManager.killAllActivityAndRemoveTask();
            startActivity(WalletUtils.convertWalletPassMenuIntent());
            return;
        } else if (WalletUtil.getWalletMigrated()) {
            if (!DeviceUtils.hasSpayPackage() || WalletState.WALLET_APP_NOT_READY.equals(sWalletSdk.getWalletStatus(this))) {
                ResetManager.clearAppFramework("Don't have spay package");
            }
        }

        final boolean isHasFinger = BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint");
        final boolean isHasIris = BiometricHelper.getInstance().hasEnrolledBiometric("Iris");

        // Main branch: signed up, and either migrated or a sign-up request on a device with
        // neither fingerprint nor iris enrolled.
        if (FrameworkUtils.isSignedUp()
                && (WalletUtil.getWalletMigrated()
                || (("com.samsung.android.samsungpass.ACTION_SIGNUP".equals(intent.getAction())) && !isHasFinger && !isHasIris))) {
            if ("com.samsung.android.samsungpass.ACTION_SIGNUP".equals(intent.getAction())) {
                String authType = getAuthType();
                // With the add-card deeplink unsupported and FIDO registration needed, enrollment
                // starts and this activity finishes; FLAG_ACTIVITY_FORWARD_RESULT carries the
                // enrollment result to the original caller.
                if (!WalletUtils.isSupportAddPassCardDeeplink() && BiometricUtils.checkNeedFidoRegistration(authType)) {
                    AppLog.i(TAG, "Enroll new biometrics - old wallet");
                    if (!WalletUtil.getWalletMigrated()) {
                        WalletUtil.setWalletOnMigration(true);
                    }
                    launchBiometricEnrollActivity(authType, false);
                        finish();
                } else if (BiometricUtils.checkNeedEnrollBiometric(authType)) {
                    AppLog.i(TAG, "Enroll new biometrics");
                    if (!WalletUtil.getWalletMigrated()) {
                        WalletUtil.setWalletOnMigration(true);
                    }
                    launchBiometricEnrollActivity(authType, false);
                } else {
                    AppLog.i(TAG, "Pass does not need enrollment");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else {
                // True when the from_settings extra is set and launch_from is not "settings".
                boolean wallet_settings = intent.getBooleanExtra("from_settings", false) && !TextUtils.equals("settings", intent.getStringExtra("launch_from"));
                boolean from_settings = PACKAGE_SETTINGS.equals(intent.getStringExtra("launchPackage"));
                boolean wallet_IDlist = "com.samsung.android.authfw.samsungpass.SHOW_ADDRESS_CARD_LIST".equals(intent.getAction());

                AppLog.i(TAG, "checkEntryFlow launch wallet settings : " + wallet_settings);
                AppLog.i(TAG, "checkEntryFlow launch from settings : " + from_settings);
                AppLog.i(TAG, "checkEntryFlow launch wallet IDList : " + wallet_IDlist);

                SPassActivityManager.killAllActivityAndRemoveTask();
                // Priority order: wallet settings, then the ID list, then the no-splash wallet
                // home when the referrer is the settings app, else the plain wallet home.
                startActivity(wallet_settings ? WalletUtils.convertWalletSettingsIntent() : wallet_IDlist ? WalletUtils.convertIDListIntent(intent.getStringExtra("launchMode")) : from_settings ? WalletUtils.convertWalletHomeNoSplashIntent(false, false) : WalletUtils.convertWalletHomeIntent());
            }
        } else if (getIntent().getIntExtra("launchType", -1) == 0) {
            // A signed-up device links the wallet and returns RESULT_CANCELED with errCode 48 to
            // the caller.
            if (FrameworkUtils.isSignedUp()) {
                WalletUtil.setWalletOnMigration(true);
                AppLog.i(TAG, "Pass version updated");
                WalletProvisioningHelper.walletLink();
                Intent failIntent = new Intent();
                failIntent.putExtra("errCode", 48);
                setResult(Activity.RESULT_CANCELED, failIntent);
                finish();
            } else {
                AppLog.i(TAG, "Pass provisioning required");
                WalletUtil.setWalletOnMigration(true);
                mIsOnWalletSignUp = true;
                mDeviceStatus = 0;
                mLaunchClass = ClassAccessHelper.getIntroActivityClass();
                mOriginalIntent = makeLaunchIntent(getIntent());
                startActivity(mOriginalIntent);
                mPassLaunched = true;
                finish();
            }
        } else {
            AppLog.i(TAG, "getWalletStatus : " + sWalletSdk.getWalletStatus(this));
            if (WalletState.WALLET_APP_READY.equals(sWalletSdk.getWalletStatus(this)) && WalletUtil.getWalletSupported() && WalletUtil.getWalletMigrated()) {
                WalletUtils.launchWallet(this);
                SPassActivityManager.killAllActivityAndRemoveTask();
            }
        }
    }

    /**
     * Without a signed-in account, framework data is cleared and the intro flow is chosen. The
     * isSmartSwitchDataAvailable flag is read before the clear and set again afterwards if it was
     * true, so that flag outlives the clear.
     */
    private void checkSamsungAccount() {

        if (!SamsungAccountHelper.getInstance().isSignedIn()) {
            AppLog.i(TAG, "checkSamsungAccount - There is no samsung account in the device.");
            boolean smartswitch = SignInUtils.isSmartSwitchDataAvailable();
            ResetManager.clearAppFramework();
            if (smartswitch) {
                SignInUtils.setSmartSwitchDataAvailable(true);
            }
            IconUtils.addAppIconOnHomeScreen(false);
            mDeviceStatus = 0;
            mLaunchClass = ClassAccessHelper.getIntroActivityClass();
        } else {
            AppLog.i(TAG, "checkSamsungAccount - Samsung account is signed in.");
            checkDeviceActivated();
        }
    }

    /**
     * Resolves two mismatches between stored state and activation. A unique id with no sign-up, no
     * FMM lock and no sign-in in progress triggers clearApp(2). Activation without a unique id
     * triggers a framework clear that keeps the pass count. Both paths close the ViewModelHelper.
     */
    private void clearExpiredPassData() {
        boolean bIntegExist = DeviceInfoUtils.uniqueIdExist();
        boolean bAppActivated = FrameworkUtils.isSignedUp() || FrameworkUtils.isFmmLockEnabled();

        if (bIntegExist && !bAppActivated && !SignInUtils.isSmartSwitchSignInCompleted() && !SignInUtils.isSmartSwitchDataRestoring() && !SignInUtils.isBackgroundSignedInCompleted()) {
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(), "clearExpiredPassData - call clearApp");
            ResetManager.clearApp(2);
            ViewModelHelper.getInstance().close();
        } else if (!bIntegExist && bAppActivated) {
            ResetManager.clearAppFrameworkWithoutPassCount();
            ViewModelHelper.getInstance().close();
        }
    }

    /**
     * Maps the "type" extra: 1 gives Fingerprint, 2 Iris, 3 Faceprint. Other values fall back to
     * whichever of fingerprint or iris needs registration, fingerprint first. For example, with
     * the extra absent (-1), fingerprint not needing registration and iris needing it, the result
     * is "Iris". When neither needs it the result is "Fingerprint".
     */
    private String getAuthType() {
        int type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 1:
                return "Fingerprint";
            case 2:
                return "Iris";
            case 3:
                return "Faceprint";
            default:
                if (BiometricUtils.needFingerprintRegistration()) {
                    return "Fingerprint";
                } else if (BiometricUtils.needIrisRegistration()) {
                    return "Iris";
                } else {
                    return "Fingerprint";
                }
        }
    }

    /**
     * Used when the server lock query fails; a dialog that terminates the app is shown instead of
     * launching.
     */
    private void processCriticalError(final String msg) {
        AppLog.i(TAG, "Process Critical Error: " + msg);
        DialogFactory.showAppTerminatingDialog(this);
    }

    /**
     * Clears the framework FMM lock flag before any target starts.
     */
    private void launch() {
        FrameworkUtils.setFmmLockEnable(false);
        if (mDeviceStatus == 1) {
            AppLog.d(TAG, "pass intent to MainActivity");
            verifyUser();
        } else {
            // In desktop mode on a display other than the phone's, when neither fingerprint nor
            // iris is both supported and enrolled, a termination screen is shown instead of the
            // intro flow.
            if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode() && !DisplayManagerUtils.isPhoneDisplay() &&
                    ((!Feature.isSupportFingerprint(SamsungPassApplicationContext.getApplicationContext()) || !BiometricHelper.getInstance().hasEnrolledBiometric("Fingerprint"))
                            && (!Feature.isSupportIris(SamsungPassApplicationContext.getApplicationContext()) || !BiometricHelper.getInstance().hasEnrolledBiometric("Iris")))) {
                startActivity(new Intent(this, DexModeTerminationActivity.class));
            } else {
                AppLog.d(TAG, "pass intent to IntroActivity");
                startActivity(mOriginalIntent);
            }
        }
        mPassLaunched = true;
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes the enrollment result back to whoever started this
     * activity. Enrollment only mode and the SABiometricRegFlow extra are passed through.
     */
    private void launchBiometricEnrollActivity(String authType, boolean isEnrollOnly) {
        Intent intent = new Intent(this, ClassAccessHelper.getBiometricEnrollActivityClass());
        intent.setAction("com.samsung.android.samsungpass.ACTION_ENROLL");
        intent.putExtra("AuthType", authType);
        intent.putExtra("EnrollOnlyMode", isEnrollOnly);
        intent.putExtra("SABiometricRegFlow", getIntent().getBooleanExtra("SABiometricRegFlow", false));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }

    /**
     * Copies the action, all extras and the data URI onto an explicit intent for mLaunchClass, and
     * re-adds the referrer host. FORWARD_RESULT hands the caller's result to the new activity, and
     * CLEAR_TOP brings an existing instance to the top.
     */
    private Intent makeLaunchIntent(Intent oldIntent) {
        Intent launchIntent = new Intent(this, mLaunchClass);

        String newType = oldIntent.getAction();
        if (newType != null) {
            AppLog.d(TAG, "makeLaunchIntent : entryAction = " + newType);
            launchIntent.setAction(newType);
        }

        Bundle bundle = oldIntent.getExtras();
        if (bundle != null) {
            launchIntent.putExtras(bundle);
        }

        Uri uri = oldIntent.getData();
        if (uri != null) {
            launchIntent.setData(uri);
        }
        launchIntent.putExtra("launchPackage", (getReferrer() != null ? getReferrer().getHost() : null));

        launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return launchIntent;
    }

    /**
     * Returns true only when the framework reports an FMM lock and a device unique id exists;
     * without the id the lock cannot be checked with the server.
     */
    private boolean needToStartFMMUnLockProcess() {
        boolean bProceed = false;

        if (FrameworkUtils.isFmmLockEnabled()) {
            AppLog.d(TAG, "FMM is locked in Framework side. Can we start unlocking with server?");
            if (DeviceInfoUtils.uniqueIdExist()) {
                bProceed = true;
            } else {
                AppLog.i(TAG, "FMM is locked in Framework, but We are not ready to unlock.");
            }
        }

        return bProceed;
    }

    /**
     * Runs off the main thread through RxUtils. A locked response opens the unlock screen, an
     * unlocked one continues to startActivity(), and an error shows the terminating dialog.
     */
    private void processFMMUnlock() {
        AppLog.i(TAG, "Samsung Pass Service is locked by FMM. Check this out with server again.");
        mCompositeDisposable.add(deviceNetworkDataSource.getLockStatus()
                .compose(RxUtils.asyncObservable())
                .subscribe(response -> {
                    AppLog.i(TAG, "Lock Status from Server " + response.getLocked());
                    processLockStatusResponse(response.getLocked());
                }, e -> processCriticalError(e.toString())));
    }

    private void processLockStatusResponse(boolean lockStatus) {
        if (lockStatus) {
            Intent intent = new Intent(this, ClassAccessHelper.getFmmUnlockActivityClass());
            mFmmActivityResultLauncher.launch(intent);
        } else {
            startActivity();
        }
    }

    /**
     * checkSamsungAccount must run first because it sets mLaunchClass, which makeLaunchIntent
     * needs.
     */
    private void processResume() {
        checkSamsungAccount();

        mOriginalIntent = makeLaunchIntent(getIntent());

        if (needToStartFMMUnLockProcess()) {
            processFMMUnlock();
        } else {
            startActivity();
        }
    }

    /**
     * Wallet-driven sign-up sets the wallet device type unless isSmartSwitchSignInCompleted;
     * otherwise an unmigrated device gets the pass device type.
     */
    private void setDeviceTypeIfNeeded() {
        // mIsOnWalletSignUp is to save whether activity is launched by wallet or not
        if (mIsOnWalletSignUp) {
            // Device type is kept after a Smart Switch sign-in.
            if (!SignInUtils.isSmartSwitchSignInCompleted()) {
                DeviceUtil.setWalletDeviceType();
            }
            // mIsOnWalletSignUp flag is no longer needed
            mIsOnWalletSignUp = false;
        } else if(!WalletUtil.getWalletMigrated()) {
            // Not launched by wallet entry and not migrated yet.
            DeviceUtil.setPassDeviceType();
        }
    }

    /**
     * The no-argument overload, separate from Activity.startActivity(Intent). The progress bar
     * shows on subscribe, and launch() runs from doFinally whether the support check succeeds or
     * fails.
     */
    private void startActivity() {
        mCompositeDisposable.add(WalletProvisioningHelper.checkWalletSupported()
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(d -> showProgressBar(true))
                .doFinally(() -> {
                    showProgressBar(false);
                    launch();
                })
                .doOnError(throwable -> {
                    AppLog.e(TAG, "checkWalletSupported Error " + throwable.getMessage());
                    WalletUtil.setWalletSupported(false);
                    WalletUtil.setLastWalletEnablerCallTimestamp(String.valueOf(System.currentTimeMillis()));
                })
                .flatMapObservable(walletSupport -> {
                    AppLog.i(TAG, "checkWalletSupported " + walletSupport);
                    WalletUtil.setWalletSupported(walletSupport);
                    return WalletUtils.checkWalletTipCardCondition();
                })
                .subscribe(tipCardAvailable -> {
                    WalletUtil.setShowWalletTipCard(tipCardAvailable);
                    AppLog.i(TAG, "checkWalletTipCardCondition " + tipCardAvailable);
                }, throwable -> AppLog.i(TAG, "checkWalletTipCardCondition error ")));
    }

    /**
     * Rewrites the given intent in place so it targets the verifier activity, keeping the original
     * action under "main_activity_action".
     */
    private static void startAuth(Activity activity, Intent intent) {
        AppLog.i(TAG, "startAuth");
        String action = intent.getAction();
        intent.setAction(action);
        intent.putExtra("main_activity_action", action);
        intent.setClass(activity, ClassAccessHelper.getVerifierFullActivity());
        intent.putExtra("VerifierType", 8);
        intent.putExtra("AuthRequestCode", 2000);
        activity.startActivity(intent);
    }

    private void verifyUser() {
        AppLog.i(TAG, "flow: verifyUser");
        startAuth(this, mOriginalIntent);
    }

    /**
     * The entry flow runs before the critical-update and migration checks, so wallet hand-offs and
     * enrollment happen even when those checks would block the rest.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPassLaunched = false;

        // Resets the migration flag before checkEntryFlow, which may set it again.
        WalletUtil.setWalletOnMigration(false);
        AppLog.i(TAG, "onCreate : " + savedInstanceState);

        checkEntryFlow();

        stopService(new Intent(this, TaskRemovalMonitorService.class));
        updateServicePolicy();

        mDevIntegChecker = new DevIntegChecker();
        mDevIntegChecker.registerListener();

        // Expired data is cleared and the wallet TA name and challenge stored only when no local
        // critical update, migration or critical update is pending.
        if (!checkForLocalCriticalUpdate() && !isMigrationRequired(this) && !isCriticalUpdateRequired()) {
            clearExpiredPassData();

            WalletUtil.setWalletTAName(getIntent().getStringExtra("TAName"));
            WalletUtil.setWalletChallenge(getIntent().getByteArrayExtra("walletChallenge"));
        }

        UiUtils.setShowConsent(getIntent().getBooleanExtra("showConsent", true));

        setDeviceTypeIfNeeded();
    }

    /**
     * Stay time is measured from runningTime, which is set when this instance is constructed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.i(TAG, "onDestroy");

        if (mDevIntegChecker != null) {
            mDevIntegChecker.unregisterListener();
            mDevIntegChecker = null;
        }

        FrameworkUtils.releaseFrameworkListener();
        SPassActivityManager.setIsAppAuthenticated(false);
        WebSigninDBManager.clearInstance();
        AutoFillFormDBManager.unregisterDBObserver();
        BillingServiceManager.delete();

        final long stayTime = System.currentTimeMillis() - runningTime;
        GCIMLog.insertEventLog(this, "USTM", null, stayTime);
        // Disposing last stops any pending lock query or wallet check from calling launch() after
        // teardown.
        mCompositeDisposable.dispose();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPassLaunched = false;
        AppLog.i(TAG, "onNewIntent");
        // Replaces the stored intent so checkEntryFlow and the next processResume read the new
        // one.
        setIntent(intent);
        checkEntryFlow();
    }

    @Override
    public void onPause() {
        AppLog.i(TAG, "onPause");
        // Removes general dialog type 3 when the activity leaves the foreground.
        if (DialogFactory.isDialogVisible(getSupportFragmentManager(), "GeneralDialog", 3)) {
            DialogFactory.clearDialog(getSupportFragmentManager(), "GeneralDialog", 3);
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.i(TAG, "onResume");
        if (mPassLaunched) {
            AppLog.w(TAG, "EntryActivity has been restarted, it will not do anything");
            return;
        }
        // Nothing runs until the framework has been initialized.
        if (!FrameworkUtils.isInitialized()) {
            AppLog.i(TAG, "Pass framework is not initialized");
            return;
        }

        SPassActivityManager.forceLockedScreen(false);
        DialogFactory.clearDialogList();

        // The update dialog is shown, and the same check below then blocks processResume.
        if (isCriticalUpdateRequired()) {
            AppLog.i(TAG, "CriticalUpdateRequired");
            showCriticalUpdateDialog();
        }

        if (!checkForLocalCriticalUpdate() && !isMigrationRequired(this) && !isCriticalUpdateRequired()) {
            processResume();
        }
    }

    /**
     * Base-class callback; once no update is needed, processing resumes unless migration is still
     * required.
     */
    @Override
    public void onUpdateNotNecessary() {
        super.onUpdateNotNecessary();

        if (!isMigrationRequired(this)) {
            processResume();
        }
    }
}

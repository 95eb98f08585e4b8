/*
 * Builds a settings screen from an XML preference resource with three parts: the signed-in
 * account, a switch that lets biometric verification be used for account sign-in, and a cloud sync
 * switch. It keeps them in step with framework flags, sync state and desktop mode.
 * makePreferenceScreen runs the init methods on create and again on each configuration change;
 * they look up preferences by key and remove or hide those the device or user type does not
 * support, and updateAllSwitchOptions later refreshes their checked state. Switch changes go
 * through toggleSwitch, whose verification path ends in onDialogResult or onActivityResult and
 * whose sync path may check consent asynchronously and launch an agreement activity.
 * mIsSwitchWorking marks a pending verification turn-on, survives recreation and makes onResume
 * retry it.
 */
package com.samsung.android.samsungpass.settings.samsungaccount;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.ApplicationUtils;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.remote.tnc.AgreementActivity;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;
import com.samsung.android.samsungpass.settings.preference.DescriptionPreference;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Acts as the listener for the dialogs it shows with itself as listener, and receives sync start
 * and completion through onStartSync and onCompleteSync.
 */
public class AccountFragment extends PreferenceFragmentCompat implements DialogFactory.DialogResultListener, SCloudSyncManager.ISyncEvent {

    /**
     * Bundle key under which mIsSwitchWorking is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private final String KEY_SWITCHWORKING = "key_switchworking";
    /**
     * Bundle key for action bar visibility, written in onSaveInstanceState and read in
     * onViewStateRestored, where a missing key means visible.
     */
    private final String ACTIONBAR_STATUS = "isActionBarVisible";
    private Preference mAccountInfoPreference;
    private SwitchPreferenceCompat mUseInSAPreference;
    /**
     * While true, onPause clears dialog 37 and onResume calls setUseInSAFlag(true) again, so a
     * pending turn-on survives leaving and returning to the screen.
     */
    private boolean mIsSwitchWorking = false;
    private DescriptionPreference mAccountToolbarPreference;
    /**
     * Points at whichever sync switch is shown: the vzw one when IS_NO_BRAND_CLOUD is set,
     * otherwise the plain one. It is set to null when the use-in-SA category is removed, so every
     * later update skips it.
     */
    private SwitchPreferenceCompat mSyncWithCloud;
    private Preference mMasterSyncPreference;
    public static final String TAG = AccountFragment.class.getSimpleName();
    /**
     * Set in onCreate only when the host is an SPassLockBaseActivity, otherwise left null; it is
     * used only for the progress bar, so each use checks for null.
     */
    private SPassLockBaseActivity passBaseActivity = null;

    /**
     * Holds the consent-check subscriptions; onDestroy clears it, which disposes them so their
     * callbacks do not run after the fragment is destroyed.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only the states 4 and 2 change anything, and only the use-in-SA switch is toggled; any other
     * state value leaves it as it is. makePreferenceScreen registers this listener and onDestroy
     * removes it.
     */
    private DeskModeManagerInterface.DesktopModeStateChangedListener mDesktopModeListener = state -> {
        if (state.getEnabled() == 4) {
            disablePreferences();
        } else if (state.getEnabled() == 2) {
            enablePreferences();
        }
    };
    /**
     * Built as a field initializer because the activity result API needs the launcher registered
     * before the fragment is started. toggleSwitch launches it after turning auto sync off, so any
     * result other than RESULT_OK leaves sync off.
     */
    private final ActivityResultLauncher<Intent> getAgreementLauncher = registerForActivityResult(
            new StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (passBaseActivity != null) {
                        passBaseActivity.showProgressBar(true);
                    }
                    // Consent is checked again after the agreement; doFinally refreshes the switch
                    // after success or error, so it always ends up matching getEnabledSyncAuto.
                    compositeDisposable.add(ConsentManager.getInstance().checkCPRA(true)
                            .compose(RxUtils.asyncSingle())
                            .doFinally(() -> updateSyncWithCloudSwitch())
                            .subscribe(int_status -> {
                                if (passBaseActivity != null) {
                                    passBaseActivity.showProgressBar(false);
                                }
                                // Only status 1 turns sync on here; any other status keeps the off
                                // state set before the agreement was launched.
                                if (int_status == 1) {
                                    SCloudSyncManager.setIsSyncable(true);
                                    SCloudSyncManager.requestSetSyncAuto(true);
                                }
                            }, throwable -> {
                                if (passBaseActivity != null) {
                                    passBaseActivity.showProgressBar(false);
                                }
                                AppLog.e(TAG, "getAgreementLauncher result error : " + throwable.getMessage());
                                // On error, sync is forced off before the switch is refreshed.
                                SCloudSyncManager.requestSetSyncAuto(false);
                                updateSyncWithCloudSwitch();
                            }));
                }
            });

    /**
     * Only the use-in-SA switch is gated by desktop mode; the sync switch is not touched here or
     * in enablePreferences.
     */
    private void disablePreferences() {
        if (mUseInSAPreference != null) {
            mUseInSAPreference.setEnabled(false);
        }
    }

    private void enablePreferences() {
        if (mUseInSAPreference != null) {
            mUseInSAPreference.setEnabled(true);
        }
    }

    /**
     * Uses the device's date and time formats and joins them with a U+200E left-to-right mark
     * between spaces, so date and time keep their order in right-to-left layouts.
     */
    private String formatSyncDate(Date time) {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(SamsungPassApplicationContext.getApplicationContext());
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(SamsungPassApplicationContext.getApplicationContext());
        return dateFormat.format(time) + " \u200e " + timeFormat.format(time);
    }

    /**
     * Handles request 300. The verification need is restored first, so it is undone even when
     * enrollment is cancelled or returns no data. A missing AuthResultCode defaults to 5, which is
     * not 1, so the flag is cleared; only 1 turns the switch on.
     */
    private void handleActivityResultAfterBiometricEnroll(int resultCode, Intent intent) {
        ((SPassLockBaseActivity) getActivity()).updateNeedVerificationValue(true);
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        String authType = intent.getStringExtra("AuthType");
        int activityResultCode = intent.getIntExtra("AuthResultCode", 5);
        AppLog.d(TAG, "ACTIVITY_REQUEST_REGISTRATION : " + activityResultCode);
        if (activityResultCode == 1) {
            setSwitchStatusTrue(authType);
        } else {
            FrameworkUtils.setFlagUseInSamsungAccount(false);
        }
    }

    /**
     * The summary is the signed-in id. A click opens the account settings screen and logs
     * analytics; forceLockedScreen(true) is called unless the lock task mode is 2, and a missing
     * settings activity is only logged.
     */
    private void initAccountInfoPreference() {
        mAccountInfoPreference = findPreference(
                AccountPreference.KEY_SAMSUNG_ACCOUNT);
        if (mAccountInfoPreference != null) {
            mAccountInfoPreference.setTitle(FeaturedString.getSA());
            mAccountInfoPreference.setSummary(SamsungAccountHelper.getInstance()
                    .getSignedIdFromAccountManager());

            mAccountInfoPreference.setOnPreferenceClickListener(preference -> {
                try {
                    startActivity(SamsungAccountHelper.getInstance()
                            .getIntentForAccountSetting());
                    if (SPassActivityManager.getLockTaskMode() != 2) {
                        SPassActivityManager.forceLockedScreen(true);
                    }
                    SamsungAnalyticsLog.insertEvent("104", "1040");
                } catch (ActivityNotFoundException e) {
                    AppLog.e(TAG, "initAccountInfoPreference : " + e.toString());
                }
                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs after the activity has been started.
                return false;
            });
        }
    }

    /**
     * Chooses the sync switch for the build, hiding the other one. When the use-in-SA feature is
     * off or the user is a secure folder type, it removes the use-in-SA category and returns
     * before any listener is set, leaving mSyncWithCloud null.
     */
    private void initSyncOptionWithCloud() {
        if (FeaturedString.IS_NO_BRAND_CLOUD) {
            SwitchPreferenceCompat syncCloudVzw = findPreference(AccountPreference.SYNC_CLOUD_VZW);
            SwitchPreferenceCompat syncCloud = findPreference(AccountPreference.SYNC_CLOUD);
            if (syncCloud != null) {
                syncCloud.setVisible(false);
            }
            if (syncCloudVzw != null) {
                syncCloudVzw.setVisible(true);
                mSyncWithCloud = syncCloudVzw;
            }
        } else {
            mSyncWithCloud = findPreference(AccountPreference.SYNC_CLOUD);
        }
        mMasterSyncPreference = findPreference(AccountPreference.MASTER_SYNC_OFF);

        if (mMasterSyncPreference != null)
            mMasterSyncPreference.setTitle(UiTextUtils.getRTLString(getContext(), FeaturedString.getSyncWithCloudName()));

        if (!SamsungAccountHelper.getInstance().isEnabledUseInSAFeature() || UserHandle.isSecureFolderType()) {
            PreferenceScreen preferenceScreen = findPreference(AccountPreference.KEY_ACCOUNT_SCREEN);
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(AccountPreference.KEY_CATEGORY_USE_IN_SA);

            if (preferenceScreen != null && preferenceCategory != null) {
                preferenceScreen.removePreference(preferenceCategory);
            }

            mSyncWithCloud = null;

            return;
        }

        if (mSyncWithCloud != null) {
            // In desktop mode the summary reads as sync turned off even if sync is on; otherwise
            // it shows the signed-in id.
            mSyncWithCloud.setSummary((!DesktopManager.getInstance(getContext()).isDesktopMode()) ? SamsungAccountHelper.getInstance()
                    .getSignedIdFromAccountManager() : UiTextUtils.getRTLString(getContext(), getString(R.string.sync_turned_off)));
            mSyncWithCloud.setTitle(UiTextUtils.getRTLString(getContext(), FeaturedString.getSyncWithCloudName()));
            // The listener returns false, so the preference never applies newValue itself. The
            // checked state is set only from getEnabledSyncAuto, here or in
            // updateSyncWithCloudSwitch. The summary set here reflects the state right after
            // toggleSwitch, and the async consent path refreshes it again when it finishes.
            mSyncWithCloud.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean currentValue = (boolean) newValue;
                toggleSwitch(preference, currentValue);
                SPassPref.set("key_44_boolean_sync_preference_changed", true);
                mSyncWithCloud.setSummary(SCloudSyncManager.getEnabledSyncAuto() ? SamsungAccountHelper.getInstance()
                        .getSignedIdFromAccountManager() : UiTextUtils.getRTLString(getContext(), getString(R.string.sync_turned_off)));
                return false;
            });

            mSyncWithCloud.setChecked(SCloudSyncManager.getEnabledSyncAuto());

            // With IS_NO_BRAND_CLOUD a click does nothing and is not consumed; otherwise it opens
            // the cloud settings and is consumed.
            mSyncWithCloud.setOnPreferenceClickListener(preference -> {
                if (FeaturedString.IS_NO_BRAND_CLOUD) {
                    return false;
                }
                openCloudSettings();
                return true;
            });
        }

        if (mMasterSyncPreference != null) {
            mMasterSyncPreference.setOnPreferenceClickListener(preference -> {
                if (FeaturedString.IS_NO_BRAND_CLOUD) {
                    return false;
                }
                openCloudSettings();
                return true;
            });
        }

        // When master auto-sync is off, the master-sync row is shown in place of the sync switch;
        // updateSyncWithCloudSwitch applies the same rule on each refresh.
        if (ContentResolver.getMasterSyncAutomatically()) {
            if (mMasterSyncPreference != null) {
                mMasterSyncPreference.setVisible(false);
            }
        } else {
            if (mMasterSyncPreference != null) {
                mMasterSyncPreference.setVisible(true);
            }
            if (mSyncWithCloud != null) {
                mSyncWithCloud.setVisible(false);
            }
        }
    }

    /**
     * On China devices, or when the use-in-SA feature is off, the switch is removed and nulled, so
     * enablePreferences, disablePreferences and updateUseInSASwitch become no-ops.
     */
    private void initUseInSAPreference() {
        mUseInSAPreference = (SwitchPreferenceCompat) findPreference(AccountPreference.KEY_USE_IN_SA);
        if (DeviceFeature.isChinaDevice() || !SamsungAccountHelper.getInstance().isEnabledUseInSAFeature()) {
            PreferenceScreen preferenceScreen = findPreference(AccountPreference.KEY_ACCOUNT_SCREEN);

            if (preferenceScreen != null) {
                if (mUseInSAPreference != null) {
                    preferenceScreen.removePreference(mUseInSAPreference);
                }
            }

            mUseInSAPreference = null;
            return;
        }

        if (mUseInSAPreference != null) {
            mUseInSAPreference.setTitle(UiTextUtils.getRTLString(getContext(), String.format(getString(R.string.verify_with_pass), FeaturedString.getAppName())));
            // Makes the switch's view show as disabled whenever the preference is disabled, such
            // as in desktop mode.
            mUseInSAPreference.setShouldDisableView(true);

            // In desktop mode a change is rejected and the switch is disabled. Otherwise
            // toggleSwitch handles it, and returning false leaves the checked state to
            // updateUseInSASwitch.
            mUseInSAPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
                    disablePreferences();
                    return false;
                }

                enablePreferences();
                toggleSwitch(preference, (boolean) newValue);
                return false;
            });

            // Checked only when an auth method is enabled for sign-in and the use-in-account flag
            // is set; either one alone shows it off.
            mUseInSAPreference.setChecked(FrameworkUtils.hasEnabledAuthForSALogin() && FrameworkUtils.getFlagUseInSamsungAccount());
        }
    }

    /**
     * True only when the type is registered with the framework and a biometric of that type is
     * also enrolled.
     */
    private boolean isRegisteredAndEnrolled(String authType) {
        boolean isRegisteredType = FrameworkUtils.findRegisteredType(authType);
        boolean hasEnrolledBiometric = BiometricHelper.getInstance().hasEnrolledBiometric(authType);
        return isRegisteredType && hasEnrolledBiometric;
    }

    /**
     * Clears the per-type off preference only for Fingerprint or Iris; any other type just sets
     * the flag and refreshes the switch.
     */
    private void setSwitchStatusTrue(String authType) {
        if ("Fingerprint".equals(authType)) {
            SPassPref.set("fingerprint_off", false);
        } else if ("Iris".equals(authType)) {
            SPassPref.set("iris_off", false);
        }
        FrameworkUtils.setFlagUseInSamsungAccount(true);
        updateUseInSASwitch();
    }

    /**
     * Turning on needs an auth method enabled for sign-in, or else the register dialog is shown.
     * Fingerprint-only devices always use Fingerprint. Other devices use Fingerprint only if it is
     * both registered and enrolled, otherwise Iris; for example, a fingerprint that is registered
     * but not enrolled leads to Iris. Turning off clears the flag and refreshes the switch.
     */
    private void setUseInSAFlag(boolean newValue) {
        if (newValue) {
            if (FrameworkUtils.hasEnabledAuthForSALogin()) {
                if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
                    turnOnBiometrics("Fingerprint");
                } else {
                    if (isRegisteredAndEnrolled("Fingerprint")) {
                        turnOnBiometrics("Fingerprint");
                    } else {
                        turnOnBiometrics("Iris");
                    }
                }
            } else {
                showRegisterBiometricDialog();
            }
        } else {
            FrameworkUtils.setFlagUseInSamsungAccount(false);
            updateUseInSASwitch();
        }
    }

    /**
     * The early return keeps a second copy of dialog 37 from stacking. mIsSwitchWorking stays true
     * until turnOnBiometrics finds a registered type or the user cancels dialog 37, and until then
     * onResume asks again.
     */
    private void showRegisterBiometricDialog() {
        if (DialogFactory.isDialogVisible(getActivity().getSupportFragmentManager(), "GeneralDialog", 37)) {
            return;
        }

        mIsSwitchWorking = true;
        Bundle args = new Bundle();
        args.putInt("request_code", 37);
        // Fingerprint-only devices get just a negative turn-on button, which onDialogResult maps
        // to Fingerprint. Other devices get positive for irises and negative for fingerprints.
        if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
            args.putInt("title_id", R.string.turn_on_fingerprint_verification);
            args.putInt("message_id", R.string.you_need_to_turn_on_fingerprint_verification);
            args.putInt("negative_btn_id", R.string.turn_on);
        } else {
            args.putInt("title_id", R.string.turn_on_biometric_verification);
            args.putInt("positive_btn_id", R.string.turn_on_irises);
            args.putInt("negative_btn_id", R.string.turn_on_fingerprints);
            args.putInt("message_id", R.string.you_need_to_turn_on_biometric_verification);
        }
        // Cancel is the neutral button and the dialog is cancelable, so any result other than
        // positive or negative takes the cancel branch in onDialogResult.
        args.putInt("neutral_btn_id", R.string.cancel);
        args.putBoolean("cancelable", true);
        DialogFactory.show(getFragmentManager(), "GeneralDialog", args, this);
    }

    /**
     * The host activity drops its verification requirement only when the type is not enrolled yet;
     * handleActivityResultAfterBiometricEnroll turns it back on when request 300 returns.
     */
    private void startBiometricEnrollActivity(String authType) {
        if (!BiometricHelper.getInstance().hasEnrolledBiometric(authType)) {
            ((SPassLockBaseActivity) getActivity()).updateNeedVerificationValue(false);
        }
        Intent intent = new Intent(getActivity(), ClassAccessHelper.getBiometricEnrollActivityClass());
        intent.putExtra("AuthType", authType);
        startActivityForResult(intent, 300);
    }

    /**
     * Dispatches on the preference key; keys other than the use-in-SA and the two sync switches
     * are ignored.
     */
    private void toggleSwitch(Preference preference, boolean newValue) {
        switch (preference.getKey()) {
            case AccountPreference.KEY_USE_IN_SA:
                setUseInSAFlag(newValue);
                // Analytics records the requested value, 1 or 0, whatever the outcome of
                // setUseInSAFlag.
                SamsungAnalyticsLog.insertEvent("104", "1041", newValue ? 1L : 0L);
                SamsungAnalyticsLog.insertStatus(getContext(), "1041", newValue ? 1 : 0);
                break;
            case AccountPreference.SYNC_CLOUD_VZW:
            case AccountPreference.SYNC_CLOUD:
                // turning sync on needs a network connection
                if (!DeviceUtils.isNetworkConnected() && newValue) {
                    // The break leaves the whole switch statement, so the tip preference and the
                    // analytics below are skipped when sync cannot be turned on.
                    DialogFactory.showNotificationDialog(getContext(), getString(R.string.network_error), getString(R.string.no_network_to_sync));
                    break;
                }

                if (newValue) {
                    // Stored consent status, with -1 when none was ever stored. Only 1 turns sync
                    // on at once; every other value asks ConsentManager first, with the progress
                    // bar shown.
                    int cpra_int_status = SPassPref.getInt("KEY_55_INT_STATUS_CPRA_CONSENT", -1);
                    if (cpra_int_status == 1) {
                        SCloudSyncManager.setIsSyncable(true);
                        SCloudSyncManager.requestSetSyncAuto(true);
                        updateSyncWithCloudSwitch();
                    } else {
                        if (passBaseActivity != null) {
                            passBaseActivity.showProgressBar(true);
                        }
                        compositeDisposable.add(ConsentManager.getInstance().checkCPRA(true)
                                .compose(RxUtils.asyncSingle())
                                .doFinally(() -> updateSyncWithCloudSwitch())
                                .subscribe(int_status -> {
                                    if (passBaseActivity != null) {
                                        passBaseActivity.showProgressBar(false);
                                    }
                                    // Statuses other than 2 and 3 count as consent: sync is turned
                                    // on and 1 is stored, so the next turn-on skips the check. For
                                    // 2 or 3, sync stays off and the agreement activity is
                                    // launched with type USA_SENSI, whose result goes to
                                    // getAgreementLauncher.
                                    if (int_status != 3 && int_status != 2) {
                                        SCloudSyncManager.setIsSyncable(true);
                                        SCloudSyncManager.requestSetSyncAuto(true);
                                        SPassPref.set("KEY_55_INT_STATUS_CPRA_CONSENT", 1);
                                    } else {
                                        SCloudSyncManager.requestSetSyncAuto(false);
                                        Intent intent = new Intent(getContext(), AgreementActivity.class);
                                        intent.putExtra("type", "USA_SENSI");
                                        getAgreementLauncher.launch(intent);
                                    }
                                }, throwable -> {
                                    if (passBaseActivity != null) {
                                        passBaseActivity.showProgressBar(false);
                                    }
                                    AppLog.e(TAG, "toggleSwitch sync on error : " + throwable.getMessage());
                                    SCloudSyncManager.requestSetSyncAuto(false);
                                    updateSyncWithCloudSwitch();
                                }));
                    }
                } else {
                    SCloudSyncManager.requestSetSyncAuto(false);
                    updateSyncWithCloudSwitch();
                }
                // Runs for both turning on and turning off, but not when the network check above
                // has already left the switch.
                SPassPref.set("key_42_boolean__dnt_show_auto_sync_tip", true);
                SamsungAnalyticsLog.insertEvent("104", "1042", newValue ? 1L : 0L);
                break;
            default:
                break;
        }
    }

    /**
     * Logs an analytics event by type. If the type is already registered, the switch is turned on
     * and the pending mark cleared; otherwise the enroll activity starts and mIsSwitchWorking is
     * left as it was.
     */
    private void turnOnBiometrics(String authType) {
        SamsungAnalyticsLog.insertEvent("104",
                "Iris".equals(authType) ? "1212" : "1211");
        if (FrameworkUtils.findRegisteredType(authType)) {
            setSwitchStatusTrue(authType);
            mIsSwitchWorking = false;
        } else {
            startBiometricEnrollActivity(authType);
        }
    }

    /**
     * A sync time of 0 clears the summary. Otherwise the summary becomes the last-sync prefix plus
     * the formatted time, skipped when the activity is not valid. mAccountInfoPreference must
     * already be set.
     */
    private void updateAccountInfoPreference(long syncTime) {
        if (syncTime == 0) {
            mAccountInfoPreference.setSummary(null);
        } else {
            Date d = new Date(syncTime);
            if (!UiUtil.isActivityNotValid(getActivity())) {
                String s = formatSyncDate(d);
                mAccountInfoPreference.setSummary(getString(R.string.last_sync_time_prefix) + s);
            }
        }
    }

    /**
     * Sync is refreshed only for a normal user type with the sync options feature on, and
     * use-in-SA only when its feature is on; the desktop mode gate is applied last so it wins over
     * any enabled state.
     */
    private void updateAllSwitchOptions() {
        if (UserHandle.isNormalType() && SCloudSyncManager.isEnabledSyncOptionsFeature()) {
            updateSyncWithCloudSwitch();
        }
        if (SamsungAccountHelper.getInstance().isEnabledUseInSAFeature()) {
            updateUseInSASwitch();
        }

        if (DesktopManager.getInstance(getContext()).isDesktopMode()) {
            disablePreferences();
        } else {
            enablePreferences();
        }
    }

    /**
     * Applies the same visibility rule as initSyncOptionWithCloud, and when the switch is shown it
     * also resets its checked state and summary from getEnabledSyncAuto.
     */
    private void updateSyncWithCloudSwitch() {
        if (ContentResolver.getMasterSyncAutomatically()) {
            if (mMasterSyncPreference != null) {
                mMasterSyncPreference.setVisible(false);
            }
            if (mSyncWithCloud != null) {
                mSyncWithCloud.setVisible(true);
                mSyncWithCloud.setChecked(SCloudSyncManager.getEnabledSyncAuto());
                mSyncWithCloud.setSummary(SCloudSyncManager.getEnabledSyncAuto() ? SamsungAccountHelper.getInstance()
                        .getSignedIdFromAccountManager() : UiTextUtils.getRTLString(getContext(), getString(R.string.sync_turned_off)));
            }
        } else {
            if (mMasterSyncPreference != null) {
                mMasterSyncPreference.setVisible(true);
            }
            if (mSyncWithCloud != null) {
                mSyncWithCloud.setVisible(false);
            }
        }
    }

    private void updateUseInSASwitch() {
        if (mUseInSAPreference != null) {
            mUseInSAPreference.setChecked(FrameworkUtils.hasEnabledAuthForSALogin() && FrameworkUtils.getFlagUseInSamsungAccount());
        }
    }

    /**
     * Called from onCreatePreferences and again from onConfigurationChanged. It must inflate the
     * resource before makeAccountLayout, because every init method looks preferences up by key.
     */
    public void makePreferenceScreen() {
        addPreferencesFromResource(R.xml.account_preference);
        DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).setDesktopModeStateChangedListener(mDesktopModeListener);
        makeAccountLayout();
    }

    /**
     * The toolbar description is hidden when the host's local class name is
     * settings.samsungaccount.AccountActivity. The init order matters, since
     * initSyncOptionWithCloud may remove the category set up before it.
     */
    private void makeAccountLayout() {
        mAccountToolbarPreference = (DescriptionPreference) findPreference(AccountPreference.KEY_ACCOUNT_TOOLBAR);
        if (mAccountToolbarPreference != null) {
            mAccountToolbarPreference.setSummary(getString(UserHandle.isSecureFolderType() ? R.string.setting_account : R.string.account_syncing));
            if (getActivity().getLocalClassName().equalsIgnoreCase("settings.samsungaccount.AccountActivity")) {
                mAccountToolbarPreference.setVisible(false);
            }
        }
        initAccountInfoPreference();
        initUseInSAPreference();
        initSyncOptionWithCloud();
    }

    /**
     * Only request 300, from startBiometricEnrollActivity, is handled; every other request code is
     * just logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.d(TAG, "onActivityResult : " + requestCode + " - " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                handleActivityResultAfterBiometricEnroll(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * runOnUiThread keeps the preference updates on the main thread whatever thread calls this,
     * and nothing is updated when the fragment is detached. The sync listener is cleared either
     * way, so later sync events are not delivered here.
     */
    @Override
    public void onCompleteSync() {
        AppLog.i(TAG, "onCompleteSync");
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                long syncTime = ApplicationUtils.getSyncTime();
                updateAccountInfoPreference(syncTime);
                mAccountInfoPreference.setWidgetLayoutResource(0);
            });
        }
        SCloudSyncManager.setListener(null);
    }

    /**
     * Rebuilds the screen from scratch for the new configuration: remove all, drop the screen,
     * re-inflate, re-enable the account row and refresh the switches. A visible dialog 37 is
     * cleared and shown again, which also sets mIsSwitchWorking.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getPreferenceScreen().removeAll();
        setPreferenceScreen(null);
        makePreferenceScreen();
        mAccountInfoPreference.setEnabled(true);
        updateAllSwitchOptions();
        if (DialogFactory.isDialogVisible(getFragmentManager(), "GeneralDialog", 37)) {
            DialogFactory.clearDialog(getFragmentManager(), "GeneralDialog", 37);
            showRegisterBiometricDialog();
        }
    }

    /**
     * requireActivity is cast to AccountActivity, so any other host throws ClassCastException
     * here. mIsSwitchWorking comes back from the saved state, defaulting to false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof SPassLockBaseActivity) {
            passBaseActivity = (SPassLockBaseActivity) getActivity();
        }
        final Toolbar actionBar = ((AccountActivity) requireActivity()).getToolbar();
        ((AccountActivity) requireActivity()).setSupportActionBar(actionBar);

        ActionBar supportActionbar = ((AccountActivity) requireActivity()).getSupportActionBar();
        if (supportActionbar != null) {
            supportActionbar.setDisplayShowCustomEnabled(false);
            supportActionbar.setDisplayOptions(8);
            supportActionbar.setDisplayHomeAsUpEnabled(true);
            supportActionbar.setTitle(getString(UserHandle.isSecureFolderType() ? R.string.setting_account : R.string.account_syncing));
            supportActionbar.show();
        }
        if (savedInstanceState != null) {
            mIsSwitchWorking = savedInstanceState.getBoolean(KEY_SWITCHWORKING, false);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        makePreferenceScreen();
    }

    /**
     * Unregisters and drops the desktop listener, then clears the subscriptions so no pending
     * consent result updates the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).removeListener(mDesktopModeListener);
        mDesktopModeListener = null;
        compositeDisposable.clear();
    }

    /**
     * A null bundle is logged and ignored. For 37, negative means Fingerprint, positive means
     * Iris, and any other result clears the pending mark and the flag. For 38, positive means
     * Fingerprint and anything else clears the flag.
     */
    @Override
    public void onDialogResult(DialogFragment dialog, Bundle args) {
        AppLog.i(TAG, "onDialogResult");
        if (args == null) {
            AppLog.e(TAG, "onDialogResult bundle is null");
            return;
        }
        int requestCode = args.getInt("request_code");
        int resultCode = args.getInt("result_code");
        AppLog.i(TAG, "onDialogResult - requestCode : " + requestCode + " result : " + resultCode);

        switch (requestCode) {
            case 37:
                if (resultCode == BUTTON_NEGATIVE) {
                    turnOnBiometrics("Fingerprint");
                } else if (resultCode == BUTTON_POSITIVE) {
                    turnOnBiometrics("Iris");
                } else {
                    mIsSwitchWorking = false;
                    FrameworkUtils.setFlagUseInSamsungAccount(false);
                    SamsungAnalyticsLog.insertEvent("104", "1210");
                }
                break;
            case 38:
                if (resultCode == BUTTON_POSITIVE) {
                    turnOnBiometrics("Fingerprint");
                } else {
                    FrameworkUtils.setFlagUseInSamsungAccount(false);
                    SamsungAnalyticsLog.insertEvent("104", "1210");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes dialog 37 while a turn-on is pending, so onResume can show a fresh copy through
     * setUseInSAFlag(true).
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mIsSwitchWorking) {
            DialogFactory.clearDialog(getFragmentManager(), "GeneralDialog", 37);
        }
    }

    /**
     * Refreshes every switch before retrying a pending turn-on, so the retry starts from the
     * current framework state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAccountInfoPreference.setEnabled(true);
        updateAllSwitchOptions();
        if (mIsSwitchWorking) {
            setUseInSAFlag(true);
        }

        SamsungAnalyticsLog.insertScreenView("104");
    }

    /**
     * Saves the pending mark and whether the action bar is showing; a missing action bar is saved
     * as hidden.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SWITCHWORKING, mIsSwitchWorking);

        boolean isActionBarVisible = false;
        if (((AccountActivity) requireActivity()).getSupportActionBar() != null) {
            isActionBarVisible = Objects.requireNonNull(((AccountActivity) requireActivity()).getSupportActionBar()).isShowing();
        }
        outState.putBoolean(ACTIONBAR_STATUS, isActionBarVisible);
    }

    @Override
    public void onStartSync() {
        AppLog.i(TAG, "onStartSync");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows or hides the action bar to match the saved value, which defaults to shown; nothing
     * happens on first creation or without an action bar.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            boolean isActionBarVisible = savedInstanceState.getBoolean(ACTIONBAR_STATUS, true);
            if (((AccountActivity) requireActivity()).getSupportActionBar() != null) {
                if (isActionBarVisible) {
                    Objects.requireNonNull(((AccountActivity) requireActivity()).getSupportActionBar()).show();
                } else {
                    Objects.requireNonNull(((AccountActivity) requireActivity()).getSupportActionBar()).hide();

                }
            }
        }
    }

    /**
     * Acts only when a cloud setting screen exists. Any exception while starting it is logged and
     * ignored, and forceLockedScreen(true) is called unless the lock task mode is 2.
     */
    public void openCloudSettings() {
        if (SCloudSyncManager.hasCloudSetting(getContext())) {
            try {
                startActivity(SCloudSyncManager.getIntentForSamsungCloudSetting());
                if (SPassActivityManager.getLockTaskMode() != 2) {
                    SPassActivityManager.forceLockedScreen(true);
                }
            } catch (Exception e) {
                AppLog.e(TAG, "initSyncOptionWithCloud : " + e.toString());
            }
        }
    }

    /**
     * Holds the preference keys used with findPreference; they must match the keys in
     * account_preference, or lookups return null. The constructor throws, so the class cannot be
     * instantiated.
     */
    public static class AccountPreference {

        private AccountPreference() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }

        private static final String KEY_SAMSUNG_ACCOUNT = "samsung_account";
        private static final String KEY_ACCOUNT_SCREEN = "account_preference_screen";
        private static final String KEY_ACCOUNT_TOOLBAR = "account_toolbar";
        private static final String KEY_CATEGORY_USE_IN_SA = "category_use_in_sa";
        private static final String SYNC_CLOUD_VZW = "sync_cloud_vzw";
        private static final String SYNC_CLOUD = "sync_cloud";
        private static final String KEY_USE_IN_SA = "use_in_sa";
        private static final String MASTER_SYNC_OFF = "master_sync_off";
    }
}

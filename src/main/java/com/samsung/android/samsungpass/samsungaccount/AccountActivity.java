/*
 * Shows the account settings screen: an activity hosting one preference fragment that lists the
 * signed-in account, sync controls and a switch for using biometrics with the account. The
 * fragment loads preferences from XML and then removes the rows the device or feature set can't
 * use. It nulls the matching fields, and every refresh and setter checks those fields first.
 * Switches return false from their change listeners, so the stored value, re-read after each
 * change and on every resume, decides what is shown. Manual sync checks the active network and may
 * ask for confirmation first. Turning on biometrics may go through a choice dialog (request codes
 * 37 and 38) and an enrollment activity (request code 300) before the setting is saved.
 */
package com.samsung.android.samsungpass.samsungaccount;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.biometric.BiometricEnrollActivity;
import com.samsung.android.samsungpass.common.db.settingdb.SettingDBManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

import java.text.DateFormat;
import java.util.Date;

public class AccountActivity extends SPassLockBaseActivity {
    private static final String TAG = AccountActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar title comes from FeaturedString.getSA().
        ActivityStyler.initActionBar(this, FeaturedString.getSA());

        AccountFragment firstFragment = new AccountFragment();
        // Runs on every onCreate, including recreation, and replace swaps out any fragment already
        // in the content container, so one AccountFragment is shown.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, firstFragment, firstFragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger2.info(TAG, "onOptionsItemSelected : " + item.getTitle());
        boolean bReturn = true;
        // The Up button closes the screen and reports the item as handled; any other item returns
        // whatever super decides.
        if (item.getItemId() == android.R.id.home) {
            finish();
            BigDataLogger.logEvent("", "");
        } else {
            bReturn = super.onOptionsItemSelected(item);
        }
        return bReturn;
    }

    public static class AccountFragment extends PreferenceFragment
            implements DialogHelper.DialogResultListener, SCloudSyncManager.ISyncEvent {
        public static final String TAG = AccountFragment.class.getSimpleName();

        /**
         * The account row: its title is the account id, its summary shows the last sync time or
         * "syncing", and during a sync its widget layout shows a progress widget that
         * onCompleteSync clears.
         */
        private Preference mSyncPreference;
        /**
         * This switch and the two below stay null when their row was removed from the screen, and
         * the refresh and setter methods skip them in that case.
         */
        private SwitchPreference mAutoSyncPreference;
        private SwitchPreference mWifiOnlyPreference;
        private SwitchPreference mUseInSaPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.ui_account_preference);

            initPreferences();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Re-reads the stored settings each time the screen returns, instead of relying on the
            // values set during onCreate.
            refreshSyncOptions();
            ActivityStyler.refreshLayout(getActivity());
            BigDataLogger.logScreen("");
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            ActivityStyler.refreshLayout(getActivity());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Logger2.debug(TAG, "onActivityResult : " + requestCode + " - " + resultCode);
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 300, the enrollment started in startBiometricEnroll, is handled;
            // other codes are ignored.
            switch (requestCode) {
                case 300:
                    onRegistrationResult(resultCode, data);
                    break;
            }
        }

        /**
         * First sets the activity's verification flag to true, whichever branch
         * startBiometricEnroll took. With RESULT_OK and data, an AuthResultCode of 1 records the
         * type as registered, and any other code turns biometrics off, including the default 5
         * used when the extra is missing. A cancelled or data-less result changes nothing more.
         */
        private void onRegistrationResult(int resultCode, Intent data) {
            ((SPassLockBaseActivity) getActivity()).setNeedVerification(true);

            if (resultCode == Activity.RESULT_OK && data != null) {
                String authType = data.getStringExtra("AuthType");
                int authResultCode = data.getIntExtra("AuthResultCode", 5);
                Logger2.debug(TAG, "ACTIVITY_REQUEST_REGISTRATION : " + authResultCode);
                if (authResultCode == 1) {
                    onBiometricRegistered(authType);
                } else {
                    AppInitializer.setUseBiometrics(false);
                }
            }
        }

        @Override
        public void onDialogResult(DialogFragment fragment, Bundle data) {
            Logger2.info(TAG, "onDialogResult");
            // A missing bundle is logged and otherwise ignored.
            if (data == null) {
                Logger2.error(TAG, "onDialogResult bundle is null");
            } else {
                // getInt returns 0 when a key is absent, and 0 matches no case below.
                int requestCode = data.getInt("request_code");
                int resultCode = data.getInt("result_code");
                Logger2.info(TAG, "onDialogResult" + " - requestCode : " + requestCode + " result : " + resultCode);
                switch (requestCode) {
                    // Code 33 is the mobile-data sync confirmation; the positive button starts the
                    // same sync and progress display as the Wi-Fi path in requestSyncNow.
                    case 33:
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            Logger2.debug(TAG, "Sync Button is clicked");
                            // Passes this fragment as the ISyncEvent listener, so onStartSync and
                            // onCompleteSync report on this sync.
                            SCloudSyncManager.requestSync(this);
                            mSyncPreference.setSummary(getString(R.string.account_during_syncing));
                            mSyncPreference.setWidgetLayoutResource(R.layout.preference_progress_widget);
                            BigDataLogger.logEvent("", "");
                        } else {
                            BigDataLogger.logEvent("", "");
                        }
                        break;
                    // Code 37 is the three-button dialog: positive means iris, negative means
                    // fingerprint, and any other result, including the neutral Cancel button,
                    // turns biometrics off.
                    case 37:
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            authenticateWith("Iris");
                        } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                            authenticateWith("Fingerprint");
                        } else {
                            AppInitializer.setUseBiometrics(false);
                            BigDataLogger.logEvent("", "");
                        }
                        break;
                    // Code 38 is the fingerprint-only dialog, where any result other than positive
                    // turns biometrics off.
                    case 38:
                        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                            authenticateWith("Fingerprint");
                        } else {
                            AppInitializer.setUseBiometrics(false);
                            BigDataLogger.logEvent("", "");
                        }
                        break;
                }
            }
        }

        @Override
        public void onStartSync() {
            Logger2.info(TAG, "onStartSync");
        }

        @Override
        public void onCompleteSync() {
            Logger2.info(TAG, "onCompleteSync");
            final Activity activity = getActivity();
            // getActivity is null once the fragment is detached, and then the summary is left as
            // is; the listener is still cleared below.
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted from the sync's thread: the screen may have closed before it runs.
                        if (!isAdded()) {
                            return;
                        }
                        // Reads the stored time instead of a value from the sync; the default 0
                        // clears the summary.
                        updateLastSyncSummary(SPassPref.getLong("scloud_last_sync_time", 0L));
                        // A resource id of 0 removes the progress widget that was set when the
                        // sync started.
                        mSyncPreference.setWidgetLayoutResource(0);
                    }
                });
            }
            // Clears the manager's listener so this fragment gets no further sync events once this
            // sync is done.
            SCloudSyncManager.setListener(null);
        }

        private void initPreferences() {
            initAccountPreference();
            initSyncNowPreference();
            initSyncOptions();
            initUseInSa();
        }

        private void initAccountPreference() {
            mSyncPreference = findPreference("samsung_account");
            mSyncPreference.setTitle(SamsungAccountManager.getInstance().getAccountId());

            mSyncPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        // If no activity handles the sign-in intent, the exception is caught and
                        // logged, and the two lines after startActivity are skipped.
                        startActivity(SamsungAccountManager.getInstance().getSignInIntent());
                        AuthSession.setLaunchingOtherApp(true);
                        BigDataLogger.logEvent("", "");
                    } catch (ActivityNotFoundException e) {
                        Logger2.info(TAG, "Samsung Account activity not found", e);
                    }
                    // Returning false reports the click as not consumed by this listener.
                    return false;
                }
            });

            updateLastSyncSummary(SPassPref.getLong("scloud_last_sync_time", 0L));
        }

        private void initSyncNowPreference() {

            Preference syncNowPreference = findPreference("sync_now");
            // Without the cloud setting, the sync-now row is removed from the screen and never
            // gets a click listener.
            if (SCloudSyncManager.hasCloudSetting(getActivity())) {
                syncNowPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        requestSyncNow();
                        BigDataLogger.logEvent("", "");
                        return false;
                    }
                });
            } else {
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_preference_screen");
                preferenceScreen.removePreference(syncNowPreference);
            }
        }

        private void initSyncOptions() {
            mAutoSyncPreference = (SwitchPreference) findPreference("auto_sync");
            mWifiOnlyPreference = (SwitchPreference) findPreference("sync_wifi_only");

            // The same test is repeated in refreshSyncOptions on every resume; both switches are
            // wired only when it passes.
            boolean isEnabledSyncOptionsFeature = SCloudSyncManager.hasCloudSetting(getActivity()) && SCloudSyncManager.isEnabledSyncOptionsFeature();

            if (isEnabledSyncOptionsFeature) {
                mAutoSyncPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        onSettingChanged(preference, (boolean) newValue);
                        // Returning false keeps the switch from flipping itself; onSettingChanged
                        // then re-reads the stored value through refreshAutoSync and sets the
                        // checked state from it.
                        return false;
                    }
                });

                initWifiOnlyPreference();
            } else {
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_preference_screen");
                preferenceScreen.removePreference(mAutoSyncPreference);
                preferenceScreen.removePreference(mWifiOnlyPreference);
                // Nulling both fields tells refreshAutoSync, refreshWifiOnly and
                // setWifiOnlyEnabled to skip them.
                mAutoSyncPreference = null;
                mWifiOnlyPreference = null;
            }
        }

        private void initWifiOnlyPreference() {
            if (mWifiOnlyPreference != null) {
                // On devices reported as Wi-Fi only, the Wi-Fi-only switch is removed and its
                // field nulled; otherwise it is wired like the auto-sync switch.
                if (DeviceUtils.isWifiOnly()) {
                    PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_preference_screen");
                    preferenceScreen.removePreference(mWifiOnlyPreference);
                    mWifiOnlyPreference = null;
                } else {
                    mWifiOnlyPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            onSettingChanged(preference, (boolean) newValue);
                            return false;
                        }
                    });
                }
            }
        }

        private void refreshAutoSync() {
            if (mAutoSyncPreference != null) {
                mAutoSyncPreference.setChecked(SCloudSyncManager.getEnabledSyncAuto());
            }
        }

        private void refreshWifiOnly() {
            if (mWifiOnlyPreference != null) {
                // The setting is stored as an int, and only the value 1 counts as on.
                boolean isWifiOnly = SettingDBManager.getInstance(getContext()).getEnabledWifiOnly() == 1;
                mWifiOnlyPreference.setChecked(isWifiOnly);
            }
        }

        private void initUseInSa() {
            if (SamsungAccountManager.getInstance().isUseInSaAvailable()) {
                mUseInSaPreference = (SwitchPreference) findPreference("use_in_sa");
                // Still shown when DeviceInfo.isRestricted() is true, but cannot be toggled then.
                mUseInSaPreference.setEnabled(!DeviceInfo.isRestricted());
                mUseInSaPreference.setTitle(String.format(
                        getString(R.string.using_with_pass),
                        FeaturedString.getAppName()));
                mUseInSaPreference.setSummary(String.format(
                        getString(R.string.using_with_pass_description),
                        getString(FeaturedString.FLAG_SUPPORT_JPN_GALAXY ? R.string.brand_name_for_jpn : R.string.brand_name)));

                mUseInSaPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        onSettingChanged(preference, (boolean) newValue);
                        return false;
                    }
                });

                mUseInSaPreference.setChecked(AppInitializer.isUseInSamsungAccount());

            } else {
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_preference_screen");
                PreferenceCategory category = (PreferenceCategory) findPreference("category_use_in_sa");
                // Removes the whole category, not only the switch, so no empty heading is left.
                preferenceScreen.removePreference(category);
                mUseInSaPreference = null;
            }
        }

        private void refreshUseInSa() {
            if (mUseInSaPreference != null) {
                mUseInSaPreference.setChecked(AppInitializer.isUseInSamsungAccount());
            }
        }

        private void refreshSyncOptions() {
            boolean isEnabledSyncOptionsFeature = SCloudSyncManager.hasCloudSetting(getActivity()) && SCloudSyncManager.isEnabledSyncOptionsFeature();
            if (isEnabledSyncOptionsFeature) {
                refreshAutoSync();
                refreshWifiOnly();

                if (mAutoSyncPreference != null) {
                    // The Wi-Fi-only switch is usable only while auto sync is on; for example,
                    // with auto sync off it is greyed out but keeps its checked state.
                    setWifiOnlyEnabled(mAutoSyncPreference.isChecked());
                }
            }

            if (SamsungAccountManager.getInstance().isUseInSaAvailable()) {
                refreshUseInSa();
            }
        }

        private void updateLastSyncSummary(long lastSyncTime) {
            // 0 is the SPassPref default and means no recorded sync, so the summary is cleared;
            // any other value shows the prefix followed by the formatted date and time.
            if (lastSyncTime == 0) {
                mSyncPreference.setSummary(null);
            } else {
                String formattedTime = formatSyncTime(new Date(lastSyncTime));
                mSyncPreference.setSummary(getString(R.string.last_sync_time_prefix) + formattedTime);
            }
        }

        private String formatSyncTime(Date date) {
            // Both formats come from the platform, so they follow the device locale and its 12- or
            // 24-hour setting.
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getActivity());

            String result = "";
            result += dateFormat.format(date);
            result += "";
            result += timeFormat.format(date);

            return result;
        }

        private void setWifiOnlyEnabled(boolean enabled) {
            if (mWifiOnlyPreference != null) {
                mWifiOnlyPreference.setEnabled(enabled);
            }
        }

        private void showSyncNowDialog() {
            // If a "GeneralDialog" with request code 33 is already showing, repeated taps don't
            // stack a second one.
            if (DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 33)) {
                return;
            }

            Bundle data = new Bundle();
            data.putInt("request_code", 33);
            data.putInt("title_id", R.string.sync_now_dialog_title);
            data.putInt("message_id", R.string.sync_now_dialog_message);
            data.putInt("negative_btn_id", R.string.cancel);
            data.putInt("positive_btn_id", R.string.sync_now_possitive_button);
            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", data, this);

        }

        private void showIrisDialog() {
            if (DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 37)) {
                return;
            }

            Bundle data = new Bundle();
            data.putInt("request_code", 37);
            data.putInt("title_id", R.string.biometric_alert_title);
            data.putInt("message_id", R.string.biometric_alert_message);
            data.putInt("positive_btn_id", R.string.turn_on_irises);
            // The neutral button is Cancel and the negative button turns on fingerprints;
            // onDialogResult maps them under code 37.
            data.putInt("neutral_btn_id", R.string.cancel);
            data.putInt("negative_btn_id", R.string.turn_on_fingerprints);
            data.putBoolean("cancelable", true);
            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", data, this);
        }

        private void showFingerprintDialog() {
            if (DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 38)) {
                return;
            }

            Bundle data = new Bundle();
            data.putInt("request_code", 38);
            data.putInt("title_id", R.string.biometric_alert_title);
            data.putInt("message_id", R.string.fingerprint_alert_message);
            data.putInt("positive_btn_id", R.string.turn_on_fingerprints);
            data.putInt("negative_btn_id", R.string.cancel);
            data.putBoolean("cancelable", true);
            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", data, this);
        }

        private void requestSyncNow() {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            boolean isConnectedToWifi = false;
            boolean isConnectedToMobile = false;
            if (networkInfo != null) {
                // Only the active network is checked, and it has one type, so at most one of the
                // two flags can be true.
                isConnectedToWifi = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && networkInfo.isConnectedOrConnecting();
                isConnectedToMobile = (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && networkInfo.isConnectedOrConnecting();
            }

            // Syncing over mobile data asks for confirmation first.
            if (isConnectedToMobile) {
                Logger2.debug(TAG, "requestSyncNow : showSyncNowDialog");
                showSyncNowDialog();
            } else if (isConnectedToWifi){
                Logger2.debug(TAG, "requestSyncNow : requestSync");
                SCloudSyncManager.requestSync(this);
                mSyncPreference.setSummary(getString(R.string.account_during_syncing));
                mSyncPreference.setWidgetLayoutResource(R.layout.preference_progress_widget);
            } else {
                // Reached with no active network, or with an active network of any other type (for
                // example Ethernet), which gives neither flag.
                Toast.makeText(getActivity(), getString(R.string.no_network_to_sync), Toast.LENGTH_LONG).show();
            }
        }

        private void onSettingChanged(Preference preference, boolean isChecked) {
            // The keys match the XML preference keys, and any other key is ignored.
            switch (preference.getKey()) {
                case "auto_sync":
                    // The Wi-Fi-only switch follows the new auto-sync value at once, before the
                    // request is sent.
                    setWifiOnlyEnabled(isChecked);
                    SCloudSyncManager.requestSetSyncAuto(isChecked);
                    // Re-reads the stored value instead of trusting isChecked, because the change
                    // listener returned false.
                    refreshAutoSync();
                    BigDataLogger.logEventValue("", "", isChecked ? 1L : 0L);
                    break;
                case "sync_wifi_only":
                    saveWifiOnly(isChecked);
                    refreshWifiOnly();
                    BigDataLogger.logEventValue("", "", isChecked ? 1L : 0L);
                    break;
                case "use_in_sa":
                    setUseInSa(isChecked);
                    BigDataLogger.logEventValue("", "", isChecked ? 1L : 0L);
                    break;
            }
        }

        private void saveWifiOnly(boolean wifiOnly) {
            int convertedValue = wifiOnly ? 1 : 0;
            ContentValues values = new ContentValues();
            values.put("sync_wifi_only", convertedValue);
            SettingDBManager.getInstance(getContext()).setEnabledWifiOnly(values);
        }

        private void setUseInSa(boolean enabled) {
            // Turning off, or turning on while a biometric is already registered, is applied
            // directly. Otherwise the hardware picks the prompt: fingerprint only shows dialog 38,
            // iris only goes straight to iris, and any other case shows dialog 37.
            if (!enabled || AppInitializer.hasRegisteredBiometrics()) {
                AppInitializer.setUseBiometrics(enabled);
                refreshUseInSa();
                return;
            }

            if (BiometricManager.getInstance().isFingerprintOnly()) {
                showFingerprintDialog();
            } else if (BiometricManager.getInstance().supportsIrisOnly()) {
                authenticateWith("Iris");
            } else {
                showIrisDialog();
            }
        }

        private void authenticateWith(String type) {
            BigDataLogger.logEvent("", "".equals(type) ? "" : "");
            boolean hasRegistered = AppInitializer.isRegistered(type);
            // The type must be both enrolled on the device and registered in the app to be saved
            // at once; otherwise enrollment starts, and its result returns as request 300.
            if (BiometricManager.getInstance().isEnrolled(type) && hasRegistered) {
                onBiometricRegistered(type);
            } else {
                startBiometricEnroll(type);
            }
        }

        private void onBiometricRegistered(String authType) {
            AppInitializer.setFingerprintRegistered(authType, true);
            AppInitializer.setUseBiometrics(true);
            // Updates the switch from the saved setting, which is now on.
            refreshUseInSa();
        }

        private void startBiometricEnroll(String authType) {
            // The verification flag is cleared only when the device has no enrollment of this
            // type; onRegistrationResult sets it back to true whichever branch ran.
            if (!BiometricManager.getInstance().isEnrolled(authType)) {
                ((SPassLockBaseActivity) getActivity()).setNeedVerification(false);
            }

            Intent intent = new Intent(getActivity(), BiometricEnrollActivity.class);
            intent.putExtra("AuthType", authType);
            // The result arrives in onActivityResult as request code 300 and is handled by
            // onRegistrationResult.
            startActivityForResult(intent, 300);
        }
    }
}

/*
 * Shows an account settings screen. The activity hosts one preference fragment, which shows the
 * signed-in account ID and last sync time, starts manual cloud syncs, and toggles the auto-sync,
 * Wi-Fi-only and use_in_sa switches. Preferences the device cannot offer are removed in onCreate
 * and their fields set to null, so every later update checks them for null. Each switch listener
 * returns false, so the framework does not flip the switch; the code stores the new value and then
 * sets the switch from what was stored. Turning on use_in_sa without prior agreement starts a
 * dialog chain that may enroll or verify a fingerprint before biometrics are enabled.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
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
import com.samsung.android.samsungpass.common.db.settingdb.SettingDBManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.common.scloud.SCloudSyncManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.verifier.LockedScreenVerifier;

import java.text.DateFormat;
import java.util.Date;

public class AccountActivity
        extends SPassLockBaseActivity
{

    /**
     * Log tag for the activity; the fragment logs under its own FRAGMENT_TAG.
     */
    private static final String ACTIVITY_TAG =
            AccountActivity.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The action bar title comes from FeaturedString.getSA(), not from a string resource.
        ActivityStyler.initActionBar(this, FeaturedString.getSA());

        // On every onCreate, including a recreate after a configuration change, a new fragment
        // replaces whatever is in the content view. Its tag is its simple class name, the same
        // value as FRAGMENT_TAG.
        final AccountFragment accountFragment = new AccountFragment();
        final FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, accountFragment, accountFragment.getClass()
                        .getSimpleName())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {

        Logger.info(ACTIVITY_TAG, "onOptionsItemSelected : " + item.getTitle());

        boolean result = true;

        // The home button finishes the activity and reports the item as handled; any other item
        // goes to the base class, and its result is returned.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Holds all of the screen logic. It is also the sync event listener and the result listener
     * for the three general dialogs it shows, which are told apart by request codes 33, 37 and 38.
     */
    public static class AccountFragment
            extends PreferenceFragment
            implements SCloudSyncManager.ISyncEvent, DialogHelper.DialogResultListener
    {
        public static final String FRAGMENT_TAG =
                AccountFragment.class.getSimpleName();


        /**
         * The account row. Its summary shows the last sync time, or a syncing message with a
         * progress widget while a manual sync runs.
         */
        private Preference accountPreference;
        /**
         * Both sync option switches are null when the cloud setting or the sync options feature is
         * missing, because initSyncOptionPreferences then removes them from the screen.
         */
        private SwitchPreference autoSyncPreference;
        private SwitchPreference syncWifiOnlyPreference;
        /**
         * Null when use_in_sa is not available and its category has been removed.
         */
        private SwitchPreference useInSaPreference;

        /**
         * Receives the end of a fingerprint enrollment started by enrollFingerprint. Verification
         * on the host activity is switched back on first. If a fingerprint is now enrolled, the
         * flow continues to registration; otherwise biometrics use is turned off.
         */
        private BiometricManager.EnrollListener fingerprintEnrollListener = new BiometricManager.EnrollListener()
        {
            @Override
            public void onFinished()
            {
                Logger.debug(FRAGMENT_TAG, "mFingerprintEnrollListener onFinished");
                ((SPassLockBaseActivity) getActivity()).setNeedVerification(true);
                if (BiometricManager.getInstance().isEnrolled("Fingerprint"))
                {
                    Logger.info(FRAGMENT_TAG, "Enroll fingerprint completed");
                    checkFingerprintRegistration();
                } else
                {
                    Logger.error(FRAGMENT_TAG, "Fingerprint enroll is failed or canceled");
                    AppInitializer.setUseBiometrics(false);
                }
            }
        };

        @Override
        public void onCreate(final Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // The XML must be inflated before initPreferences looks up preferences by key, or
            // findPreference finds nothing.
            addPreferencesFromResource(R.xml.ui_account_preference);
            initPreferences();
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // Switch states are read again on every resume, so values that changed while the
            // screen was hidden are shown.
            refreshPreferences();
            ActivityStyler.refreshLayout(getActivity());
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            // Any enrollment still in progress is cancelled when the fragment is destroyed, and
            // the listener field is cleared.
            BiometricManager.getInstance().cancelEnroll();
            fingerprintEnrollListener = null;
        }

        @Override
        public void onConfigurationChanged(final Configuration newConfig)
        {
            super.onConfigurationChanged(newConfig);
            ActivityStyler.refreshLayout(getActivity());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            Logger.debug(FRAGMENT_TAG, "onActivityResult : " + requestCode + " - " + resultCode);

            super.onActivityResult(requestCode, resultCode, data);

            // Only request code 1000 is handled; any other result is only logged.
            switch (requestCode)
            {
                case 1000:
                    handleRegistrationResult(resultCode, data);
                    break;
            }
        }

        private void handleRegistrationResult(int resultCode, Intent data)
        {
            // A cancelled result or a missing intent changes nothing. Otherwise, AuthResultCode 1
            // enables the fingerprint lock and any other value turns biometrics off. An absent
            // extra reads as 5, so it takes the off branch.
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                final int resultCodeFromData =
                        data.getIntExtra("AuthResultCode", 5);
                Logger.debug(FRAGMENT_TAG, "ACTIVITY_REQUEST_REGISTRATION : "
                        + resultCodeFromData);

                if (resultCodeFromData == 1)
                {
                    enableFingerprintLock();
                } else
                {
                    AppInitializer.setUseBiometrics(false);
                }
            }
        }

        @Override
        public void onDialogResult(final DialogFragment dialog, final Bundle result)
        {
            Logger.info(FRAGMENT_TAG, "onDialogResult");
            // The result Bundle carries back the request code put into the dialog's form, together
            // with the button that was pressed.
            if (result == null)
            {
                Logger.error(FRAGMENT_TAG, "onDialogResult bundle is null");
                return;
            }
            final int requestCode = result.getInt("request_code");
            final int resultCode = result.getInt("result_code");
            Logger.info(FRAGMENT_TAG, "onDialogResult - requestCode : " + requestCode + " result : " + resultCode);

            switch (requestCode)
            {
                // Sync-now confirmation, shown only on a mobile network. Confirming starts the
                // same manual sync and progress display as the Wi-Fi path in requestSyncNow;
                // cancelling leaves the summary unchanged.
                case 33:
                    if (resultCode == DialogInterface.BUTTON_POSITIVE)
                    {
                        Logger.debug(FRAGMENT_TAG, "Sync Button is clicked");
                        SCloudSyncManager.setListener(this);
                        SCloudSyncManager.requestManualSync("easysignin");

                        accountPreference.setSummary(getString(R.string.account_during_syncing));
                        accountPreference.setWidgetLayoutResource(R.layout.preference_progress_widget);
                    }
                    break;
                case 37: // Biometric screen setting
                    // Biometrics are turned off whichever button is pressed; a positive answer
                    // also opens UseBiometricsActivity.
                    if (resultCode == DialogInterface.BUTTON_POSITIVE)
                    {
                        startActivity(new Intent(getActivity(), UseBiometricsActivity.class));
                    }
                    AppInitializer.setUseBiometrics(false);
                    break;
                // Fingerprint prompt: confirming goes on to enrollment or registration, and
                // cancelling turns biometrics off.
                case 38:
                    if (resultCode == DialogInterface.BUTTON_POSITIVE)
                    {
                        handleFingerprintSetting();
                    } else
                    {
                        AppInitializer.setUseBiometrics(false);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartSync()
        {
            Logger.info(FRAGMENT_TAG, "onStartSync");
        }

        @Override
        public void onCompleteSync()
        {
            Logger.info(FRAGMENT_TAG, "onCompleteSync");
            // The summary and widget changes are posted to the UI thread while the fragment is
            // still attached.
            final Activity activity = getActivity();
            if (activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The summary is rebuilt from the stored last sync time, and widget
                        // resource 0 removes the progress widget from the row.
                        updateLastSyncSummary(SPassPref.getLong("scloud_last_sync_time", 0L));

                        accountPreference.setWidgetLayoutResource(0);
                    }
                });
            }
            // The listener is cleared once the sync completes, so this fragment gets no further
            // sync events until the next sync request sets it again.
            SCloudSyncManager.setListener(null);
        }

        /**
         * Each step either binds its preferences or removes them. Removed preferences stay
         * removed, and their fields stay null, for the life of the fragment.
         */
        private void initPreferences()
        {
            initAccountPreference();
            initSyncNowPreference();
            initSyncOptionPreferences();
            initUseInSaPreference();
        }

        private void initAccountPreference()
        {
            // The title is the account ID; the summary is filled from the stored last sync time at
            // the end of this method.
            accountPreference = findPreference("samsung_account");
            accountPreference.setTitle(SamsungAccountManager.getInstance()
                    .getAccountId());
            accountPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    // A tap opens the account sign-in intent and then flags that another app is
                    // being launched. The flag is set only if startActivity does not throw; a
                    // missing target activity is only logged.
                    try
                    {
                        startActivity(SamsungAccountManager.getInstance()
                                .getSignInIntent());
                        AuthSession.setLaunchingOtherApp(true);
                    } catch (ActivityNotFoundException e)
                    {
                        Logger.infoWithException(FRAGMENT_TAG, "Samsung Account activity not found", e);
                    }

                    // Returning false reports the click as not consumed.
                    return false;
                }
            });

            updateLastSyncSummary(SPassPref.getLong("scloud_last_sync_time", 0L));
        }

        private void initSyncNowPreference()
        {
            final Preference preference = findPreference("sync_now");

            // Without a cloud setting, the sync-now row is removed from the screen instead of
            // getting a click listener.
            if (SCloudSyncManager.hasCloudSetting(getActivity()))
            {
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
                {
                    @Override public boolean onPreferenceClick(Preference preference)
                    {
                        requestSyncNow();
                        return false;
                    }
                });

            } else
            {
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_preference_screen");
                preferenceScreen.removePreference(preference);
            }
        }

        private void initSyncOptionPreferences()
        {
            autoSyncPreference = (SwitchPreference) findPreference("auto_sync");
            syncWifiOnlyPreference = (SwitchPreference) findPreference("sync_wifi_only");

            // Both switches need the cloud setting and the sync options feature. If either is
            // missing, both are removed and their fields nulled, which the update methods check.
            if (SCloudSyncManager.hasCloudSetting(getActivity()) && SCloudSyncManager.isEnabledSyncOptionsFeature())
            {
                autoSyncPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        onSyncOptionChanged(preference, ((Boolean) newValue).booleanValue());
                        // Returning false keeps the framework from changing or saving the switch;
                        // onSyncOptionChanged stores the value and sets the checked state itself.
                        return false;
                    }
                });
                syncWifiOnlyPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        onSyncOptionChanged(preference, ((Boolean) newValue).booleanValue());
                        return false;
                    }
                });

            } else
            {
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_preference_screen");
                preferenceScreen.removePreference(autoSyncPreference);
                preferenceScreen.removePreference(syncWifiOnlyPreference);
                autoSyncPreference = null;
                syncWifiOnlyPreference = null;
            }
        }

        private void updateAutoSyncChecked()
        {
            if (autoSyncPreference != null)
            {
                // The checked state follows the value SCloudSyncManager reports, not the last tap.
                autoSyncPreference.setChecked(SCloudSyncManager.getEnabledSyncAuto());
            }
        }

        private void updateWifiOnlyChecked()
        {
            if (syncWifiOnlyPreference != null)
            {
                // The setting database stores the flag as an int. Only 1 counts as checked, so 0
                // or any other value shows the switch off.
                boolean checked = SettingDBManager.getInstance(getContext()).getEnabledWifiOnly() == 1;
                syncWifiOnlyPreference.setChecked(checked);
            }
        }

        private void initUseInSaPreference()
        {
            SamsungAccountManager accountHelper = SamsungAccountManager.getInstance();
            if (accountHelper.isUseInSaAvailable())
            {
                useInSaPreference = (SwitchPreference) findPreference("use_in_sa");
                // The title is the using_with_pass format string filled in with the app name.
                useInSaPreference.setTitle(String.format(getString(R.string.using_with_pass), FeaturedString.getAppName()));
                useInSaPreference.setSummary(getString(R.string.using_with_pass_description));
                useInSaPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        onSyncOptionChanged(preference, ((Boolean) newValue).booleanValue());
                        return false;
                    }
                });
                useInSaPreference.setChecked(AppInitializer.isUseInSamsungAccount());
            } else
            {
                // When the option is not available, the whole category is removed, not just the
                // switch.
                PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_preference_screen");
                PreferenceCategory category = (PreferenceCategory) findPreference("category_use_in_sa");
                preferenceScreen.removePreference(category);
                useInSaPreference = null;
            }
        }

        private void updateUseInSaChecked()
        {
            if (useInSaPreference != null)
            {
                useInSaPreference.setChecked(AppInitializer.isUseInSamsungAccount());
            }
        }

        private void refreshPreferences()
        {
            // Same condition as in initSyncOptionPreferences. Wi-Fi-only is enabled only while
            // auto sync is checked. For example, with auto sync off, the Wi-Fi-only switch is
            // greyed out but keeps its checked value.
            if (SCloudSyncManager.hasCloudSetting(getActivity()) && SCloudSyncManager.isEnabledSyncOptionsFeature())
            {
                updateAutoSyncChecked();
                updateWifiOnlyChecked();
                if (autoSyncPreference != null)
                {
                    setWifiOnlyEnabled(autoSyncPreference.isChecked());
                }
            }
            if (SamsungAccountManager.getInstance().isUseInSaAvailable())
            {
                updateUseInSaChecked();
            }
        }

        private void updateLastSyncSummary(long lastSyncTime)
        {
            // 0 is the default read when no sync time is stored, so the summary is cleared. Any
            // other value is treated as epoch milliseconds and shown after the
            // last_sync_time_prefix string.
            if (lastSyncTime == 0)
            {
                accountPreference.setSummary(null);
            } else
            {
                String formattedSyncTime = formatSyncTime(new Date(lastSyncTime));
                accountPreference.setSummary(getString(R.string.last_sync_time_prefix) + formattedSyncTime);
            }
        }


        private String formatSyncTime(Date date)
        {
            // The date and time formats follow the device locale and its 12/24-hour setting. The
            // result is the date, a space, the mark, a space, then the time.
            final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
            final DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getActivity());
            final String dateString = dateFormat.format(date);
            final String timeString = timeFormat.format(date);
            // U+200E is the Unicode left-to-right mark; placed between the date and the time, it
            // keeps them in left-to-right order when the text is laid out right to left.
            final String lreString = "\u200E";
            return dateString + " " + lreString + " " + timeString;
        }

        private void setWifiOnlyEnabled(boolean enableWifiOnly)
        {
            if (syncWifiOnlyPreference != null)
            {
                syncWifiOnlyPreference.setEnabled(enableWifiOnly);
            }
        }

        private void showSyncNowDialog()
        {
            // Does nothing if a GeneralDialog with request code 33 is already showing, so repeated
            // taps do not stack dialogs. The request code in the form routes the answer to
            // onDialogResult.
            if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 33))
            {
                Bundle resultForm = new Bundle();
                resultForm.putInt("request_code", 33);
                resultForm.putInt("title_id", R.string.sync_now_dialog_title);
                resultForm.putInt("message_id", R.string.sync_now_dialog_message);
                resultForm.putInt("negative_btn_id", R.string.cancel);
                resultForm.putInt("positive_btn_id", R.string.sync_now_possitive_button);

                DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", resultForm, this);
            }
        }

        private void showBiometricsDialog()
        {
            // Shown when fingerprint is not supported; request code 37 routes the answer to
            // onDialogResult.
            if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 37))
            {
                Bundle resultForm = new Bundle();
                resultForm.putInt("request_code", 37);
                resultForm.putInt("title_id", R.string.biometric_alert_title);
                resultForm.putInt("message_id", R.string.biometric_alert_message);
                resultForm.putInt("positive_btn_id", R.string.use_biometric);
                resultForm.putInt("negative_btn_id", R.string.cancel);

                DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", resultForm, this);
            }
        }

        private void showFingerprintDialog()
        {
            // Shown when fingerprint is supported; request code 38 routes the answer to
            // onDialogResult.
            if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 38))
            {
                Bundle resultForm = new Bundle();
                resultForm.putInt("request_code", 38);
                resultForm.putInt("title_id", R.string.biometric_alert_title);
                resultForm.putInt("message_id", R.string.fingerprint_alert_message);
                resultForm.putInt("positive_btn_id", R.string.turn_on_fingerprints);
                resultForm.putInt("negative_btn_id", R.string.cancel);

                DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", resultForm, this);
            }
        }

        /**
         * Chooses the path from the active network alone. On mobile, the user is asked first with
         * the sync-now dialog; on Wi-Fi, the sync starts at once; with no network, or any other
         * network type, a toast is shown.
         */
        private void requestSyncNow()
        {
            boolean onwifi = false;
            boolean oncellular = false;

            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null)
            {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    if (activeNetwork.isConnectedOrConnecting())
                    {
                        onwifi = true;
                    }
                }
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                    if (activeNetwork.isConnectedOrConnecting())
                    {
                        oncellular = true;
                    }
                }
            }
            // At most one flag can be true, since one NetworkInfo has one type. A network that is
            // still connecting also counts.
            if (oncellular)
            {
                Logger.debug(FRAGMENT_TAG, "requestSyncNow : showSyncNowDialog");
                showSyncNowDialog();
            } else if (onwifi)
            {
                Logger.debug(FRAGMENT_TAG, "requestSyncNow : requestSync");
                // The listener is set before the request so that onCompleteSync reaches this
                // fragment; it is cleared again there.
                SCloudSyncManager.setListener(this);
                SCloudSyncManager.requestManualSync("easysignin");

                accountPreference.setSummary(getString(R.string.account_during_syncing));
                accountPreference.setWidgetLayoutResource(R.layout.preference_progress_widget);
            } else
            {
                Toast.makeText(getActivity(), getString(R.string.no_network_to_sync), Toast.LENGTH_LONG)
                        .show();
            }
        }


        /**
         * Dispatches by preference key for all three switch listeners. Wi-Fi-only is saved and
         * then read back. Auto sync first sets whether Wi-Fi-only is enabled from the requested
         * value, then asks SCloudSyncManager to apply it, then reads the checked state back from
         * it.
         */
        private void onSyncOptionChanged(Preference preference, boolean enable)
        {
            switch (preference.getKey())
            {
                case "sync_wifi_only":
                    saveSyncWifiOnly(enable);
                    updateWifiOnlyChecked();
                    break;

                case "auto_sync":
                    setWifiOnlyEnabled(enable);
                    SCloudSyncManager.requestSetSyncAuto(enable);
                    updateAutoSyncChecked();
                    break;

                case "use_in_sa":
                    setUseInSamsungAccount(enable);
                    break;

                default:
                    break;
            }
        }

        private void saveSyncWifiOnly(boolean useWifioOnly)
        {
            ContentValues values = new ContentValues();
            // Stored as 1 or 0 under the same key that updateWifiOnlyChecked reads back.
            values.put("sync_wifi_only", Integer.valueOf(useWifioOnly ? 1 : 0));
            SettingDBManager.getInstance(getContext()).setEnabledWifiOnly(values);
        }

        private void setUseInSamsungAccount(boolean enable)
        {
            // Only turning on without prior agreement needs a dialog: devices that support
            // fingerprint get dialog 38, others get 37. Turning off, or turning on after
            // agreement, writes the value directly and refreshes the switch.
            if (enable && !AppInitializer.isSaBiometricsAgreed())
            {
                if (BiometricManager.getInstance()
                        .isFingerprintSupported())
                {
                    showFingerprintDialog();
                } else
                {
                    showBiometricsDialog();
                }
            } else
            {
                AppInitializer.setUseBiometrics(enable);
                updateUseInSaChecked();
            }
        }

        private void checkFingerprintRegistration()
        {
            // A fingerprint that is already registered enables the lock at once; otherwise
            // verification runs first.
            if (AppInitializer.isFingerprintRegistered())
            {
                enableFingerprintLock();
            } else
            {
                verifyFingerprint();
            }
        }

        private void handleFingerprintSetting()
        {
            BiometricManager manager = BiometricManager.getInstance();
            // Needs an enrolled fingerprint. If one exists, registration is checked; otherwise
            // enrollment starts, and it continues in fingerprintEnrollListener.
            if (manager.isEnrolled("Fingerprint"))
            {
                Logger.debug(FRAGMENT_TAG, "It will register : Fingerprint");

                checkFingerprintRegistration();
            } else
            {
                Logger.debug(FRAGMENT_TAG, "It should enroll : Fingerprint");

                enrollFingerprint();
            }
        }

        private void enableFingerprintLock()
        {
            // Marks the fingerprint as registered and biometrics as on, then shows the new state
            // on the switch.
            AppInitializer.setFingerprintRegistered("Fingerprint", true);
            AppInitializer.setUseBiometrics(true);

            updateUseInSaChecked();
        }

        private void enrollFingerprint()
        {
            // While the mobile keyboard cover is attached, enrollment is not started and a toast
            // asks to remove it. Otherwise, verification on the host activity is turned off during
            // enrollment and turned back on in fingerprintEnrollListener.onFinished.
            if (DeviceUtils.getMobileKeyboardCovered())
            {
                showMobileKeyboardToast();
            } else
            {
                ((SPassLockBaseActivity) getActivity()).setNeedVerification(false);
                BiometricManager.getInstance()
                        .enroll(getActivity(), "Fingerprint", fingerprintEnrollListener);
            }
        }

        private void verifyFingerprint()
        {
            // Same keyboard cover check as enrollFingerprint; verification runs with this fragment
            // as the caller.
            if (DeviceUtils.getMobileKeyboardCovered())
            {
                showMobileKeyboardToast();
            } else
            {
                LockedScreenVerifier.verify(this, "Fingerprint");
            }
        }

        private void showMobileKeyboardToast()
        {
            Logger.debug(FRAGMENT_TAG, "showAlertToastOnFingerprintWithMobileKeyboard");
            Toast.makeText(getActivity(), R.string.remove_mobile_keyboard, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

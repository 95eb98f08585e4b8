/*
 * Builds the home settings screen from a preference XML and drives the single fingerprint switch
 * through its enroll, register and disable steps. At creation and on every configuration change
 * the screen is rebuilt. updateBiometricLayout keeps either the multi-biometric entry or the
 * fingerprint switch, and setupPreferences then routes clicks to the host activity, which must
 * implement Preference.OnPreferenceClickListener. Toggling the switch never flips it directly:
 * each path ends in setEnabledByUser, setDisabledByUser or cancelSwitchChange, and the switch is
 * redrawn from the stored biometric state. The switchInProgress flag is shared by all these paths
 * and blocks a second toggle until the current path clears it.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.IconUtils;
import com.samsung.android.samsungpass.common.util.LeakCanaryUtils;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.verifier.LockedScreenVerifier;

import java.util.List;

/**
 * Also receives results from the fingerprint-off warning dialog, which it shows with itself as the
 * listener.
 */
public class HomeFragment extends PreferenceFragment implements DialogHelper.DialogResultListener {
    public static final String TAG = HomeFragment.class.getSimpleName();
    private SwitchPreference biometricFingerprintPreference;
    /**
     * Set when a fingerprint toggle starts and cleared by whichever enable, disable or cancel step
     * finishes it, so taps made while one flow runs are ignored.
     */
    private boolean switchInProgress = false;

    /**
     * The same callback fires whether enrollment succeeded or was cancelled, so it asks
     * BiometricManager again instead of assuming success. Verification on the host activity was
     * turned off in enrollFingerprint and is turned back on here before anything else.
     */
    private BiometricManager.EnrollListener fingerprintEnrollListener = new BiometricManager.EnrollListener() {
        @Override
        public void onFinished() {
            Logger.debug(TAG, "mFingerprintEnrollListener onFinished");
            ((SPassLockBaseActivity) getActivity()).setNeedVerification(true);

            if (BiometricManager.getInstance().isEnrolled("Fingerprint")) {
                Logger.info(TAG, "Enroll fingerprint completed");
                enableBiometric();
            } else {
                Logger.error(TAG, "Fingerprint enroll is failed or canceled");
                cancelSwitchChange();
            }
        }
    };

    private SwitchPreference addIconPreference;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "onActivityResult" + " : " + requestCode + " - " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1000 is handled here, which is the registration result that reaches
        // handleRegistrationResult.
        if (requestCode == 1000) {
            handleRegistrationResult(resultCode, data);
        }
    }

    private void handleRegistrationResult(int resultCode, Intent data) {
        // Only an OK result with data applies the outcome; any other result cancels the toggle.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int result;

            switchInProgress = false;
            // A missing extra reads as 5, so only an explicit value of 1 enables. For example, a
            // result with no extra gives 5, and the toggle is cancelled.
            result = data.getIntExtra("AuthResultCode", 5);
            String logMsg = "ACTIVITY_REQUEST_REGISTRATION : " + result;
            Logger.debug(TAG, logMsg);

            if (result == 1) {
                setEnabledByUser();
            } else {
                cancelSwitchChange();
            }
        } else {
            cancelSwitchChange();
        }
        // Runs after every outcome, including cancels, so the logged status follows whatever state
        // the switch was left in.
        AnalyticsLogger.logStatus(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.home_preference);
        // updateBiometricLayout must run before setupPreferences, because it removes either the
        // biometrics category or the "use_biometric" entry, and setupPreferences checks which one
        // is left.
        updateBiometricLayout();
        setupPreferences();
        updateAddIconPreference();
        ActivityStyler.applyStyle(getActivity());
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
        // Re-reads the stored biometric state each time the screen returns, so the summary or
        // switch shows the current settings.
        updateBiometricPreference();
        Analytics.logScreen("100");
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
        biometricFingerprintPreference = null;
        // Releases the manager and drops the enroll listener so that nothing still holds this
        // fragment, and then hands the fragment to the leak watcher.
        BiometricManager.getInstance().release();
        fingerprintEnrollListener = null;
        LeakCanaryUtils.getRefWatcher().watch(this);
        Analytics.logEvent("100", "1001");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(TAG, "onConfigurationChanged");

        // The old screen is cleared first because addPreferencesFromResource adds onto the
        // existing screen, and re-inflating without clearing would duplicate every entry.
        getPreferenceScreen().removeAll();
        setPreferenceScreen(null);

        addPreferencesFromResource(R.xml.home_preference);
        updateBiometricLayout();
        setupPreferences();
        updateBiometricPreference();
        updateAddIconPreference();
        getActivity().invalidateOptionsMenu();

        ActivityStyler.applyStyle(getActivity());
    }

    private void setupPreferences() {
        String appName = FeaturedString.getAppName();
        // The host activity handles every click on this screen, so an activity that is not a click
        // listener fails here with a ClassCastException.
        Preference.OnPreferenceClickListener listener = (Preference.OnPreferenceClickListener) getActivity();

        Preference accountPreference = findPreference("samsung_account");
        accountPreference.setSummary(SamsungAccountManager.getInstance().getAccountId());
        accountPreference.setTitle(FeaturedString.getSA());
        // A widget layout of 0 shows no widget area on the account row.
        accountPreference.setWidgetLayoutResource(0);
        accountPreference.setOnPreferenceClickListener(listener);

        Preference webSignInInfoPreference = findPreference("web_sign_in_info");
        webSignInInfoPreference.setOnPreferenceClickListener(listener);

        Preference suppAppPreference = findPreference("supported_apps");

        // Both optional rows default to hidden when the flag was never stored. Each branch records
        // the shown or hidden state under its own status key.
        if (SPassPref.getBoolean("has_supported_apps", false)) {
            suppAppPreference.setSummary(String.format(getString(R.string.home_partners_description), appName));
            suppAppPreference.setOnPreferenceClickListener(listener);
            SamsungAnalyticsLog.insertStatus(getActivity(), "1014", true);
        } else {
            PreferenceCategory category = (PreferenceCategory) findPreference("category_optional_menu");
            category.removePreference(suppAppPreference);
            SamsungAnalyticsLog.insertStatus(getActivity(), "1014", false);
        }

        if (SPassPref.getBoolean("has_supported_sites", false)) {
            Preference supportedSitesPreference = findPreference("supported_sites");
            supportedSitesPreference.setSummary(String.format(getString(R.string.home_supported_sites_description), appName));
            supportedSitesPreference.setOnPreferenceClickListener(listener);
            SamsungAnalyticsLog.insertStatus(getActivity(), "1016", true);
        } else {
            PreferenceCategory category = (PreferenceCategory) findPreference("category_optional_menu");
            Preference supportedSitesPreference = findPreference("supported_sites");
            category.removePreference(supportedSitesPreference);
            SamsungAnalyticsLog.insertStatus(getActivity(), "1016", false);
            SamsungAnalyticsLog.insertStatus(getActivity(), "1018", false);
        }

        Preference useBiometrics = findPreference("use_biometric");
        // This entry is absent when updateBiometricLayout kept the single-fingerprint layout
        // instead.
        if (useBiometrics != null) {
            useBiometrics.setOnPreferenceClickListener(listener);
        }

        Preference resetDataPreference = findPreference("reset_data");
        resetDataPreference.setTitle(getString(R.string.home_reset_data_title));
        resetDataPreference.setOnPreferenceClickListener(listener);

        Preference version = findPreference("about");
        version.setTitle(String.format(getString(R.string.about_anonymous), appName));
        version.setOnPreferenceClickListener(listener);
    }

    private void updateBiometricPreference() {
        Logger.debug(TAG, "updateBiometricPreference");
        // A "use_biometric" entry means the multi-biometric layout is active and only its summary
        // needs updating. Otherwise the fingerprint switch exists and is re-synced.
        Preference biometricPreference = findPreference("use_biometric");
        if (biometricPreference != null) {
            updateUseBiometricSummary(biometricPreference);
        } else {
            syncFingerprintSwitch();
        }
    }

    private void updateAddIconPreference() {
        // The icon switch is kept when the utility reports support or on any SDK newer than N.
        // Otherwise it is removed from its category.
        if (VersionUtil.isAddAppIconSupported() || Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            addIconPreference = (SwitchPreference) findPreference("add_icon_home_screen");
            addIconPreference.setTitle(String.format(getString(R.string.home_add_icon_title), FeaturedString.getAppName()));
            addIconPreference.setChecked(IconUtils.checkAppIconExist());
            addIconPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    SamsungAnalyticsLog.insertEvent("100", "1019", (boolean) newValue);
                    // Returning the helper's result lets the switch flip only when adding or
                    // removing the icon reports success.
                    return IconUtils.addAppIconOnHomeScreen((boolean) newValue);
                }
            });
        } else {
            PreferenceCategory category = (PreferenceCategory) findPreference("category_more_settings");
            category.removePreference(findPreference("add_icon_home_screen"));
        }
    }

    private void updateUseBiometricSummary(Preference biometricPreference) {
        // Fingerprint and Iris keep their fixed labels, and Face uses the longer "face
        // recognition" label only when it is the sole entry so far. For example, Fingerprint plus
        // Face gives the fingerprint label and the short face label joined by ", ".
        List<String> list = Lists.newArrayList();
        if (AppInitializer.isBiometricEnabled("Fingerprint")) {
            list.add(getString(R.string.use_biometric_fingerprint));
        }
        if (AppInitializer.isBiometricEnabled("Iris")) {
            list.add(getString(R.string.use_biometric_iris));
        }
        if (AppInitializer.isBiometricEnabled("Faceprint")) {
            if (list.isEmpty()) {
                list.add(getString(R.string.use_biometric_face_recognition));
            } else {
                list.add(getString(R.string.use_biometric_face));
            }
        }

        StringBuilder summaryText = new StringBuilder();

        // Zero entries show the "none" text and all three show the "all" text. One or two entries
        // are joined with ", ".
        switch (list.size()) {
            case 0:
                summaryText.append(getString(R.string.use_biometric_none));
                break;
            case 3:
                summaryText.append(getString(R.string.use_biometric_all));
                break;
            default:
                Joiner.on(", ").appendTo(summaryText, list);
                break;
        }
        String summary = summaryText.toString();
        Logger.debug(TAG, "updateUseBiometricPreferenceScreen : " + summary);
        biometricPreference.setSummary(summary);
    }

    private void updateBiometricLayout() {
        Logger.debug(TAG, "updateBiometricLayout");
        // With several biometrics only the summary entry stays. With one, the whole biometrics
        // category is kept and the summary entry is removed.
        if (BiometricManager.getInstance().hasMultipleBiometrics()) {
            getPreferenceScreen().removePreference(findPreference("category_biometrics"));
        } else {
            PreferenceCategory category = (PreferenceCategory) findPreference("category_more_settings");
            category.removePreference(findPreference("use_biometric"));

            findPreference("biometrics_description").setSummary(String.format(getString(R.string.biometrics_description), FeaturedString.getAppName()));

            // Reset on every rebuild so that a configuration change during a toggle does not leave
            // the new switch locked.
            switchInProgress = false;

            biometricFingerprintPreference = (SwitchPreference) findPreference("biometric_fingerprint");
            syncFingerprintSwitch();

            biometricFingerprintPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    toggleFingerprint((Boolean) newValue);
                    // Returning false keeps the switch from changing itself; it changes only when
                    // a flow ends in syncFingerprintSwitch.
                    return false;
                }
            });
        }
    }

    private void toggleFingerprint(boolean enable) {
        // A second toggle during a running flow is ignored, and the flag is left as it is.
        if (switchInProgress) {
            Logger.error(TAG, "toggleSwitch : switch is already working");
            return;
        }

        Logger.info(TAG, "toggleSwitch - authType : " + "Fingerprint" + " enable : " + enable);
        AnalyticsLogger.logEvent(getActivity(), "ENFP", null, enable ? 1000L : 0L);
        switchInProgress = true;

        if (enable) {
            requestFingerprintEnable();
        } else {
            showFingerprintOffWarning();
        }
    }

    private void requestFingerprintEnable() {
        // If a fingerprint is already enrolled, it goes straight to enabling. In desktop mode
        // enrollment is not started and a toast is shown instead. Otherwise the system enrollment
        // flow is launched.
        if (BiometricManager.getInstance().isEnrolled("Fingerprint")) {
            Logger.debug(TAG, "It will register the fingerprint");
            enableBiometric();
        } else if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
            showEnrollFingerprintToast();
        } else {
            Logger.debug(TAG, "It should enroll the fingerprint");
            enrollFingerprint();
        }
    }

    private void switchFingerprintOff() {
        Logger.info(TAG, "switchToOff");
        setDisabledByUser();
        switchInProgress = false;

        // The shared "biometric used" flag is cleared only when no other biometric type is still
        // enabled.
        if (AppInitializer.hasEnabledBiometric()) {
            return;
        }
        AppInitializer.setBiometricUsed(false);
    }

    private void cancelSwitchChange() {
        Logger.info(TAG, "switchChangingCanceled");
        switchInProgress = false;
    }

    private void enrollFingerprint() {
        // With the keyboard cover attached, enrollment is not started and the toast path cancels
        // the toggle instead.
        if (DeviceUtils.getMobileKeyboardCovered()) {
            showRemoveKeyboardToast();
        } else {
            ((SPassLockBaseActivity) getActivity()).setNeedVerification(false);
            BiometricManager.getInstance().enroll(getActivity(), "Fingerprint", fingerprintEnrollListener);
        }
    }

    private void enableBiometric() {
        Logger.info(TAG, "enableBiometric");
        // Registration is skipped when it already exists. The flag is cleared here only on that
        // direct path, since the registration path clears it in handleRegistrationResult.
        if (AppInitializer.isBiometricRegistered()) {
            setEnabledByUser();
            switchInProgress = false;
        } else {
            registerBiometric();
        }
    }

    private void registerBiometric() {
        Logger.info(TAG, "registerBiometric");
        if (DeviceUtils.getMobileKeyboardCovered()) {
            showRemoveKeyboardToast();
        } else {
            // Its outcome returns through onActivityResult to handleRegistrationResult.
            LockedScreenVerifier.requestRegistration(this, "Fingerprint");
        }
    }

    private void setEnabledByUser() {
        Logger.info(TAG, "setEnabledByUser");
        AppInitializer.setBiometricEnabled("Fingerprint", true);
        // The "fingerprint_off" preference is kept as the inverse of the enabled state in both
        // setEnabledByUser and setDisabledByUser.
        SPassPref.set("fingerprint_off", false);
        syncFingerprintSwitch();
    }

    private void setDisabledByUser() {
        Logger.info(TAG, "setDisabledByUser");
        AppInitializer.setBiometricEnabled("Fingerprint", false);
        SPassPref.set("fingerprint_off", true);
        syncFingerprintSwitch();
    }

    private void showFingerprintOffWarning() {
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString("word", "Fingerprint");
        // Request code 8 is what onDialogResult matches to tell this warning apart. The "word"
        // argument carries the auth type back.
        fragmentArguments.putInt("request_code", 8);
        fragmentArguments.putInt("title_id", R.string.biometrics_fingerprint_off_warning_title);
        fragmentArguments.putString("message_string", String.format(getString(R.string.biometrics_fingerprint_off_warning), FeaturedString.getAppName()));
        fragmentArguments.putInt("negative_btn_id", R.string.cancel);
        fragmentArguments.putInt("positive_btn_id", R.string.ok);
        DialogHelper.show(getFragmentManager(), "GeneralDialog", fragmentArguments, this);
    }

    private void showEnrollFingerprintToast() {
        String message = getString(R.string.alert_enroll_fingerprint_explanation);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // switchInProgress stays true until this runnable runs about 300 ms later, so toggles
        // during the toast are ignored for that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelSwitchChange();
            }
        }, 300L);
    }

    private void showRemoveKeyboardToast() {
        Logger.debug(TAG, "showAlertToastOnFingerprintWithMobileKeyboard");
        Toast.makeText(getActivity(), R.string.remove_mobile_keyboard, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelSwitchChange();
            }
        }, 300L);
    }

    private void syncFingerprintSwitch() {
        // This is the only place the switch's checked state is set. It needs
        // biometricFingerprintPreference, which is assigned only in the single-fingerprint layout.
        biometricFingerprintPreference.setChecked(AppInitializer.isBiometricEnabled("Fingerprint"));
    }

    @Override
    public void onDialogResult(DialogFragment dialogFragment, Bundle arguments) {
        Logger.info(TAG, "onDialogResult");

        // A null bundle is logged and ignored, and switchInProgress is left untouched.
        if (arguments == null) {
            Logger.error(TAG, "onDialogResult bundle is null");
            return;
        }

        int requestCode = arguments.getInt("request_code");
        int resultCode = arguments.getInt("result_code");

        Logger.info(TAG, "onDialogResult - requestCode : " + requestCode + " result : " + resultCode);

        if (requestCode == 8) {
            String authType = arguments.getString("word");

            // Only the positive and negative buttons are acted on. Positive turns fingerprint off
            // and negative just releases the toggle.
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                Logger.info(TAG, "onDialogResult - deregister authType : " + authType);
                switchFingerprintOff();
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                cancelSwitchChange();
            }
        }
    }
}

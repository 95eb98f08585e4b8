/*
 * Runs the settings screen where the user turns iris, fingerprint and face authentication on or
 * off for the app. The activity only hosts UseBiometricsFragment. A tap on a switch or a Bixby NLG
 * command received by nlgListener goes through toggleSwitch. That method marks the type as
 * working, then picks a path: enable directly, run system enrollment, run LockedScreenVerifier
 * registration, or ask for confirmation in a dialog. Results come back through enrollListener,
 * onActivityResult and onDialogResult, whose handlers clear the working flag. Switch states are
 * always redrawn from AppInitializer in refreshSwitchUI rather than taken from the tap itself.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AnalyticsLogger;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.LeakCanaryUtils;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.helper.bixby.NlgManager;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.verifier.LockedScreenVerifier;
import com.samsung.android.sdk.bixby.data.Parameter;

import java.util.Map;

/**
 * Thin host activity: it sets the action bar title, installs the preference fragment, and handles
 * up-navigation, back and the leave-screen analytics event.
 */
public class UseBiometricsActivity extends SPassLockBaseActivity {
    private static final String logTag = UseBiometricsActivity.class.getSimpleName();

    /**
     * Each creation installs a new fragment and replaces whatever the numbered container held,
     * tagged with the fragment's simple class name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyler.initActionBar(this, getString(R.string.use_biometric));
        UseBiometricsFragment fragment = new UseBiometricsFragment();
        getFragmentManager().beginTransaction().replace(16908290, fragment, fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info(logTag, "onOptionsItemSelected : " + item.getTitle());
        // Only this item id finishes the activity; any other item is passed to the superclass, and
        // its answer is returned unchanged.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        } else if (super.onOptionsItemSelected(item)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The analytics event is logged before super.onDestroy so it is recorded for every
        // teardown, not only for back presses.
        Analytics.logEvent("110", "1101");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears the NLG state under "UseBiometrics", the same key the fragment's listener reports
        // from getKey and registers under in onResume.
        NlgManager.getInstance().clearState("UseBiometrics");
        super.onBackPressed();
    }

    /**
     * Holds the three biometric switches and runs the whole on/off flow. Three flags mark a type
     * whose change is still in progress, and DialogHelper reports confirmation results back to it.
     */
    public static class UseBiometricsFragment extends PreferenceFragment implements DialogHelper.DialogResultListener {
        public static final String logTag = UseBiometricsFragment.class.getSimpleName();
        private SwitchPreference faceSwitch;
        private SwitchPreference fingerprintSwitch;
        /**
         * One flag per type, all three read together by isSwitchWorking so that only one change
         * runs at a time. setupXPreference resets a flag to false each time the preference is
         * built.
         */
        private boolean isFaceWorking = false;
        private boolean isFingerprintWorking = false;
        private boolean isIrisWorking = false;
        private ProgressDialog progressDialog;
        private SwitchPreference irisSwitch;
        /**
         * Only fingerprint enrollment reports through this listener, because startEnrollment
         * passes null for the other types. Iris and face enrollment results arrive in
         * onActivityResult as request codes 100 and 200.
         */
        private BiometricManager.EnrollListener enrollListener = new BiometricManager.EnrollListener() {
            @Override
            public void onFinished() {
                Logger.debug(UseBiometricsFragment.logTag, "mFingerprintEnrollListener onFinished");
                ((SPassLockBaseActivity) UseBiometricsFragment.this.getActivity()).setNeedVerification(true);
                if (BiometricManager.getInstance().isEnrolled("Fingerprint")) {
                    Logger.info(UseBiometricsFragment.logTag, "flow: Enroll fingerprint completed");
                    UseBiometricsFragment.this.enableBiometric("Fingerprint");
                    return;
                }
                Logger.error(UseBiometricsFragment.logTag, "Fingerprint enroll is failed or canceled");
                UseBiometricsFragment.this.switchChangingCanceled("Fingerprint");
            }
        };
        /**
         * Receives Bixby commands while the fragment is resumed; onResume registers it and onPause
         * unregisters it under the same key.
         */
        private NlgManager.NlgResultListener nlgListener = new NlgManager.NlgResultListener() {
            @Override
            public String getKey() {
                return "UseBiometrics";
            }

            @Override
            public void onResult(String type, Map<String, Parameter> result) {
                boolean biometricEnabled = true;
                // The six On/Off types map to one auth type and a wanted state. Any other type
                // reports a precondition failure only when iris and fingerprint are both disabled,
                // and then always sends result -1.
                switch (type) {
                    case "IrisOn":
                        applyNlgSwitch("Iris", true);
                        return;
                    case "IrisOff":
                        applyNlgSwitch("Iris", false);
                        return;
                    case "FingerprintOn":
                        applyNlgSwitch("Fingerprint", true);
                        return;
                    case "FingerprintOff":
                        applyNlgSwitch("Fingerprint", false);
                        return;
                    case "FaceOn":
                        applyNlgSwitch("Faceprint", true);
                        return;
                    case "FaceOff":
                        applyNlgSwitch("Faceprint", false);
                        return;
                    default:
                        // Only Iris and Fingerprint are checked here, so a setup with just face
                        // enabled still counts as biometrics off for this answer.
                        if (!AppInitializer.isEnabled("Iris") && !AppInitializer.isEnabled("Fingerprint")) {
                            biometricEnabled = false;
                        }
                        if (!biometricEnabled) {
                            NlgManager.getInstance().requestNlg(NlgManager.makeResult("NLG_PRECONDITION", "SamsungPass", "BiometricsPermissionOff", "yes"));
                        }
                        NlgManager.getInstance().sendResult(-1);
                        break;
                }
            }

            // A command that asks for the current state is only reported. For example,
            // "FingerprintOn" while fingerprint is already enabled sends ("Fingerprint",
            // "AlreadyOn", "yes") through logNlgEvent, and toggleSwitch is never called.
            private void applyNlgSwitch(String authType, boolean enable) {
                if (enable != AppInitializer.isEnabled(authType)) {
                    UseBiometricsFragment.this.toggleSwitch(authType, enable);
                } else {
                    UseBiometricsFragment.this.logNlgEvent(authType, enable ? "AlreadyOn" : "AlreadyOff", "yes");
                }
            }
        };

        /**
         * The progress dialog is created here, once per fragment. initPreferences then finds the
         * switches and attaches their listeners.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.use_biometrics_preference);
            createProgressDialog();
            initPreferences();
            AnalyticsLogger.logEvent(getActivity(), "ENBM", null, -1L);
        }

        @Override
        public void onResume() {
            // Refreshing on every resume matters because enablement may have changed while another
            // screen, such as enrollment or registration, was in front.
            NlgManager.getInstance().registerListener("UseBiometrics", nlgListener);
            refreshSwitchUI();
            super.onResume();
            Analytics.logScreen("110");
        }

        @Override
        public void onPause() {
            // Unregistering on pause means Bixby commands are not handled while the screen is in
            // the background.
            NlgManager.getInstance().unregisterListener("UseBiometrics");
            super.onPause();
        }

        /**
         * Releases the biometric manager and the dialog, then drops the listener and switch
         * references. After this, refreshSwitchUI and the isXOffFor checks treat every switch as
         * absent.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            BiometricManager.getInstance().release();
            dismissProgressDialog();
            this.enrollListener = null;
            this.irisSwitch = null;
            this.fingerprintSwitch = null;
            this.faceSwitch = null;
            LeakCanaryUtils.getRefWatcher().watch(this);
        }

        /**
         * Rebuilds the whole preference screen from XML and rewires the listeners. Because the
         * setup methods reset the working flags of supported types to false, a configuration
         * change during a pending change clears that type's busy state.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            Logger.info(logTag, "onConfigurationChanged");
            getPreferenceScreen().removeAll();
            setPreferenceScreen(null);
            addPreferencesFromResource(R.xml.use_biometrics_preference);
            initPreferences();
            refreshSwitchUI();
        }

        /**
         * The description summary is filled with the app name, and each setup method either wires
         * its switch or removes it.
         */
        private void initPreferences() {
            findPreference("biometrics_description").setSummary(String.format(getString(R.string.use_biometric_description), FeaturedString.getAppName()));
            setupIrisPreference();
            setupFingerprintPreference();
            setupFacePreference();
        }

        /**
         * When iris is unsupported, the switch is removed from the category and irisSwitch is not
         * assigned, so the null checks elsewhere treat iris as off.
         */
        private void setupIrisPreference() {
            if (BiometricManager.getInstance().isSupported("Iris")) {
                this.isIrisWorking = false;
                this.irisSwitch = (SwitchPreference) findPreference("biometric_iris");
                this.irisSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        UseBiometricsFragment.this.toggleSwitch("Iris", ((Boolean) newValue).booleanValue());
                        // Returning false rejects the tap's new value. The switch keeps its old
                        // state until refreshSwitchUI sets it from AppInitializer after the flow
                        // ends.
                        return false;
                    }
                });
                return;
            }
            ((PreferenceCategory) findPreference("biometric_category")).removePreference(findPreference("biometric_iris"));
        }

        /**
         * Same pattern as iris: wired when fingerprint is supported, removed from the category
         * otherwise.
         */
        private void setupFingerprintPreference() {
            if (BiometricManager.getInstance().isSupported("Fingerprint")) {
                this.isFingerprintWorking = false;
                this.fingerprintSwitch = (SwitchPreference) findPreference("biometric_fingerprint");
                this.fingerprintSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        UseBiometricsFragment.this.toggleSwitch("Fingerprint", ((Boolean) newValue).booleanValue());
                        return false;
                    }
                });
                return;
            }
            ((PreferenceCategory) findPreference("biometric_category")).removePreference(findPreference("biometric_fingerprint"));
        }

        /**
         * Same pattern for face, which uses the auth type string "Faceprint" throughout.
         */
        private void setupFacePreference() {
            if (BiometricManager.getInstance().isSupported("Faceprint")) {
                this.isFaceWorking = false;
                this.faceSwitch = (SwitchPreference) findPreference("biometric_face");
                this.faceSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        UseBiometricsFragment.this.toggleSwitch("Faceprint", ((Boolean) newValue).booleanValue());
                        return false;
                    }
                });
                return;
            }
            ((PreferenceCategory) findPreference("biometric_category")).removePreference(findPreference("biometric_face"));
        }

        /**
         * The one entry point for tap and voice changes. Turning a type on goes to switchToOn,
         * except face, which first shows a confirmation dialog. For turning off: disabling
         * Fingerprint while iris is on switches off at once. Disabling Fingerprint while only face
         * stays on shows the face warning. Disabling the last enabled type shows the all-off
         * warning.
         */
        private void toggleSwitch(String authType, boolean enable) {
            long eventValue = 0;
            // A second request while any type is busy is refused and reports failure (-1) to NLG,
            // so a voice command gets an answer either way.
            if (isSwitchWorking()) {
                Logger.error(logTag, "toggleSwitch switch is already working");
                NlgManager.getInstance().sendResult(-1);
                return;
            }
            Logger.info(logTag, "toggleSwitch - authType : " + authType + " enable : " + enable);
            // Analytics are recorded only for fingerprint and iris, with 1000 or 0 for one logger
            // and 1 or 0 for the other.
            if ("Fingerprint".equals(authType) || "Iris".equals(authType)) {
                AnalyticsLogger.logEvent(getActivity(), "Fingerprint".equals(authType) ? "ENFP" : "ENIR", null, enable ? 1000L : 0L);
                String eventId = getAnalyticsEventId(authType);
                if (enable) {
                    eventValue = 1;
                }
                SamsungAnalyticsLog.insertEvent("110", eventId, eventValue);
            }
            // The flag is set before any branch, so every dialog, enrollment or registration path
            // must later clear it through switchWorkingDone or switchChangingCanceled.
            switchWorkingStart(authType);
            if (enable) {
                if (isFaceprint(authType)) {
                    showFaceOnWarning();
                    return;
                } else {
                    switchToOn(authType);
                    return;
                }
            }
            // isOnlyEnabled treats authType itself as off, so true means nothing else would remain
            // enabled.
            if (!isOnlyEnabled(authType)) {
                if (isFaceBlockingOthers(authType)) {
                    showFaceOnOthersOffWarning(authType);
                    return;
                } else {
                    logNlgEvent(authType, "OnlyEnabled", "no");
                    switchToOff(authType);
                    return;
                }
            }
            // Reached only when authType is the last enabled type; the dialog carries request code
            // 8.
            showAllOffWarning(authType);
        }

        /**
         * Already enrolled goes straight to enableBiometric. Not enrolled in desktop mode shows an
         * explanation and cancels. Otherwise enrollment starts, and the result comes back later.
         */
        private void switchToOn(String authType) {
            if (BiometricManager.getInstance().isEnrolled(authType)) {
                Logger.info(logTag, "switchToOn - It will register : " + authType);
                logNlgEvent(authType, "Enrolled", "yes");
                enableBiometric(authType);
            } else if (DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isDesktopMode()) {
                Logger.error(logTag, "switchToOn - can not enroll " + authType + "on DeX Mode");
                showEnrollExplanation(authType);
            } else {
                Logger.info(logTag, "switchToOn - It should enroll : " + authType);
                logNlgEvent(authType, "Enrolled", "no");
                startEnrollment(authType);
            }
        }

        /**
         * Stores the disabled state, clears the flag, and marks biometrics unused once no type is
         * still enabled.
         */
        private void switchToOff(String authType) {
            Logger.info(logTag, "switchToOff - " + authType);
            setDisabledByUser(authType);
            switchWorkingDone(authType);
            if (!AppInitializer.hasEnabledBiometric()) {
                AppInitializer.setBiometricsUsed(false);
            }
        }

        private void switchChangingCanceled(String authType) {
            Logger.info(logTag, "switchChangingCanceled - " + authType);
            switchWorkingDone(authType);
        }

        /**
         * Only fingerprint and iris have their own "_off" preference; for face, only the
         * AppInitializer flag changes.
         */
        private void setEnabledByUser(String type) {
            Logger.info(logTag, "setEnabledByUser : " + type);
            AppInitializer.setEnabled(type, true);
            if ("Fingerprint".equals(type)) {
                SPassPref.set("fingerprint_off", false);
            } else if ("Iris".equals(type)) {
                SPassPref.set("iris_off", false);
            }
            refreshSwitchUI();
        }

        private void setDisabledByUser(String type) {
            Logger.info(logTag, "setDisabledByUser : " + type);
            AppInitializer.setEnabled(type, false);
            if ("Fingerprint".equals(type)) {
                SPassPref.set("fingerprint_off", true);
            } else if ("Iris".equals(type)) {
                SPassPref.set("iris_off", true);
            }
            refreshSwitchUI();
        }

        /**
         * Every switch is set from AppInitializer, not from the tap. The null checks cover types
         * removed as unsupported and the fields cleared in onDestroy.
         */
        private void refreshSwitchUI() {
            Logger.debug(logTag, "refreshSwitchUI");
            if (this.irisSwitch != null) {
                this.irisSwitch.setChecked(AppInitializer.isEnabled("Iris"));
            }
            if (this.fingerprintSwitch != null) {
                this.fingerprintSwitch.setChecked(AppInitializer.isEnabled("Fingerprint"));
            }
            if (this.faceSwitch != null) {
                this.faceSwitch.setChecked(AppInitializer.isEnabled("Faceprint"));
            }
        }

        /**
         * Sends result 0 with the UseBiometrics payload; for an unmapped type nothing is sent.
         */
        private void logNlgEvent(String authType, String field1, String field2) {
            String nlgAuthType = getNlgAuthType(authType);
            if (nlgAuthType != null) {
                NlgManager.getInstance().sendResult(0, NlgManager.makeResult("UseBiometrics", nlgAuthType, field1, field2));
            }
        }

        /**
         * Maps the internal type to its NLG name; only "Faceprint" differs, becoming "Face".
         */
        private String getNlgAuthType(String authType) {
            switch (authType) {
                case "Fingerprint":
                    return "Fingerprint";
                case "Iris":
                    return "Iris";
                case "Faceprint":
                    return "Face";
                default:
                    Logger.error(logTag, "improper authType for NLG");
                    return null;
            }
        }

        /**
         * Returns an empty id for unknown types. toggleSwitch calls it only for Iris and
         * Fingerprint.
         */
        private String getAnalyticsEventId(String authType) {
            Logger.debug(logTag, "getSamsungAnalyticsEventIdByBiometricOnOff - " + authType);
            switch (authType) {
                case "Iris":
                    return "1103";
                case "Fingerprint":
                    return "1102";
                case "Faceprint":
                    return "1104";
                default:
                    return "";
            }
        }

        private boolean isFaceprint(String authType) {
            return "Faceprint".equals(authType);
        }

        // True when no other biometric switch stays on besides authType
        private boolean isOnlyEnabled(String authType) {
            return isFingerprintOffFor(authType) && isIrisOffFor(authType) && isFaceOffFor(authType);
        }

        /**
         * True only when face is on and both other switches count as off once authType is
         * excluded. For example, turning off Iris with face on and fingerprint off gives true;
         * with fingerprint also on, it gives false.
         */
        private boolean isFaceBlockingOthers(String authType) {
            return (this.faceSwitch == null || !this.faceSwitch.isChecked()) ? false : isFingerprintOffFor(authType) && isIrisOffFor(authType);
        }

        /**
         * The type being turned off counts as off, and so does a switch that was never created.
         * The iris and face variants follow the same rule.
         */
        private boolean isFingerprintOffFor(String type) {
            return "Fingerprint".equals(type) || this.fingerprintSwitch == null || !this.fingerprintSwitch.isChecked();
        }

        private boolean isIrisOffFor(String type) {
            return "Iris".equals(type) || this.irisSwitch == null || !this.irisSwitch.isChecked();
        }

        private boolean isFaceOffFor(String type) {
            return "Faceprint".equals(type) || this.faceSwitch == null || !this.faceSwitch.isChecked();
        }

        /**
         * True if any type has a pending change; toggleSwitch uses it to serialize requests.
         */
        private boolean isSwitchWorking() {
            return this.isIrisWorking || this.isFingerprintWorking || this.isFaceWorking;
        }

        private void switchWorkingStart(String authType) {
            Logger.info(logTag, "switchWorkingStart - " + authType);
            setSwitchWorkingState(authType, true);
        }

        private void switchWorkingDone(String authType) {
            Logger.info(logTag, "switchWorkingDone - " + authType);
            setSwitchWorkingState(authType, false);
        }

        /**
         * An unknown type only logs; no flag changes, so it can never mark or clear a busy state.
         */
        private void setSwitchWorkingState(String authType, boolean state) {
            Logger.debug(logTag, "setSwitchWorkingState - " + authType + " / " + state);
            switch (authType) {
                case "Iris":
                    this.isIrisWorking = state;
                    return;
                case "Fingerprint":
                    this.isFingerprintWorking = state;
                    return;
                case "Faceprint":
                    this.isFaceWorking = state;
                    return;
                default:
                    Logger.error(logTag, "unhandled case");
                    return;
            }
        }

        /**
         * Fingerprint with the mobile keyboard cover attached shows a toast instead. Otherwise
         * verification stays off while enrollment runs and is turned back on in onFinished or
         * onEnrollResult.
         */
        private void startEnrollment(String authType) {
            if (!"Fingerprint".equals(authType) || !DeviceUtils.getMobileKeyboardCovered()) {
                ((SPassLockBaseActivity) getActivity()).setNeedVerification(false);
                BiometricManager.getInstance().enroll(getActivity(), authType, authType.equals("Fingerprint") ? this.enrollListener : null);
                return;
            }
            showRemoveKeyboardToast();
        }

        /**
         * A type already registered with the verifier is just enabled and its flag cleared;
         * otherwise registration runs first and the flag stays set until its result.
         */
        private void enableBiometric(String type) {
            Logger.info(logTag, "enableBiometric : " + type);
            if (AppInitializer.isRegistered(type)) {
                setEnabledByUser(type);
                switchWorkingDone(type);
                return;
            }
            registerBiometric(type);
        }

        /**
         * Applies the same keyboard-cover check as startEnrollment. The progress dialog stays up
         * for the delay from getRegisterDelay, then registration starts; onActivityResult treats
         * request code 1000 as its result.
         */
        private void registerBiometric(final String authType) {
            Logger.info(logTag, "registerBiometric : " + authType);
            if (!"Fingerprint".equals(authType) || !DeviceUtils.getMobileKeyboardCovered()) {
                showProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UseBiometricsFragment.this.dismissProgressDialog();
                        LockedScreenVerifier.startRegistration(UseBiometricsFragment.this, authType);
                    }
                }, getRegisterDelay(authType));
                return;
            }
            showRemoveKeyboardToast();
        }

        /**
         * The dialog cannot be cancelled, so the user cannot dismiss it during the registration
         * delay.
         */
        private void createProgressDialog() {
            Logger.debug(logTag, "makeProgressDialog");
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setProgressStyle(R.style.ProgressBarStyle);
            this.progressDialog.setMessage(getString(R.string.processing));
            this.progressDialog.setCancelable(false);
        }

        /**
         * The null check covers calls made before createProgressDialog has run.
         */
        private void showProgressDialog() {
            Logger.debug(logTag, "showProgressDialog");
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog.show();
            }
        }

        private void dismissProgressDialog() {
            Logger.debug(logTag, "dismissProgressDialog");
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }

        // Iris registration is postponed on devices that need it
        private int getRegisterDelay(String authType) {
            // Example: Iris on a device where isSecureFolder is true waits 10000 ms; every other
            // case waits 0 ms, so the runnable is posted without delay.
            return (!VersionUtil.isSecureFolder() || !"Iris".equals(authType)) ? 0 : 10000;
        }

        /**
         * "word" carries authType so onDialogResult knows which type to turn off or cancel under
         * request code 8.
         */
        private void showAllOffWarning(String authType) {
            logNlgEvent(authType, "OnlyEnabled", "yes");
            Bundle arg = new Bundle();
            arg.putString("word", authType);
            arg.putInt("request_code", 8);
            arg.putInt("title_id", R.string.use_biometric_all_off_warning_title);
            arg.putString("message_string", String.format(getString(R.string.use_biometric_all_off_warning), new Object[]{FeaturedString.getAppName()}));
            arg.putInt("negative_btn_id", R.string.cancel);
            arg.putInt("positive_btn_id", R.string.ok);
            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", arg, this);
        }

        /**
         * Request code 27 brings the answer back to onDialogResult, which then calls
         * switchToOn("Faceprint") or cancels.
         */
        private void showFaceOnWarning() {
            logNlgEvent("Faceprint", "AlreadyOn", "no");
            Bundle arg = new Bundle();
            arg.putInt("request_code", 27);
            arg.putInt("title_id", R.string.use_biometric_face_on_title);
            arg.putInt("message_id", R.string.use_biometric_face_on_warning);
            arg.putInt("negative_btn_id", R.string.cancel);
            arg.putInt("positive_btn_id", R.string.ok);
            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", arg, this);
        }

        /**
         * The message depends on iris support. The iris variant formats four values and the
         * fingerprint-only variant three, matching their string resources.
         */
        private void showFaceOnOthersOffWarning(String authType) {
            logNlgEvent("Faceprint", "OnlyEnabled", "yes");
            Bundle arg = new Bundle();
            arg.putString("word", authType);
            arg.putInt("request_code", 28);
            int titleId;
            String message;
            if (BiometricManager.getInstance().isSupported("Iris")) {
                titleId = R.string.use_biometric_face_on_others_off_title;
                message = String.format(getString(R.string.use_biometric_face_on_others_off_warning), new Object[]{FeaturedString.getAppName(), FeaturedString.getAppName(), FeaturedString.getBrandName(), FeaturedString.getAppName()});
            } else {
                titleId = R.string.use_biometric_face_on_fingerprint_off_title;
                message = String.format(getString(R.string.use_biometric_face_on_fingerprint_off_warning), new Object[]{FeaturedString.getAppName(), FeaturedString.getAppName(), FeaturedString.getBrandName()});
            }
            arg.putInt("title_id", titleId);
            arg.putString("message_string", message);
            arg.putInt("negative_btn_id", R.string.cancel);
            arg.putInt("positive_btn_id", R.string.ok);
            DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", arg, this);
        }

        /**
         * An unrecognized type returns before the toast, and the delayed cancel is never
         * scheduled.
         */
        private void showEnrollExplanation(final String authType) {
            String msg;
            switch (authType) {
                case "Iris":
                    msg = getString(R.string.alert_enroll_iris_explanation);
                    break;
                case "Fingerprint":
                    msg = getString(R.string.alert_enroll_fingerprint_explanation);
                    break;
                case "Faceprint":
                    msg = getString(R.string.alert_enroll_face_explanation);
                    break;
                default:
                    return;
            }
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            // The working flag is cleared 300 ms after the toast, on the handler of the calling
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UseBiometricsFragment.this.switchChangingCanceled(authType);
                }
            }, 300);
        }

        /**
         * Always cancels "Fingerprint", since both callers reach this only for a fingerprint
         * request with the keyboard cover attached.
         */
        private void showRemoveKeyboardToast() {
            Logger.debug(logTag, "showAlertToastOnFingerprintWithMobileKeyboard");
            Toast.makeText(getActivity(), R.string.remove_mobile_keyboard, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UseBiometricsFragment.this.switchChangingCanceled("Fingerprint");
                }
            }, 300);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Logger.info(logTag, "onActivityResult : " + requestCode + " - " + resultCode);
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 100:
                    onEnrollResult("Iris");
                    return;
                case 200:
                    onEnrollResult("Faceprint");
                    return;
                case 1000:
                    handleRegistrationResult(resultCode, data);
                    return;
                default:
                    Logger.error(logTag, "unhandled case");
                    return;
            }
        }

        /**
         * The result code is ignored; whether enrollment worked is read from
         * BiometricManager.isEnrolled. On success the flow continues into enableBiometric, and the
         * flag stays set if registration is needed.
         */
        private void onEnrollResult(String authType) {
            ((SPassLockBaseActivity) getActivity()).setNeedVerification(true);
            if (BiometricManager.getInstance().isEnrolled(authType)) {
                Logger.info(logTag, "Enroll is completed : " + authType);
                enableBiometric(authType);
                return;
            }
            Logger.error(logTag, "Enroll is failed or canceled : " + authType);
            switchChangingCanceled(authType);
        }

        private void handleRegistrationResult(int resultCode, Intent data) {
            // The working flag is cleared for the returned type when the result code is RESULT_OK and
            // data is present, and for all types otherwise.
            // Only an AuthResultCode of 1 enables the type, and a missing extra reads as 5.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String authType = data.getStringExtra("AuthType");
                switchWorkingDone(authType);
                int authResut = data.getIntExtra("AuthResultCode", 5);
                Logger.debug(logTag, "ACTIVITY_REQUEST_REGISTRATION : " + authResut);
                if (authResut == 1) {
                    setEnabledByUser(authType);
                } else {
                    switchChangingCanceled(authType);
                }
            } else {
                this.isIrisWorking = false;
                this.isFingerprintWorking = false;
                this.isFaceWorking = false;
            }
            AnalyticsLogger.sendStatus(getActivity());
            Analytics.sendStatus();
        }

        /**
         * Handles the answers to the three confirmation dialogs this fragment shows; a null bundle
         * is logged and nothing else changes.
         */
        @Override
        public void onDialogResult(DialogFragment dialog, Bundle result) {
            Logger.info(logTag, "onDialogResult");
            if (result == null) {
                Logger.error(logTag, "onDialogResult bundle is null");
                return;
            }
            int requestCode = result.getInt("request_code");
            int resultCode = result.getInt("result_code");
            Logger.info(logTag, "onDialogResult - requestCode : " + requestCode + " result : " + resultCode);
            // Request codes 8, 27 and 28 match the ones set in showAllOffWarning,
            // showFaceOnWarning and showFaceOnOthersOffWarning. "word" carries the authType. A
            // result code of BUTTON_POSITIVE confirms, and anything else cancels and clears the working flag.
            switch (requestCode) {
                case 8:
                    String authType = result.getString("word");
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        switchToOff(authType);
                        Analytics.logEvent("110", "1106");
                        return;
                    }
                    switchChangingCanceled(authType);
                    Analytics.logEvent("110", "1105");
                    return;
                case 27:
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        switchToOn("Faceprint");
                        Analytics.logEvent("110", "1108");
                        return;
                    }
                    switchChangingCanceled("Faceprint");
                    Analytics.logEvent("110", "1107");
                    return;
                case 28:
                    String authType2 = result.getString("word");
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        switchToOff(authType2);
                        Analytics.logEvent("110", "1110");
                        return;
                    }
                    switchChangingCanceled(authType2);
                    Analytics.logEvent("110", "1109");
                    return;
                default:
                    Logger.error(logTag, "unhandled case");
                    return;
            }
        }
    }
}

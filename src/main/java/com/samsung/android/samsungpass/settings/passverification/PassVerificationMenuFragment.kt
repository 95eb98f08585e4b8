/*
 * Shows a settings screen with one switch, "use_in_sa", that turns pass verification for account
 * login on or off. onCreatePreferences first gets a view model shared with the activity, then
 * registers a desktop-mode listener and builds the screen from XML. A tap on the switch never
 * flips it directly: toggleSwitch and toggleVerifyWithPass either write the FrameworkUtils flags
 * through the view model, launch an external activity, or show a dialog whose answer returns
 * through onDialogResult. onResume and onConfigurationChanged read the flags again, so the switch
 * always shows stored state. The switch is kept in verifyWithPassPreference, which is null when
 * the feature is unsupported.
 */
package com.samsung.android.samsungpass.settings.passverification

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.samsung.android.desktopmode.SemDesktopModeState
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.DesktopManager
import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils

class PassVerificationMenuFragment : PreferenceFragmentCompat(), DialogFactory.DialogResultListener {

    companion object {
        const val TAG = "PassVerificationMenuFragment"
        private const val PASS_VERIFICATION_ITEM = "pass_verification_screen"
        private const val VERIFY_WITH_PASS_ITEM = "use_in_sa"
    }

    /**
     * Reads verifyWithPassPreference only when the callback fires, so it does nothing once the
     * switch has been removed. A state.enabled of 4 enables the switch and 2 disables it; any
     * other value leaves it as it is.
     */
    private val desktopModeListener =
        DeskModeManagerInterface
            .DesktopModeStateChangedListener { state: SemDesktopModeState ->
                if (state.enabled == 4) {
                    verifyWithPassPreference?.isEnabled = true
                } else if (state.enabled == 2) {
                    verifyWithPassPreference?.isEnabled = false
                }
            }

    /**
     * Stays null until initVerifyWithPassPreference runs, and is set back to null when the feature
     * is unsupported, so every use is null-safe.
     */
    private var verifyWithPassPreference: SwitchPreferenceCompat? = null
    /**
     * Set in onCreatePreferences before the screen is built, because building the screen already
     * calls supportVerifyWithPass.
     */
    private lateinit var viewModel: PassVerificationViewModel

    /**
     * authType is "Iris" or "Fingerprint", as chosen by the callers. It travels as the "AuthType"
     * extra of a view intent for the walletpass launch URI.
     */
    private fun getStartVerifyWithPassEnableActivityIntent(authType: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
            .apply {
                data = Uri.parse("walletpass://launch?action=verifyWithPass")
                putExtra("AuthType", authType)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        return intent
    }

    private fun initVerifyWithPassPreference() {
        verifyWithPassPreference =
            findPreference<Preference>(VERIFY_WITH_PASS_ITEM) as SwitchPreferenceCompat?
        if (viewModel.supportVerifyWithPass()) {
            with(verifyWithPassPreference) {
                this?.title =
                    UiTextUtils.getRTLString(this@PassVerificationMenuFragment.context,
                        getString(R.string.use_as_samsung_account_login_title))
                this?.setShouldDisableView(true)
                // The listener returns false, so the click never changes the switch's own value.
                // The checked state appears only after the flags are written and
                // updateVerifyWithPassSwitch reads them back.
                this?.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { preference, newValue ->
                        toggleSwitch(preference ?: return@OnPreferenceChangeListener false, newValue as Boolean)
                        return@OnPreferenceChangeListener false
                    }
                // Both checks must hold. For example, if auth for login is enabled but the use
                // flag is false, the switch shows unchecked.
                this?.isChecked =
                    FrameworkUtils.hasEnabledAuthForSALogin()
                            && FrameworkUtils.getFlagUseInSamsungAccount()
            }

        } else {
            // Clearing the field turns the listener and every later view model call into no-ops.
            removePreference(verifyWithPassPreference)
            verifyWithPassPreference = null
        }
    }

    private fun makePreferenceScreen() {
        // The XML must be inflated before initVerifyWithPassPreference can find the switch by its
        // key.
        addPreferencesFromResource(R.xml.pass_verification_preference)
        initVerifyWithPassPreference()
    }

    /**
     * Does nothing if the "pass_verification_screen" screen is not found or the preference is
     * null.
     */
    private fun removePreference(preference: Preference?) =
        (findPreference<Preference>(PASS_VERIFICATION_ITEM) as PreferenceScreen?).let { screen ->
            if (screen != null && preference != null) {
                screen.removePreference(preference)
            }
        }

    private fun showRegisterBiometricDialog() {
        val dialogBundle = Bundle().apply {
            // onDialogResult matches this request code 37. Devices that support only fingerprint
            // get no positive button, so the choice is limited to the negative button
            // (fingerprint) or the neutral button (cancel).
            putInt("request_code", 37)
            putInt("title_id", R.string.biometric_alert_title)
            if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice) {
                putInt("message_id", R.string.fingerprint_alert_message)
            } else {
                putInt("positive_btn_id", R.string.turn_on_irises)
                putInt("message_id", R.string.biometric_alert_message)
            }
            putInt("neutral_btn_id", R.string.cancel)
            putInt("negative_btn_id", R.string.turn_on_fingerprints)
            putBoolean("cancelable", true)
        }
        DialogFactory.show(parentFragmentManager, "GeneralDialog", dialogBundle, this)
    }


    @Suppress("SameParameterValue")
    private fun toggleSwitch(preference: Preference, enable: Boolean) {
        // Only the "use_in_sa" key is handled, and other keys are ignored. The logged value is 1
        // when turning on and 0 when turning off.
        when (preference.key) {
            VERIFY_WITH_PASS_ITEM -> {
                toggleVerifyWithPass(enable)
                SamsungAnalyticsLog.insertEvent("104",
                    "1041",
                    if (enable) 1L else 0L)
            }
        }
    }

    private fun toggleVerifyWithPass(enable: Boolean) {
        // Turning on uses the existing auth if it is enabled and otherwise asks via the dialog.
        // Turning off clears the use flag and resyncs, so the switch becomes unchecked.
        if (enable) {
            if (FrameworkUtils.hasEnabledAuthForSALogin()) {
                turnOnBiometrics(viewModel.getTurnOnBiometricType())
            } else {
                showRegisterBiometricDialog()
            }
        } else {
            FrameworkUtils.setFlagUseInSamsungAccount(false)
            viewModel.updateVerifyWithPassSwitch(verifyWithPassPreference)
        }
    }

    private fun turnOnBiometrics(authType: String) {
        // Logs "1212" for "Iris" and "1211" for anything else.
        SamsungAnalyticsLog.insertEvent("104",
            if ("Iris" == authType) "1212" else
                "1211")

        // Called from toggleVerifyWithPass, this check is already true. Called from the dialog it
        // may be false, and then the external activity is launched, and the switch stays as it was
        // until onResume reads the flags again.
        if (FrameworkUtils.hasEnabledAuthForSALogin()) {
            viewModel.setVerifyWithPassTrue(verifyWithPassPreference)
        } else {
            startActivity(getStartVerifyWithPassEnableActivityIntent(authType))
        }
    }

    @SuppressLint("RestrictedApi")
    private fun updateSwitchOptions() {
        if (viewModel.supportVerifyWithPass()) {
            viewModel.updateVerifyWithPassSwitch(verifyWithPassPreference)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppLog.i(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // Clearing and nulling the screen makes addPreferencesFromResource inflate into a new
        // screen rather than add a second copy of the XML to the old one.
        preferenceScreen.removeAll()
        preferenceScreen = null

        makePreferenceScreen()

        // The rebuilt switch starts from its XML enabled state, so the desktop-mode setting has to
        // be applied again here.
        viewModel.enableVerifyWithPassByDesktopMode(verifyWithPassPreference)
        UiUtils.changeLayoutWidthForTablet(activity, activity?.findViewById<View>(R.id.container))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootkey: String?) {
        AppLog.i(TAG, "onCreatePreferences")
        // Scoped to the activity, so the view model lives through fragment rebuilds. Assumes the
        // host is an AppCompatActivity.
        viewModel = ViewModelProvider(activity as AppCompatActivity).get(
            PassVerificationViewModel::class.java)

        DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
            .setDesktopModeStateChangedListener(desktopModeListener)
        makePreferenceScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        DesktopManager.getInstance(SamsungPassApplicationContext.getApplicationContext())
            .removeListener(desktopModeListener)
    }

    override fun onDialogResult(dialog: DialogFragment?, bundle: Bundle?) {
        if (bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null")
            return
        }

        // A missing "result_code" reads as 0.
        val requestCode = bundle.getInt("request_code")
        val result = bundle.getInt("result_code")
        AppLog.i(TAG, String.format("onDialogResult - requestCode : %s result : %s", requestCode,
            result))

        when (requestCode) {
            // Request code 35 is handled here although this fragment only shows dialog 37. A
            // non-OK result clears the "PermissionDialog" dialog.
            35 -> {
                if (result == Activity.RESULT_OK) {
                    SPassNotificationManager.launchSPassNotificationActivity()
                } else {
                    DialogFactory.clearDialog(this@PassVerificationMenuFragment.activity?.supportFragmentManager,
                        "PermissionDialog",
                        requestCode)
                }
            }
            37 -> {
                // Any result other than positive or negative clears the use flag, and so does the
                // missing 0 result. This covers the neutral cancel button.
                when (result) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        turnOnBiometrics("Iris")
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        turnOnBiometrics("Fingerprint")
                    }
                    else -> {
                        FrameworkUtils.setFlagUseInSamsungAccount(false)
                        SamsungAnalyticsLog.insertEvent("104",
                            "1210")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resyncs after returning from the activity that turnOnBiometrics may have launched, since
        // the flags can have changed there.
        updateSwitchOptions()
        viewModel.enableVerifyWithPassByDesktopMode(verifyWithPassPreference)
    }
}

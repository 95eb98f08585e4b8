/*
 * Checks whether fingerprint verification can be used and, when it cannot, sends the user to turn
 * it on. prepare must run first, because it stores the two result launchers that
 * checkFingerprintFidoEnabled and checkFingerprintSettingEnabled launch; until then those
 * launchers are null and the null-safe calls launch nothing. _isShowingEnableActivity is set after
 * each launch and cleared in each result handler, so repeating a check while an enable screen is
 * open does not launch a second one. The FIDO registration result goes to the optional callback,
 * enrollment results may turn fingerprint on or finish the activity, and destroy unregisters both
 * launchers.
 */
package com.samsung.android.samsungpass.common.activity.strategy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.UiExtension.registerActivityLauncher
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper

/**
 * callback receives whether fingerprint FIDO is enabled, and _checkOnStart is exposed unchanged as
 * checkFidoOnStart.
 */
class EnableFingerprintFido(
    private val callback: ((Boolean) -> Unit)? = null,
    private val _checkOnStart: Boolean = true
) : CheckFidoStrategy {

    companion object {
        private val TAG = EnableFingerprintFido::class.java.simpleName
        private const val REQUEST_CODE_BIOMETRIC_ENROLL = 5209
        private const val REQUEST_CODE_REGISTER_FIDO = 5210
    }

    private var fingerprintEnrollResultLauncher: ActivityResultLauncher<Intent>? = null
    private var fidoRegisterResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * True while an enable or enroll screen launched here is open, which keeps the checks from
     * launching it twice.
     */
    private var _isShowingEnableActivity = false
    override val checkFidoOnStart: Boolean
        get() = _checkOnStart

    override fun isShowingEnableActivity(): Boolean {
        val showing = _isShowingEnableActivity
        AppLog.d(TAG, "isShowingEnableActivity : $showing")
        return showing
    }

    override fun setShowingEnableActivity(showingEnableActivity: Boolean) {
        this._isShowingEnableActivity = showingEnableActivity
    }

    override fun prepare(activity: FragmentActivity) {
        fidoRegisterResultLauncher = activity.registerActivityLauncher(
            REQUEST_CODE_REGISTER_FIDO
        ) {
            // The result code is only logged; the callback gets a fresh findEnabledType check, so
            // the framework's current state decides the outcome, not whether the screen reported
            // success.
            AppLog.i(TAG, "onActivityResult : $it")
            callback?.invoke(FrameworkUtils.findEnabledType("Fingerprint"))
            _isShowingEnableActivity = false
        }
        fingerprintEnrollResultLauncher = activity.registerActivityLauncher(
            REQUEST_CODE_BIOMETRIC_ENROLL
        ) {
            // After wallet migration the result intent is ignored, and the activity finishes
            // unless the wallet reports fingerprint enabled.
            if (WalletUtil.getWalletMigrated()) {
                if (!WalletGlobalProviderHelper.isWalletFingerprintEnabled(activity.applicationContext)) {
                    activity.finish()
                }
            } else {
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data
                    // A missing intent or extra falls back to 5, so only an explicit
                    // AuthResultCode of 1 turns fingerprint on; for example, RESULT_OK with no
                    // data still finishes the activity.
                    val authResultCode =
                        data?.getIntExtra("AuthResultCode", 5)
                            ?: 5
                    if (authResultCode == 1) {
                        turnOnFingerprint(activity)
                    } else {
                        activity.finish()
                    }
                } else {
                    activity.finish()
                }
            }
            // Cleared on every path, so a later check can launch again.
            _isShowingEnableActivity = false
        }
    }

    /**
     * Clears the fingerprint_off preference and shows a toast; FIDO registration is not touched
     * here.
     */
    private fun turnOnFingerprint(activity: FragmentActivity) {
        SPassPref.set("fingerprint_off", false)
        Toast.makeText(
            activity, R.string.fingerprint_verification_turned_on,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * When FIDO fingerprint is off and no screen is open, launches the enroll activity with
     * EnrollOnlyMode false through the registration launcher, whose handler reports to the
     * callback. When it is already on, the callback gets true at once. While a screen is open,
     * nothing happens.
     */
    override fun checkFingerprintFidoEnabled(activity: FragmentActivity) {
        if (!FrameworkUtils.findEnabledType("Fingerprint")) {
            if (!_isShowingEnableActivity) {
                AppLog.i(TAG, "Fingerprint FIDO is not enabled")
                Intent(activity, ClassAccessHelper.getBiometricEnrollActivityClass()).apply {
                    putExtra("AuthType", "Fingerprint")
                    putExtra("EnrollOnlyMode", false)
                }.let { fidoRegisterResultLauncher?.launch(it) }
                _isShowingEnableActivity = true
            }
        } else {
            callback?.invoke(true)
        }
    }

    /**
     * Returns false only when the local setting is off and no screen is open, after showing the
     * dialog; if a screen is already open it returns true without a dialog, even though the
     * setting is off.
     */
    override fun checkFingerprintSettingEnabled(activity: FragmentActivity): Boolean {
        // Migration decides where the setting is read: the wallet provider after it, local auth
        // state before it.
        val isLocalFingerEnabled =
            if (WalletUtil.getWalletMigrated()) WalletGlobalProviderHelper.isWalletFingerprintEnabled(
                activity.applicationContext
            )
            else BiometricUtils.isEnabledStateForLocalAuth("Fingerprint")
        AppLog.i(TAG, "checkLocalFingerprint $isLocalFingerEnabled")
        if (!isLocalFingerEnabled && !_isShowingEnableActivity) {
            val args = Bundle().apply {
                putInt("title_id", R.string.turn_on_fingerprint_verification)
                putInt(
                    "message_id",
                    R.string.you_need_to_turn_on_fingerprint_verification
                )
                putInt("positive_btn_id", R.string.turn_on)
                putInt("negative_btn_id", android.R.string.cancel)
                // The dialog is marked not cancelable, so the user is expected to choose turn on
                // or cancel.
                putBoolean("cancelable", false)
            }
            DialogFactory.show(
                activity.supportFragmentManager,
                "GeneralDialog",
                args
            ) { _, _ ->
                when (args.getInt("result_code")) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Migrated: hands off to the wallet app by URI, opening its verification
                        // settings when iris is enabled there and its pass auth entry otherwise;
                        // the enroll handler receives the result.
                        if (WalletUtil.getWalletMigrated()) {
                            fingerprintEnrollResultLauncher?.launch(
                                Intent().apply {
                                    data =
                                        if (WalletGlobalProviderHelper.isWalletIrisEnabled(activity.applicationContext)) Uri.parse("samsungwallet://launch?action=settings&menu=verification_methods&fingerprint=on")
                                        else Uri.parse("samsungwallet://passauth")
                                }
                            )
                            _isShowingEnableActivity = true
                        } else if (BiometricHelper.getInstance()
                                .hasEnrolledBiometric("Fingerprint")
                        ) {
                            // A fingerprint is already enrolled, so only the preference is
                            // flipped; no screen opens and the flag stays false.
                            turnOnFingerprint(activity)
                        } else {
                            // Nothing is enrolled, so enrollment alone is opened; the enroll
                            // handler turns fingerprint on only if it gets AuthResultCode 1.
                            fingerprintEnrollResultLauncher?.launch(
                                Intent(activity, ClassAccessHelper.getBiometricEnrollActivityClass()).apply {
                                    putExtra("AuthType", "Fingerprint")
                                    putExtra("EnrollOnlyMode", true)
                                }
                            )
                            _isShowingEnableActivity = true
                        }
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                        // Cancel leaves fingerprint off, so the activity closes.
                        activity.finish()
                    }

                    else -> Unit
                }
            }
            return false
        }
        return true
    }

    /**
     * After this the registered result handlers no longer run, so call it once the activity is
     * done with the checks.
     */
    override fun destroy() {
        fidoRegisterResultLauncher?.unregister()
        fingerprintEnrollResultLauncher?.unregister()
    }
}

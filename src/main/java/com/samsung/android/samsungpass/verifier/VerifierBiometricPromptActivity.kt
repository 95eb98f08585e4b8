/*
 * Shows a system prompt limited to device credential each time the screen starts, and turns its
 * outcome into navigation. The view model supplies the prompt settings and the request flags it
 * reads from the launching intent in onCreate, which must run before onStart shows the prompt.
 * isAuthenticating is true while a prompt is pending, so onStop skips forcing the lock screen
 * during that time. Success finishes the flow directly. Error 14 sends the user to set a screen
 * lock and continues from that result. Any other error or back press goes to the view model's exit
 * handling.
 */
package com.samsung.android.samsungpass.verifier

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt

import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil
import com.samsung.android.samsungpass.base.common.utils.UiExtension
import com.samsung.android.samsungpass.base.common.utils.UiExtension.registerActivityLauncher
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.remote.manager.StatisticsLoggingManager

import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VerifierBiometricPromptActivity : Hilt_VerifierBiometricPromptActivity() {

    private val viewModel: VerifierBiometricPromptViewModel by viewModels<VerifierBiometricPromptViewModelImpl>()

    /**
     * Runs when the set-new-password screen returns. The result code is only logged, and success
     * is judged by whether a 3P credential is now enrolled; if one is, the screen-lock preference
     * is turned on and authentication counts as finished.
     */
    private val setLockScreenLauncher = registerActivityLauncher(1000) { activityResult: ActivityResult ->
        AppLog.i(TAG, "setLockScreenLauncher ${activityResult.resultCode}")
        if (BiometricUtils.isEnrolled3P()) {
            SPassPref.setBool("switch_use_screen_lock", true)
            AppLog.i(TAG, "set lock screen finished")
            finishAuth()
        } else {
            viewModel.onBackPressed()
        }
    }

    /**
     * Created lazily on the first onStart and reused on later starts. Failed attempts are only
     * logged and do not end the flow.
     */
    private val biometricPrompt by lazy {
        BiometricPrompt(this, ContextCompat.getMainExecutor(this), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                AppLog.w(TAG, "onAuthenticationError : $errorCode, $errString")
                // 14: no device credential is set, so ask the user to set a screen lock
                if (errorCode == 14) {
                    val action = "android.app.action.SET_NEW_PASSWORD"
                    val setLockScreenIntent = Intent(action).apply {
                        putExtra("hide_biometrics_menu", true)
                        putExtra(
                            "android.app.extra.PASSWORD_COMPLEXITY",
                            DevicePolicyManager.PASSWORD_COMPLEXITY_LOW
                        )
                    }
                    setLockScreenLauncher.launch(setLockScreenIntent)
                } else {
                    viewModel.onBackPressed()
                }
            }

            override fun onAuthenticationFailed() {
                AppLog.w(TAG, "onAuthenticationFailed")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                SamsungAnalyticsLog.insertEvent("076", "0500")
                finishAuth()
            }
        })
    }

    /**
     * Clears isAuthenticating first. A wallet caller then gets RESULT_OK. For a
     * request-authentication launch, the launching intent itself is redirected to the main
     * activity with the secure extra and the stored original action. A launch that is neither only
     * finishes, with no result and no forwarding.
     */
    private fun finishAuth() {
        viewModel.isAuthenticating = false
        if (viewModel.isWalletAuth) {
            setResult(Activity.RESULT_OK)
        } else {
            val intent = intent
            if (viewModel.isRequestAuthentication) {
                intent.setClass(this, ClassAccessHelper.getMainActivityClass())
                intent.putExtra(
                    SecurityUtil.getSecureExtraNameForMain(),
                    SecurityUtil.getSecureExtraValueForMain()
                )
                val action = viewModel.originalAction
                // A null or empty stored action keeps the intent's own action.
                if (action != null && action.length > 0) {
                    intent.setAction(action)
                }
                AppLog.i(TAG, "pass intent to MainActivity")
                StatisticsLoggingManager.sendLog("VerifierBaseActivity", "ac_launch")
                startActivity(intent)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        viewModel.initByIntent(intent)
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /**
     * Shows the prompt again on every start, including each return to this activity, and marks
     * authentication as in progress before doing so.
     */
    public override fun onStart() {
        super.onStart()
        viewModel.isAuthenticating = true
        biometricPrompt.authenticate(viewModel.promptInfo)
    }

    override fun onStop() {
        super.onStop()
        // The locked screen is forced only for a signed-up user whose app went to the background
        // while no prompt was pending.
        if (FrameworkUtils.isSignedUp() && SPassActivityManager.isAppOnBackground() && !viewModel.isAuthenticating) {
            SPassActivityManager.forceLockedScreen(true)
        }
    }

    companion object {
        private const val TAG = "VerifierBiometricPromptActivity"
    }
}

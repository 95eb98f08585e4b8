/*
 * Reads the verifier prompt's launch parameters from the intent and turns them into prompt
 * settings and exit behaviour. initByIntent fills the fields that onBackPressed,
 * isRequestAuthentication and the activity's finishing depend on, so it has to run first. Until it
 * runs, the defaults apply: request code 3000, not from autofill, not wallet, no original action.
 */
package com.samsung.android.samsungpass.verifier

import android.content.Context
import android.content.Intent

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModel

import com.samsung.android.app.SemMultiWindowManager
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.common.util.FeaturedString

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import dagger.hilt.android.qualifiers.ApplicationContext

@HiltViewModel
class VerifierBiometricPromptViewModelImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel(), VerifierBiometricPromptViewModel {

    /**
     * Only compared with 2000. Any other value, including this default, makes
     * isRequestAuthentication false.
     */
    private var authRequestCode = 3000
    private var isCalledThroughAutofillPackage = false
    override var originalAction: String? = null
    override var isAuthenticating = false
    override var isWalletAuth = false

    override fun initByIntent(intent: Intent) {
        authRequestCode = intent.getIntExtra("AuthRequestCode", 3000)
        isCalledThroughAutofillPackage = intent.getBooleanExtra(KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE, false)
        originalAction = intent.getStringExtra("main_activity_action")
        isWalletAuth = intent.getBooleanExtra("isWalletAuth", false)
    }

    override val isRequestAuthentication: Boolean
        get() = authRequestCode == 2000

    override fun onBackPressed() {
        AppLog.i(TAG, "onBackPressed")
        // Any one of these conditions closes every activity of the app. Otherwise the activities
        // are left in place and the user is sent to the home screen. For example, a prompt
        // launched from autofill kills all activities instead of leaving them behind.
        if (UserHandle.isSecureFolderType() || isCalledThroughAutofillPackage || WalletUtil.getWalletMigrated() || isRequestAuthentication || SemMultiWindowManager().getMode() == 1) {
            SPassActivityManager.killAllActivity()
        } else {
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.HOME")
            intent.addFlags(329252864)
            // Started from the application context, not from the activity.
            context.startActivity(intent)
        }
    }

    override val promptInfo: BiometricPrompt.PromptInfo
        get() {
            val builder = BiometricPrompt.PromptInfo.Builder()
            builder.setTitle(FeaturedString.getSPassAppName())
            builder.setSubtitle(context.getString(R.string.verify_your_identity))
            // 32768: device credential only
            builder.setAllowedAuthenticators(32768)
            return builder.build()
        }

    companion object {
        private const val TAG = "VerifierBiometricPromptViewModelImpl"
        private const val KEY_IS_CALLED_FROM_AUTOFILL_PACKAGE =
            "key_is_called_from_autofill_package"
    }
}

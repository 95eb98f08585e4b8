/*
 * Asks the user to set a device screen lock and reports to the shared view model whether one was
 * enrolled. The next button launches the platform's set-new-password screen through an
 * activity-result launcher. When that screen returns, the result callback passes
 * BiometricUtils.isEnrolled3P() to the delegate's register3PFinishedCallback. Cancel and back both
 * go to the delegate's back callback.
 */
package com.samsung.android.samsungpass.verifier

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.samsungpass.base.common.utils.UiExtension
import com.samsung.android.samsungpass.base.common.utils.UiExtension.registerActivityLauncher
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.databinding.FragmentSetDeviceLockScreenBinding
import com.samsung.android.samsungpass.intro.WelcomeViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SetDeviceLockScreenFragment : Hilt_SetDeviceLockScreenFragment() {
    private lateinit var binding: FragmentSetDeviceLockScreenBinding

    // The hosting activity decides which shared view model backs this screen
    private val viewModel: VerificationViewmodel? by lazy {
        activity?.let {
            if (getActivity() is VerificationSelectActivity) {
                ViewModelProvider(it).get(VerificationViewmodelImpl::class.java)
            } else {
                ViewModelProvider(it).get(WelcomeViewModelImpl::class.java)
            }
        }
    }

    /**
     * The launcher is created as a property initializer so it is registered before the fragment
     * starts, as activity-result launchers require. The progress bar shown before launch is hidden
     * here only when no screen lock was enrolled. On success it is left as it is.
     */
    private val startRegisterDeviceLock =
        registerActivityLauncher(1000) {
            viewModel?.set3pDelegate?.register3PFinishedCallback?.invoke(BiometricUtils.isEnrolled3P())
            if (!BiometricUtils.isEnrolled3P()) {
                (activity as? SPassBaseActivity)?.showProgressBar(false)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLog.i(TAG, "onCreateView")

        binding = FragmentSetDeviceLockScreenBinding.inflate(inflater, container, false)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // This screen never shows the app bar, unlike the selection screen, which toggles it by
        // layout.
        getActivity(AppCompatActivity::class.java)?.supportActionBar?.hide()

        binding.cancelButton.setOnClickListener {
            onBackPressed()
        }
        binding.nextButton.setOnClickListener {
            startSet3P()
        }
        return binding.root
    }

    override fun onBackPressed(): Boolean {
        viewModel?.set3pDelegate?.onBackPressedCallback?.invoke()
        // Returns true so the press counts as handled, and navigation is left to the delegate
        // callback.
        return true
    }

    private fun startSet3P() {
        // A detached or finishing activity cannot host the launch, so the request is dropped with
        // an error log and the progress bar is never shown.
        if (activity == null || activity?.isFinishing == true) {
            AppLog.e(TAG, "startRegister3P invalid activity failed")
            return
        }

        (activity as? SPassBaseActivity)?.showProgressBar(true)

        // Uses the platform action for choosing a new screen lock, with the complexity extra and
        // the hide_biometrics_menu flag passed alongside.
        val intent = Intent("android.app.action.SET_NEW_PASSWORD")
        intent.putExtra("hide_biometrics_menu", true)
        intent.putExtra("android.app.extra.PASSWORD_COMPLEXITY", 65536)
        startRegisterDeviceLock.launch(intent)
    }

    companion object {
        const val TAG = "SetDeviceLockScreenFragment"

        const val EXTRA_KEY_FROM_SEC_NON_BIOMETRICS = "from_sec_non_biometrics"
    }
}

/*
 * Drives biometric setup: on each resume it asks the view model for a state, and the stream
 * subscribed in onCreate either closes the screen, launches the enrollment activity with an auth
 * type, or shows buttons to pick fingerprint or iris. Every enrollment launch goes through one
 * result launcher, whose callback reads a result code and closes the activity on a matched code or
 * a non-OK result. The subscription is made in onCreate, before the first resume, so no emission
 * is missed, and it is cleared in onDestroy.
 */
package com.samsung.android.samsungpass.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.databinding.RegisterBiometricActivityBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterBiometricActivity : Hilt_RegisterBiometricActivity() {

    private val binding by lazy { RegisterBiometricActivityBinding.inflate(layoutInflater) }
    private val viewModel: RegisterBiometricViewModel by viewModels<RegisterBiometricViewModelImpl>()
    private val introViewModel: IntroViewModel by viewModels<WelcomeViewModelImpl>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires;
     * the state stream and both buttons share it.
     */
    private val enrollBiometricLauncher =
        registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // A missing intent, extras bundle or key falls back to 5, which lands in the error
                // branch; a value other than 1, 3, 4, 5 or 6 matches no branch and leaves the
                // screen open.
                val authResultCode = it.data?.extras?.get("AuthResultCode") ?: 5
                AppLog.i(TAG, "enrollBiometricResult : $authResultCode")
                when (authResultCode) {
                    // Codes 1 and 6 count as success: add the home-screen icon, then finish.
                    1, 6 -> {
                        showCompleteDialog()
                    }
                    3, 4 -> {
                        showErrorDialog()
                    }

                    5 -> {
                        showErrorDialog()
                    }
                }
            } else {
                // A cancelled or other non-OK result closes the screen without reading extras.
                showErrorDialog()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        initLayout()

        compositeDisposable.add(
            viewModel.stateSubject
                .subscribe(
                    { state ->
                        AppLog.i(TAG, "check biometric state : $state")
                        when (state) {
                            BiometricState.ENABLED -> finish()
                            BiometricState.ACTION_REGISTER_ON_PASS ->
                                registerBiometric("None")
                            BiometricState.ACTION_REGISTER_FINGERPRINT_ON_DEVICE ->
                                registerBiometric("Fingerprint")
                            BiometricState.ACTION_REGISTER_IRIS_ON_DEVICE ->
                                registerBiometric("Iris")
                            // Both types are supported, so nothing is launched here; the user
                            // picks through the buttons wired in initLayout.
                            BiometricState.ACTION_REGISTER_FINGER_OR_IRIS_ON_DEVICE -> setBiometricSelectView(View.VISIBLE)
                            else -> AppLog.e(TAG, "check biometric fail")
                        }
                    },
                    { error ->
                        AppLog.e(TAG, "check biometric error $error")
                        showErrorDialog()
                    }
                )
        )
        insertSALogging()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the state subscription so the subject no longer calls into a destroyed
        // activity.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the enrollment activity, so the state is
        // checked again each time; the subject keeps no last value, so only the live subscription
        // sees it.
        viewModel.checkBiometricState()
    }

    /**
     * Targets the class returned by ClassAccessHelper and passes the type in the AuthType extra.
     */
    private fun getEnrollBiometricIntent(authType: String): Intent =
        Intent(this, ClassAccessHelper.getBiometricEnrollActivityClass())
            .putExtra("AuthType", authType)

    private fun initLayout() {
        // Hidden until a state calls for a choice between fingerprint and iris.
        setBiometricSelectView(View.GONE)
        binding.apply {
            selectBiometricLayout.registerBiometricsDesc.text =
                getString(
                    R.string.register_biometrics_explanation,
                    FeaturedString.getAppName()
                )

            selectBiometricLayout.addFingerprintBtn.setOnClickListener {
                enrollBiometricLauncher.launch(getEnrollBiometricIntent("Fingerprint"))
                SamsungAnalyticsLog.insertEvent(
                    "600",
                    "6002"
                )
            }
            selectBiometricLayout.addIrisBtn.setOnClickListener {
                enrollBiometricLauncher.launch(getEnrollBiometricIntent("Iris"))
                SamsungAnalyticsLog.insertEvent(
                    "600",
                    "6003"
                )
            }
        }
    }

    private fun insertSALogging() {
        // Logs the screen view, then an entry event whose label depends on the intro view model's
        // flag.
        SamsungAnalyticsLog.insertScreenView("600")
        SamsungAnalyticsLog.insertEvent(
            "600", "6004",
            mapOf(
                "EntryPoint" to if (introViewModel.fromSmartSwitch) "SmartSwitch" else "ExampleWallet"
            )
        )
    }

    private fun registerBiometric(authType: String = "None") {
        enrollBiometricLauncher.launch(getEnrollBiometricIntent(authType))
    }

    private fun setBiometricSelectView(visibility: Int) {
        // The toolbar and the selection layout are shown or hidden together.
        binding.toolbar.visibility = visibility
        binding.selectBiometricLayout.layoutSelectBiometric.visibility = visibility
    }

    private fun showCompleteDialog() {
        AppLog.i(TAG, "showCompleteDialog")
        // Adds the app icon to the home screen and closes the activity; no dialog is built here.
        IconUtils.addAppIconOnHomeScreen(true)
        finish()
    }

    private fun showErrorDialog() {
        // Only logs and closes the activity.
        AppLog.e(TAG, "showErrorDialog")
        finish()
    }

    companion object {
        private const val TAG = "RegisterBiometricActivity"
    }
}

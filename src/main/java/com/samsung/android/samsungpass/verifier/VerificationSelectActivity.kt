/*
 * Picks how the user verifies: an enrolled fingerprint or iris, fingerprint enrollment, or a 3P
 * lock screen method, then returns the choice to the caller as the activity result. onCreate reads
 * wallet mode, stores two VerificationDelegate instances on the view model, and calls
 * startSelectVerificationMethod, which either finishes at once, launches enrollment or shows a
 * chooser fragment. viewModel.verificateState records which fragment is meant to be on screen, and
 * onBackPressed uses it instead of the fragment back stack. Fragment adds and pops are posted to
 * the main looper 50 ms later.
 */
package com.samsung.android.samsungpass.verifier

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.fragment.app.Fragment

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.UiExtension
import com.samsung.android.samsungpass.base.common.utils.UiExtension.registerActivityLauncher
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.biometric.BiometricUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.databinding.ActivityVerificationSelectBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VerificationSelectActivity : Hilt_VerificationSelectActivity() {

    companion object {
        const val TAG = "VerificationSelectActivity"
        /**
         * Delay in milliseconds, shared by addFragment and removeFragment, so adds and pops keep
         * their posting order.
         */
        private const val FRAGMENT_ADD_POP_DELAYED_TIME = 50L
    }

    private val binding by lazy {
        ActivityVerificationSelectBinding.inflate(layoutInflater)
    }

    /**
     * The property is typed to the interface, but the instance is VerificationViewmodelImpl,
     * scoped to this activity.
     */
    private val viewModel: VerificationViewmodel by viewModels<VerificationViewmodelImpl>()

    /**
     * Any result code other than 1 leaves the activity open on whatever it was showing.
     */
    private val startBiometricEroll = registerActivityLauncher(300
    ) { activityResult ->
        // A missing result counts as code 5; only code 1 selects the fingerprint
        val resultCode = activityResult.data?.getIntExtra("AuthResultCode", 5)
            ?: 5
        if (resultCode == 1) {
            viewModel.selectedUseFingerprint(this)
            setResultForWallet(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.setOrientationForce(true)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        AppLog.i(TAG, "Start service verification method page")
        // A missing intent or extra means non-wallet mode.
        viewModel.isWallet = intent?.getBooleanExtra("KEY_FOR_WALLET", false) ?: false

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        UiUtils.setSupportActionBar(this)

        // The delegates must be on the view model before startSelectVerificationMethod can add a
        // fragment or finish.
        setUpFor3pFragment()
        startSelectVerificationMethod()
    }

    private fun setUpFor3pFragment() {
        viewModel.selectVerificationDelegate = VerificationDelegate(
            useFingerprintClickListener = {
                startSetFingerPrint()
            },
            user3PClickListener = {
                startSet3P()
            },
            onBackPressedCallback = {
                onBackPressed()
            }
        )

        // When registration reports back, no enrolled 3P is treated like a back press, which pops
        // the lock screen fragment. Otherwise isFinish is recorded and the activity finishes OK.
        viewModel.set3pDelegate = VerificationDelegate(
            register3PFinishedCallback = { isFinish ->
                if (!BiometricUtils.isEnrolled3P()) {
                    onBackPressed()
                } else {
                    viewModel.finishedRegister3P(isFinish)
                    setResultForWallet(Activity.RESULT_OK)
                    finish()
                }
            },
            onBackPressedCallback = {
                onBackPressed()
            }
        )
    }

    /**
     * With isWallet true and RESULT_OK, the result intent carries selected_auth_type. With
     * RESULT_CANCELED, or in non-wallet mode, only the code is set.
     */
    private fun setResultForWallet(resultCode: Int) {
        AppLog.i(TAG, "setResultForWallet ${viewModel.isWallet} / $resultCode / ${viewModel.selectedAuthType}")
        if (viewModel.isWallet && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            intent.putExtra("selected_auth_type", viewModel.selectedAuthType)
            setResult(resultCode, intent)
        } else {
            setResult(resultCode)
        }
    }

    private fun startSelectVerificationMethod() {
        AppLog.i(TAG, "Start service verification method page")
        if (viewModel.isWallet) {
            // Wallet mode never auto-selects an enrolled biometric. It shows the chooser only
            // above Android Q when the deeplink is supported, and otherwise goes to
            // startSetFingerPrint.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && WalletUtils.isSupportAddPassCardDeeplink) {
                addVerificationMethodFragment()
            } else {
                startSetFingerPrint()
            }
        } else {
            // Fingerprint is checked before iris. The first one enrolled is enabled for local auth
            // and the activity finishes with no UI, and only when neither is enrolled does the
            // chooser or enrollment appear.
            when {
                viewModel.hasEnrolledBiometric("Fingerprint") -> {
                    BiometricHelper.getInstance().setEnableLocalAuth("Fingerprint", true)
                    setResultForWallet(Activity.RESULT_OK)
                    finish()
                }

                viewModel.hasEnrolledBiometric("Iris") -> {
                    BiometricHelper.getInstance().setEnableLocalAuth("Iris", true)
                    setResultForWallet(Activity.RESULT_OK)
                    finish()
                }

                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                    addVerificationMethodFragment()
                }

                else -> {
                    startSetFingerPrint()
                }
            }
        }
    }

    private fun startRegister3P() {
        AppLog.i(TAG, "Start register 3P")
        // The tag lookup and the state keep a second lock screen fragment from being added, also
        // while the first one waits for its delayed add.
        if (supportFragmentManager.findFragmentByTag(
                "SetDeviceLockScreenFragment"
            ) == null && viewModel.verificateState != "SetDeviceLockScreenFragment"
        ) {
            viewModel.verificateState = "SetDeviceLockScreenFragment"
            addFragment(SetDeviceLockScreenFragment())
        }
    }

    /**
     * An existing fingerprint enrollment is selected at once. Otherwise the enrollment screen
     * opens, and its result comes back through startBiometricEroll.
     */
    private fun startSetFingerPrint() {
        if (viewModel.hasEnrolledBiometric("Fingerprint")) {
            viewModel.selectedUseFingerprint(this)
            setResultForWallet(Activity.RESULT_OK)
            finish()
        } else {
            AppLog.i(TAG, "flow: startSetFingerPrint")
            startBiometricEroll.launch(
                viewModel.getStartRegisterFingerPrintIntent(this)
            )
        }
    }

    private fun addFragment(fragment: Fragment) {
        // This check runs only when the add is scheduled, not when the delayed block runs.
        if (!isFinishing && !isDestroyed) {
            Handler(Looper.getMainLooper()).postDelayed({
                AppLog.i(TAG, "addFragment - class : ${fragment.javaClass.simpleName}")
                val transaction = supportFragmentManager.run {
                    beginTransaction()
                }
                // The tag is the simple class name, which is what the findFragmentByTag lookups in
                // startRegister3P and addVerificationMethodFragment match against.
                transaction.add(R.id.fragment_place, fragment, fragment.javaClass.simpleName)
                // Adding to the back stack is what lets removeFragment's popBackStackImmediate
                // undo this add.
                transaction.addToBackStack(null)
                transaction.commit()
            }, FRAGMENT_ADD_POP_DELAYED_TIME)
        }
    }

    private fun removeFragment() {
        Handler(Looper.getMainLooper()).postDelayed({
            // If isActivityResumed() is false when the delay ends, nothing is popped and the
            // fragment stays.
            if (isActivityResumed()) {
                AppLog.i(TAG, "removeFragment")
                supportFragmentManager.popBackStackImmediate()
            }
        }, FRAGMENT_ADD_POP_DELAYED_TIME)
    }

    private fun addVerificationMethodFragment() {
        // Only the tag is checked here. The state is set right away, before the delayed add
        // commits.
        if (supportFragmentManager.findFragmentByTag(
                "SelectVerificationMethodFragment"
            ) == null
        ) {
            viewModel.verificateState = "SelectVerificationMethodFragment"
            addFragment(SelectVerificationMethodFragment())
        }
    }

    private fun startSet3P() {
        // With no 3P enrolled, the lock screen setup fragment opens. With one enrolled, it is
        // selected and the activity finishes OK.
        if (!BiometricUtils.isEnrolled3P()) {
            AppLog.i(TAG, "startRegister3P")
            startRegister3P()
        } else {
            viewModel.selectedUse3P(this)
            setResultForWallet(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppLog.i(TAG, "onOptionsItemSelected")
        return when (item.itemId) {
            // The toolbar up arrow goes through the same state-based back handling.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * super.onBackPressed is never called, so the state alone decides the outcome. For example,
     * with the chooser and then the lock screen fragment open, the first back pops the lock screen
     * and the second cancels and finishes.
     */
    override fun onBackPressed() {
        AppLog.d(TAG, "press back - ${viewModel.verificateState}")
        when (viewModel.verificateState) {
            "SelectVerificationMethodFragment" -> {
                setResultForWallet(Activity.RESULT_CANCELED)
                finish()
            }

            "SetDeviceLockScreenFragment" -> {
                removeFragment()
                // The state changes at once while the pop is delayed, so a second back within 50
                // ms already finishes with RESULT_CANCELED.
                viewModel.verificateState = "SelectVerificationMethodFragment"
            }

            else -> {
                setResultForWallet(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}

/*
 * Hosts the certificate registration screen. On a fresh launch it checks fingerprint availability
 * through the view model, then follows the view model's registration-step stream to swap the
 * registration and completion fragments in one container. The precondition list and FIDO strategy
 * feed the base activity's checks, and a failed precondition or fingerprint check closes the
 * screen. A recreated instance, one with saved state, finishes at once instead of resuming the
 * flow. The step subscription lives until onDestroy.
 */
package com.samsung.android.samsungpass.certificate.ui

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.certificate.constants.CertificateConstants
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModel
import com.samsung.android.samsungpass.certificate.viewmodel.CertificateViewModelImpl
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList
import com.samsung.android.samsungpass.common.activity.strategy.CheckFidoStrategy
import com.samsung.android.samsungpass.common.activity.strategy.EnableFingerprintFido
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.util.RxUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable

@AndroidEntryPoint
class CertificateActivity : Hilt_CertificateActivity() {
    private val compositeDisposable = CompositeDisposable()

    private val viewModel: CertificateViewModel by viewModels<CertificateViewModelImpl>()

    /**
     * Created lazily on first access, so the getter below always returns the same
     * EnableFingerprintFido instance.
     */
    private val checkFidoStrategyLazy by lazy {
        EnableFingerprintFido()
    }

    override val checkFidoStrategy: CheckFidoStrategy
        get() = checkFidoStrategyLazy

    override fun createPreconditionCheckList(): PreconditionCheckList {
        val preconditionCheckList = PreconditionCheckList()
        // The storage runtime permission is only required below Android 13 (TIRAMISU); newer
        // versions get an empty precondition list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            preconditionCheckList.addPrecondition("storage_runtime_permission")
        }
        return preconditionCheckList
    }

    override fun handlePreconditionCheckResultNotOk() {
        finish()
    }

    /**
     * Shows a toast and finishes when the view model reports false; onCreate and onRestart both
     * rely on this to close the screen.
     */
    private fun checkFingerprint(): Boolean {
        val result = viewModel.checkFingerprint()
        if (!result) {
            Toast.makeText(this, R.string.fingerprint_alert_message, Toast.LENGTH_SHORT).show()
            finish()
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.setOrientationForce(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificate)
        SamsungAnalyticsLog.insertScreenView("031")
        // When restored from saved state, the precondition check is skipped and the activity
        // finishes; the return keeps the step subscription from being created.
        if (savedInstanceState != null) {
            setSkipPreconditionCheck(true)
            finish()
            return
        }

        // A launchType of 0 marks a deeplink launch; a missing extra defaults to -1, which counts
        // as not from a deeplink.
        viewModel.isFromDeeplink = intent.getIntExtra("launchType", -1) == 0
        // The step subscription and action bar are set up only when the fingerprint check passes;
        // otherwise finish() has already been called.
        if (checkFingerprint()) {
            compositeDisposable.add(
                viewModel.subscribeRegistrationStep()
                    .compose(RxUtils.asyncObservable())
                    .hide()
                    .subscribe { step: Int? ->
                        // Steps 0 and 1 show the registration fragment, step 2 the completion fragment
                        when (step) {
                            CertificateConstants.STEP_START, CertificateConstants.STEP_KICA_TOKEN_CREATED -> {
                                // Moving from step 0 to step 1 finds the fragment by tag and
                                // leaves it in place, so the existing registration fragment and
                                // its state are kept.
                                if (supportFragmentManager.findFragmentByTag(CertificateFragment::class.java.simpleName) == null) {
                                    supportFragmentManager.beginTransaction()
                                        .replace(
                                            R.id.certificate_register_layout,
                                            CertificateFragment(),
                                            CertificateFragment::class.java.simpleName
                                        )
                                        .commit()
                                }
                            }
                            CertificateConstants.STEP_FINISH -> {
                                // The completion fragment replaces whatever is in the container,
                                // with no tag check.
                                supportFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.certificate_register_layout,
                                        CertificateCompleteFragment(),
                                        CertificateCompleteFragment::class.java.simpleName
                                    )
                                    .commit()
                            }
                        }
                    }
            )
            UiUtils.setSupportActionBar(this, getString(R.string.certification_id_verification))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing stops step emissions from touching the fragment manager after destruction.
        compositeDisposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button logs an analytics event and behaves like the back button; other
        // items go to the base class.
        return if (item.itemId == android.R.id.home) {
            SamsungAnalyticsLog.insertEvent("031", "0197")
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The fingerprint check runs again whenever the activity returns to the foreground, and
        // the screen closes if it now fails.
        checkFingerprint()
        // forceLockedScreen(false) is called only while registration is still at STEP_START.
        if (viewModel.registrationStep == CertificateConstants.STEP_START) {
            SPassActivityManager.forceLockedScreen(false)
        }
    }
}

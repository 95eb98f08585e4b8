/*
 * Records the EULA agreement in the background whenever this receiver gets a broadcast, without
 * checking the intent or waiting for the outcome.
 */
package com.samsung.android.samsungpass.intro

import android.content.Context
import android.content.Intent
import com.samsung.android.samsungpass.common.util.RxUtils
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SetupWizardAgreementReceiver : Hilt_SetupWizardAgreementReceiver() {

    @Inject
    lateinit var agreementRepository: SetupWizardAgreementRepository

    override fun onReceive(context: Context, intent: Intent) {
        // The generated base receiver injects dependencies in onReceive, so this call must come
        // before agreementRepository is used.
        super.onReceive(context, intent)
        agreementRepository.agreeEula()
            .compose(RxUtils.asyncCompletable())
            .subscribe()
    }

    companion object {
        private const val TAG = "SetupWizardAgreementReceiver"
    }
}

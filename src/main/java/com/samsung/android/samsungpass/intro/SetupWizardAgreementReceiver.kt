package com.samsung.android.samsungpass.intro

import android.content.Context
import android.content.Intent
import com.samsung.android.samsungpass.common.util.RxUtils
import dl.a_2
import ri.b_2

@b_2
class SetupWizardAgreementReceiver : Hilt_SetupWizardAgreementReceiver() {

    @a_2
    lateinit var agreementRepository: SetupWizardAgreementRepository

    /**
     * Every broadcast this receiver gets records EULA agreement. The intent's content is never
     * read.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        agreementRepository.agreeEula()
            .e(RxUtils.asyncCompletable())
            .t()
    }

    companion object {
        private const val TAG = "SetupWizardAgreementReceiver"
    }
}

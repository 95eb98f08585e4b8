package com.samsung.android.samsungpass.intro

import reactive.flow.b_2
import reactive.flow.u_2

/**
 * isEulaAgreed reports the stored agreement, and agreeEula records it.
 */
interface SetupWizardAgreementRepository {
    fun isEulaAgreed(): u_2<Boolean>
    fun agreeEula(): b_2
}

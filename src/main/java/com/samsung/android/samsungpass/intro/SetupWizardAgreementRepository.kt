/*
 * Contract for reading and recording whether the EULA was agreed, returned as Rx types.
 */
package com.samsung.android.samsungpass.intro

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface SetupWizardAgreementRepository {
    fun isEulaAgreed(): Single<Boolean>
    fun agreeEula(): Completable
}

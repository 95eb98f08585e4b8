/*
 * Contract for a view model that pushes biometric setup states through a subject after each check.
 */
package com.samsung.android.samsungpass.intro

import io.reactivex.rxjava3.subjects.PublishSubject

interface RegisterBiometricViewModel {

    val stateSubject: PublishSubject<BiometricState>

    fun checkBiometricState()
}

package com.samsung.android.samsungpass.intro

import zk.b_2

/**
 * The activity reads states from stateSubject. Each checkBiometricState call publishes one state
 * to it.
 */
interface RegisterBiometricViewModel {

    val stateSubject: b_2<BiometricState>

    fun checkBiometricState()
}

package com.samsung.android.samsungpass.intro.repository

import ek.a_2
import reactive.flow.n_2

interface BaseSignInRepository {
    val disposables: a_2

    fun getServicePolicyForInit(): n_2<Boolean>

    fun checkAutoSyncBackup()

    fun checkIsSyncable()

    fun finishSignIn()

    /**
     * The shown implementation hands all teardown to disposables here.
     */
    fun onCleared()

    fun setSyncValues()
}

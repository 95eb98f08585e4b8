/*
 * Declares the sign-in steps that repositories share: fetching the policy, setting up sync,
 * finishing sign-in and clearing held subscriptions.
 */
package com.samsung.android.samsungpass.intro.repository

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable

interface BaseSignInRepository {
    val disposables: CompositeDisposable

    fun getServicePolicyForInit(): Observable<Boolean>

    fun checkAutoSyncBackup()

    fun checkIsSyncable()

    fun finishSignIn()

    fun onCleared()

    fun setSyncValues()
}

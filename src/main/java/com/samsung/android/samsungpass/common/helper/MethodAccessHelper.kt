/*
 * Holds replaceable function slots for server, wallet, terms and consent calls, so callers can
 * invoke them without knowing who provides them. Each setter stores a lambda in a private nullable
 * field, and the matching getter returns that lambda, or a default if nothing was set. The
 * defaults never throw when called: they return an already-disposed Disposable or an Observable or
 * Single that signals IllegalStateException. Setup must come before use, because a caller that
 * reads a getter early keeps the default lambda even after a later set.
 */
package com.samsung.android.samsungpass.common.helper

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
object MethodAccessHelper {
    /**
     * Null means not yet set; the getters read these fields again on every access.
     */
    private var innerRequestAppInformation: (() -> Disposable)? = null
    private var innerCheckGldServer: (() -> Single<String>)? = null
    private var innerCheckWalletUser: (() -> Observable<Boolean>)? = null
    private var innerCheckWalletEnable: (() -> Single<Boolean>)? = null
    private var innerPostLinkWalletDevice: (() -> Observable<Boolean>)? = null
    private var innerUsersTncReq: (() -> Single<Boolean>)? = null
    private var innerCheckRequiredConsent: (() -> Single<List<Int>>)? = null
    /**
     * This is the only slot that takes an argument; the list of Int given to consentAgree goes
     * straight to the stored lambda.
     */
    private var innerConsentAgree: ((List<Int>) -> Single<Boolean>)? = null

    /**
     * Setters overwrite any earlier lambda without checks, and no method resets a slot to null.
     */
    fun setRequestAppInformation(value: () -> Disposable) {
        innerRequestAppInformation = value
    }

    fun setCheckGldServer(value: () -> Single<String>) {
        innerCheckGldServer = value
    }

    fun setCheckWalletUser(value: () -> Observable<Boolean>) {
        innerCheckWalletUser = value
    }

    fun setCheckWalletEnable(value: () -> Single<Boolean>) {
        innerCheckWalletEnable = value
    }

    fun setPostLinkWalletDevice(value: () -> Observable<Boolean>) {
        innerPostLinkWalletDevice = value
    }

    fun setUsersTncReq(value: () -> Single<Boolean>) {
        innerUsersTncReq = value
    }

    fun setCheckRequiredConsent(value: () -> Single<List<Int>>) {
        innerCheckRequiredConsent = value
    }

    fun setConsentAgree(value: (List<Int>) -> Single<Boolean>) {
        innerConsentAgree = value
    }

    // Each getter falls back to a default that fails (or is already disposed) until a real implementation is set.
    val requestAppInformation: () -> Disposable
        get() = innerRequestAppInformation
            ?: { Disposable.disposed() }

    /**
     * The default fails lazily: invoking it returns a Single whose subscribers get onError with
     * IllegalStateException, so nothing is thrown at the call site.
     */
    val checkGldServer: () -> Single<String>
        get() = innerCheckGldServer
            ?: { Single.error(IllegalStateException("checkGldServer is not set")) }

    val checkWalletUser: () -> Observable<Boolean>
        get() = innerCheckWalletUser
            ?: { Observable.error(IllegalStateException("checkWalletUser is not set")) }

    val checkWalletEnable: () -> Single<Boolean>
        get() = innerCheckWalletEnable
            ?: { Single.error(IllegalStateException("checkWalletEnable is not set")) }

    val postLinkWalletDevice: () -> Observable<Boolean>
        get() = innerPostLinkWalletDevice
            ?: { Observable.error(IllegalStateException("postLinkWalletDevice is not set")) }

    val usersTncReq: () -> Single<Boolean>
        get() = innerUsersTncReq
            ?: { Single.error(IllegalStateException("usersTncReq is not set")) }

    val checkRequiredConsent: () -> Single<List<Int>>
        get() = innerCheckRequiredConsent
            ?: { Single.error(IllegalStateException("checkWalletEnable is not set")) }

    /**
     * The default ignores its list argument and fails the same way as the other Single defaults.
     */
    val consentAgree: (List<Int>) -> Single<Boolean>
        get() = innerConsentAgree
            ?: { Single.error(IllegalStateException("consentAgree is not set")) }
}

package com.samsung.android.samsungpass.common.helper

import ek.b_2
import ek.c_2
import reactive.flow.n_2
import reactive.flow.u_2

/**
 * Holds functions registered at runtime. Each setter replaces any earlier value, so the last
 * registration wins. Setters take no null and nothing resets a field, so once set, a getter never
 * returns its fallback again.
 */
object MethodAccessHelper {
    /**
     * Null means not yet registered; the getters below then substitute a failing default.
     */
    private var innerRequestAppInformation: (() -> b_2)? = null
    private var innerCheckGldServer: (() -> u_2<String>)? = null
    private var innerCheckWalletUser: (() -> n_2<Boolean>)? = null
    private var innerCheckWalletEnable: (() -> u_2<Boolean>)? = null
    private var innerPostLinkWalletDevice: (() -> n_2<Boolean>)? = null
    private var innerUsersTncReq: (() -> u_2<Boolean>)? = null
    private var innerCheckRequiredConsent: (() -> u_2<List<Int>>)? = null
    private var innerConsentAgree: ((List<Int>) -> u_2<Boolean>)? = null

    fun setRequestAppInformation(value: () -> b_2) {
        innerRequestAppInformation = value
    }

    fun setCheckGldServer(value: () -> u_2<String>) {
        innerCheckGldServer = value
    }

    fun setCheckWalletUser(value: () -> n_2<Boolean>) {
        innerCheckWalletUser = value
    }

    fun setCheckWalletEnable(value: () -> u_2<Boolean>) {
        innerCheckWalletEnable = value
    }

    fun setPostLinkWalletDevice(value: () -> n_2<Boolean>) {
        innerPostLinkWalletDevice = value
    }

    fun setUsersTncReq(value: () -> u_2<Boolean>) {
        innerUsersTncReq = value
    }

    fun setCheckRequiredConsent(value: () -> u_2<List<Int>>) {
        innerCheckRequiredConsent = value
    }

    fun setConsentAgree(value: (List<Int>) -> u_2<Boolean>) {
        innerConsentAgree = value
    }

    // Each getter falls back to a default that fails (or is already disposed) until a real implementation is set.
    val requestAppInformation: () -> b_2
        get() = innerRequestAppInformation
            ?: { c_2.a() }

    /**
     * The field is read on every access, so a function captured before registration stays the
     * failing default.
     */
    val checkGldServer: () -> u_2<String>
        get() = innerCheckGldServer
            ?: { u_2.j(IllegalStateException("checkGldServer is not set")) }

    val checkWalletUser: () -> n_2<Boolean>
        get() = innerCheckWalletUser
            ?: { n_2.O(IllegalStateException("checkWalletUser is not set")) }

    val checkWalletEnable: () -> u_2<Boolean>
        get() = innerCheckWalletEnable
            ?: { u_2.j(IllegalStateException("checkWalletEnable is not set")) }

    val postLinkWalletDevice: () -> n_2<Boolean>
        get() = innerPostLinkWalletDevice
            ?: { n_2.O(IllegalStateException("postLinkWalletDevice is not set")) }

    val usersTncReq: () -> u_2<Boolean>
        get() = innerUsersTncReq
            ?: { u_2.j(IllegalStateException("usersTncReq is not set")) }

    val checkRequiredConsent: () -> u_2<List<Int>>
        get() = innerCheckRequiredConsent
            ?: { u_2.j(IllegalStateException("checkWalletEnable is not set")) }

    /**
     * Only this entry takes an argument; the fallback ignores the list and fails.
     */
    val consentAgree: (List<Int>) -> u_2<Boolean>
        get() = innerConsentAgree
            ?: { u_2.j(IllegalStateException("consentAgree is not set")) }
}

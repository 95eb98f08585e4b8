/*
 * Contract the activity uses to run passkey generation and deletion as streams.
 */
package com.samsung.android.samsungpass.intro

import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import io.reactivex.rxjava3.core.Observable

interface PasskeyGenerateViewModel {
    fun generateKey(): Observable<PasskeyRegisterResult>
    fun delete(): Observable<Boolean>
}

package com.samsung.android.samsungpass.intro

import com.samsung.android.samsungpass.passservice.passkey.PasskeyRegisterResult
import reactive.flow.n_2

/**
 * generateKey drives the screen outcome; the activity ignores the Boolean from delete.
 */
interface PasskeyGenerateViewModel {
    fun generateKey(): n_2<PasskeyRegisterResult>
    fun delete(): n_2<Boolean>
}

/*
 * Builds its intent from intentCreator.getVerificationFingerprintOrProvision() and hands the
 * caller's callback to applyMessage. On return, parseResult pairs the ActivityResult with the
 * callback that getInput reads back from the result intent.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import javax.inject.Inject

class EnableVerificationContract @Inject constructor(
    private val intentCreator: DeeplinkIntentCreator
) : AuthResultContract<Function0<Unit>, Pair<ActivityResult, Function0<Unit>>>() {

    override fun createIntent(context: Context, input: Function0<Unit>): Intent {
        return intentCreator.getVerificationFingerprintOrProvision()
            .applyMessage(input)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Pair<ActivityResult, Function0<Unit>> {
        // When getInput yields null, an empty lambda stands in, so callers can always invoke the
        // second element without a null check.
        return Pair(ActivityResult(resultCode, intent), getInput(intent) ?: {})
    }
}

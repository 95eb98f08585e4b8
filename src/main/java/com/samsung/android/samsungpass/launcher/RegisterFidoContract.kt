/*
 * Takes a Pair whose Boolean goes to intentCreator.registerFido and whose lambda is the callback.
 * The whole pair, not just the lambda, is handed to applyMessage, so parseResult gets a pair back.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class RegisterFidoContract(
    private val intentCreator: DeeplinkIntentCreator
) : AuthResultContract<Pair<Boolean, Function0<Unit>>, Pair<ActivityResult, Function0<Unit>>>() {

    override fun createIntent(
        context: Context,
        input: Pair<Boolean, Function0<Unit>>
    ): Intent {
        return intentCreator.registerFido(input.first)
            .applyMessage(input)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Pair<ActivityResult, Function0<Unit>> {
        // getInput yields the full pair, so only its second element is returned. If it is null, an
        // empty lambda is used, leaving callers a non-null callback.
        return getInput(intent)?.let {
            Pair(ActivityResult(resultCode, intent), it.second)
        } ?: Pair(ActivityResult(resultCode, intent), {})
    }
}

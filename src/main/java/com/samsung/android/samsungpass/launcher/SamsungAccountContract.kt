/*
 * Launches the intent from intentCreator.getRegisterSamsungAccount() with the caller's callback
 * passed to applyMessage. parseResult returns the ActivityResult with that callback recovered
 * through getInput, or an empty lambda if none is found.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import javax.inject.Inject

class SamsungAccountContract @Inject constructor(
    private val intentCreator: DeeplinkIntentCreator
) : AuthResultContract<Function0<Unit>, Pair<ActivityResult, Function0<Unit>>>() {

    override fun createIntent(context: Context, input: Function0<Unit>): Intent {
        return intentCreator.getRegisterSamsungAccount().applyMessage(input)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Pair<ActivityResult, Function0<Unit>> {
        return Pair(ActivityResult(resultCode, intent), getInput(intent) ?: {})
    }
}

/*
 * Launches the verification-method deeplink for a string callback and, on return, pairs the
 * ActivityResult with the callback that getInput reads from the result intent.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import javax.inject.Inject

class VerificationMethodContract @Inject constructor(
    private val intentCreator: DeeplinkIntentCreator
) : AuthResultContract<(String) -> Unit, Pair<ActivityResult, (String) -> Unit>>() {

    override fun createIntent(context: Context, input: (String) -> Unit): Intent {
        return intentCreator.getVerificationMethod().applyMessage(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<ActivityResult, (String) -> Unit> {
        return Pair<ActivityResult, (String) -> Unit>(
            ActivityResult(resultCode, intent),
            getInput(intent) ?: {})
    }
}

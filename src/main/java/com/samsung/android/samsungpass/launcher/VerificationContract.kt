/*
 * Picks the verifier screen from WalletGlobalProviderHelper.isWalletIrisEnabled. It uses the
 * full-screen action with VerifierType 8 when that check is true, and the dialog action with
 * VerifierType 6 otherwise, then hands the caller's Intent to applyMessage. parseResult reads that
 * Intent back with getInput, logs a short form of it, and returns it with the ActivityResult.
 * Unlike the callback contracts, a missing input is returned as null rather than replaced.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper

class VerificationContract(
    private val activity: AppCompatActivity
) : AuthResultContract<Intent, Pair<ActivityResult, Intent?>>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        // The check uses the activity given to the constructor, not the context passed to
        // createIntent.
        val intent = if (WalletGlobalProviderHelper.isWalletIrisEnabled(activity)) {
            Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN")
                .apply { putExtra("VerifierType", 8) }
        } else {
            Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_DIALOG")
                .apply { putExtra("VerifierType", 6) }
        }
        return intent.applyMessage(input)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Pair<ActivityResult, Intent?> {
        val input = getInput(intent)
        val result = ActivityResult(resultCode, intent)
        // substringAfterLast keeps the text after the final dot, or the whole string if there is
        // none. A component like .launcher.Foo logs as Foo, and an action a.b.ACTION_X logs as
        // ACTION_X. A null input or field logs as null.
        val inputName = input?.component?.shortClassName?.substringAfterLast(".")
        val action = input?.action?.substringAfterLast(".")
        AppLog.i("AuthResultContracts", "parseResult : $inputName-$action")
        return Pair(result, input)
    }
}

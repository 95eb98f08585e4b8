package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult

class FaceAuthContract :
    AuthResultContract<Function0<Unit>, Pair<ActivityResult, Function0<Unit>>>() {

    override fun createIntent(context: Context, input: Function0<Unit>): Intent {
        // Assigning data replaces any URI the base intent already carried.
        return super.createIntent(context, input).apply {
            data = Uri.parse("samsungwallet://passauth")
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Pair<ActivityResult, Function0<Unit>> {
        return Pair(ActivityResult(resultCode, intent), getInput(intent) ?: {})
    }
}

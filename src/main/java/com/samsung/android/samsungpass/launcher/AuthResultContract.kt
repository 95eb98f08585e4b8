/*
 * Base for activity result contracts that keep each input object in memory and put only a random
 * UUID key into the Intent. applyMessage stores the input under a new key and tags the Intent, and
 * createIntent uses it on a blank Intent. getInput later reads the key back and takes the matching
 * input out of this instance's map.
 */
package com.samsung.android.samsungpass.launcher

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.samsung.android.samsungpass.common.framework.logging.AppLog

import java.util.UUID

abstract class AuthResultContract<I, O> : ActivityResultContract<I, O>() {
    //I 값을 들고 있는 Hashmap
    private val requestInputMap = hashMapOf<String, I>()

    override fun createIntent(context: Context, input: I): Intent {
        return Intent().applyMessage(input)
    }

    fun Intent.applyMessage(input: I): Intent {
        val requestInputKey = UUID.randomUUID().toString()
        AppLog.i(TAG, "applyMessage : $requestInputKey ${input?.hashCode()}")
        requestInputMap[requestInputKey] = input

        return putExtra(REQUEST_INPUT_KEY, requestInputKey)
    }

    fun getInput(intent: Intent?): I? {
        val uuid = intent?.getStringExtra(REQUEST_INPUT_KEY)
        // remove makes each lookup one-shot: a second call with the same intent returns null, as
        // does an intent that lacks the key.
        val inputData = requestInputMap.remove(uuid)
        AppLog.i(TAG, "getInput : $uuid, ${inputData?.hashCode()}")
        return inputData
    }

    companion object {
        private const val REQUEST_INPUT_KEY = "RequestUUID"
    }
}

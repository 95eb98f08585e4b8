/*
 * Finishes the input screen with an OK result when an app is chosen, marking the type as app and
 * carrying the emitted string as the value.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.flow.FlowCollector

class SetupEventHandlerAppCollector(private val activity: AppOrWebsiteAddressInputActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.setResult(
            Activity.RESULT_OK, Intent().apply {
                putExtra(AppOrWebsiteAddressInputConstants.EXTRA_KEY_TYPE, AppOrWebsiteAddressInputConstants.TYPE_APP)
                putExtra(AppOrWebsiteAddressInputConstants.EXTRA_KEY_VALUE, value)
            }
        )
        // The result is set before finish so the caller receives it.
        activity.finish()
    }
}

/*
 * Finishes the input screen with an OK result for an entered address, marking it as a website or a
 * manual entry. The view model's URL check decides between the two types.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.flow.FlowCollector

class SetupEventHandlerWebsiteCollector(private val activity: AppOrWebsiteAddressInputActivity) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.setResult(
            Activity.RESULT_OK, Intent().apply {
                putExtra(
                    AppOrWebsiteAddressInputConstants.EXTRA_KEY_TYPE, if (activity.viewModel.isValidWebUrl(value)) {
                        AppOrWebsiteAddressInputConstants.TYPE_WEBSITE
                    } else {
                        AppOrWebsiteAddressInputConstants.TYPE_MANUAL
                    }
                )
                putExtra(AppOrWebsiteAddressInputConstants.EXTRA_KEY_VALUE, value)
            }
        )
        activity.finish()
    }
}

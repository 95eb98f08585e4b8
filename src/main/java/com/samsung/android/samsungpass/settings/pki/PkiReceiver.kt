/*
 * Broadcast receiver that passes product update model codes to PkiDataSource and tells it to
 * unregister when the clear action arrives; other actions are ignored.
 */
package com.samsung.android.samsungpass.settings.pki

import android.content.Context
import android.content.Intent

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.settings.pki.datasource.PkiDataSource

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PkiReceiver : Hilt_PkiReceiver() {

    companion object {
        const val TAG = "PkiReceiver"
        const val INTENT_PRODUCT_UPDATE = "com.samsung.android.scpm.product.UPDATE.6k11jo35w4"
        const val INTENT_PRODUCT_CLEAR = "com.samsung.android.scpm.product.CLEAR_DATA"
        const val INTENT_EXTRA = "modelCodes"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Calling the generated base class first lets Hilt inject this receiver's dependencies.
        super.onReceive(context, intent)

        when (intent.action) {
            INTENT_PRODUCT_UPDATE -> {
                AppLog.i(TAG, "onReceive() : INTENT_PRODUCT_UPDATE(${intent.getStringArrayExtra(
                    INTENT_EXTRA)?.size})")
                // An update without the model code extra is logged with a null count and then
                // dropped.
                intent.getStringArrayExtra(INTENT_EXTRA)?.run {
                    PkiDataSource.notifyBroadcastReceive(this)
                }
            }
            INTENT_PRODUCT_CLEAR -> {
                AppLog.i(TAG, "onReceive() : INTENT_PRODUCT_CLEAR")
                PkiDataSource.unregister()
            }
        }
    }
}

/*
 * Sends menu-switch reads, switch changes and event reports to an external settings content
 * provider through ContentResolver.call. Each call passes a method name and a string argument,
 * plus a Bundle where one is needed. Every call catches any exception and only logs it, so callers
 * never see a failure. For getMenuSwitch, a failed call is turned into true.
 */
package com.samsung.android.samsungpass.wallet.provider

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.samsungpass.common.framework.logging.AppLog

object CNWalletCSAProviderHelper {
    private const val KEY_IS_SEND_TIME = "is_send_time"
    private const val KEY_SWITCH_CHECKED = "switch_is_checked"
    private const val METHOD_GET_MENU_DATASET = "getMenuDataSet"
    private const val METHOD_ON_SWITCH_CHECK_CHANGED = "onSwitchCheckChanged"
    private const val METHOD_SEND_PASS_CSA_DATA = "send_pass_csa_data"
    private val TAG = CNWalletCSAProviderHelper::class.java.simpleName
    private val URI = Uri.parse("content://com.samsung.android.spay.setting.provider")

    fun getMenuSwitch(context: Context, menuId: String): Boolean {
        AppLog.i(TAG, "get menuId = $menuId")
        var call: Bundle? = null
        try {
            // The menuId goes in as the arg, and no extras are sent.
            call =context.contentResolver.call(URI, METHOD_GET_MENU_DATASET, menuId, null)
        } catch (e: Exception) {
            AppLog.d(TAG, "get Wallet csa Menu fail!")
        }
        // Without an answer from the provider the switch counts as on
        if (call == null) {
            return true
        }
        // A reply that lacks the switch key yields false. A failed call yields true through the
        // null check above, so the two cases give opposite answers.
        return if (call.containsKey(KEY_SWITCH_CHECKED)) {
            call.getBoolean(KEY_SWITCH_CHECKED)
        } else {
            false
        }
    }

    fun onSwitchCheckChange(context: Context, menuId: String, enable: Boolean) {
        val extras = Bundle()
        extras.putBoolean(KEY_SWITCH_CHECKED, enable)
        try {
            context.contentResolver.call(URI, METHOD_ON_SWITCH_CHECK_CHANGED, menuId, extras)
        } catch (e: Exception) {
            AppLog.d(TAG, "set wallet csa switch fail!")
        }
    }

    fun sendPassCSAData(context: Context, eventName: String, sendTime: Boolean? = null) {
        val extras = Bundle()
        // With sendTime null the provider gets an empty Bundle rather than a false flag, so it can
        // tell the two cases apart.
        if (sendTime != null) {
            extras.putBoolean(KEY_IS_SEND_TIME, sendTime)
        }
        try {
            context.contentResolver.call(URI, METHOD_SEND_PASS_CSA_DATA, eventName, extras)
        } catch (e: Exception) {
            AppLog.d(TAG, "sendPassCSAData fail!")
        }
    }
}

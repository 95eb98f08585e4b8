/*
 * Groups a result code and message with the AppInfo list and a timestamp; requestData alone is
 * mutable and nullable.
 */
package com.samsung.android.samsungpass.wallet.model

import androidx.annotation.Keep

@Keep
data class WalletEnabler(
        val resultCode: String,
        val resultMessage: String,
        val appInfo: List<AppInfo>,
        val timestamp_gmt0: String,
        var requestData: HashMap<String, String>?)

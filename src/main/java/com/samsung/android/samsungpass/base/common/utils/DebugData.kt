/*
 * Holds one set of debug settings as an immutable value, with defaults of null for the strings and
 * feature map, false for most flags, true for certificatePassServer, 0 for walletSupported and -1
 * for minSerial.
 */
package com.samsung.android.samsungpass.base.common.utils

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class DebugData(
    val phoneNumber: String? = null,
    val otherNumber: String? = null,
    val cc2: String? = null,
    val passServer: String? = null,
    val diServerStg: Boolean = false,
    val features: HashMap<String, Boolean>? = null,
    val walletCmnServerStg: Boolean = false,
    val walletSupported: Int = 0,
    val minSerial: Long = -1,
    val displaySALogging: Boolean = false,
    val saveServerLog: Boolean = false,
    val certificatePassServer: Boolean = true,
    val isSplitViewEnabled: Boolean = false,
    val storeServerQA: Boolean = false,
    val storeServerStg: Boolean = false,
    val isPWGEnabled: Boolean = false
) {
    /**
     * Lists every constructor field in declaration order, so adding a field means editing this
     * string too.
     */
    override fun toString(): String {
        // Null fields print as "null"; features uses HashMap's own format, such as {a=true}.
        return "DebugData(phoneNumber=$phoneNumber, otherNumber=$otherNumber, cc2=$cc2, passServer=$passServer, diServerStg=$diServerStg, features=$features, walletCmnServerStg=$walletCmnServerStg, walletSupported=$walletSupported, minSerial=$minSerial, displaySALogging=$displaySALogging, saveServerLog=$saveServerLog, certificatePassServer=$certificatePassServer, isSplitViewEnabled=$isSplitViewEnabled, storeServerQA=$storeServerQA, storeServerStg=$storeServerStg, isPWGEnabled=$isPWGEnabled)"
    }
}

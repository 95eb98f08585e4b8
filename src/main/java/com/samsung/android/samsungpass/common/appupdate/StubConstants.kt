/*
 * Gathers string constants for app update requests: one intent action, parameter keys, and a few
 * fixed values for some of those keys, all compile-time constants with no logic.
 */
package com.samsung.android.samsungpass.common.appupdate

import androidx.annotation.Keep

@Keep
object StubConstants {

    /**
     * The pd key has two values defined here, "1" for QA and "0" otherwise.
     */
    const val PD_VALUE_FOR_QA = "1"
    const val PD_VALUE_DEFAULT = "0"
    const val UPDATE_BY_USER = "0"
    const val UPDATE_SELF = "self"
    /**
     * Same text as UPDATE_SELF, so which one is meant depends only on the key it is paired with.
     */
    const val ORIGIN_SELF = "self"
    const val ORIGIN_STUB_CHECK = "stubUpdateCheck"

    const val ACTION_REQ_START_DOWNLOAD = "com.sec.android.app.samsungapps.update.REQ_START_DOWNLOAD"

    const val CALLER_ID = "callerId"

    const val IS_AUTO_UPDATE = "isAutoUpdate"

    const val SYSTEM_ID = "systemId"
    const val VERSION_CODE = "versionCode"
    const val APP_ID = "appId"
    const val CC = "cc"
    const val PD = "pd"
    const val UPDATE_TYPE = "updateType"

    const val MCC = "mcc"
    const val MNC = "mnc"

    const val CSC = "csc"
    const val UPDATE_OTHER_CRITICAL_DEPENDENCY = "ocd"

    const val ABI_TYPE = "abiType"

    const val EXTUK = "extuk"
    const val STDUK = "stduk"

    const val SDK_VER = "sdkVer"
    const val DEVICE_ID = "deviceId"
}

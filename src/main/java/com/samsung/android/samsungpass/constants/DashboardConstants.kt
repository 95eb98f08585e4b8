/*
 * Collects the integer codes and string keys used for dashboard events, launch source, intent
 * actions, queries, groups, items, tips, tabs and update-check results. Numbers are reused across
 * these sets, so a value only means something together with its own set. The three IntDef
 * annotations have source retention and exist only at compile time.
 */
package com.samsung.android.samsungpass.constants

import androidx.annotation.IntDef

object DashboardConstants {
    const val EVENT_CODE = "event_code"
    const val EVENT_CODE_UPDATE_LIST = 1
    const val EVENT_EXTRA_GROUP = "event_extra_group"
    const val EVENT_EXTRA_FORCE = "event_extra_force"
    const val LAUNCH_FROM = "launch_from"
    const val SETTINGS = "settings"
    /**
     * Intent actions are matched as exact strings, so these must equal what the sending apps use.
     */
    const val ACTION_SHOW_SIGN_IN_ADDRESS_CARD_FROM_BROWSER =
        "com.samsung.android.authfw.samsungpass.SHOW_ADDRESS_CARD_LIST"

    const val ACTION_OPEN_MDL_FROM_SPAY = "com.samsung.android.samsungpass.ACTION_LAUNCH_MDL_FROM_SPAY"
    /**
     * Query codes overlap: QUERY_CARD shares 0 with QUERY_APP and QUERY_MANUAL shares 1 with
     * QUERY_ADDRESS, and QUERY_MAX_INDEX equals QUERY_NOTE at 2.
     */
    const val QUERY_APP = 0
    const val QUERY_ADDRESS = 1
    const val QUERY_CARD = 0
    const val QUERY_NOTE = 2
    const val FROM_SETTINGS = "from_settings"
    const val ADDRESS = 5
    const val QUERY_MANUAL = 1
    const val QUERY_MAX_INDEX = 2
    const val DASHBOARD_ITEM_MIN_INDEX = 0
    const val DASHBOARD_MY_DATA_MIN_INDEX = 4
    const val DIGITAL_ID = 1
    const val APP = 9
    /**
     * MY_CARD and DIGITAL_KEY are both 7, so a check on one also matches the other.
     */
    const val MY_CARD = 7
    const val TIPS = 0
    const val NOTE = 6
    const val DIGITAL_KEY = 7
    const val DIGITAL_KEY_GROUP = 6
    const val DIGITAL_ID_MOBILE_DRIVER_LICENSE = 1
    const val DIGITAL_ID_MY_DIGITAL_LIFE = 0
    const val CARD = 4

    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    annotation class DashboardGroup

    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    annotation class DashboardItem

    @IntDef
    @Retention(AnnotationRetention.SOURCE)
    annotation class UpdateCheckResult

    const val UPDATE_CHECK_CRITICAL = 0
    const val UPDATE_CHECK_NORMAL = 1
    const val UPDATE_CHECK_NOT_NECESSARY = 2
    const val UPDATE_CHECK_SHOW_IN_SETTING = 3
    const val UPDATE_CHECK_NONE = 4
    const val TIPS_AUTO_FILL_TIP = 1
    const val TIPS_AUTO_SYNC = 2
    const val TIPS_NONE = 0
    const val TIPS_NOTIFICATION_OFF = 4
    const val TIPS_WALLET_UPGRADE = 5
    const val TIPS_WEB_TIP = 3
    /**
     * Sign-in tabs run from 0 to 3, while the card, address and note tabs reuse 0 to 2, so tab 1
     * is either password or address, depending on the set.
     */
    const val TAB_ALL_SIGN_IN = 0
    const val TAB_CARD = 0
    const val TAB_PASSWORD = 1
    const val TAB_PASSKEY = 2
    const val TAB_OTP = 3
    const val TAB_ADDRESS = 1
    const val TAB_NOTE = 2
    const val PASSWORD = 1
    const val ID_PW = 2
    const val MANUAL = 10
    const val KNOX_ICON = 5
    const val PASSKEY = 2
    const val BLOCKED_APP = 8
    const val CERTIFICATION = 4
    const val OTP = 3
    const val ALL_SIGN_IN = 0
    const val MY_DATA = 3
}

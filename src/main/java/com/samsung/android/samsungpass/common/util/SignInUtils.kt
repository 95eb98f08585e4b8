/*
 * Keeps sign-in and restore flags in the "common_settings_storage" preferences and combines them
 * with key and device-ID checks to decide whether sign-in finished. Background sign-in and
 * restore-data availability are stored as int 1/0, and the latter is cached in memory after its
 * first read; the key-restored flag is stored as a boolean. Each completion getter needs its flag,
 * a non-empty device key handle from KeyStorage and an existing local unique ID all at once, and
 * logs each part. isSmartSwitchDataRestoring is held only in memory.
 */
package com.samsung.android.samsungpass.common.util

import android.content.Context
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage

object SignInUtils {
    private const val TAG = "SignInUtils"
    /**
     * Null means not read yet; it is filled by the first get or by any set.
     */
    private var _isSmartSwitchDataAvailable: Boolean? = null

    /**
     * Resolved on first use; only isSmartSwitchKeyRestored reads it.
     */
    private val context: Context by lazy {
        SamsungPassApplicationContext.getApplicationContext()
    }

    /**
     * Any stored int other than 1, including the default 0, reads as false.
     */
    @JvmStatic
    var isBackgroundSignedIn: Boolean
        get() = SharedPreferenceUtil.getInt(
            SamsungPassApplicationContext.getApplicationContext(),
            "common_settings_storage", "key_sign_in_background", 0
        ) == 1
        set(value) {
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", "key_sign_in_background", if (value) 1 else 0
            )
        }

    @JvmStatic
    val isBackgroundSignedInCompleted: Boolean
        get() {
            val bgSignInFlag = isBackgroundSignedIn
            // Nothing is cached here; every access reads the flag, key handle and ID again.
            val keyExist = KeyStorage.getDeviceKeyHandle().isNotEmpty()
            val idExist = DeviceInfoUtils.localUniqueIdExist()
            AppLog.i(TAG, "isBackgroundSignedIn : $bgSignInFlag, key : $keyExist, idExist : $idExist")
            return bgSignInFlag && keyExist && idExist
        }

    @JvmStatic
    val isSmartSwitchSignInCompleted: Boolean
        get() {
            // Uses the key-restored flag, not isSmartSwitchDataAvailable.
            val smRestoreFlag = isSmartSwitchKeyRestored
            val keyExist = KeyStorage.getDeviceKeyHandle().isNotEmpty()
            val idExist = DeviceInfoUtils.localUniqueIdExist()
            AppLog.i(TAG, "restoreFlag : $smRestoreFlag, key : $keyExist, idExist : $idExist")
            return smRestoreFlag && keyExist && idExist
        }

    @JvmStatic
    var isSmartSwitchDataAvailable: Boolean
        get() {
            // After the first read, gets return the cached value, so preference changes not made
            // through this setter aren't seen.
            return _isSmartSwitchDataAvailable ?: run {
                val smartSwitchDataValue = SharedPreferenceUtil.getInt(
                    SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage", "key_restore_smartswitch", 0
                )
                AppLog.i(TAG, "isSmartSwitchDataAvailable $smartSwitchDataValue")
                val isSmartSwitchData = smartSwitchDataValue == 1
                _isSmartSwitchDataAvailable = isSmartSwitchData
                isSmartSwitchData
            }
        }
        set(value) {
            // The cache is updated before the write, so the next get returns the new value without
            // reading preferences.
            _isSmartSwitchDataAvailable = value
            AppLog.d(TAG, "setSmartSwitchDataAvailable $value")
            SharedPreferenceUtil.set(
                SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage", "key_restore_smartswitch",
                if (value) 1 else 0
            )
        }

    @JvmStatic
    var isSmartSwitchKeyRestored: Boolean
        get() {
            // Stored as a boolean, unlike the two int-coded flags in this object.
            val restored = SharedPreferenceUtil.getBoolean(
                context, "common_settings_storage",
                "key_kek_restored_smart_switch", false
            )
            AppLog.i(TAG, "isSmartSwitchKeyRestored $restored")
            return restored
        }
        set(value) {
            SharedPreferenceUtil.set(
                context, "common_settings_storage",
                "key_kek_restored_smart_switch", value
            )
            AppLog.i(TAG, "setSmartSwitchKeyRestored $value")
        }

    /**
     * A plain in-memory field, never persisted; it starts false in each new process.
     */
    @JvmStatic
    var isSmartSwitchDataRestoring = false

}

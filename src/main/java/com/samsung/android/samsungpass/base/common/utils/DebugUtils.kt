/*
 * Holds optional debug overrides read from a JSON file into a DebugData object, and exposes them
 * through getters that fall back to fixed defaults when no data is loaded. The instance loads the
 * file when it is constructed and again on reload. Every getter reads the shared debugData field,
 * so callers see new values only after reload. The companion skips file loading and per-day log
 * writing while isEnabled is false. It also writes, logs and deletes small tombstone files on the
 * IO scheduler, and switches the debug setup activity on or off.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Environment
import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.logging.CommonLog
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date

class DebugUtils {
    /**
     * Null when debugging is off or the file could not be read or parsed; every getter checks it
     * before use.
     */
    var debugData: DebugData?
    init {
        debugData = load()
    }
    /**
     * Defaults to true when no debug data is loaded, unlike the boolean getters below, which
     * default to false.
     */
    fun isCertificatePassServer(): Boolean {
        var res = true
        debugData?.let {
            res = it.certificatePassServer
        }
        return res
    }
    fun isStoreServerStg(): Boolean {
        var debug = false
        return debugData?.let {
            it.storeServerStg
        } ?: debug
    }

    fun isPWGEnabled(): Boolean {
        var debug = false
        return debugData?.let {
            it.isPWGEnabled
        } ?: debug
    }

    fun isSplitViewEnabled(): Boolean {
        var debug = false
        return debugData?.let {
            it.isSplitViewEnabled
        } ?: debug
    }

    fun isDiServerStg(): Boolean {
        var res = false
        debugData?.let {
            res = it.diServerStg
        }
        return res
    }

    fun isStoreServerQA(): Boolean {
        var res = false
        debugData?.let {
            res = it.storeServerQA
        }
        return res
    }

    fun isDisplaySALogging(): Boolean {
        var res = false
        debugData?.let {
            res = it.displaySALogging
        }
        return res
    }

    fun isSaveServerLog(): Boolean {
        var res = false
        debugData?.let {
            res = it.saveServerLog
        }
        return res
    }

    fun getServerConfig(): String? {
        var res: String? = null
        debugData?.let {
            res = it.passServer
        }
        return res
    }

    /**
     * The string getters return null without debug data, the same as a field left unset in the
     * file.
     */
    fun getPhoneNumber(): String? {
        var res: String? = null
        debugData?.let {
            res = it.phoneNumber
        }
        return res
    }
    fun getOtherNumber(): String? {
        var res: String? = null
        debugData?.let {
            res = it.otherNumber
        }
        return res
    }

    fun getCountryCode(): String? {
        var res: String? = null
        debugData?.let {
            res = it.cc2
        }
        return res
    }

    fun isWalletCmnServerStg(): Boolean {
        var debug = false
        return debugData?.let {
            it.walletCmnServerStg
        } ?: debug
    }

    /**
     * Returns true if any of the given keys maps to true in the features map. Missing keys, a
     * missing map or no debug data count as false, and a call with no keys returns false. For
     * example, features {ui: true} with keys ("biometric_prompt", "ui") gives true.
     */
    fun isFeatureEnabled(vararg feature: String): Boolean {
        var res = false
        feature.forEach {
            val enabled = debugData?.features?.get(it) ?:false
            if (enabled) {
                res = true
                return@forEach
            }
        }
        return res
    }

    /**
     * walletSupported is a bit mask: WALLET_SUPPORTED (1) is tested here and
     * USE_LOCAL_WALLET_ENABLER (2) in useLocalWalletEnabler. A value of 3 makes both true; 2 makes
     * this one false and that one true.
     */
    fun isWalletSupported(): Boolean {
        debugData?.let {
            CommonLog.d(TAG, "isWalletSupported ${it.walletSupported}")
            // The infix and binds tighter than ==, so the masked bit is compared with the flag
            // itself.
            if (it.walletSupported and WALLET_SUPPORTED == WALLET_SUPPORTED) {
                return true
            } else {
                return false
            }
        }
        return false
    }

    fun useLocalWalletEnabler(): Boolean {
        debugData?.let {
            CommonLog.d(TAG, "useLocalWalletEnabler ${it.walletSupported}")
            if (it.walletSupported and USE_LOCAL_WALLET_ENABLER == USE_LOCAL_WALLET_ENABLER) {
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Rereads the file so that changes made after construction take effect; with isEnabled false
     * it resets debugData to null.
     */
    fun reload() {
        debugData = load()
    }

    /**
     * A missing or unreadable file or malformed JSON is caught and logged, and the result stays
     * null; a successful read is shown in a toast and also logged.
     */
    private fun load(): DebugData? {
        var data: DebugData? = null
        if (isEnabled) {
            val file = File(FILE_PATH)
            val gson = Gson()
            try {
                val loaded = gson.fromJson(file.readText(), DebugData::class.java)
                ToastUtil.show(SamsungPassApplicationContext.getApplicationContext(), "Debug data is located : $loaded")
                CommonLog.i(TAG, "Debug data is located : $loaded")
                data = loaded
            } catch (e: Exception) {
                CommonLog.i(TAG, "Can't load debug data $e")
            }
        }
        return data
    }

    /**
     * Serializes the given data as JSON to FILE_PATH, replacing any existing content, and returns
     * false with an error log when serializing or writing throws. Unlike load, it does not check
     * isEnabled.
     */
    fun createDefaultDebugFile(sampleDebug: DebugData) : Boolean {
        var result = true
        val file = File(FILE_PATH)
        try {
            val content = Gson().toJson(sampleDebug)
            file.writeText(content)
        } catch (e: Exception) {
            CommonLog.e(TAG, "createDefaultDebugFile $e")
            result = false
        }
        return result
    }

    companion object {
        private const val TAG = "DebugUtils"
        /**
         * Fixed at false, so load never reads the file, printLogFile writes nothing and
         * enableDisableActivity disables the debug activity.
         */
        private val isEnabled = false

        /**
         * Points to pass_debug.json in the app's files directory under the data directory when
         * enabled, and is the empty string otherwise.
         */
        val FILE_PATH = if (isEnabled) {
            Environment.getDataDirectory()?.absolutePath + "/data/com.samsung.android.samsungpass/files/pass_debug.json"
        } else {
            ""
        }

        /**
         * Directory for tombstone files; each tombstone is a file named after its event string.
         */
        val TOMBSTONE_PATH = Environment.getDataDirectory()?.absolutePath + "/data/com.samsung.android.samsungpass/files/"

        /**
         * Bit flags tested against DebugData.walletSupported.
         */
        const val WALLET_SUPPORTED = 1
        const val USE_LOCAL_WALLET_ENABLER = 2

        /**
         * Keys looked up by isFeatureEnabled in the features map.
         */
        const val FEATURE_UI_MODE = "ui"
        const val FEATURE_USE_BIOMETRIC_PROMPT = "biometric_prompt"


        private var instance: DebugUtils? = null

        @JvmStatic
        fun getInstance(): DebugUtils {
            // Created on the first call and reused after that, so its data changes only through
            // reload.
            var tmp = instance
            if (tmp == null) {
                tmp = DebugUtils()
                instance = tmp
            }
            return tmp
        }


        @JvmStatic
        fun isEnabled() = isEnabled


        @JvmStatic
        fun printLogFile(tag: String, message: String?) {
            if (isEnabled()) {
                // Both timestamps come from one clock reading, so a line written at midnight
                // carries the same day as the file it goes into.
                val currentTimeMillis = System.currentTimeMillis()
                val timeStampDefault = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(Date(currentTimeMillis))
                val timeStamp = SimpleDateFormat("yyyy-MM-dd")
                        .format(Date(currentTimeMillis))
                // one log file per day under the app's files/log directory
                val file = File(SamsungPassApplicationContext.getApplicationContext().filesDir.path + "/log/")
                var wasSuccessful = true
                if (!file.exists()) {
                    // If the directory cannot be created, the line is dropped and nothing is
                    // written.
                    wasSuccessful = file.mkdirs()
                }
                if (wasSuccessful) {
                    // Appends a line "yyyy-MM-dd HH:mm:ss [tag] message" to that day's
                    // yyyy-MM-dd.log, with a null message written as "null"; use closes the writer
                    // and stream even when writing throws.
                    FileOutputStream(file.toString() + "/" + timeStamp + ".log", true).use { fos ->
                        BufferedWriter(OutputStreamWriter(fos, Charsets.UTF_8), 8 * 1024).use { writer ->
                            writer.write(timeStampDefault + " [" + tag + "] " + message + "\n")
                            writer.flush()
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun createTombstone(event: String, reason: String) {
            // Writes the event, the reason and the current date to a file named after the event,
            // overwriting an earlier tombstone for the same event. The write runs on the IO
            // scheduler without the caller waiting, and the empty subscribe discards the success
            // flag.
            Single.create<Boolean> {
                try {
                    val file = File(TOMBSTONE_PATH + "/" + event)
                    file.writeText("Event : $event\nReason : $reason\nDate : ${Date()}")
                    it.onSuccess(true)
                } catch (e: Exception) {
                    it.onSuccess(false)
                    CommonLog.w(TAG, "createTombstone $e $event")
                }
            }.subscribeOn(Schedulers.io()).subscribe()
        }

        @JvmStatic
        fun readTombstone(event: String) {
            // Logs the tombstone's contents on the IO scheduler if the file exists; the file is
            // left in place, and only removeTombstone deletes it.
            Single.create<Boolean> {
                try {
                    val file = File(TOMBSTONE_PATH + "/" + event)
                    if (file.exists()) {
                        CommonLog.i(TAG, "readTombstone\n${file.readText()}")
                    }
                    it.onSuccess(true)
                } catch (e: Exception) {
                    it.onSuccess(false)
                    CommonLog.w(TAG, "readTombstone $e $event")
                }
            }.subscribeOn(Schedulers.io()).subscribe()
        }

        @JvmStatic
        fun removeTombstone(event: String) {
            // Deletes the event's tombstone on the IO scheduler; the emitted result is false when
            // the file is missing or cannot be deleted.
            Single.create<Boolean> {
                try {
                    val file = File(TOMBSTONE_PATH + "/" + event)
                    if (file.exists()) {
                        it.onSuccess(file.delete())
                    } else {
                        it.onSuccess(false)
                    }
                } catch (e: Exception) {
                    it.onSuccess(false)
                    CommonLog.w(TAG, "removeTombstone $e $event")
                }
            }.subscribeOn(Schedulers.io()).subscribe()
        }


        // enable the debug activity only while debug mode is enabled
        @JvmStatic
        fun enableDisableActivity() {
            val pm = SamsungPassApplicationContext.getApplicationContext().packageManager
            val componentName = ComponentName("com.samsung.android.samsungpass",
                    "com.samsung.android.samsungpass.debug.DebugSetupActivity")
            // DONT_KILL_APP keeps the running process alive while the component's enabled state
            // changes.
            if (isEnabled) {
                pm?.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP)
            } else {
                pm?.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP)
            }
        }
    }
}

/*
 * Sets up process-wide state when the app process starts. onCreate first publishes the application
 * as the shared context and runs the class and method initializers. Unless the process is the
 * LeakCanary analyzer, it then wires the RxJava error handler, device-id recovery, OAID tracking,
 * networking, database, push, analytics and delayed background work. OAID tracking links a
 * settings observer and a broadcast receiver: the observer follows the "allow_device_id" setting
 * and adds or removes the reset-notice receiver to match. Memory callbacks clear the drawable
 * cache, and onTerminate shuts down the pass connection before clearing the static instance.
 */
package com.samsung.android.samsungpass.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.jakewharton.threetenabp.AndroidThreeTen
import com.samsung.android.authfw.sdk.pass.PassOperation
import com.samsung.android.authfw.trustzone.TzContext
import com.samsung.android.samsungpass.analytics.CSAManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.device.DeviceFeature
import com.samsung.android.samsungpass.base.common.platform.reflection.RefUserManager
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.base.common.utils.DrawableCache
import com.samsung.android.samsungpass.base.common.utils.PackageUtil
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.db.DBOperator
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceIdManager
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.LeakCanaryUtils
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil
import com.samsung.android.samsungpass.passservice.common.utils.PrefEncryptor
import com.samsung.android.samsungpass.passservice.common.utils.StorageCrypto
import com.samsung.android.samsungpass.remote.manager.ServicePolicyManager
import com.samsung.android.samsungpass.remote.server.PushManager
import com.samsung.android.samsungpass.remote.server.SPassApiAppListener
import com.samsung.android.samsungpass.remote.server.SPassNetworkManager
import com.samsung.android.samsungpass.remote.server.error.SPassApiError
import com.samsung.android.samsungpass.walletsettings.brreceiver.WalletPackageReceiver
import com.samsung.android.sdk.smp.SmpActivityLifecycleCallbacks
import com.samsung.android.spay.swalletsdk.SWalletSdk

import com.squareup.leakcanary.LeakCanary

import dagger.hilt.android.HiltAndroidApp

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Hilt fills the injected fields during super.onCreate(), so they may be used only after that call
 * in onCreate.
 */
@HiltAndroidApp
open class SPassApplication : Hilt_SPassApplication() {
    /**
     * Used only when the user sign-up flag is set.
     */
    @Inject
    lateinit var pushManager: PushManager

    /**
     * Used only by the favicon refresh that onCreate schedules five seconds after startup.
     */
    @Inject
    lateinit var webSigninDBManager: WebSigninDBManager

    /**
     * Reloads the OAID when the device-id service announces a reset. The setting is checked again
     * on every broadcast, so a reset that arrives after the user disabled device IDs is ignored.
     */
    private val mDeviceIdReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLog.i(TAG, "OAID reset onReceive.")
            val action = intent.action
            if (ACTION_DEVICE_ID_NOTICE == action && isDeviceIdEnabled()) {
                AppLog.i(TAG, "Device ID is enabled and reset")
                DeviceIdManager.getInstance(applicationContext).setOAID()
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the application, and onChange is
     * delivered there.
     */
    private val mDeviceIdObserver: ContentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            if (isDeviceIdEnabled()) {
                AppLog.i(TAG, "Device ID is enabled")
                DeviceIdManager.getInstance(applicationContext).setOAID()
                try {
                    // Unregistering before registering keeps at most one registration, even if the
                    // setting flips on several times; an IllegalArgumentException only means it
                    // was not registered yet.
                    unregisterReceiver(mDeviceIdReceiver)
                } catch (e: IllegalArgumentException) {
                    AppLog.i(TAG, "receiver was not registered.")
                }
                ContextCompat.registerReceiver(
                    applicationContext,
                    mDeviceIdReceiver,
                    IntentFilter(ACTION_DEVICE_ID_NOTICE),
                    2
                )
            } else {
                AppLog.i(TAG, "Device ID is disabled")
                // Matches the disabled branch of initOAID, so the OAID is cleared whenever device
                // IDs are off.
                DeviceInfoUtils.setOAID(null)
                try {
                    unregisterReceiver(mDeviceIdReceiver)
                } catch (e: IllegalArgumentException) {
                    AppLog.e(TAG, "unregister receiver fail.")
                }
            }
        }
    }
    /**
     * Recovers the saved device id for a signed-up user whose encrypted "pass_imei" value is
     * missing or empty. Any exception while decrypting leaves decIMEI null, which is handled as
     * missing. The old device id is saved first. If a DUID is stored, each IMEI and MEID slot is
     * tried in order as the key, and the first one that decrypts the DUID to a non-empty value
     * overwrites the saved id.
     */
    private fun checkDeviceId() {
        var decIMEI: CharSequence? = null
        try {
            decIMEI = StorageCrypto.decrypt(
                SharedPreferenceUtil.get(
                    this, "pass_setting_storage",
                    "pass_imei"
                )
            )
        } catch (e: Exception) {
        }
        AppLog.i(TAG, "checkDeviceId " + (decIMEI == null || decIMEI.length == 0))
        if (FrameworkUtils.isSignedUp() && (decIMEI == null || decIMEI.length == 0)) {
            var duid =
                getSharedPreferences("com.samsung.android.samsungpass_preferences", 0).getString(
                    "KEY_DUID",
                    ""
                )
            // Saved before the DUID check, so an id is stored even when no DUID exists or no
            // candidate key matches.
            DeviceUtil.saveDeviceImei(this, DeviceUtil.getDeviceOldId(this))
            if (duid != null && duid.isNotEmpty()) {
                // Find the device id whose key decrypts the stored DUID
                for (key in listOf(
                    DeviceUtil.getDeviceImei(this, 0),
                    DeviceUtil.getDeviceImei(this, 1),
                    DeviceUtil.getDeviceMeid(this, 0),
                    DeviceUtil.getDeviceMeid(this, 1)
                )) {
                    decIMEI =
                        PrefEncryptor.decryptWithSpecificKey(duid, DeviceUtil.getDeviceIdBySpecificId(key))
                    // The break keeps the first matching slot; for example, if slot 0 fails and
                    // slot 1 works, the MEID slots are never tried.
                    if ((decIMEI != null) && decIMEI.length > 0) {
                        DeviceUtil.saveDeviceImei(this, key)
                        AppLog.i(TAG, "checkDeviceId save imei")
                        break
                    }
                }
            }
        }
    }

    /**
     * Applies the current setting once at startup and leaves later changes to mDeviceIdObserver.
     * notifyForDescendants is false, so only this exact setting URI triggers the observer.
     */
    private fun initOAID() {
        if (isDeviceIdEnabled()) {
            DeviceIdManager.getInstance(applicationContext).setOAID()
            ContextCompat.registerReceiver(
                this, mDeviceIdReceiver, IntentFilter(
                    ACTION_DEVICE_ID_NOTICE
                ), 2
            )
        } else {
            DeviceInfoUtils.setOAID(null)
        }
        this.contentResolver.registerContentObserver(
            Settings.System.getUriFor("allow_device_id"),
            false,
            mDeviceIdObserver
        )
    }

    // Global RxJava error handler: I/O and interruption errors are only logged,
    // programming errors are passed to the default uncaught exception handler
    private fun initRxJavaErrorHandler() {
        // Undeliverable and not-implemented wrappers are unwrapped so the type checks below see
        // the real exception. An UndeliverableException wrapping an IOException is logged and
        // dropped. One wrapping an IllegalStateException goes to the default uncaught handler.
        // Other types, such as a plain RuntimeException, are only logged, and nothing happens if
        // no default handler is set.
        RxJavaPlugins.setErrorHandler { t: Throwable ->
            var tTmp = t
            if (tTmp is UndeliverableException || tTmp is OnErrorNotImplementedException) {
                val cause = tTmp.cause
                if (cause != null) {
                    tTmp = cause
                }
            }
            AppLog.w(
                TAG, "Exception occurred at " + tTmp + " at " +
                        tTmp.stackTraceToString()
            )
            if (tTmp !is IOException && tTmp !is InterruptedException) {
                if (tTmp is NullPointerException || tTmp is IllegalArgumentException || tTmp is IllegalStateException) {
                    val currentThread = Thread.currentThread()
                    val uncaughtExceptionHandler =
                        Thread.getDefaultUncaughtExceptionHandler()
                    uncaughtExceptionHandler?.uncaughtException(currentThread, tTmp)
                }
            }
        }
    }

    /**
     * A NoSuchMethodError is logged instead of thrown, so initializeComponents still returns
     * normally.
     */
    private fun initializeAndroidThreeTenLibrary() {
        AppLog.i(TAG, "AndroidThreeTen initialized")
        try {
            AndroidThreeTen.init(this)
        } catch (e: NoSuchMethodError) {
            AppLog.e(TAG, "AndroidThreeTen error: $e")
        }
    }

    /**
     * Runs on Dispatchers.IO, launched from onCreate, so it may finish after onCreate returns and
     * in no fixed order with the later startup steps. The wallet logging id is fetched only after
     * migration and only while none is stored, so it is set at most once.
     */
    private fun initializeComponents() {
        AppLog.d(TAG, "initializeComponents")
        if (WalletUtil.getWalletMigrated() && TextUtils.isEmpty(WalletUtil.getWalletDeviceIdForLogging())) {
            WalletUtil.setWalletDeviceIdForLogging(
                SWalletSdk().getDeviceIdForLogging(this))
        }
        SamsungAnalyticsLog.initializeSamsungAnalytics()
        initializeAndroidThreeTenLibrary()
    }

    /**
     * Returns true only when the system setting equals 1. A missing setting or any other value
     * counts as disabled.
     */
    private fun isDeviceIdEnabled(): Boolean {
        var enable = 0
        try {
            val applicationContext: Context = this.applicationContext
            enable = Settings.System.getInt(applicationContext.contentResolver, "allow_device_id")
        } catch (settingNotFound: Settings.SettingNotFoundException) {
            AppLog.i(TAG, "Device ID setting not found")
        }
        if (enable == 1) {
            return true
        }
        return false
    }

    /**
     * Listens for install and removal of exactly one wallet package: the mini package if it is
     * installed when this runs, otherwise the full one. The choice is fixed at startup, so
     * installing the mini package later does not change the filter.
     */
    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PACKAGE_ADDED")
        filter.addAction("android.intent.action.PACKAGE_REMOVED")
        filter.addDataScheme("package")
        if (PackageUtil.isPackageExist(
                this,
                "com.samsung.android.spaymini"
            )
        ) {
            filter.addDataSchemeSpecificPart("com.samsung.android.spaymini", 0)
        } else {
            filter.addDataSchemeSpecificPart("com.samsung.android.spay", 0)
        }
        registerReceiver(WalletPackageReceiver(), filter, 2)
    }

    /**
     * instance and the shared context are set under the class lock before any other step, so the
     * initializers that follow can reach them.
     */
    override fun onCreate() {
        AppLog.i(TAG, "onCreate")
        super.onCreate()
        synchronized(SPassApplication::class.java) {
            instance = this
            SamsungPassApplicationContext.setApplicationContext(
                this
            )
        }
        FrameworkHelper.init()
        ClassInitializer.initializeAppClass()
        ClassInitializer.initializePassServiceClass()
        MethodInitializer.initializeMethods(
            dagger.hilt.android.EntryPointAccessors.fromApplication(
                this,
                MethodInitializer.MethodInitializerEntryPoint::class.java
            )
        )
        // In the LeakCanary analyzer process, startup stops here, so that process gets only the
        // framework, class and method initialization above.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
        LeakCanaryUtils.initialize(this)
        initRxJavaErrorHandler()
        // Relies on instance having been set above; SPassPref receives only a weak reference to
        // it.
        SPassPref.setContext(WeakReference(instance))
        TzContext.set(this)
        checkDeviceId()
        initOAID()
        RefUserManager.getInstance(this)
        IconUtils.checkVersionAddIcon(this)
        BiometricHelper.getInstance().initialize()
        SPassNetworkManager.getInstance().initialize()
        DBOperator.getInstance(instance).open()
        // pushManager is already injected at this point, and the push service starts only once
        // sign-up has completed.
        if (PermissionHelper.getFlagUserSignUpComplete()) {
            pushManager.initSmpService()
        }
        if (DeviceFeature.isChinaDevice()) {
            CSAManager.getInstance().init()
        }
        // The launched job is not stored, and initializeComponents runs alongside the rest of
        // onCreate.
        CoroutineScope(Dispatchers.IO).launch { initializeComponents() }
        registerActivityLifecycleCallbacks(SmpActivityLifecycleCallbacks())
        PassOperation.initialize(
            this,
            object : PassOperation.PassInitListener {
                override fun connected() {
                    AppLog.i(TAG, "pass connected")
                }

                override fun disconnected() {
                    AppLog.i(TAG, "pass disconnected")
                }
            })
        // The policy refresh is requested only for signed-up users, and both outcomes are only
        // logged.
        if (FrameworkUtils.isSignedUp()) {
            ServicePolicyManager.updateServicePolicy(object :
                SPassApiAppListener<Boolean?> {
                override fun onResponse(response: Boolean?) {
                    AppLog.i(TAG, "updateServicePolicy $response")
                }

                override fun onErrorResponse(error: SPassApiError?) {
                    AppLog.i(TAG, "updateServicePolicy $error")
                }
            }, false, 500)
        }
        registerBroadcastReceiver()
        DebugUtils.readTombstone("clearAppFramework")
        // Refresh the sign-in favicons after a short delay
        val timer = io.reactivex.rxjava3.core.Single.timer(5, TimeUnit.SECONDS)
        timer.subscribe({ webSigninDBManager.updateSignInFaviconImage() }, { throwable: Throwable ->
                AppLog.d(
                    TAG,
                    "update favicon fail $throwable"
                )
            })
    }

    override fun onLowMemory() {
        super.onLowMemory()
        DrawableCache.getInstance().clearData()
    }

    override fun onTerminate() {
        AppLog.i(TAG, "onTerminate")
        // The pass connection is shut down while instance is still set.
        PassOperation.getInstance().terminate()
        synchronized(SPassApplication::class.java) {
            instance = null
        }
        super.onTerminate()
    }

    /**
     * The drawable cache is cleared at every trim level, while SQLite memory is released only at
     * level 40 or higher.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        DrawableCache.getInstance().clearData()
        if (level >= 40) {
            SQLiteDatabase.releaseMemory()
        }
    }

    companion object {
        /**
         * Static handle to the application: set in onCreate and cleared in onTerminate, both under
         * the class lock.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: Application? = null

        private val TAG = SPassApplication::class.java.simpleName

        private const val ACTION_DEVICE_ID_NOTICE =
            "com.samsung.android.deviceidservice.reset.deviceid.notice"
    }
}

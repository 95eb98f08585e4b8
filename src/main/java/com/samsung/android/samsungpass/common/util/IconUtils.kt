/*
 * Keeps the app's icon components in step with saved state by toggling four activity components
 * through PackageManager. It also supplies app icons as resource ids, drawables, bitmaps, cached
 * squircle drawables and recompressed bytes. Every component change goes through
 * setComponentEnabledSetting, which reads the wallet migration flag and guest status itself.
 * Because of that, no caller can turn the icon on after migration or for a guest user. Icon
 * presence is judged by checkAppIconExist, which is true when any of three components is
 * explicitly enabled. checkVersionAddIcon makes the startup decision from version codes, a
 * one-time preference and a provider call, then re-syncs the components from the outcome.
 */
package com.samsung.android.samsungpass.common.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.platform.reflection.RefUserManager
import com.samsung.android.samsungpass.base.common.utils.DrawableCache
import com.samsung.android.samsungpass.base.common.utils.PackageUtil
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.framework.platform.UserHandle
import com.samsung.android.samsungpass.constants.CommonConstants

import java.io.ByteArrayOutputStream

import io.reactivex.rxjava3.core.Single

class IconUtils {
    companion object {
        const val TAG = "IconUtils"
        /**
         * checkVersionAddIcon compares the installed package's version code with this value; at or
         * above it, the one-time provider query branch becomes possible.
         */
        private const val CRITICAL_UPDATE_VERSION_CODE = 250000000

        /**
         * At or above this installed version code, checkVersionAddIcon re-applies the icon for
         * signed-up users on every call instead of once.
         */
        private const val ONE_UI_4_VERSION_CODE = 300000000
        /**
         * Mode passed to semGetDrawableForIconTray on API 31 (S) and later; older releases pass
         * mode 1.
         */
        private const val SEM_ICON_TRAY_SQUIRCLE_MODE_IGNORE_THEME = 2
        /**
         * Key read from the Bundle returned by the provider call made with
         * GET_ICON_EXISTS_METHOD_NAME.
         */
        private const val GET_ICON_EXISTS_KEY = "getIconExistsKey"
        private const val GET_ICON_EXISTS_METHOD_NAME = "getIconExists"

        /**
         * Java-facing overload that always asks for the toast when a change is actually applied.
         */
        @JvmStatic
        fun addAppIconOnHomeScreen(isEnable: Boolean): Boolean {
            return addAppIconOnHomeScreen(isEnable, true)
        }

        /**
         * Returns true only when it applies a change. The guard order matters: an enable request
         * with an icon already present wins over the migration checks. A migrated state with no
         * icon disables everything before the on-migration guard is consulted. Example:
         * isEnable=false, icon present and no migration passes every guard, disables the
         * components, shows the remove toast and returns true.
         */
        fun addAppIconOnHomeScreen(isEnable: Boolean, showToast: Boolean): Boolean {
            AppLog.d(TAG, "addAppIconOnHomeScreen : $isEnable")
            if (isEnable && checkAppIconExist()) {
                AppLog.e(TAG, "App icon is already added")
                // Nothing new is shown, but the components are still re-applied, which also keeps
                // the searchable activity disabled.
                setComponentEnabledSetting(true)
                return false
            }
            // After migration with no icon, even an enable request is refused, because
            // setComponentEnabledSetting would disable every component anyway.
            if (WalletUtil.getWalletMigrated() && !checkAppIconExist()) {
                AppLog.i(TAG, "Wallet migrated and App icon already removed")
                setComponentEnabledSetting(false)
                return false
            }
            if (!isEnable && !checkAppIconExist()) {
                AppLog.e(TAG, "App icon is already removed")
                setComponentEnabledSetting(false)
                return false
            }
            // During migration nothing is synced and no toast is shown; the caller gets false and
            // the component states stay as they were.
            if (WalletUtil.getWalletOnMigration()) {
                AppLog.i(TAG, "Wallet on Migration, ignore App icon operation")
                return false
            }

            setComponentEnabledSetting(isEnable)
            if (showToast) {
                showAddAppIconToast(isEnable)
            }
            return true
        }

        /**
         * Enable-only variant with no toast and no migrated-state guard;
         * setComponentEnabledSetting still disables all components once migration has completed.
         */
        @JvmStatic
        fun addAppIcon(context: Context) {
            AppLog.i(TAG, "addAppIcon")
            if (checkAppIconExist(context)) {
                AppLog.i(TAG, "addAppIcon : App icon is already added")
                setComponentEnabledSetting(true)
                return
            }
            if (WalletUtil.getWalletOnMigration()) {
                AppLog.i(TAG, "addAppIcon: Wallet on Migration, ignore operation")
                return
            }
            setComponentEnabledSetting(true)
        }

        /**
         * Resolves the application context itself, so callers need none.
         */
        @JvmStatic
        fun checkAppIconExist(): Boolean {
            val context = SamsungPassApplicationContext.getApplicationContext()
            return checkAppIconExist(context)
        }

        /**
         * Only COMPONENT_ENABLED_STATE_ENABLED counts. A component left at its manifest default
         * reports COMPONENT_ENABLED_STATE_DEFAULT and reads as absent here, whatever the manifest
         * declares.
         */
        @JvmStatic
        private fun checkAppIconExist(context: Context): Boolean {
            val packageManager = context.packageManager
            return packageManager.getComponentEnabledSetting(UiTextUtils.getOldComponentName()) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                packageManager.getComponentEnabledSetting(UiTextUtils.getNewComponentName()) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                packageManager.getComponentEnabledSetting(UiTextUtils.getJPNComponentName()) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }

        /**
         * For signed-up users on a high enough version, the forced branch runs on every call.
         * Otherwise the provider query runs at most once, because the preference flag is cleared
         * before the call, even if the call then throws or returns null. Whichever branch runs,
         * the closing check writes component states back from the current icon presence.
         */
        @JvmStatic
        fun checkVersionAddIcon(context: Context) {
            val criticalUpdateVersion = DeviceUtils.getApkVersionCode(DeviceUtils.getSPassPackageName()) >= CRITICAL_UPDATE_VERSION_CODE
            val firstCheck = SPassPref.getBool("key_40_boolean_first_check", true)
            // Both thresholds use the same version code. A code that passes this one also passes
            // the lower one, so the forced branch, tested first, takes precedence for signed-up
            // users.
            val showIconForcibly = DeviceUtils.getApkVersionCode(DeviceUtils.getSPassPackageName()) >= ONE_UI_4_VERSION_CODE
            val walletMigrated = WalletUtil.getWalletMigrated()
            AppLog.i(TAG, " checkVersionAddIcon : criticalUpdateVersion : $criticalUpdateVersion firstCheck : $firstCheck appIconExist : ${checkAppIconExist()}  walletMigrated : $walletMigrated")
            if (showIconForcibly && FrameworkUtils.isSignedUp()) {
                AppLog.i(TAG, "checkVersionAddIcon showIconForcibly")
                if (walletMigrated) {
                    addAppIconOnHomeScreen(false)
                } else {
                    addAppIcon(context)
                }
            } else if (criticalUpdateVersion && firstCheck) {
                // Cleared before querying, so neither a failed query nor an exception thrown by it
                // is repeated on a later run.
                SPassPref.setBool("key_40_boolean_first_check", false)
                var resultBundle: Bundle? = null
                try {
                    // Asks the preference provider through ContentResolver.call whether an icon
                    // exists. Only IllegalArgumentException is caught, which leaves resultBundle
                    // null and skips the branch below.
                    resultBundle = context.contentResolver.call(
                        CommonConstants.AUTHFW_PREFERENCE_URI, GET_ICON_EXISTS_METHOD_NAME, null, null
                    )
                } catch (e: IllegalArgumentException) {
                    AppLog.e(TAG, e.message)
                }
                if (resultBundle != null) {
                    // A bundle without the key reads as false, so nothing is added.
                    val iconExists = resultBundle.getBoolean(GET_ICON_EXISTS_KEY)
                    if (iconExists) {
                        if (walletMigrated) {
                            addAppIconOnHomeScreen(false)
                        } else {
                            addAppIcon(context)
                        }
                    }
                }
            }
            // Final sync after the branches above may have changed presence; enabling or disabling
            // also sets the searchable activity to the opposite state.
            if (checkAppIconExist()) {
                setComponentEnabledSetting(true)
            } else {
                setComponentEnabledSetting(false)
            }
        }

        /**
         * Re-asserts current icon presence, so the searchable activity ends up enabled exactly
         * when no icon component is enabled.
         */
        @JvmStatic
        fun changeSPassSearchableStatus() {
            val appIconExist = checkAppIconExist()
            if (appIconExist) {
                setComponentEnabledSetting(true)
            } else {
                setComponentEnabledSetting(false)
            }
        }

        /**
         * Enabling turns an icon component on and the searchable activity off. Disabling turns all
         * three icon components off and the searchable activity on, so the two are never enabled
         * together by this method. After migration, or for a guest user, all four components are
         * disabled whatever state is asked for. DONT_KILL_APP keeps the running process alive
         * across each change.
         */
        private fun setComponentEnabledSetting(state: Boolean) {
            val context = SamsungPassApplicationContext.getApplicationContext()
            val packageManager = context.packageManager
            val walletMigrated = WalletUtil.getWalletMigrated()
            AppLog.i(TAG, "setComponentEnabledSetting : $state, walletMigrated : $walletMigrated")
            if (!walletMigrated && !RefUserManager.getInstance(context).isGuest) {
                if (state) {
                    // Samsung Pass App Display
                    if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
                        packageManager.setComponentEnabledSetting(
                            UiTextUtils.getJPNComponentName(),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    } else {
                        packageManager.setComponentEnabledSetting(
                            UiTextUtils.getNewComponentName(),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )

                        packageManager.setComponentEnabledSetting(
                            UiTextUtils.getJPNComponentName(),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                    packageManager.setComponentEnabledSetting(
                        UiTextUtils.getSearchableActivityComponentName(),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                } else {
                    packageManager.setComponentEnabledSetting(
                        UiTextUtils.getNewComponentName(),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    packageManager.setComponentEnabledSetting(
                        UiTextUtils.getOldComponentName(),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    packageManager.setComponentEnabledSetting(
                        UiTextUtils.getJPNComponentName(),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    packageManager.setComponentEnabledSetting(
                        UiTextUtils.getSearchableActivityComponentName(),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            } else {
                packageManager.setComponentEnabledSetting(
                    UiTextUtils.getNewComponentName(),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    UiTextUtils.getOldComponentName(),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    UiTextUtils.getJPNComponentName(),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                packageManager.setComponentEnabledSetting(
                    UiTextUtils.getSearchableActivityComponentName(),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }

        /**
         * Picks one of four strings by direction and by whether only a home screen applies (secure
         * folder user or UiUtils.isHomeScreenOnly), then fills in the app name. The toast is
         * posted to the main looper, so it can be requested from any thread.
         */
        private fun showAddAppIconToast(isEnable: Boolean) {
            val context = SamsungPassApplicationContext.getApplicationContext()
            val string = if (isEnable) {
                val homeOnly = UserHandle.isSecureFolderType() || UiUtils.isHomeScreenOnly(context)
                val addToast: String
                if (!homeOnly) {
                    addToast = context.getString(R.string.home_add_icon_toast)
                } else {
                    addToast = context.getString(R.string.home_add_icon_toast_secure_folder)
                }
                String.format(addToast, FeaturedString.getSPassAppName())
            } else {
                val homeOnly = UserHandle.isSecureFolderType() || UiUtils.isHomeScreenOnly(context)
                val removeToast: String
                if (!homeOnly) {
                    removeToast = context.getString(R.string.apps_remove_icon_toast)
                } else {
                    removeToast = context.getString(R.string.home_screen_remove_icon_toast)
                }
                String.format(
                    removeToast,
                    FeaturedString.getSPassAppName()
                )
            }
            val rtlString = UiTextUtils.getRTLString(context, string)!!
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post { Toast.makeText(context, rtlString, Toast.LENGTH_SHORT).show() }
        }

        /**
         * The order decides the resource: migrated with the isSupportOneUI7_0 check first, then
         * migrated with needWalletBrandName, then any migrated state. Only unmigrated installs
         * reach the pass icons, newest check first. Example: not migrated, with isSupportOneUI7_0
         * false and isSupportOneUI6_0 true, yields ic_launcher_pass_adaptive_oneui_6.
         */
        @JvmStatic
        fun getAppIcon(): Int {
            val walletMigrated = WalletUtil.getWalletMigrated()
            return if (walletMigrated && SystemFeature.isSupportOneUI7_0()) {
                R.mipmap.ic_launcher_wallet_oneui_7
            } else if (walletMigrated && WalletUtil.needWalletBrandName()) {
                R.drawable.wallet_logo_oobe
            } else if (walletMigrated) {
                R.drawable.pay_logo
            } else if (SystemFeature.isSupportOneUI7_0()) {
                R.mipmap.ic_launcher_pass_adaptive_oneui_7
            } else {
                if (SystemFeature.isSupportOneUI6_0()) {
                    R.mipmap.ic_launcher_pass_adaptive_oneui_6
                } else {
                    R.mipmap.ic_launcher_pass_adaptive
                }
            }
        }

        /**
         * Prefers the icon of the installed com.sec.android.app.myfiles package. Only when
         * PackageUtil returns null does it fall back to a bundled resource chosen by the
         * isSupportOneUI7_0 check.
         */
        @JvmStatic
        fun getMyFilesAppIcon(): Drawable {
            val context = SamsungPassApplicationContext.getApplicationContext()
            val myFilesIcon: Drawable = PackageUtil.getApplicationIcon(context, "com.sec.android.app.myfiles")
                ?: if (SystemFeature.isSupportOneUI7_0()) {
                    context.resources.getDrawable(R.mipmap.ic_launcher_my_files_oneui_7)
                } else {
                    context.resources.getDrawable(R.drawable.ic_myfiles)
                }
            return myFilesIcon
        }

        /**
         * After migration it uses the icon read from the wallet app when one is returned. A null
         * icon or an unmigrated state falls back to the resource chosen by getAppIcon.
         */
        @JvmStatic
        fun getPassAppIcon(): Drawable {
            val context = SamsungPassApplicationContext.getApplicationContext()
            val walletMigrated = WalletUtil.getWalletMigrated()
            val walletIcon = WalletUtil.getWalletIconFromApp(context)
            return if (walletMigrated && walletIcon != null) {
                walletIcon
            } else {
                context.resources.getDrawable(getAppIcon())
            }
        }

        /**
         * A BitmapDrawable hands back its own bitmap, the same object and not a copy. Any other
         * drawable is drawn onto a new ARGB_8888 bitmap at its intrinsic size, and its bounds are
         * changed as a side effect. Null is returned only on ClassCastException.
         */
        @JvmStatic
        fun getBitmapFromDrawable(drawable: Drawable): Bitmap? {
            AppLog.i(TAG, "getBitmapFromDrawable")
            try {
                val bitmap: Bitmap = if (drawable is BitmapDrawable) {
                    drawable.bitmap
                } else {
                    // Non-positive intrinsic sizes are clamped to 1 so createBitmap gets valid
                    // dimensions. Example: a ColorDrawable reports -1 by -1 and becomes a 1 by 1
                    // bitmap filled with its colour.
                    val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
                    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
                    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(canvas)
                    bmp
                }
                return bitmap
            } catch (e: ClassCastException) {
                AppLog.e(TAG, "Failed to convert Drawable: $e")
                return null
            }
        }

        /**
         * Builds the icon-tray drawable for favicon bytes when subscribed, on the subscribing
         * thread. Results are keyed by the caller's hashcode in the shared DrawableCache. A cached
         * entry is returned without looking at the bytes, so the hashcode must identify them.
         */
        @JvmStatic
        fun getSquircle(context: Context, favicon: ByteArray, hashcode: Int): Single<Drawable> {
            return Single.create<Drawable> { emitter ->
                if (!emitter.isDisposed()) {
                    val cachedDrawable = DrawableCache.getInstance().getDrawable(hashcode)
                    if (cachedDrawable != null) {
                        emitter.onSuccess(cachedDrawable)
                    } else {
                        val bitmap = BitmapFactory.decodeByteArray(favicon, 0, favicon.size)
                        val drawable = BitmapDrawable(context.resources, bitmap)
                        val squircleDrawable = context.packageManager.semGetDrawableForIconTray(
                            drawable,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) SEM_ICON_TRAY_SQUIRCLE_MODE_IGNORE_THEME
                            else 1
                        )
                        // Stored before emitting, so a later call with the same hashcode skips
                        // decoding.
                        DrawableCache.getInstance().putDrawable(hashcode, squircleDrawable)
                        emitter.onSuccess(squircleDrawable)
                    }
                }
            }
        }

        /**
         * Re-encodes image bytes at quality 50: lossy WebP on API 30 (R) and later, JPEG before
         * it. The pixel dimensions are unchanged; only the encoding differs. If decoding or
         * compression throws, the original bytes are returned when their length is at most
         * 1000000, otherwise null.
         */
        @JvmStatic
        fun ByteArray.toResize(): ByteArray? {
            var resizedByteArray: ByteArray? = null
            try {
                val bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)
                val bos = ByteArrayOutputStream()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 50, bos)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)
                }
                resizedByteArray = bos.toByteArray()
            } catch (e: Exception) {
                AppLog.e(TAG, "toResize error : $e")
                // Example: an undecodable array of 2000000 bytes yields null, while one of 500
                // bytes comes back unchanged.
                resizedByteArray = if (this.size > 1000000) null else this
            }
            return resizedByteArray
        }

    }
}

/*
 * Adds, re-enables, disables and looks up launcher shortcuts using the application context from
 * SamsungPassApplicationContext. addShortcut proceeds only when pinning is supported, and hands
 * off to addPinShortcut. addPinShortcut builds one ShortcutInfoCompat and uses hasShortcut to
 * choose between enabling an existing pinned shortcut and asking the launcher to pin a new one. In
 * both cases the shortcut is then published as a dynamic shortcut. disableShortcut undoes this by
 * disabling the id and clearing the app's dynamic shortcuts. The class keeps no state beyond its
 * constants.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import androidx.core.graphics.drawable.IconCompat
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.logging.Log
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

class ShortcutUtil {
    companion object {
        private const val TAG = "ShortcutUtil"
        private const val SHORTCUT_DUPLICATE = "duplicate"
        private const val KEY_REF = "ref"
        const val SHORTCUT_ID_DRIVER_LICENSE = "shortcut_driver_license"

        fun addShortcut(
            action: String,
            shortcutId: String,
            shortLabel: String,
            longLabel: String,
            iconResId: Int
        ) {
            val context = SamsungPassApplicationContext.getApplicationContext()
            // Nothing is added unless isRequestPinShortcutSupported(context) returns true (pinning supported); there is no fallback and no log
            // on the false path.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                addPinShortcut(context, action, shortcutId, shortLabel, longLabel, iconResId)
            }
        }

        fun disableShortcut(shortcutStringId: String) {
            val context = SamsungPassApplicationContext.getApplicationContext()
            // The non-null assertion throws NullPointerException if the system returns no
            // ShortcutManager.
            val shortcutManager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)!!
            shortcutManager.disableShortcuts(listOf(shortcutStringId))
            // This clears every dynamic shortcut the app has published, not only the one named by
            // shortcutStringId.
            shortcutManager.removeAllDynamicShortcuts()
        }

        fun hasShortcut(shortcutStringId: String): Boolean {
            val context = SamsungPassApplicationContext.getApplicationContext()
            // Only pinned shortcuts are searched, so an id that exists only as a dynamic shortcut
            // returns false. The result is true when at least one pinned shortcut has a matching
            // id.
            return (context.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.stream().filter {
                    shortcutInfo: ShortcutInfo -> shortcutInfo.id == shortcutStringId
            }.count() > 0)
        }

        // Re-enables an already pinned shortcut or asks the launcher to pin a new one,
        // then registers it as a dynamic shortcut.
        private fun addPinShortcut(
            context: Context,
            deepLink: String,
            shortcutId: String,
            label: String,
            description: String,
            imageId: Int
        ) {

            Log.d("CMN", TAG, "addPinShortcut")
            val uniqueKey = shortcutId
            // The given string becomes the Intent's action, because Intent(String) is the action
            // constructor.
            val intent: Intent = createShortcutIntentCompat(deepLink)

            // The same ShortcutInfoCompat serves both the pin request and the dynamic
            // registration, so both carry identical labels, icon and intent.
            val pinShortcutInfo: ShortcutInfoCompat =
                ShortcutInfoCompat.Builder(context, uniqueKey).setShortLabel(label).setLongLabel(description)
                    .setIcon(IconCompat.createWithResource(context, imageId))
                    .setIntent(intent).build()
            // An already pinned id is enabled rather than requested again, so the launcher is not
            // asked to pin a duplicate.
            if (hasShortcut(uniqueKey)) {
                enableShortcut(uniqueKey)
            } else {
                // The launcher sends this broadcast PendingIntent (request code 0, immutable) back
                // to the app once the user accepts the pin. The pin request itself returns without
                // waiting for that choice.
                val pinnedShortcutCallbackIntent = ShortcutManagerCompat.createShortcutResultIntent(context, pinShortcutInfo)
                val successCallback = PendingIntent.getBroadcast(
                    context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE)
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, successCallback.intentSender)
            }
            // This runs on both branches, after the enable or the pin request.
            ShortcutManagerCompat.addDynamicShortcuts(context, listOf(pinShortcutInfo))
        }

        private fun enableShortcut(uniqueKey: String) {
            val context = SamsungPassApplicationContext.getApplicationContext()
            val shortcutManager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)!!
            shortcutManager.enableShortcuts(listOf(uniqueKey))
        }

        private fun createShortcutIntentCompat(intentUriData: String): Intent {
            Log.d("CMN", TAG, "createShortcutIntentCompat intentUriData = $intentUriData")
            val intent = Intent(intentUriData)
            // Every shortcut intent carries the "duplicate" extra set to false.
            intent.putExtra(SHORTCUT_DUPLICATE, false)

            return intent
        }
    }
}

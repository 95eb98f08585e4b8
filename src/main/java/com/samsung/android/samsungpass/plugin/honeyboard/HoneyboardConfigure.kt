/*
 * Keeps the keyboard's latest configuration in process-wide static state and answers plugin
 * questions from it. update() has to run first. Until then the configuration is null and the
 * getters fall back to the default theme, view type 0, dex mode true, and false for floating,
 * handwriting, expanded and password. update also derives the password flag once from the editor
 * input type, so isPasswordField reads a cached value. The raw theme codes fall into a light
 * group, a dark group and a default group. The guest-user and setup-wizard checks ignore the
 * configuration and read system state directly.
 */
package com.samsung.android.samsungpass.plugin.honeyboard

import android.content.Context
import android.os.UserHandle
import android.provider.Settings
import androidx.appcompat.view.ContextThemeWrapper

import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfiguration
import com.samsung.android.knox.SemPersonaManager
import com.samsung.android.samsungpass.base.common.platform.reflection.RefUserManager

class HoneyboardConfigure {
    companion object {
        private val VIEW_EXPANDED: String = "expanded"
        private var honeyBoardConfiguration: HoneyBoardConfiguration? = null
        private var isInputTypePassword = false

        /**
         * Theme codes 2, 3, 9 and 10 pick the light style and 4, 5, 7 and 8 the dark style. Any
         * other code, such as 6, or a missing configuration picks the default style, so a raw code
         * of 9 gives HoneyboardPlugInThemeLight.
         */
        fun getContextThemeWrapper(context: Context): ContextThemeWrapper {
            val themeType: Int? = honeyBoardConfiguration?.getThemeType()
            return if ((themeType != null && themeType == 2) ||
                (themeType != null && themeType == 3) ||
                (themeType != null && themeType == 9) ||
                (themeType != null && themeType == 10)
            ) ContextThemeWrapper(
                context,
                R.style.HoneyboardPlugInThemeLight
            ) else if ((themeType != null && themeType == 4) ||
                (themeType != null && themeType == 5) ||
                (themeType != null && themeType == 7) ||
                (themeType != null && themeType == 8)
            ) ContextThemeWrapper(
                context,
                R.style.HoneyboardPlugInThemeDark
            ) else ContextThemeWrapper(context, R.style.HoneyboardPlugInThemeDefault)
        }

        /**
         * Uses the same grouping as getContextThemeWrapper but reduces it to one code per group:
         * light returns 2, dark returns 4, everything else returns 1. A raw code of 7 therefore
         * returns 4.
         */
        fun getThemeType(): Int {
            val themeType: Int? = honeyBoardConfiguration?.getThemeType()
            return if ((themeType != null && themeType == 2) ||
                (themeType != null && themeType == 3) ||
                (themeType != null && themeType == 9) ||
                (themeType != null && themeType == 10)
            ) 2 else if ((themeType != null && themeType == 4) ||
                (themeType != null && themeType == 5) ||
                (themeType != null && themeType == 7) ||
                (themeType != null && themeType == 8)
            ) 4 else 1
        }

        fun getViewType(): Int {
            val viewType: Int? = honeyBoardConfiguration?.getViewType()
            // Raw view types 2 and 3 both report 3; any other value, or no configuration, reports
            // 0.
            return if (viewType != null && viewType == 3 || viewType != null && viewType == 2) 3 else 0
        }

        fun isDexMode(): Boolean {
            // With no configuration this reports dex mode as on.
            return honeyBoardConfiguration?.isDexMode() ?: true
        }

        fun isFloating(): Boolean {
            // Floating means raw view type 2 only, which getViewType reports as 3, the same as
            // type 3.
            return honeyBoardConfiguration != null && honeyBoardConfiguration!!.getViewType() == 2
        }

        fun isGuestUser(context: Context): Boolean {
            return RefUserManager.getInstance(context).isGuest
        }

        fun isHandwritingMode(): Boolean {
            return honeyBoardConfiguration != null && honeyBoardConfiguration!!.getInputType() == 2
        }

        fun isPasswordField(): Boolean {
            return isInputTypePassword
        }

        fun isSecureFolderMode(): Boolean {
            // With no configuration, uid 0 is used, so the secure-folder check runs on the user id
            // derived from uid 0.
            val uid: Int = honeyBoardConfiguration?.getInputBindingUid() ?: 0
            return SemPersonaManager.isSecureFolderId(UserHandle.semGetUserId(uid))
        }

        fun isSetupWizardNotCompleted(context: Context): Boolean {
            // A missing device_provisioned setting reads as 0, which counts as setup not
            // completed.
            return Settings.Global.getInt(
                context.applicationContext.contentResolver,
                "device_provisioned",
                0
            ) == 0
        }

        fun isViewExpended(): Boolean {
            // Needs an exact match with "expanded"; a null configuration compares as not equal and
            // gives false.
            return honeyBoardConfiguration?.getViewExpandStatus() == VIEW_EXPANDED
        }

        fun update(configuration: HoneyBoardConfiguration) {
            honeyBoardConfiguration = configuration
            // The parameter is non-null, so this branch always runs and the password flag is
            // recomputed on every update.
            if (honeyBoardConfiguration != null) {
                // The masks follow Android InputType: 15 (0x0F) takes the class and 4080 (0xFF0)
                // the variation. Class 2 is number, with variation 16 for number password. Class 1
                // is text, with 128, 144 and 224 for password, visible password and web password.
                // For example, 129 splits into class 1 and variation 128, which marks a password
                // field.
                val inputClass: Int = honeyBoardConfiguration!!.getEditorInputType() and 15
                val inputVariation: Int = honeyBoardConfiguration!!.getEditorInputType() and 4080
                isInputTypePassword = (inputClass == 2 && inputVariation == 16) ||
                        (
                                (inputClass == 1 || inputClass == 0) &&
                                        (inputVariation == 128 ||
                                                inputVariation == 224 ||
                                                inputVariation == 144)
                                )
            }
        }

    }
}

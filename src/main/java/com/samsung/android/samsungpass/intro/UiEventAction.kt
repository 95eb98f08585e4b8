/*
 * Carries a UI event code together with an add-icon flag. The EventCode annotation restricts the
 * code, at source level only, to the listed constants.
 */
package com.samsung.android.samsungpass.intro

import androidx.annotation.IntDef

/**
 * addIconChecked defaults to false, so callers set it only for events that need it.
 */
data class UiEventAction(@EventCode val eventCode: Int, val addIconChecked: Boolean = false) {

    companion object {
        const val PASS_SIGN_IN_COMPLETED = 1001
        const val REMOVE_FRAGMENT = 1002
        const val SHOW_PROGRESSBAR = 1003
        const val HIDE_PROGRESSBAR = 1004
        const val SHOW_DELETE_USER_DISCLAIMER = 1005
        const val SHOW_UNEXPECTED_ERROR_DIALOG = 1007
        const val SHOW_GO_TO_SETTINGS_DIALOG = 1009
        /**
         * Extra key whose value tells whether the add-icon option is checked.
         */
        const val EXTRA_ADD_ICON_OPTION_CHECKED = "addIconOptionChecked"

        /**
         * EXTRA_ADD_ICON_OPTION_CHECKED is a string key, not an event code, so it is excluded
         * here.
         */
        @IntDef(PASS_SIGN_IN_COMPLETED, REMOVE_FRAGMENT, SHOW_PROGRESSBAR, HIDE_PROGRESSBAR,
            SHOW_DELETE_USER_DISCLAIMER, SHOW_UNEXPECTED_ERROR_DIALOG, SHOW_GO_TO_SETTINGS_DIALOG)
        @Retention(AnnotationRetention.SOURCE)
        annotation class EventCode
    }
}

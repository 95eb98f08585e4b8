/*
 * Builds and shows the verifier flow's alert dialogs through DialogFactory, always under the
 * fragment tag "GeneralDialog", with each variant told apart by the integer id given to
 * createDialogBundle. Each method formats its text from string resources, often with the app name
 * from FeaturedString, packs it into a Bundle, and hands it to DialogFactory.show. Most methods
 * report results to the listener given at construction, but some take a listener from the caller.
 * createAlertDeXModeDialog and createNetworkErrorDialog first check whether a dialog with their id
 * is visible and return early, so repeated calls never stack copies. createResultErrorDialog maps
 * an error code to a title and a dialog variant.
 */
package com.samsung.android.samsungpass.verifier

import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiTextUtils

import android.text.TextUtils

class VerifierDialogDelegate(
    private val fragmentManager: FragmentManager,
    private val defaultResultListener: DialogFactory.DialogResultListener
) {
    /**
     * Read once at construction. Every getString call below resolves resources against this
     * application context, not against an activity.
     */
    private val applicationContext: Context = SamsungPassApplicationContext.getApplicationContext()

    private fun getString(@StringRes resId: Int): String {
        return applicationContext.getString(resId)
    }

    /**
     * Removes the id 23 dialog that createAlertDeXModeDialog shows. The visibility check lets
     * callers invoke this freely when no such dialog exists.
     */
    fun clearDialogIfDexDialogVisible() {
        if (DialogFactory.isDialogVisible(fragmentManager, "GeneralDialog",
                23)) {
            DialogFactory.clearDialog(fragmentManager, "GeneralDialog",
                23)
        }
    }

    /**
     * Removes a dialog with id 9, the id that createRetryBiometricDialog uses.
     * createResultErrorDialog calls this before showing a new error.
     */
    fun clearDialogIfRetryBiometricsDialogVisible() {
        if (DialogFactory.isDialogVisible(fragmentManager, "GeneralDialog",
                9)) {
            DialogFactory.clearDialog(fragmentManager, "GeneralDialog",
                9)
        }
    }

    /**
     * Returns without showing anything if an id 23 dialog is already up, so the message from a
     * second call is dropped rather than stacked.
     */
    fun createAlertDeXModeDialog(alertMessage: String?, isMultiAuth: Boolean) {
        if (DialogFactory.isDialogVisible(fragmentManager, "GeneralDialog",
                23)) {
            return
        }
        val dialogBundle = DialogFactory.createDialogBundle(23,
            -1,
            null as String?,
            alertMessage,
            R.string.cancel,
            -1)
        // Passes isMultiAuth to the dialog side in the bundle under "dex_alert_multi_auth", next
        // to the standard fields.
        dialogBundle.putBoolean("dex_alert_multi_auth", isMultiAuth)
        DialogFactory.show(
            fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener
        )
    }

    fun createAuthFailedDialog() {
        // String.format fills the resource's placeholders in order with 5, the value of
        // FeaturedString.getSA() and the app name. Formatter ignores any arguments the pattern
        // does not use.
        val message: String = java.lang.String.format(
            getString(R.string.biometric_auth_fail),
            5,
            FeaturedString.getSA(),
            FeaturedString.getAppName()
        )
        val dialogBundle = DialogFactory.createDialogBundle(
            18,
            R.string.password_blocked_title,
            null,
            message,
            -1,
            R.string.ok
        )
        DialogFactory.show(
            fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener
        )
    }

    fun createBiometricChangedDialog(dialogErrorListener: DialogFactory.DialogResultListener) {
        val samsungPassAppName: String = FeaturedString.getAppName()
        // The app name is passed twice so that it can fill two placeholders in the resource.
        val string: String = applicationContext
            .getString(R.string.locked_screen_biometric_changed, *arrayOf<Any>(samsungPassAppName, samsungPassAppName))
        val dialogBundle = DialogFactory.createDialogBundle(10,
            -1,
            null as String?,
            string,
            -1,
            R.string.ok)
        // Results go to the caller's listener, not to defaultResultListener.
        DialogFactory.show(fragmentManager, "GeneralDialog", dialogBundle, dialogErrorListener)
    }

    fun createDeviceNotFoundDialog() {
        val title: String = java.lang.String.format(getString(R.string.delete_data_complete_title),
            FeaturedString.getAppName())
        val dialogBundle = DialogFactory.createDialogBundle(17,
            -1,
            title,
            java.lang.String.format(getString(R.string.delete_data_complete_description),
                FeaturedString.getAppName()),
            -1,
            R.string.ok)
        // Marks the dialog as not cancelable, so the user has to press the OK button to get past
        // it.
        dialogBundle.putBoolean("cancelable", false)
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    fun createExpiredDialog(dialogResultListener: DialogFactory.DialogResultListener) {
        // Builds the arguments by hand instead of through createDialogBundle, so the bundle holds
        // only these four entries, with resource ids rather than formatted text.
        val arguments = Bundle()
        arguments.putInt("title_id", R.string.authentication_expired_header)
        arguments.putInt("message_id", R.string.authentication_expired_body)
        arguments.putInt("positive_btn_id", R.string.ok)
        arguments.putBoolean("cancelable", false)
        DialogFactory.show(fragmentManager, "GeneralDialog", arguments, dialogResultListener)
    }

    fun createFMMLockErrorDialog() {
        // trimIndent strips the shared indentation and the blank first and last lines, leaving the
        // two resource strings joined by one newline.
        val StrictModeClassInstanceViolation: String = """
            ${getString(R.string.app_lock_find_my_mobile)}
            ${getString(R.string.register_failed)}
            """.trimIndent()
        val dialogBundle: Bundle = DialogFactory.createDialogBundle(
            30,
            R.string.delete_user_disclaimer_title,
            null,
            StrictModeClassInstanceViolation,
            -1,
            R.string.ok
        )
        DialogFactory.show(
            fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener
        )
    }

    fun createGeneralErrorDialog(needExit: Boolean, message: String) {
        // The message is used as a format pattern with the app name as its only argument. It must
        // not contain stray or mismatched specifiers, because String.format throws on them. A
        // pattern with no placeholder just ignores the name.
        val string = String.format(message, FeaturedString.getAppName())
        val dialogBundle = DialogFactory.createDialogBundle(41,
            -1,
            null as String?,
            UiTextUtils.getRTLString(applicationContext, string),
            R.string.ok,
            -1)
        dialogBundle.putBoolean("cancelable", false)
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            if (needExit) DialogFactory.DialogResultListener { _, bundle ->
                if (bundle?.getInt("result_code") == -2) {
                    FrameworkUtils.resetRegFailCount()
                    SPassActivityManager.killAllActivityAndRemoveTask(0,
                        16)
                }
            } else defaultResultListener)
    }


    /**
     * Same variant as createGeneralErrorDialog (id 41, non-cancelable), but the text is fixed to
     * the general_error resource and the caller decides what happens on close.
     */
    fun createGeneralErrorDialogWithErrorCode(dialogErrorListener: DialogFactory.DialogResultListener) {
        val dialogBundle = DialogFactory.createDialogBundle(41,
            -1,
            null as String?,
            UiTextUtils.getRTLString(applicationContext,
                java.lang.String.format(getString(R.string.general_error),
                    FeaturedString.getAppName())),
            R.string.ok,
            -1)
        dialogBundle.putBoolean("cancelable", false)
        DialogFactory.show(fragmentManager, "GeneralDialog", dialogBundle, dialogErrorListener)
    }

    fun createNetworkErrorDialog() {
        // Skips the call when an id 6 dialog is already visible, so repeated network failures show
        // a single dialog.
        if (DialogFactory.isDialogVisible(fragmentManager, "GeneralDialog",
                6)) {
            return
        }
        val dialogBundle = DialogFactory.createDialogBundle(6,
            -1,
            getString(R.string.network_error),
            getString(R.string.network_try_again),
            -1,
            R.string.ok)
        dialogBundle.putBoolean("cancelable", false)
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    fun createRegisterFailedDialog(stringId: Int) {
        val dialogBundle = DialogFactory.createDialogBundle(12,
            stringId,
            null as String?,
            null as String?,
            -1,
            R.string.ok)
        // Both text arguments were null, so the message is supplied afterwards as a resource id
        // under "message_id".
        dialogBundle.putInt("message_id", R.string.register_failed)
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    fun createRegisterNewTypeDialog(stringId: Int): DialogFragment {
        val dialogBundle = DialogFactory.createDialogBundle(7,
            stringId,
            null as String?,
            java.lang.String.format(getString(R.string.register_new_biometric_type),
                FeaturedString.getAppName()),
            R.string.cancel,
            R.string.register)
        // Returns the fragment from show so the caller can keep a handle on it.
        return DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    fun createResultErrorDialog(errorCode: Int, errorStr: String) {
        // The parameter is shadowed by a var so that an empty message can be replaced for the
        // sensor-failure codes.
        var errorStr: String = errorStr
        // Clears any DeX or retry dialog first, so the new error never opens on top of one. This
        // also runs before the retry branch below.
        clearDialogIfDexDialogVisible()
        clearDialogIfRetryBiometricsDialogVisible()
        var titleId: Int
        when (errorCode) {
            1, 2, 5 -> {
                titleId = R.string.iris_error_sensor_not_responding_title
                // TextUtils.isEmpty is true for both null and an empty string, and either one
                // falls back to the default sensor-failure body.
                if (TextUtils.isEmpty(errorStr)) {
                    errorStr = getString(R.string.iris_sensor_fail_body)
                }
            }
            3, 4, 6, 7, 11 -> {
                // These codes produce no error dialog here. They reuse the retry dialog without an
                // icon and return before any bundle is built.
                createRetryBiometricDialog(errorStr, false)
                return
            }
            8 -> titleId = R.string.biometric_error_sensor_not_responding_title
            10 -> titleId = R.string.face_error_unable_to_process_title
            14 -> titleId = R.string.intelligent_scan_sensor_fail
            15 -> titleId = R.string.fingerprint_error_unable_to_verify
            else -> {
                // Codes with no title of their own, including 33 and 34, reach this branch, so
                // their dialogs get -1 as the title and the code is logged.
                titleId = -1
                AppLog.i(TAG, "createResultErrorDialog(no title) : $errorCode")
            }
        }
        val dialogBundle: Bundle
        // Picks the dialog variant. Code 15 gets cancel and retry buttons with id 9. Code 34 gets
        // id 20 with an account-password button, but only when WalletUtil reports the wallet as
        // migrated. Code 33 gets id 75. Every other code gets id 9 with only OK. For example, code
        // 34 before migration goes to the last branch: id 9, title -1, OK button.
        if (errorCode == 15) {
            dialogBundle = DialogFactory.createDialogBundle(9,
                titleId,
                null as String?,
                errorStr,
                R.string.cancel,
                R.string.retry)
            dialogBundle.putBoolean("cancelable", false)
        } else if (errorCode == 34 && WalletUtil.getWalletMigrated()) {
            dialogBundle = DialogFactory.createDialogBundle(20,
                titleId,
                null as String?,
                errorStr,
                -1,
                R.string.samsung_account_password)
            // Only the migrated-wallet variant can be dismissed without pressing a button.
            dialogBundle.putBoolean("cancelable", true)
        } else if (errorCode == 33) {
            dialogBundle = DialogFactory.createDialogBundle(75,
                titleId,
                null as String?,
                errorStr,
                R.string.ok,
                -1)
            dialogBundle.putBoolean("cancelable", false)
        } else {
            dialogBundle = DialogFactory.createDialogBundle(9,
                titleId,
                null as String?,
                errorStr,
                R.string.ok,
                -1)
            dialogBundle.putBoolean("cancelable", false)
        }
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    fun createRetryBiometricDialog(message: String?, showIcon: Boolean) {
        // A null or empty message falls back to the fingerprint timeout text. The id 9 bundle
        // always carries cancel and retry buttons.
        val dialogBundle = DialogFactory.createDialogBundle(9,
            -1,
            null as String?,
            if (TextUtils.isEmpty(message)) getString(R.string.fingerprint_timeout_error) else message,
            R.string.cancel,
            R.string.retry)
        // The "show_icon" flag passes showIcon on to the dialog. createResultErrorDialog always
        // sends false.
        dialogBundle.putBoolean("show_icon", showIcon)
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    fun createUserNotFoundDialog() {
        val samsungPassAppName: String = FeaturedString.getAppName()
        val dialogBundle = DialogFactory.createDialogBundle(15,
            -1,
            java.lang.String.format(getString(R.string.account_deleted_title),
                samsungPassAppName),
            java.lang.String.format(getString(R.string.account_deleted_from_other_device_description),
                samsungPassAppName,
                samsungPassAppName),
            -1,
            R.string.ok)
        dialogBundle.putBoolean("cancelable", false)
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    fun createWalletAuthFailedDialog() {
        // The account name from FeaturedString.getSA() is the only format argument.
        val message: String = java.lang.String.format(
            getString(R.string.fingerprint_auth_failed_10_times),
            FeaturedString.getSA()
        )
        // Shares id 18 with createAuthFailedDialog and createWalletLockOutDialog, but has no title
        // and a single account-password button.
        val dialogBundle = DialogFactory.createDialogBundle(
            18,
            -1,
            null,
            message,
            -1,
            R.string.samsung_account_password
        )
        DialogFactory.show(
            fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener
        )
    }

    fun createWalletLockOutDialog(errorStr: String) {
        // errorStr is shown exactly as given, with no formatting or empty-string fallback.
        val dialogBundle = DialogFactory.createDialogBundle(18,
            -1,
            null as String?,
            errorStr,
            -1,
            R.string.samsung_account_password)
        DialogFactory.show(fragmentManager,
            "GeneralDialog",
            dialogBundle,
            defaultResultListener)
    }

    companion object {
        /**
         * Log tag taken from the class's simple name, used by createResultErrorDialog.
         */
        private val TAG = VerifierDialogDelegate::class.java.simpleName
    }
}

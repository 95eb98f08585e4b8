/*
 * Checks for newer app versions and asks the user to update, with either a normal dialog or a
 * critical one that cannot be cancelled. checkNormalUpdateExist either queries StubUtil with a
 * listener or reuses a still-valid cached result. When an update is found, a stored flag decides
 * which dialog to show. Both dialogs are shown through DialogFactory with this class as the result
 * listener. Their request codes, 2 for normal and 3 for critical, route the button press in
 * onDialogResult to the update page, to closing the app, or only to logging. All update checks and
 * cached dialogs are skipped while the wallet migration flag is set.
 */
package com.samsung.android.samsungpass.intro

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubListener
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiTextUtils

class IntroActivityUpdateDelegator(
    private val activity: SPassBaseActivity,
    private val viewModel: IntroViewModel
) : DialogFactory.DialogResultListener {

    companion object {
        private const val TAG = "IntroActivityUpdateDelegator"
    }

    /**
     * The not-available and not-necessary callbacks do nothing, so the intro flow goes on without
     * a dialog.
     */
    private val stubUpdateListener: StubListener.StubUpdateListener = object : StubListener.StubUpdateListener {
        override fun onUpdateAvailable() {
            // The update-card flag is set before the branch, so the critical and normal paths both
            // set it.
            SPassPref.set("key_9_bool__show_update_card", true)
            if (SPassPref.getBool("key_32_boolean__critical_app_update_exists", false)) {
                showCriticalUpdateDialog()
            } else {
                showNormalUpdateDialog()
            }
        }

        override fun onUpdateNotAvailable() {

        }

        override fun onUpdateNotNecessary() {

        }
    }

    private fun isAuthFwSupportPcVerify(): Boolean {
        // True only when the reported version code of the named package is 400600000 or higher.
        return DeviceUtils.getApkVersionCode("com.samsung.android.authfw") >= 400600000
    }

    private fun showNormalUpdateDialog() {
        var title = String.format(activity.getString(R.string.ask_update_title), FeaturedString.getAppName())
        title = UiTextUtils.getRTLString(activity, title)
        val updateMsg: String
        // The PC-verify message is used once: clearing isFromPcVerify here means a later normal
        // dialog shows the standard update message.
        if (viewModel.isFromPcVerify && isAuthFwSupportPcVerify().not()) {
            viewModel.isFromPcVerify = false
            updateMsg = String.format(activity.getString(R.string.pc_verify_update_pop_up_message), FeaturedString.getSPassAppName())
        } else {
            updateMsg = String.format(activity.getString(R.string.check_update_message), FeaturedString.getAppName())
        }
        // request code 2: normal update dialog
        val bundle = DialogFactory.createDialogBundle(
            2,
            -1, title,
            updateMsg,
            R.string.button_later, R.string.button_now
        )
        // Passing this as the listener sends the button result back to onDialogResult under
        // request code 2.
        DialogFactory.show(
            activity.supportFragmentManager,
            "GeneralDialog", bundle, this
        )
    }

    /**
     * Example: if the caching time has passed and there is no migration, a fresh check runs and
     * may show a dialog through the listener. If the cache is still fresh and StubUtil reports a
     * valid normal update, the normal dialog is shown straight away. During migration neither path
     * shows anything.
     */
    fun checkNormalUpdateExist() {
        if (StubUtil.isUpdateCheckCachingTimePassed() || StubUtil.isSPassPackageUpdated()) {
            if (WalletUtil.getWalletOnMigration().not()) {
                StubUtil.checkUpdate(stubUpdateListener)
            }
        } else if (WalletUtil.getWalletOnMigration().not() && StubUtil.isNormalUpdateValid()) {
            showNormalUpdateDialog()
        }
    }

    override fun onDialogResult(dialog: DialogFragment?, bundle: Bundle?) {
        if (bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null")
            return
        }
        // Bundle.getInt returns 0 for a missing key, which matches neither request code and falls
        // through to the empty else.
        val requestCode = bundle.getInt("request_code")
        val resultCode = bundle.getInt("result_code")
        AppLog.i(TAG, "onDialogResult - requestCode : $requestCode result : $resultCode")
        when (requestCode) {
            // critical update dialog
            3 -> when (resultCode) {
                // Declining the critical update closes every activity, so the app cannot be used
                // without updating.
                DialogInterface.BUTTON_NEGATIVE -> {
                    SPassActivityManager.killAllActivity()
                    StubUtil.addSALogging(
                        isCriticalUpdate = true,
                        popUpResultClose = true,
                        updatePopUpShown = true
                    )
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    // Passes true here, while the normal dialog's positive path calls the same
                    // method with no argument.
                    StubUtil.moveMultipleAppUpdatePage(true)
                    StubUtil.addSALogging(
                        isCriticalUpdate = true,
                        popUpResultClose = false,
                        updatePopUpShown = true
                    )
                }
                else -> {
                }
            }
            // normal update dialog
            2 -> when (resultCode) {
                // Declining a normal update only logs the choice; the intro flow goes on.
                DialogInterface.BUTTON_NEGATIVE -> {
                    StubUtil.addSALogging(
                        isCriticalUpdate = false,
                        popUpResultClose = true,
                        updatePopUpShown = true
                    )
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    StubUtil.moveMultipleAppUpdatePage()
                    StubUtil.addSALogging(
                        isCriticalUpdate = false,
                        popUpResultClose = false,
                        updatePopUpShown = true
                    )
                }
            }
            else -> {
            }
        }
    }

    fun showCriticalUpdateDialog() {
        val title = String.format(activity.getString(R.string.ask_update_title), FeaturedString.getAppName())
        val titleString = UiTextUtils.getRTLString(activity, title)
        val message = activity.getString(R.string.critical_app_update_message)
        val negative = R.string.button_close_notification
        val positive = R.string.update
        // request code 3: critical update dialog
        val bundle = DialogFactory.createDialogBundle(
            3,
            -1, titleString, message, negative, positive
        )
        // Turning off cancelable leaves the two buttons as the only way out, so onDialogResult
        // always gets code 3 with a button result.
        bundle.putBoolean("cancelable", false)
        DialogFactory.show(
            activity.supportFragmentManager,
            "GeneralDialog", bundle, this
        )
    }
}

/*
 * Shows and reacts to dashboard dialogs through DialogFactory, all under the fragment tag
 * "GeneralDialog" and told apart by an integer "request_code" kept in each dialog's bundle. Every
 * method first needs the injected context to be an AppCompatActivity and does nothing otherwise.
 * All show methods except the critical-update one check which request codes are already visible
 * before showing anything. The normal-update and critical-update dialogs register this instance as
 * listener, so their button presses land in onDialogResult and are routed by request code and then
 * by button. The two-step dialog uses its own inline listener instead.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.Feature
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModel
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl

import dagger.hilt.android.qualifiers.ActivityContext

import javax.inject.Inject

class DashboardDialogHelperImpl @Inject constructor(@ActivityContext private val activityContext: Context) :
        DialogFactory.DialogResultListener, DashboardDialogHelper {

    companion object {
        private val TAG = DashboardDialogHelperImpl::class.java.simpleName
    }

    /**
     * Null when the injected context is not an AppCompatActivity. In that case every method here
     * is a no-op, and is2SVDialogVisible returns false.
     */
    private val activity: AppCompatActivity? = (activityContext as? AppCompatActivity)?.also {
        AppLog.i(TAG, "Created with ${it.javaClass.simpleName}")
    }

    /**
     * Taken lazily from the activity's ViewModelProvider, so this is the same activity-scoped
     * DashboardViewModelImpl that others get from that activity. It stays null when activity is
     * null.
     */
    private val viewModel: DashboardViewModel? by lazy {
        activity?.let { ViewModelProvider(it).get(DashboardViewModelImpl::class.java) }
    }


    /**
     * Checks request code 53, the code showTwoStepInitiationDialog uses, so this is true only
     * while that dialog is showing. The launch helper uses it to hold back the standalone settings
     * screen.
     */
    override fun is2SVDialogVisible(): Boolean {
        return activity?.let {
            DialogFactory.isDialogVisible(it.supportFragmentManager, "GeneralDialog", 53)
        } ?: false
    }

    /**
     * Called by DialogFactory for dialogs shown with this instance as listener. A null bundle is
     * logged and ignored.
     */
    override fun onDialogResult(dialog: DialogFragment, bundle: Bundle?) {
        if (bundle == null) {
            AppLog.e(TAG, "onDialogResult bundle is null")
            return
        }

        // getInt gives 0 for a missing key. A bundle without these keys therefore yields request 0
        // and result 0, matches no branch below, and only the log line runs.
        val requestCode = bundle.getInt("request_code")
        val resultCode = bundle.getInt("result_code")
        AppLog.i(TAG, "onDialogResult - requestCode : $requestCode result : $resultCode")
        when (requestCode) {
            // Normal update pop up
            2 -> {
                // Any other result code is ignored here and sends no analytics event.
                when (resultCode) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // later
                        StubUtil.addSALogging(false, true, false, true)
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Opens the update page, then logs. The logging arguments differ from the
                        // "later" branch only in the second flag.
                        StubUtil.moveMultipleAppUpdatePage()
                        // now
                        StubUtil.addSALogging(false, false, false, true)
                    }
                }
            }

            // Request code 3 takes the same two buttons as code 2, but the first logging flag is
            // true. Its negative button calls SPassActivityManager.killAllActivity before logging.
            3 -> {
                when (resultCode) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // close
                        SPassActivityManager.killAllActivity()
                        StubUtil.addSALogging(true, true, false, true)
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        // update
                        StubUtil.moveMultipleAppUpdatePage()
                        StubUtil.addSALogging(true, false, false, true)
                    }
                }
            }
        }
    }

    /**
     * Skipped while a GeneralDialog with request code 17 or 15 is visible. Otherwise DialogFactory
     * shows the terminating dialog, which registers no listener from here.
     */
    override fun showAppTerminatingDialog() {
        activity?.let {
            if (!DialogFactory.isDialogVisible(it.supportFragmentManager,
                            "GeneralDialog",
                            17) &&
                    !DialogFactory.isDialogVisible(it.supportFragmentManager,
                            "GeneralDialog",
                            15)) {
                DialogFactory.showAppTerminatingDialog(it)
            }
        }
    }

    /**
     * Unlike the other show methods, this one checks nothing first. Passing this as listener sends
     * its button results to onDialogResult.
     */
    override fun showCriticalUpdateDialog() {
        activity?.let {
            DialogFactory.showCriticalUpdateDialog(it, it.supportFragmentManager, this)
        }
    }

    /**
     * Returns early if a request-code-2 dialog is already up, so at most one normal-update dialog
     * comes from here.
     */
    override fun showNormalUpdateDialog() {
        activity?.let { activity ->
            if (DialogFactory.isDialogVisible(activity.supportFragmentManager,
                            "GeneralDialog",
                            2)) {
                AppLog.i(TAG, "Already update dialog is displayed")
                return
            }

            // The PC-verify text is used only when the view model flags the PC-verify entry and
            // the installed auth framework is below the required version. In every other case,
            // including a null view model, the generic update text is used.
            val message = if (viewModel?.isFromPcVerify == true && !isAuthFwSupportPcVerify()) {
                activityContext.getString(R.string.pc_verify_update_pop_up_message, FeaturedString.getSPassAppName())
            } else {
                activityContext.getString(R.string.check_update_message, FeaturedString.getAppName())
            }

            // These keys are the ones DialogFactory receives. Request code 2 makes onDialogResult
            // take its first branch, where negative means "later" and positive means "now".
            val data = Bundle()
            data.putInt("request_code", 2)
            data.putString("title_string", UiTextUtils.getRTLString(activityContext,
                    activityContext.getString(R.string.ask_update_title, FeaturedString.getAppName())))
            data.putString("message_string", message)
            data.putInt("negative_btn_id", R.string.button_later)
            data.putInt("positive_btn_id", R.string.button_now)
            DialogFactory.show(activity.supportFragmentManager, "GeneralDialog", data, this)
        }
    }

    override fun showTwoStepInitiationDialog(activityResultLauncher: ActivityResultLauncher<Intent>) {
        // Keyed by request code 53, the same code is2SVDialogVisible checks, so repeated calls
        // while the dialog is visible add nothing.
        activity?.let {
            if (!DialogFactory.isDialogVisible(it.supportFragmentManager,
                            "GeneralDialog",
                            53)) {
                Bundle().let { b ->
                    b.putInt("request_code", 53)
                    // The brand feature flag chooses the _jp title and message. Only a positive
                    // button ID is set either way.
                    if (Feature.needGalaxyBrand()) {
                        b.putInt("title_id", R.string.sync_2fa_on_dialog_title_jp)
                        b.putInt("message_id", R.string.sync_2fa_on_dialog_message_jp)
                    } else {
                        b.putInt("title_id", R.string.sync_2fa_on_dialog_title)
                        b.putInt("message_id", R.string.sync_2fa_on_dialog_message)
                    }
                    b.putInt("positive_btn_id", R.string.setup2sv)

                    // This dialog has its own inline listener, so request code 53 never reaches
                    // onDialogResult. A null bundle does nothing.
                    DialogFactory.show(it.supportFragmentManager, "GeneralDialog", b,
                            DialogFactory.DialogResultListener { _, bundle ->
                                bundle?.let { result ->
                                    val resultCode = result.getInt("result_code")

                                    // Any code other than the positive button goes to
                                    // killAllActivityAndRemoveTask. That includes a missing
                                    // "result_code", which reads as 0.
                                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                                        start2SVActivity(activityResultLauncher)
                                    } else {
                                        SPassActivityManager.killAllActivityAndRemoveTask()
                                    }
                                }
                            })
                }
            }
        }
    }

    /**
     * Compares the version code reported for the authfw package against a fixed threshold, with
     * the threshold itself counting as supported.
     */
    private fun isAuthFwSupportPcVerify(): Boolean {
        return DeviceUtils.getApkVersionCode("com.samsung.android.authfw") >= 400600000
    }

    /**
     * Sends an ACTION_VIEW intent for the account setup URI through the caller's launcher, so the
     * result reaches whatever callback registered that launcher.
     */
    private fun start2SVActivity(activityResultLauncher: ActivityResultLauncher<Intent>) {
        val uri = Uri.parse("samsungaccount://twostepverification.setup")
        activityResultLauncher.launch(Intent(Intent.ACTION_VIEW, uri))
    }
}

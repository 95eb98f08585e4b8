/*
 * Starts the dashboard's secondary screens from the activity that Hilt injects. Every method is
 * guarded so nothing happens when that context is not an AppCompatActivity. Most starts are
 * followed by a SamsungAnalyticsLog event whose first argument is "100", and contact us also
 * writes a GCIM event. The shared activity-scoped DashboardViewModel decides the autofill-only
 * variants and the standalone-setting extras. The dialog helper is asked first so standalone
 * settings do not open while the two-step dialog is visible.
 */
package com.samsung.android.samsungpass.main.dashboard

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Point

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.bigdata.GCIMLog
import com.samsung.android.samsungpass.common.biometric.BiometricHelper
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModel
import com.samsung.android.samsungpass.main.dashboard.viewmodel.DashboardViewModelImpl
import com.samsung.android.samsungpass.main.search.SearchActivity
import com.samsung.android.samsungpass.remote.tnc.AgreementActivity
import com.samsung.android.samsungpass.settings.contactus.ContactUs
import com.samsung.android.samsungpass.settings.help.HelpActivity
import com.samsung.android.samsungpass.settings.notices.AnnouncementActivity

import dagger.hilt.android.qualifiers.ActivityContext

import javax.inject.Inject

class DashboardLaunchActivityHelperImpl @Inject constructor(
        @ActivityContext private val activityContext: Context,
        private val dashboardDialogHelper: DashboardDialogHelper)
    : DashboardLaunchActivityHelper {

    companion object {
        private val TAG = DashboardLaunchActivityHelper::class.java.simpleName
    }

    /**
     * Null for a non-AppCompatActivity context, which turns every start method into a no-op.
     */
    private val activity: AppCompatActivity? = (activityContext as? AppCompatActivity)?.also {
        AppLog.i(TAG, "Created with ${it.javaClass.simpleName}")
    }

    /**
     * Resolved on first use from the activity's ViewModelProvider, giving the same instance the
     * dialog helper sees.
     */
    private val viewModel: DashboardViewModel? by lazy {
        activity?.let { ViewModelProvider(it).get(DashboardViewModelImpl::class.java) }
    }

    override fun startContactUs() {
        activity?.let {
            ContactUs.launchActivity(it)
            GCIMLog.insertEventLog(it, "ENCO", null, -1L)
            SamsungAnalyticsLog.insertEvent(
                    "100",
                    "1011"
            )
        }
    }

    /**
     * Acts only in autofill-form-only mode. It opens AutofillListActivity with the
     * address-card-list action and passes on the view model's launch mode. In any other mode, or
     * with no view model, nothing starts.
     */
    override fun checkBrowserIntent() {
        if (viewModel?.isAutofillFormFragmentOnly() == true) {
            activity?.let {
                val intent = Intent(it, AutofillListActivity::class.java)
                intent.action = "com.samsung.android.authfw.samsungpass.SHOW_ADDRESS_CARD_LIST"
                intent.putExtra("launchMode", viewModel?.extraLaunchMode)
                it.startActivity(intent)
            }
        }
    }

    /**
     * The options menu is invalidated before the announcements screen starts.
     */
    override fun startNotice() {
        activity?.let {
            it.invalidateOptionsMenu()
            it.startActivity(Intent(activity, AnnouncementActivity::class.java))
            SamsungAnalyticsLog.insertEvent(
                    "100",
                    "1009"
            )
        }
    }

    override fun startSetting() {
        activity?.let {
            val intent = Intent(it, ClassAccessHelper.getSettingActivityClass())

            // Run Setting by popover
            if (UiUtils.isSupportPopOverMode() && !UiUtils.isSupportSplitScreen(it)) {
                // Every array passed holds two equal entries, and both points are the same (0,0)
                // instance. The options are turned into a Bundle for startActivity.
                val optionsBundle = ActivityOptions.makeBasic()
                        .also { o ->
                            o.semSetPopOverOptions(
                                    intArrayOf(384, 384),
                                    intArrayOf(560, 560),
                                    Point(0, 0).let { p -> arrayOf(p, p) },
                                    intArrayOf(33, 33)
                            )
                        }
                        .toBundle()
                it.startActivity(intent, optionsBundle)
            } else {
                it.startActivity(intent)
            }

            SamsungAnalyticsLog.insertEvent(
                    "100",
                    "1021"
            )
        }
    }

    /**
     * The result returns through the caller's launcher. The "type" extra is added only when type
     * is non-null, so AgreementActivity gets no such extra otherwise.
     */
    override fun startAgreementPage(getAgreementLauncher: ActivityResultLauncher<Intent>, type: String?) {
        activity?.let {
            AppLog.i(TAG, "flow: Start agreement page, re-accept? true")
            val intent = Intent(activity, AgreementActivity::class.java)
            if (type != null) {
                intent.putExtra("type", type)
            }
            getAgreementLauncher.launch(intent)
        }
    }

    override fun startStandAloneSetting() {
        activity?.let {
            // Skipped while the two-step dialog is visible. The addIcon extra carries null when
            // the view model is missing.
            if (!dashboardDialogHelper.is2SVDialogVisible()) {
                AppLog.i(TAG, "flow: startStandAloneSetting")
                it.startActivity(
                        Intent(it, ClassAccessHelper.getSettingActivityClass())
                                .putExtra("stand_alone_setting", true)
                                .putExtra("addIcon", viewModel?.isAddAppIconChecked())
                )
            }
            // Runs whether or not the settings screen was started above, and even when it was held
            // back by the dialog.
            if (viewModel?.getIsUseBiometricFromSettings() == true) {
                BiometricHelper.getInstance().enableFingerprint()
            }
        }
    }

    override fun startHelp() {
        activity?.let {
            it.startActivity(Intent(it, HelpActivity::class.java))
            SamsungAnalyticsLog.insertEvent(
                    "100",
                    "1010"
            )
        }
    }

    override fun startSearchActivity() {
        activity?.let {
            val intent = Intent(it, SearchActivity::class.java)
            // The launch mode is passed on under the same autofill-only condition that
            // checkBrowserIntent uses.
            if (viewModel?.isAutofillFormFragmentOnly() == true) {
                intent.putExtra("launchMode", viewModel?.extraLaunchMode)
            }
            it.startActivity(intent)
            SamsungAnalyticsLog.insertEvent(
                    "100",
                    "1020"
            )
        }
    }
}

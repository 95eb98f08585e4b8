/*
 * Shows the screen that resets the app's data for the current user. The guide text and button
 * label are built from string templates formatted with the app name and wrapped for right-to-left
 * layouts. Tapping the button opens the account password-confirmation screen. The result callback
 * registered in onCreate handles the rest. On success it shows progress, deletes the user and
 * local data through ResetManager, and after six seconds stops lock-task mode and closes the app.
 * On cancel it only logs, and any other result code goes to the account helper.
 */
package com.samsung.android.samsungpass.settings.devices.leave

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.IconUtils
import com.samsung.android.samsungpass.common.util.UiTextUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityLeaveSpassBinding
import com.samsung.android.samsungpass.remote.server.ResetManager

class LeaveSPassActivity : SPassLockBaseActivity() {

    private lateinit var binding: ActivityLeaveSpassBinding
    private lateinit var confirmAccountActivityResultLauncher: ActivityResultLauncher<Intent>

    companion object {
        private val TAG = LeaveSPassActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaveSpassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launcher must be registered here, before the activity is started, because the
        // activity result API rejects later registration. The button listener below depends on
        // this launcher being initialized.
        registerActivityResultLauncher()

        // The Japan-specific guide template is used only when this feature flag is set. Either
        // template receives the app name through String.format.
        val leaveMessageRes = if (FeaturedString.FLAG_SUPPORT_JPN_GALAXY) {
            R.string.reset_data_message_jpn
        } else {
            R.string.reset_data_message
        }

        binding.leaveGuide.text = UiTextUtils.getRTLString(
            applicationContext,
            String.format(getString(leaveMessageRes), FeaturedString.getAppName())
        )

        binding.leaveButton.text = UiTextUtils.getRTLString(
            applicationContext,
            String.format(getString(R.string.reset_data_title), FeaturedString.getAppName())
        )

        binding.leaveButton.setOnClickListener {
            confirmAccountPassword()
            SamsungAnalyticsLog.insertEvent("116", "1161")
        }

        UiUtils.setSupportCollapsingActionBar(
            this,
            String.format(getString(R.string.reset_data_title), FeaturedString.getAppName())
        )
        UiUtils.setDisplayCutoutBackgroundColor(window.decorView, getColor(R.color.background_color))

        SamsungAnalyticsLog.insertScreenView("116")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes the activity and logs its event, but it still returns the
        // superclass result rather than consuming the item.
        if (item.itemId == android.R.id.home) {
            finish()
            SamsungAnalyticsLog.insertEvent("116", "1160")
        }
        return super.onOptionsItemSelected(item)
    }

    fun confirmAccountPassword() {
        AppLog.i(TAG, "confirmAccountPassword")
        // The verification flag is set before the launch, and set again when any result arrives.
        updateNeedVerificationValue(true)
        try {
            confirmAccountActivityResultLauncher.launch(
                SamsungAccountHelper.getInstance().intentForConfirmPW
            )
            // The locked screen is forced only if launch did not throw. When no activity can
            // handle the intent, the error is logged and the verification flag stays set.
            SPassActivityManager.forceLockedScreen(true)
        } catch (e: ActivityNotFoundException) {
            AppLog.e(TAG, "activity not found : $e")
        }
    }

    fun registerActivityResultLauncher() {
        confirmAccountActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->

            AppLog.i(TAG, "onActivityResult : " + activityResult.resultCode)
            updateNeedVerificationValue(true)

            when (activityResult.resultCode) {
                Activity.RESULT_OK -> {
                    // On the success path the progress bar appears and callerIsPlugIn is set
                    // before the reset runs with this activity as context.
                    showProgressBar(true)
                    callerIsPlugIn = true

                    ResetManager.deleteUserAndClearAll(this@LeaveSPassActivity, false, true)

                    IconUtils.addAppIconOnHomeScreen(false)

                    // Closing is posted 6000 ms later on the main looper, so the progress bar
                    // stays visible until then. stopLockTask runs before closeApp.
                    Handler(Looper.getMainLooper()).postDelayed({
                        stopLockTask()
                        SPassActivityManager.closeApp()
                    }, 6000)
                }
                Activity.RESULT_CANCELED -> {
                    AppLog.i(TAG, "onActivityResult - request was canceled")
                }
                else -> {
                    // Any result other than OK or CANCELED goes to the account helper, together
                    // with request code 800 and the returned data intent.
                    SamsungAccountHelper.getInstance().handleActivityResultFail(
                        this@LeaveSPassActivity,
                        800,
                        activityResult.resultCode,
                        activityResult.data
                    )
                }
            }
        }
    }
}

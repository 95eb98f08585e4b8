/*
 * Screen that prompts the user to update the app. onCreate inflates the data-bound layout, starts
 * an update check and only then calls initView, because initView writes to binding and binding
 * must be assigned first. The update button opens the app update page, and the cancel button
 * closes every activity through the activity manager. The activity finishes itself whenever it
 * stops, so it is not left behind in the back stack.
 */
package com.samsung.android.samsungpass.update

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.appupdate.StubListener
import com.samsung.android.samsungpass.common.appupdate.StubUtil
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.databinding.ActivityUpdateBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UpdateActivity : Hilt_UpdateActivity() {
    private lateinit var binding: ActivityUpdateBinding
    /**
     * All three callbacks do nothing, so the screen looks the same whatever the update check
     * reports.
     */
    private val stubUpdateListener: StubListener.StubUpdateListener = object : StubListener.StubUpdateListener {
        override fun onUpdateAvailable() {}
        override fun onUpdateNotAvailable() {}
        override fun onUpdateNotNecessary() {}
    }

    fun initView() {
        // The title string is formatted with the app name taken from FeaturedString.
        binding.title.text = getString(R.string.app_update_title_via_push_notification,
                FeaturedString.getSPassAppName())
        binding.updateBtn.setOnClickListener { StubUtil.moveMultipleAppUpdatePage(false) }
        binding.cancelBtn.setOnClickListener { SPassActivityManager.killAllActivity() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update)
        StubUtil.checkUpdate(stubUpdateListener)
        initView()
    }

    override fun onStop() {
        super.onStop()
        finish()
    }

    companion object {
        const val TAG = "UpdateActivity"
    }
}

/*
 * Shows a screen that lists the app's permissions and what each is used for. onCreate inflates the
 * view binding, sets it as content, puts the toolbar in place as the action bar with an up arrow,
 * and fills a vertical RecyclerView from PermissionListAdapter. The binding must be inflated
 * before the two init methods run, because both read it.
 */
package com.samsung.android.samsungpass.settings.permission

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivityPermissionBinding

class PermissionActivity : SPassLockBaseActivity() {
    private lateinit var binding: ActivityPermissionBinding

    private fun initActionBar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
    }

    private fun initPermissionList() {
        // After sign-up this checks whether the digital key is activated; before sign-up it only
        // checks whether its package is installed. The adapter reads the flag once, when it builds
        // its rows.
        val digitalKeyActivated = if (FrameworkUtils.isSignedUp()) DeviceUtils.isDigitalKeyActivated() else DeviceUtils.hasDigitalKeyPackage()
        val adapter = PermissionListAdapter(this, digitalKeyActivated)
        val recyclerview = binding.permissionRecyclerview
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionBar()
        initPermissionList()
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
        // This is true only when the launching intent carries exactly this action.
        callerIsPlugIn = intent.action == "com.samsung.android.spv.ACTION_VIEW_DETAIL"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back, and the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }
}

/*
 * Settings screen that hosts ImportExportMenuFragment in its container. It extends
 * SPassLockBaseActivity and carries the SecureScreen annotation. It sets a collapsing action bar
 * titled with the app name, paints the cutout, status and navigation bars with the background
 * colour, and adjusts the layout width for tablets both on creation and on configuration changes.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils

@SecureScreen
class ImportExportMenuActivity : SPassLockBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        UiUtils.setSupportCollapsingActionBar(
                this,
                getString(R.string.setting_import_and_export_data, FeaturedString.getSPassAppName()))

        UiUtils.setDisplayCutoutBackgroundColor(window.decorView , getColor(R.color.background_color))
        changeStatusBarColor()

        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container))

        // After recreation the fragment manager has already restored the fragment under its tag,
        // so a new instance is only created on a fresh start.
        if(savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag("ImportExportMenuFragment")
        }else {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                ImportExportMenuFragment(),
                "ImportExportMenuFragment"
            ).commit()
        }

    }

    private fun changeStatusBarColor() {
        window.navigationBarColor = getColor(R.color.background_color)
        window.statusBarColor =  getColor(R.color.background_color)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar up arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the tablet width again because the screen size can differ after a configuration
        // change.
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container))
    }
}

/*
 * Hosts the keyboard autofill settings screen: it inflates the layout, finds the toolbar that the
 * fragment later installs as its action bar, adds the settings fragment on first creation, and
 * closes when Up is chosen.
 */
package com.samsung.android.samsungpass.settings.autofill

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils

class AutofillSettingActivity : SPassLockBaseActivity() {
    /**
     * The fragment reads this in its onViewCreated to set it as the support action bar, so it must
     * be assigned here in onCreate before the fragment's view exists.
     */
    var toolbar: Toolbar? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autofillsettings)

        toolbar = findViewById(R.id.app_bar_toolbar)
        UiUtils.setDisplayCutoutBackgroundColor(window.decorView, getColor(R.color.background_color))
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.root_id))
        // On recreation the fragment manager restores the fragment it already holds, so a new one
        // is added only on first creation; the tag used, the class's simple name, matches
        // AutofillSettingFragment.TAG.
        if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(AutofillSettingFragment.TAG)
        } else {
            val fragment = AutofillSettingFragment()
            supportFragmentManager.beginTransaction().replace(R.id.root_id, fragment, fragment.javaClass.simpleName).commit()
        }
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.root_id))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppLog.i(TAG, "onOptionsItemSelected : " + item.title)
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private val TAG = AutofillSettingActivity::class.java.simpleName
    }
}

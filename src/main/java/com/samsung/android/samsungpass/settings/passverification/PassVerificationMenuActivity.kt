/*
 * Hosts the pass verification settings screen. onCreate inflates the settings layout, sets a
 * collapsing action bar whose title includes the app name, paints the cutout, status bar and
 * navigation bar with the background colour, and fits the width for tablets. It then places
 * PassVerificationMenuFragment in the container, but only on a fresh start, because after
 * recreation the fragment manager restores the fragment under its tag. Up navigation,
 * configuration changes and teardown are also handled here.
 */
package com.samsung.android.samsungpass.settings.passverification

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivitySettingsBinding

import dagger.hilt.android.AndroidEntryPoint

@SecureScreen
@AndroidEntryPoint
class PassVerificationMenuActivity : Hilt_PassVerificationMenuActivity() {
    private lateinit var binding: ActivitySettingsBinding

    /**
     * Cleared in onDestroy, so any subscriptions added to it end with the activity.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    companion object {
        private const val TAG = "PassVerificationMenuActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The string resource is formatted with the app name from FeaturedString as its argument.
        UiUtils.setSupportCollapsingActionBar(this, getString(R.string.pass_verification, FeaturedString.getSPassAppName()))
        UiUtils.setDisplayCutoutBackgroundColor(window.decorView, getColor(R.color.background_color))
        changeStatusBarColor()

        UiUtils.changeLayoutWidthForTablet(this, binding.container)

        initFragment(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            // Returning true marks the up press as handled, so super does not process it further.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiUtils.changeLayoutWidthForTablet(this, binding.container)
    }

    private fun changeStatusBarColor() {
        window.navigationBarColor = getColor(R.color.background_color)
        window.statusBarColor = getColor(R.color.background_color)
    }

    /**
     * Gives the base class the wallet-migrated flag from WalletUtil as this screen's answer.
     */
    override fun needCheckSimChangeLock(): Boolean {
        return WalletUtil.getWalletMigrated()
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the tagged fragment on its own, so no new
        // instance is added on this path.
        if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag("PassVerificationMenuFragment")
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PassVerificationMenuFragment(), "PassVerificationMenuFragment")
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        showProgressBar(false)
    }
}

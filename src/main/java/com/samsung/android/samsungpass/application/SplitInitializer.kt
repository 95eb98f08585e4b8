/*
 * Jetpack Startup initializer that returns the activity-embedding RuleController at once and loads
 * split rules one second later. Rules load only when split view is enabled in debug settings.
 * Tablets replace all rules with the tablet configuration, while other devices add each rule from
 * the fold configuration one by one.
 */
package com.samsung.android.samsungpass.application

import android.content.Context
import android.os.Handler

import androidx.startup.Initializer
import androidx.window.embedding.RuleController

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog

class SplitInitializer : Initializer<RuleController> {
    override fun create(context: Context): RuleController {
        val controller = RuleController.getInstance(context)
        // Handler() uses the calling thread's looper, and because of the delay the returned
        // controller holds no rules for about a second.
        Handler().postDelayed({
            val isTablet = SystemFeature.isTabletDevice(context)
            AppLog.i(TAG, "is Tablet : $isTablet")

            if (DebugUtils.getInstance().isSplitViewEnabled()) {
                if (isTablet) {
                    controller.setRules(RuleController.parseRules(context, R.xml.main_list_split_config))
                }

                if (!isTablet) {
                    RuleController.parseRules(context, R.xml.main_list_split_config_fold).forEach {
                        controller.addRule(it)
                        AppLog.d(TAG, "add rule : $it")
                    }
                }
            }
        }, 1000)
        return controller
    }

    /**
     * With no dependencies, Startup can run this in any order relative to other initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return emptyList()
    }

    companion object {
        private const val TAG = "SplitInitializer"
    }
}

/*
 * Does nothing for each step: it never asks for a check on start, prepare, the FIDO check and
 * destroy are empty, the inherited setting check returns true, and only the showing flag is
 * stored.
 */
package com.samsung.android.samsungpass.common.activity.strategy

import androidx.fragment.app.FragmentActivity

class IgnoreFingerprintFido : CheckFidoStrategy {

    override val checkFidoOnStart: Boolean
        get() = false

    private var showingEnableActivity = false
    override fun isShowingEnableActivity(): Boolean {
        return showingEnableActivity
    }

    override fun setShowingEnableActivity(showingEnableActivity: Boolean) {
        this.showingEnableActivity = showingEnableActivity
    }

    override fun prepare(activity: FragmentActivity) = Unit

    override fun checkFingerprintFidoEnabled(activity: FragmentActivity) = Unit

    override fun destroy() = Unit
}

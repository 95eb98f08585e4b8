/*
 * Declares the steps a fingerprint FIDO check follows: prepare ties it to the activity, the check
 * methods run after that, and destroy ends it.
 */
package com.samsung.android.samsungpass.common.activity.strategy

import androidx.fragment.app.FragmentActivity

interface CheckFidoStrategy {

    val checkFidoOnStart: Boolean

    fun isShowingEnableActivity(): Boolean

    fun setShowingEnableActivity(showingEnableActivity: Boolean)

    fun prepare(activity: FragmentActivity)

    fun checkFingerprintFidoEnabled(activity: FragmentActivity)

    /**
     * Defaults to true, so an implementation that does not override it always passes this check.
     */
    fun checkFingerprintSettingEnabled(activity: FragmentActivity): Boolean {
        return true
    }

    fun destroy()
}

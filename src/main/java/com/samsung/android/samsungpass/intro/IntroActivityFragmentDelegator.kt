/*
 * Shows the intro flow's screens by stacking fragments into the activity's R.id.fragment_place
 * container. Each apply method first looks for a fragment with a given tag so a screen already
 * present is not added twice. It then hands a new instance to addFragment, which posts the add to
 * the main thread with a short delay. removeFragment pops the back stack with the same delay.
 * Because both use the same main-thread delay, a pop posted after an add runs after that add.
 */
package com.samsung.android.samsungpass.intro

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.WalletUtils
import com.samsung.android.samsungpass.verifier.SelectVerificationMethodFragment
import com.samsung.android.samsungpass.verifier.SetDeviceLockScreenFragment

class IntroActivityFragmentDelegator(private val activity: SPassBaseActivity) {
    /**
     * Resolved on first use, so building the delegator does not touch the activity's fragment
     * manager.
     */
    private val supportFragmentManager: FragmentManager by lazy {
        activity.supportFragmentManager
    }

    /**
     * The finishing/destroyed check runs at call time, and the destroyed check again when the
     * transaction runs FRAGMENT_ADD_POP_DELAYED_TIME (50 ms) later on the main thread. A screen left
     * in between still gets the fragment, so it is there when the user returns.
     */
    private fun addFragment(fragment: Fragment) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (activity.isDestroyed) {
                return@postDelayed
            }
            AppLog.i(TAG, "addFragment - class : ${fragment.javaClass.simpleName}")

            supportFragmentManager.beginTransaction().apply {
                // The tag is the class's simple name, which is the string the apply methods pass
                // to findFragmentByTag for the permission notice, select-verification and
                // lock-screen fragments.
                add(R.id.fragment_place, fragment, fragment.javaClass.simpleName)
                // Adding to the back stack is what lets removeFragment undo this add with
                // popBackStack.
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }, FRAGMENT_ADD_POP_DELAYED_TIME)
    }

    fun applyPermissionNoticeFragment() {
        if (supportFragmentManager.findFragmentByTag("PermissionNoticeFragment") == null) {
            addFragment(PermissionNoticeFragment())
        }
    }

    fun applyRegisterBiometricFragment(registerTypeFrom3rdParty: String?) {
        if (supportFragmentManager.findFragmentByTag(RegisterBiometricFragment.TAG) == null) {
            addFragment(RegisterBiometricFragment.getInstance(registerTypeFrom3rdParty).apply {
                // During wallet migration, enroll-only mode follows the add-pass-card deeplink
                // support flag; otherwise it is always on.
                setEnrollOnlyMode(if (WalletUtil.getWalletOnMigration()) WalletUtils.isSupportAddPassCardDeeplink else true)
            })
        }
    }

    fun applySelectVerificationMethodFragment() {
        if (supportFragmentManager.findFragmentByTag("SelectVerificationMethodFragment") == null) {
            addFragment(SelectVerificationMethodFragment())
        }
    }

    fun applySetDeviceLockScreenFragment() {
        if (supportFragmentManager.findFragmentByTag("SetDeviceLockScreenFragment") == null) {
            addFragment(SetDeviceLockScreenFragment())
        }
    }

    /**
     * Only a start that is not a recreation queues a new WelcomeFragment; the recreation branch
     * adds nothing.
     */
    fun applyWelcomeFragment(isRecreation: Boolean) {
        if (isRecreation) {
            supportFragmentManager.findFragmentByTag("WelcomeFragment")
        } else addFragment(WelcomeFragment())
    }


    /**
     * Resumed state is checked when the delayed pop runs, not when it is requested. If the
     * activity is not resumed 50 ms later, the pop is dropped and not retried.
     */
    fun removeFragment() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity.isActivityResumed()) {
                AppLog.i(TAG, "removeFragment")
                supportFragmentManager.popBackStack()
            }
        }, FRAGMENT_ADD_POP_DELAYED_TIME)
    }


    companion object {
        private const val TAG = "IntroActivityFragmentHolder"
        /**
         * Milliseconds; shared by adds and pops so they keep their posting order on the main
         * looper.
         */
        private const val FRAGMENT_ADD_POP_DELAYED_TIME : Long = 50
    }

}

/*
 * Puts an app-lock screen in front of any subclassing activity when the app returns from the
 * background or from under the keyguard, after the screen turns off, or on an intent from the
 * digital-key app id. onStop, the screen-off receiver and onNewIntent only raise the forced-lock
 * flag held in SPassActivityManager. On onResume, displayLockedScreen reads that flag, covers the
 * window with a transparent view and, after a delay, launches VerifierLauncher.startAppLock before
 * it clears the flag. A CheckFidoStrategy is prepared in onCreate, checked shortly after onStart
 * and destroyed in onDestroy.
 */
package com.samsung.android.samsungpass.common.activity

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.activity.strategy.CheckFidoStrategy
import com.samsung.android.samsungpass.common.activity.strategy.IgnoreFingerprintFido
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.helper.MethodAccessHelper
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher

import java.util.concurrent.TimeUnit

abstract class SPassLockBaseActivity: SPassBaseActivity() {
    /**
     * Subclasses override this to change the fingerprint FIDO handling. Because it is lazy, the
     * default is only built on first use, in onCreate.
     */
    open val checkFidoStrategy: CheckFidoStrategy by lazy { IgnoreFingerprintFido() }
    /**
     * Set by onNewIntent and cleared by the next displayLockedScreen pass.
     */
    private var isComeFromDigitalKey = false
    private var isCalledByPlugIn = false
    /**
     * Opaque cover added on screen off; only removeLockCoverView takes it out of the decor view.
     */
    private var lockCoverView: View? = null
    private var transparentCoverView: View? = null
    /**
     * When false, being in the background alone no longer forces a lock, but being under the
     * keyguard still does.
     */
    private var needVerificationValue = true
    /**
     * One-shot flag: shouldSkipAuth returns it and resets it.
     */
    private var skipAuthRequested = false
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    var callerIsPlugIn: Boolean
        get() = isCalledByPlugIn
        set(isCalledByPlugin) {
            AppLog.d(TAG, "${this.javaClass.simpleName} : mIsCalledByPlugIn : $isCalledByPlugin")
            isCalledByPlugIn = isCalledByPlugin
        }

    private fun displayLockedScreen() {
        // These early returns skip the reset at the end, so a forced-lock flag raised earlier
        // stays set.
        if (isCalledByPlugIn) {
            AppLog.i(TAG, "CalledByPlugIn")
            removeLockCoverView()
            return
        }

        if (isComeFromDigitalKey) {
            AppLog.i(TAG, "Come from digital key.")
            isComeFromDigitalKey = false
        }

        if (checkFidoStrategy.isShowingEnableActivity()) {
            AppLog.i(TAG, "FidoStrategy is showing enable activity.")
            removeLockCoverView()
            return
        }

        // shouldSkipAuth runs first, so a pending skip request is used up even when no lock was
        // forced.
        val lockedScreenFlag = !shouldSkipAuth() && SPassActivityManager.isLockedScreenForced()
        AppLog.i(TAG, "${this.javaClass.simpleName} : displayLockedScreen : $lockedScreenFlag")

        if (lockedScreenFlag) {
            // The empty click listener makes this full-size cover take all taps, so the content
            // under it can't be used until the lock starts. It is created once per activity and
            // then only shown or hidden.
            if (transparentCoverView == null) {
                val view = View(this).apply {
                    background = ColorDrawable(Color.TRANSPARENT)
                    setOnClickListener {
                    }
                }
                (window.decorView as? ViewGroup)?.let {
                    it.addView(
                        view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                transparentCoverView = view
            }
            transparentCoverView?.visibility = View.VISIBLE

            // E.g. a visible keyguard now gives a 600 ms delay, otherwise 300 ms. The keyguard is
            // checked again when the delay ends, and the lock starts only if the keyguard is gone
            // then.
            val delay = if (SPassActivityManager.isKeyguardVisible()) {
                600
            } else 300

            Handler(Looper.getMainLooper()).postDelayed({
                if (!SPassActivityManager.isKeyguardVisible()) {
                    AppLog.i(TAG, "App under keyguard false, start app lock")
                    VerifierLauncher.startAppLock(this)
                } else {
                    AppLog.i(TAG, "App under keyguard true, skip app lock")
                }
                transparentCoverView?.visibility = View.GONE
                removeLockCoverView()
            }, delay.toLong())
        } else {
            removeLockCoverView()
        }

        // Clears the flag, so the next resume won't lock again unless something raises it anew.
        SPassActivityManager.forceLockedScreen(false)
    }

    /**
     * Example: in the background with needVerificationValue false and not under the keyguard,
     * nothing changes. Under the keyguard the lock is forced either way, and the app is also
     * marked unauthenticated.
     */
    private fun checkLockedScreenCondition() {
        // 1. appOnBackground (Normal case)
        val appOnBackground = SPassActivityManager.isAppOnBackground()
        val needVerification = appOnBackground && needVerificationValue
        AppLog.i(
            TAG,
            "${this.javaClass.simpleName} : checkLockedScreenCondition(1.Normal case) : $appOnBackground / $needVerificationValue"
        )

        // 2. appUnderKeyguard
        val underKeyguard = SPassActivityManager.isAppUnderKeyguard()
        AppLog.i(
            TAG,
            "${this.javaClass.simpleName} : checkLockedScreenCondition(2.Under Keyguard) : $underKeyguard"
        )
        if (needVerification || underKeyguard) {
            SPassActivityManager.forceLockedScreen(true)
            SPassActivityManager.setIsAppAuthenticated(false)
        }
    }

    private fun removeLockCoverView() {
        lockCoverView?.let {
            (window.decorView as? ViewGroup)?.removeView(it)
        }
        lockCoverView = null
    }

    private fun isDigitalKeyApp(appId: String?): Boolean {
        return appId == "com.samsung.android.dkey"
    }

    /**
     * True only when the top activity of the first running task comes from the one package named
     * here and this activity heads SPassActivityManager's list.
     */
    private fun needEmptyCoverView(): Boolean {
        val context = SamsungPassApplicationContext.getApplicationContext()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val topActivity = am.getRunningTasks(1)[0].topActivity

        if (topActivity?.packageName == "com.samsung.android.app.taskedge") {
            val activityList = SPassActivityManager.getActivityList()
            if (activityList.first() == this) {
                return true
            }
        }

        return false
    }

    /**
     * Runs on each screen-off broadcast. It forces the lock and, when needEmptyCoverView holds,
     * replaces any old cover with an opaque background-coloured view that also takes taps.
     */
    private val mScreenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLog.i(TAG, "Screen off intent came")
            if (!SPassActivityManager.isLockedScreenForced()) {
                SPassActivityManager.forceLockedScreen(true)
            }
            val needEmptyCoverView = needEmptyCoverView()
            if (needEmptyCoverView) {
                AppLog.i(TAG, "Show empty cover view")
                removeLockCoverView()
                lockCoverView = View(this@SPassLockBaseActivity).apply {
                    background = ColorDrawable(this@SPassLockBaseActivity.getColor(R.color.background_color))
                    setOnClickListener {  }
                }.also {
                    (window.decorView as? ViewGroup)?.addView(
                        it,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun registerScreenOffReceiver() {
        registerReceiver(
            mScreenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF),
            RECEIVER_EXPORTED
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerScreenOffReceiver()
        checkFidoStrategy.prepare(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        // Removes the receiver registered in onCreate. The IllegalArgumentException that
        // unregisterReceiver throws for a receiver that isn't registered is ignored.
        try {
            unregisterReceiver(mScreenOffReceiver)
        } catch (e: IllegalArgumentException) {
            //Do nothing
        }
        checkFidoStrategy.destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLog.i(TAG, "onNewIntent")
        // Only an appId extra equal to the digital-key id forces the lock; the lock itself starts
        // in the following onResume.
        val appId = intent?.getStringExtra("appId")
        if (isDigitalKeyApp(appId)) {
            isComeFromDigitalKey = true
            SPassActivityManager.forceLockedScreen(true)
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.i(TAG, "onResume")
        displayLockedScreen()
        // Each resume adds one more app-info request, and none of them is disposed until
        // onDestroy.
        compositeDisposable.add(MethodAccessHelper.requestAppInformation())
    }

    override fun onStart() {
        super.onStart()
        // After 500 ms the fingerprint FIDO check runs only if the activity is still resumed and
        // both strategy conditions hold, checked in this order.
        io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect({
            if (this.isActivityResumed()
                && checkFidoStrategy.checkFingerprintSettingEnabled(this)
                && checkFidoStrategy.checkFidoOnStart
            ) {
                checkFidoStrategy.checkFingerprintFidoEnabled(this)
            }
        }, 500L, TimeUnit.MILLISECONDS)
    }

    override fun onStop() {
        super.onStop()
        startService(Intent(this, ClassAccessHelper.getTaskRemovalMonitorServiceClass()))

        // The check runs 300 ms later, so it reads the background and keyguard state as it stands
        // then rather than at the moment of stopping.
        Handler(Looper.getMainLooper()).postDelayed({
            checkLockedScreenCondition()
        }, 300)
    }

    private fun shouldSkipAuth(): Boolean {
        val shouldSkipAuth = skipAuthRequested
        if (shouldSkipAuth) {
            skipAuthRequested = false
        }
        return shouldSkipAuth
    }

    /**
     * Recorded only while the lifecycle is below STARTED, so a request made while started or
     * resumed is dropped. A recorded request skips the lock for the next display pass only.
     */
    fun requestSkipAuth() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            skipAuthRequested = true
        }
    }

    fun updateNeedVerificationValue(needVerificationValue: Boolean) {
        AppLog.d(TAG, "${this.javaClass.simpleName} : updateNeedVerificationValue : $needVerificationValue")
        this.needVerificationValue = needVerificationValue
    }

    companion object {
        private const val TAG = "SPassLockBaseActivity"
    }
}

/*
 * Hosts the terms agreement screen and returns RESULT_OK once the view model reports the terms as
 * verified. On first creation it adds AgreementFragment after a short delay. When onTOSVerified
 * emits, it pops that fragment, sets the result and finishes. A back press goes first to a
 * listener the fragment may register, and if the listener does not take it, every activity is
 * closed. The subscription is held in compositeDisposable and disposed in onDestroy.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity
import com.samsung.android.samsungpass.common.activity.SetBackPressedListener
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AgreementActivity : Hilt_AgreementActivity(), SetBackPressedListener {

    val viewModel: AgreementViewModel by viewModels()
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * True when restored from saved state, where the fragment manager brings back the fragment
     * itself, so it is not added again.
     */
    private var isRecreation = false
    private var onBackPressedListener: SPassBaseActivity.OnBackPressedListener? = null

    companion object {
        private const val TAG = "AgreementActivity"
        /**
         * Delay in milliseconds before the fragment transaction runs.
         */
        private const val FRAGMENT_ADD_POP_DELAYED_TIME = 50
    }

    override fun setOnBackPressedListener(listener: SPassBaseActivity.OnBackPressedListener?) {
        this.onBackPressedListener = listener
    }

    override fun onBackPressed() {
        AppLog.d(TAG, "onBackPressed")
        // A null listener or a false result takes the default path, and killAllActivity then runs
        // after super.
        if (onBackPressedListener?.onBackPressed() != true) {
            super.onBackPressed()
            SPassActivityManager.killAllActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLog.i(TAG, "AgreementActivity : onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        isRecreation = savedInstanceState != null

        UiUtils.setSupportActionBar(this)
        startAgreementFragment()
        // Observed on the main thread, because the callback touches fragments and finishes the
        // activity.
        compositeDisposable.add(viewModel.onTOSVerified.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                AppLog.i(TAG, "flow: onTOSVerified")
                removeAgreementFragment()
                setResult(Activity.RESULT_OK)
                finish()
            })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the onTOSVerified callback from reaching a destroyed activity.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }


    private fun startAgreementFragment() {
        AppLog.i(TAG, "flow: Start agreement page")
        if (!isRecreation) addFragment(AgreementFragment())
    }

    private fun addFragment(fragment: Fragment) {
        // Checked only before posting; the delayed runnable does not check again.
        if (isFinishing || isDestroyed) return
        Handler().postDelayed({
            AppLog.i(TAG, "addFragment - class : " + fragment.javaClass.simpleName)
            val transaction = supportFragmentManager.beginTransaction()
            // The back stack entry is what popBackStack in removeAgreementFragment undoes.
            transaction.replace(
                R.id.fragment_place,
                fragment, fragment.javaClass.simpleName
            )
            transaction.addToBackStack(null)
            transaction.commit()
        }, FRAGMENT_ADD_POP_DELAYED_TIME.toLong())
    }

    private fun removeAgreementFragment() {
        // When isActivityResumed is false the pop is skipped, but setResult and finish still run.
        if (isActivityResumed) supportFragmentManager.popBackStack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppLog.i(TAG, "onOptionsItemSelected")
        when (item.getItemId()) {
            // The up arrow follows the same listener path as the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

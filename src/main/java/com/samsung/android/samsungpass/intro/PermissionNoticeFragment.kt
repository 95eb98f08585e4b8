/*
 * Shows the permission notice screen of the intro flow. It inflates the layout, fills a vertical
 * recycler list of permissions, and exposes the host activity's window, colors and action bar
 * through SystemViewProvider. Pressing continue disables the button and moves the activity-scoped
 * intro view model to SA_SIGNED_IN, while back clears the sign-in flag and resets the state to
 * NONE. On a configuration change the same setup runs again inside the existing root view.
 */
package com.samsung.android.samsungpass.intro

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.SystemViewProvider
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.databinding.FragmentPermissionNoticeBinding
import com.samsung.android.samsungpass.intro.state.IntroState
import com.samsung.android.samsungpass.settings.permission.PermissionListAdapter

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PermissionNoticeFragment : Hilt_PermissionNoticeFragment(), SystemViewProvider {

    companion object {
        const val TAG = "PermissionNoticeFragment"
    }

    private lateinit var binding : FragmentPermissionNoticeBinding

    /**
     * Scoped to the activity, so every fragment using it shares one intro state. It is created
     * lazily, and its first access is the enable check at the end of initView.
     */
    private val viewModel: IntroViewModel by lazy { ViewModelProvider(requireActivity())[WelcomeViewModelImpl::class.java] }
    /**
     * Set on the continue click and kept by this fragment instance, so it still applies when
     * onConfigurationChanged rebuilds the view.
     */
    private var startedSignIn = false

    private fun initPermissionList() {
        // Falls back to the application-wide context when the fragment has no activity.
        val context : Context = activity?.applicationContext
            ?: SamsungPassApplicationContext.getApplicationContext()
        binding.permissionRecyclerview.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = PermissionListAdapter(context, viewModel.hasDigitalKey)
        }
    }

    private fun initView(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) {
        // Replaces the binding on every call, so listeners and titles must be set again each time.
        // On a configuration change attachToParent is true and the views are inflated into the
        // existing root.
        binding = FragmentPermissionNoticeBinding.inflate(inflater, container, attachToParent)
        binding.continueButton.setOnClickListener {
            setContinueBtnEnable(false)
            startedSignIn = true
            viewModel.introState = IntroState.SA_SIGNED_IN
        }

        setActionBar()

        // The button stays disabled only if continue was pressed here and the view model still
        // reports framework sign-in as started. For example, a rotation after continue with
        // isFwkSignInStarted true rebuilds a disabled button.
        setContinueBtnEnable(!startedSignIn || !viewModel.isFwkSignInStarted)
    }

    private fun setActionBar() {
        getActivity(AppCompatActivity::class.java)?.supportActionBar?.hide()

        binding.collapsingAppBar.title = getString(R.string.oobe_permission_header, FeaturedString.getAppName())
        binding.toolbar.title = getString(R.string.oobe_permission_short_header, FeaturedString.getAppName())

        getSupportActionBar()?.setDisplayUseLogoEnabled(false)
    }

    private fun setContinueBtnEnable(isClickable: Boolean) {
        binding.continueButton.apply {
            isEnabled = isClickable
            alpha = if (isClickable) 1.0f else 0.4f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initView(inflater, container, false)
        initPermissionList()

        SamsungAnalyticsLog.insertScreenView("063")

        return binding.getRoot()
    }

    override fun getColor(colorId: Int): Int {
        // Returns 0 while the fragment has no activity.
        return activity?.getColor(colorId) ?: 0
    }

    override fun getSupportActionBar(): ActionBar? {
        return getActivity(AppCompatActivity::class.java)?.supportActionBar
    }

    override fun getWindow(): Window? {
        return activity?.window
    }

    override fun onBackPressed(): Boolean {
        viewModel.isFwkSignInStarted = false
        viewModel.introState = IntroState.NONE
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppLog.i(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)

        // Rebuild the layout in place so it picks up the new configuration
        (view as? ViewGroup)?.apply {
            // Empties the current root so the rebuilt layout replaces the old views, and the
            // fragment keeps the same root view.
            removeAllViewsInLayout()

            val inflater = LayoutInflater.from(activity)
            initView(inflater, this, true)
            initPermissionList()

            SamsungAnalyticsLog.insertScreenView("063")
        }
    }
}

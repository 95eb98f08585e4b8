/*
 * Lets the user pick a stored sign-in entry to attach an OTP taken from the launching intent's
 * URI. onCreate binds the layout to OtpIssuanceViewModel, copies the URI's referrer and issuer
 * into it, builds the list and starts collecting its events. A tapped item, or an entry returned
 * from the add screen, yields a Long id that saveOtpData passes with the URI string to
 * viewModel.saveOtp. The save event then closes every activity and removes the task.
 */
package com.samsung.android.samsungpass.otp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.databinding.ActivityOtpIssuanceBinding
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.appcompat.util.SeslRoundedCorner

@SecureScreen
@AndroidEntryPoint
internal class SignInInfoSelectActivity : Hilt_SignInInfoSelectActivity() {
    private lateinit var binding: ActivityOtpIssuanceBinding

    private val viewModel: OtpIssuanceViewModel by viewModels()

    /**
     * Only RESULT_OK with non-null data is handled; if the "result" extra is missing, getLongExtra
     * yields 0L and that value is still saved.
     */
    val addSignInInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val corId = data.getLongExtra("result", 0L)
                saveOtpData(corId)
            }
        }
    }

    /**
     * Nothing is saved when the current intent has no data URI; otherwise the whole URI string
     * goes to the view model with the chosen id.
     */
    fun saveOtpData(selectCorId: Long) {
        val uri = intent?.data?.toString()
        AppLog.d(TAG, "saveOtpData")
        uri?.let {
            viewModel.saveOtp(selectCorId, uri)
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SPassActivityManager.forceLockedScreen(true)

        binding = DataBindingUtil.setContentView<ActivityOtpIssuanceBinding>(
            this@SignInInfoSelectActivity,
            R.layout.activity_otp_issuance
        ).also {
            // Assigning viewmodel here must happen before setupListView, which reads
            // binding.viewmodel and skips the adapter when it is null.
            it.viewmodel = viewModel
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.select_sign_in_info))
        }

        setCallingPackage()
        setupListView()
        setupEventHandler()
    }

    @Override
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads in setCallingPackage and saveOtpData use
        // the new URI rather than the one that first launched the activity.
        setIntent(intent)
        setCallingPackage()
    }

    // Reads the caller's package and the OTP issuer from the query of the launching URI.
    private fun setCallingPackage() {
        val packageName =
            intent?.data?.getQueryParameter("referrer") ?: ""
        viewModel.callingPackage = packageName

        val issuer = intent?.data?.getQueryParameter("issuer") ?: ""
        viewModel.issuer = issuer
    }

    @Override
    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving this screen by back also tears down the whole task rather than returning to a
        // previous screen.
        SPassActivityManager.killAllActivityAndRemoveTask()
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar Up button takes the same path as back, so it also ends the task.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupEventHandler() {
        // Each collect suspends for as long as its flow is active, so each event stream gets its
        // own coroutine; lifecycleScope cancels them when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.openAddSignInInfoEvent.collect {
                val intent = Intent(
                    this@SignInInfoSelectActivity,
                    WebSignInManualAddActivity::class.java
                ).apply {
                    putExtra(
                        "view_mode",
                        0
                    )
                }
                addSignInInfoLauncher.launch(intent)
            }
        }
        lifecycleScope.launch {
            viewModel.onClickSignInInfoItemEvent.collect {
                saveOtpData(it)
            }
        }
        lifecycleScope.launch {
            viewModel.onSaveOtpEvent.collect {
                SPassActivityManager.killAllActivityAndRemoveTask()
            }
        }
    }

    private fun setupListView() {
        binding.viewmodel?.let { sinInListViewModel ->
            val adapter = SignInInfoListAdapter(sinInListViewModel).also {
                binding.signInList.adapter = it
            }

            // Every new uiState replaces the adapter's list with its items.
            lifecycleScope.launch {
                sinInListViewModel.uiState.collect { uiState ->
                    adapter.submitList(uiState.items)
                }
            }
        }

        binding.signInList.apply {
            addItemDecoration(SignInInfoListAdapter.RoundedCornerItemDecoration(SeslRoundedCorner(this@SignInInfoSelectActivity)))
            seslSetFillBottomEnabled(true)
            seslSetFastScrollerEnabled(true)
            seslSetGoToTopEnabled(true)
        }
    }

    companion object {
        const val TAG = "OtpAddActivity"
    }
}

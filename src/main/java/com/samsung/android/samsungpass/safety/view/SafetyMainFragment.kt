/*
 * Shows the outcome of a password safety check: when the view is created it puts up a progress
 * state, then collects the result flow from the shared view model and fills in counts of checked,
 * weak and reused passwords. The view model belongs to the host activity, so tapping a row hands
 * navigation back to it through moveViewStep rather than navigating from here. The collector is
 * launched in onViewCreated before the view model is asked to run the check, and it stops when the
 * fragment's view is destroyed.
 */
package com.samsung.android.samsungpass.safety.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivitySafetyMainBinding
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModel
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SafetyMainFragment : Hilt_SafetyMainFragment() {

    /**
     * Scoping to requireActivity() shares one instance with the activity and its other fragments;
     * the lazy first access must come after attach, because requireActivity throws otherwise.
     */
    private val viewModel: SafetyViewModel by lazy { ViewModelProvider(requireActivity())[SafetyViewModelImpl::class.java] }

    private val binding: ActivitySafetyMainBinding by lazy {
        // Inflated with no parent and not attached; being lazy, the same binding and root are
        // returned by every onCreateView of this fragment instance.
        DataBindingUtil.inflate<ActivitySafetyMainBinding>(
            layoutInflater,
            R.layout.activity_safety_main,
            null,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Placeholder text shown only until the first accepted result replaces it with the checked
        // count.
        binding.activitySafetyMainDescription.text =
            getString(R.string.checking_passwords_for_security_issues)
        showProgressBar(true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        (activity as? AppCompatActivity)?.apply {
            // Set on every resume, so this fragment's toolbar becomes the action bar again
            // whenever it returns to the foreground.
            setSupportActionBar(binding.activitySafetyMainToolbar)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setTitle(R.string.check_password_safety)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is launched here before viewModel.checkSafety runs at the end of
        // checkSafety.
        checkSafety()

        UiUtils.changeLayoutWidthForTablet(activity, binding.container)
    }

    private fun checkSafety() {
        // Tied to the view lifecycle, so the collection is cancelled when the view is destroyed
        // and no stale binding is updated.
        viewLifecycleOwner.lifecycleScope.launch {
            // Results with a negative checkedCount are skipped, so the progress views stay visible
            // until a real count arrives; for example, -1 is dropped.
            viewModel.safetyResultUiStatus.filter {
                it.checkedCount >= 0
            }.collect {
                AppLog.i("#SafetyMainFragment", "checkSafety done " + it.weakScoreList.size)
                showProgressBar(false)
                // The plural form is chosen by the count, and the same number fills the
                // placeholder; for example, 1 selects the singular text.
                binding.activitySafetyMainDescription.text = resources.getQuantityString(
                    R.plurals.pd_passwords_checked,
                    it.checkedCount,
                    it.checkedCount
                )
                binding.activitySafetyMainEasyPasswordMessage.text = resources.getQuantityString(
                    R.plurals.pd_passwords,
                    it.weakScoreList.size,
                    it.weakScoreList.size
                )
                binding.activitySafetyMainSamePasswordMessage.text = resources.getQuantityString(
                    R.plurals.pd_passwords,
                    it.reduplicationList.size,
                    it.reduplicationList.size
                )

                // An empty list clears the click listener here, so the row does not open the
                // weak-password step.
                if (!it.weakScoreList.isEmpty()) {
                    // The listener captures this result, so the logged size is the weak list size
                    // at the time of emission; a later result replaces the listener.
                    binding.activitySafetyMainEasyPassword.setOnClickListener { view ->
                        SamsungAnalyticsLog.insertEvent(
                            "037",
                            "0255",
                            it.weakScoreList.size.toLong()
                        )
                        // Step 0 is used for the weak list and step 1 for the reused list; the
                        // view model decides what each step shows.
                        viewModel.moveViewStep(0)
                    }
                } else {
                    binding.activitySafetyMainEasyPassword.setOnClickListener(null)
                }

                // The result rows stay hidden until the first accepted result.
                binding.activitySafetyMainLinearLayout.visibility = View.VISIBLE

                if (!it.reduplicationList.isEmpty()) {
                    binding.activitySafetyMainSamePassword.setOnClickListener { view ->
                        SamsungAnalyticsLog.insertEvent(
                            "037",
                            "0256",
                            it.reduplicationList.size.toLong()
                        )
                        viewModel.moveViewStep(1)
                    }
                } else {
                    binding.activitySafetyMainSamePassword.setOnClickListener(null)
                }

                binding.activitySafetyMainEasyPasswordIcon.contentDescription =
                    getString(R.string.help_easy_sign_in_more_info)

                binding.activitySafetyMainEasyPasswordIcon.setOnClickListener { view ->
                    SamsungAnalyticsLog.insertEvent("037", "0257")
                    // The dialog callback logs a second event only when result_code is -1; any
                    // other code does nothing.
                    DialogFactory.show(
                        parentFragmentManager,
                        "GeneralDialog",
                        DialogFactory.createDialogBundle(
                            74,
                            R.string.safety_info_title,
                            R.string.safety_info_message,
                            -1,
                            R.string.ok,
                            R.layout.dialog_safety_info_detail
                        )
                    ) { _, result: Bundle ->

                        when (result.getInt("result_code")) {
                            -1 -> {
                                SamsungAnalyticsLog.insertEvent("037", "0258")
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        // Starts the check after the collector is in place, so the first usable result is not
        // missed.
        viewModel.checkSafety()
    }

    /**
     * GONE takes both views out of the layout instead of just hiding them.
     */
    private fun showProgressBar(show: Boolean) {
        if (show) {
            binding.activitySafetyMainProgressBar.visibility = View.VISIBLE
            binding.activitySafetyMainChecking.visibility = View.VISIBLE
        } else {
            binding.activitySafetyMainProgressBar.visibility = View.GONE
            binding.activitySafetyMainChecking.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "#SafetyMainFragment"
    }
}

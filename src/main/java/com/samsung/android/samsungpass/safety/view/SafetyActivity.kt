/*
 * Hosts the safety screens and swaps fragments by the view step the view model emits. Steps 0 and
 * 1 add a SafetyListFragment onto the back stack, with the step passed as its safety_list_type
 * argument. Step 2 shows the main fragment only if it is not already present. Both the back button
 * and the toolbar home button set step 2 before the default back handling pops the list.
 */
package com.samsung.android.samsungpass.safety.view

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModel
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch

@AndroidEntryPoint
@SecureScreen
class SafetyActivity : Hilt_SafetyActivity() {
    private val viewModel: SafetyViewModel by viewModels<SafetyViewModelImpl>()
    /**
     * One lazily created instance is reused each time step 2 replaces the content.
     */
    private val mainFragment: SafetyMainFragment by lazy { SafetyMainFragment() }
    private val compositeDisposable = CompositeDisposable()

    private fun subscribeViewStep() {
        // Collection is bound to lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.viewStepUiStatus.collect {
                AppLog.i(TAG, "subscribeViewStep $it")
                val extras = Bundle().apply { putInt("safety_list_type", it) }
                when (it) {
                    // add rather than replace keeps the main fragment underneath, so popping the
                    // back stack shows it again.
                    0, 1 ->
                        supportFragmentManager.beginTransaction().add(
                            android.R.id.content,
                            SafetyListFragment().apply { arguments = extras },
                            SafetyListFragment::class.java.simpleName
                        ).addToBackStack(null).commit()
                    2 -> {
                        // The tag lookup keeps a repeated step 2, for example after a back press,
                        // from replacing the main fragment that is already shown.
                        if (supportFragmentManager.findFragmentByTag(SafetyMainFragment::class.java.simpleName) == null) {
                            supportFragmentManager.beginTransaction().replace(
                                android.R.id.content,
                                mainFragment,
                                SafetyMainFragment::class.java.simpleName
                            ).commit()
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Step 2 is set before super pops the list entry, and the collector then finds the main
        // fragment already present and leaves it in place.
        viewModel.moveViewStep(2)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeViewStep()
        UiUtils.changeLayoutWidthForTablet(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The view model is notified first, then the same path as the system back button runs.
            viewModel.onBackPressed()
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val TAG = "#SafetyActivity"
    }
}

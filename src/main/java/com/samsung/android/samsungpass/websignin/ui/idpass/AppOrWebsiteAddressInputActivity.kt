/*
 * Supplies the app or website of a sign-in. The layout is bound to the view model, and the website
 * field is pre-filled from the caller's extra. The installed apps are listed through an adapter
 * that holds the view model. Done hands the trimmed address to the view model, and Cancel closes
 * the screen. While the screen is at least STARTED, three coroutines gather the UI state into the
 * adapter and pass the view model's app-choice and website events to collectors that act on this
 * activity.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.databinding.ActivityAppOrWebsiteAddressInputBinding
import kotlinx.coroutines.launch

/**
 * Gives the add screen the app or website of a sign-in: a website typed and saved, or one of the
 * installed apps touched. The result holds the type (web, app or manual) and the value.
 */
class AppOrWebsiteAddressInputActivity : SPassLockBaseActivity() {
    /**
     * Created by viewModels() for this activity, so it lives through configuration changes.
     */
    val viewModel: AppOrWebsiteAddressInputViewModel by viewModels()
    private lateinit var binding: ActivityAppOrWebsiteAddressInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_or_website_address_input)
        // The binding gets the view model so layout expressions can read it.
        binding.viewmodel = viewModel
        // A missing extra puts null here, and the field stays empty.
        binding.websiteInput.setText(intent.getStringExtra(AppOrWebsiteAddressInputConstants.EXTRA_KEY_WEBSITE_ADDRESS))
        val listAdapter = AppInfoListAdapter(viewModel)
        binding.appList.layoutManager = LinearLayoutManager(this)
        binding.appList.adapter = listAdapter
        binding.bottomNavigationBar.inflateMenu(R.menu.edit_app_bar_menu)
        binding.bottomNavigationBar.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menu_edit_app_bar_cancel -> finish()
                // A blank address is no website: the screen stays open.
                R.id.menu_edit_app_bar_done -> binding.websiteInput.text.toString().trim().takeIf { url -> url.isNotEmpty() }
                    ?.let { url -> viewModel.onEnterWebsite(url) }
            }
            // Every item counts as handled, including items with no action.
            true
        }
        lifecycleScope.launch {
            // The block is cancelled when the screen drops below STARTED and starts again on the
            // next start, so no event is collected while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends while it waits, so each stream runs in its own child coroutine
                // to be collected side by side.
                launch { collectUiState(viewModel, listAdapter) }
                launch { viewModel.onSelectApp.collect(SetupEventHandlerAppCollector(this@AppOrWebsiteAddressInputActivity)) }
                launch { viewModel.onEnterWebsite.collect(SetupEventHandlerWebsiteCollector(this@AppOrWebsiteAddressInputActivity)) }
            }
        }
    }
}

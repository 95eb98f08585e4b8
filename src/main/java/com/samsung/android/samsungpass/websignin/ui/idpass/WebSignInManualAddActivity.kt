package com.samsung.android.samsungpass.websignin.ui.idpass

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager
import com.samsung.android.samsungpass.databinding.FragmentManualEditBinding
import com.samsung.android.samsungpass.websignin.model.WebSignInManualItem
import com.samsung.android.samsungpass.websignin.ui.WebSignInManualAddUiDelegator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Adds a sign-in entry typed by the user (view_mode 0) and stores it through saveManualSignInData.
 */
@AndroidEntryPoint
class WebSignInManualAddActivity : Hilt_WebSignInManualAddActivity() {
    @Inject
    lateinit var webSigninDBManager: WebSigninDBManager

    private lateinit var binding: FragmentManualEditBinding
    private lateinit var uiDelegator: WebSignInManualAddUiDelegator
    private var detailItem: WebSignInManualItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_manual_edit)
        detailItem = intent.getParcelableExtra(WebSignInManualItem.DETAIL_ITEM)
        uiDelegator = WebSignInManualAddUiDelegator(binding) { detailItem }
        uiDelegator.setTitle(detailItem?.title)
        uiDelegator.updateView()
        binding.editBottomNavigation.inflateMenu(R.menu.edit_app_bar_menu)
        binding.editBottomNavigation.setOnNavigationItemSelectedListener { onMenuItem(it) }
    }

    private fun onMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_edit_app_bar_done -> save()
            R.id.menu_edit_app_bar_cancel -> finish()
        }
        return true
    }

    private fun save() {
        if (!uiDelegator.validateFields()) return
        val item = WebSignInManualItem(
            _title = uiDelegator.getTitleText(),
            _url = detailItem?.url,
            _userName = uiDelegator.getUserNameText(),
            _password = uiDelegator.getPasswordText(),
            _memo = uiDelegator.getMemoText(),
            favicon = detailItem?.favicon,
            packageName = detailItem?.packageName
        )
        if (webSigninDBManager.saveManualSignInData(item.toContentValues(), true) >= 0) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!uiDelegator.isDataChanged()) {
            super.onBackPressed()
            return
        }
        uiDelegator.handleBackPress(supportFragmentManager, uiDelegator.validateFields()) { resultCode ->
            // -1 saves and -2 leaves without saving, as in SignInInfoEditFragment.
            when (resultCode) {
                -1 -> save()
                -2 -> finish()
            }
        }
    }
}

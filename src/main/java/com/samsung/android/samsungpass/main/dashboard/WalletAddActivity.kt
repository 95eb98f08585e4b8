package com.samsung.android.samsungpass.main.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.databinding.ActivityWalletAddBinding
import com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity

/**
 * Lists what can be added. ADD_TYPE 2 shows only the private info items (cards, addresses, notes);
 * any other type shows sign-in info and certificates as well. Each item opens its add screen.
 */
class WalletAddActivity : SPassLockBaseActivity() {
    private lateinit var binding: ActivityWalletAddBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_add)
        setSupportActionBar(binding.walletAddActionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.getIntExtra("ADD_TYPE", 0) == 2) {
            binding.walletAddSignInfoLayout.visibility = View.GONE
            binding.walletAddCertificateRoundedLayout.visibility = View.GONE
        }
        binding.walletAddSignInfoLayout.setOnClickListener { launchAdd(WebSignInManualAddActivity::class.java) }
        binding.walletAddCardsLayout.setOnClickListener { launchAdd(ClassAccessHelper.getOCRActivityClass()) }
        binding.walletAddAddressLayout.setOnClickListener { launchAdd(ClassAccessHelper.getAddressActivityClass()) }
        binding.walletAddNoteLayout.setOnClickListener { launchAdd(ClassAccessHelper.getNoteActivityClass()) }
        binding.walletAddCertificateLayout.setOnClickListener { launchAdd(ClassAccessHelper.getCertificateWelcomeActivityClass()) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun launchAdd(cls: Class<*>) {
        val intent = Intent(this, cls)
        intent.putExtra("view_mode", 0)
        intent.putExtra("calling_activity", "WalletAdd")
        startActivity(intent)
    }
}

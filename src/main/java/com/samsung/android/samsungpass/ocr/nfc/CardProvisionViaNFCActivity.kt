/*
 * Reads card details from an NFC card tapped on the device and returns them to the calling
 * activity as the result intent. onCreate binds the layout and lets the view model build the
 * dispatch setup. onStart tries to switch NFC on if it is off, and onResume enables foreground
 * dispatch so tag intents arrive in onNewIntent. onNewIntent connects over IsoDep, runs
 * TaggingParser and, on success, finishes with RESULT_OK. Each exit path sets
 * viewModel.exitReason, which onStop logs before restoring the NFC mode recorded by enableNFC.
 */
package com.samsung.android.samsungpass.ocr.nfc

import android.content.DialogInterface
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.base.common.annotations.SecureScreen
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.databinding.NfcTagViewBinding
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.ParseValue
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.TaggingParser
import com.samsung.android.samsungpass.ocr.util.OCRUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.IOException

@AndroidEntryPoint
@SecureScreen
class CardProvisionViaNFCActivity : Hilt_CardProvisionViaNFCActivity() {
    /**
     * Scoped to this activity by viewModels(), so its state such as nfcInitState and exitReason
     * survives configuration changes.
     */
    private val viewModel: CardProvisionViaNFCViewModel by viewModels()
    private lateinit var binding: NfcTagViewBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.nfc_tag_view)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        setSupportActionBar(binding.appBarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.add_using_nfc_card_header)

        // Read before onStart, which finishes the screen when an autofill request runs in
        // multi-window mode.
        viewModel.requestFromAutofill = intent.getBooleanExtra("key_is_called_from_autofill_package", false)
        // Must run before onResume, because enableForegroundDispatch passes the pending intent,
        // filters and tech lists built here.
        viewModel.initNFC(this)

        SamsungAnalyticsLog.insertScreenView("052")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the launch intent so that later calls to getIntent see the tag intent.
        setIntent(intent)

        AppLog.i(TAG, "onNewIntent action : ${intent?.action}")
        val nfcExtraTag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        // Failures before communication set FAIL and return without a dialog, so the screen stays
        // open for another tap.
        if (nfcExtraTag == null) {
            AppLog.e(TAG, "onNewIntent nfcExtraTag is null")
            viewModel.nfcStatus.value = NfcStatus.FAIL
            return
        }

        if (nfcExtraTag.techList != null) {
            AppLog.i(TAG, "support tech :${nfcExtraTag.techList.joinToString(",")}")
        }

        // IsoDep.get returns null for tags without ISO-DEP support.
        val tagComm = IsoDep.get(nfcExtraTag)
        if (tagComm == null) {
            AppLog.e(TAG, "onNewIntent tagComm is null")
            viewModel.nfcStatus.value = NfcStatus.FAIL
            return
        }
        try {
            tagComm.connect()
        } catch (e: IOException) {
            viewModel.nfcStatus.value = NfcStatus.FAIL
            AppLog.e(TAG, "onNewIntent tagComm.connect() ${e.message}")
            return
        }

        // TAGGING is set only after connect succeeds.
        viewModel.nfcStatus.value = NfcStatus.TAGGING

        // The exchange runs synchronously on the main thread inside onNewIntent, and any exception
        // it throws becomes FAIL.
        val taggingParser = TaggingParser(tagComm)
        var commResult: ParseValue? = null
        try {
            commResult = taggingParser.startCommunication()
        } catch (e: Exception) {
            viewModel.nfcStatus.value = NfcStatus.FAIL
            AppLog.e(TAG, "onNewIntent startCommunication ${e.message}")
            return
        }

        AppLog.i(TAG, "onNewIntent Result :${commResult?.mResult}")
        // A null commResult falls to else. Result 2 leaves the status at TAGGING. Result 1 shows
        // the dialog, and other values only set FAIL.
        when (commResult?.mResult) {
            0 -> {
                val receiveIntent = OCRUtils.onLaunchPost(
                    commResult.mCardNumber,
                    commResult.mValidDate,
                    commResult.mHolderName,
                    true
                )
                // A null intent from onLaunchPost is handled like result 1, and the dialog sets
                // exitReason to 1.
                if (receiveIntent != null) {
                    // Makes loggingExit record the success event instead of the failure event with
                    // a reason.
                    viewModel.exitReason = CardProvisionViaNFCViewModel.EXIT_REASON_SUCCESS
                    setResult(RESULT_OK, receiveIntent)
                    finish()
                } else {
                    showCaptureFailDialog()
                    viewModel.nfcStatus.value = NfcStatus.FAIL
                }
            }
            2 -> {}
            1 -> {
                showCaptureFailDialog()
                viewModel.nfcStatus.value = NfcStatus.FAIL
            }
            else -> {
                viewModel.nfcStatus.value = NfcStatus.FAIL
            }
        }
    }

    public override fun onStart() {
        AppLog.i(TAG, "onStart")

        // Runs before super.onStart, so enableNFC records the adapter state before anything else
        // touches it.
        if (!viewModel.nfcController.isEnabled) {
            enableNFC()
        }
        super.onStart()

        if (viewModel.requestFromAutofill && isInMultiWindowMode) {
            Toast.makeText(applicationContext, R.string.multi_window_not_supported, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    public override fun onStop() {
        AppLog.i(TAG, "onStop")

        viewModel.loggingExit()
        // enableNFC resets nfcInitState to 0 for every openNfcAuto result except 3, so rollback
        // only follows that path.
        if (viewModel.nfcInitState != 0) {
            viewModel.rollbackNFC()
        }
        super.onStop()
    }

    public override fun onResume() {
        super.onResume()
        // Clears the turn-on-NFC dialog when the user comes back from settings with NFC now
        // enabled.
        dismissNfcSettingsDialog()

        if (viewModel.nfcController.nfcAdapter == null) {
            showCaptureFailDialog()
        } else {
            // Paired with the disable call in onPause, because foreground dispatch is only allowed
            // while the activity is resumed.
            viewModel.enableForegroundDispatch(this)
        }
    }

    public override fun onPause() {
        super.onPause()
        viewModel.disableForegroundDispatch(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        // Reason 0 marks a user exit, and onStop logs it.
        viewModel.exitReason = 0
        SamsungAnalyticsLog.insertEvent("052", "0376")
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        viewModel.exitReason = 0
        super.onBackPressed()
    }

    private fun enableNFC() {
        // The state is recorded synchronously, before the coroutine starts, so rollbackNFC has a
        // value even if onStop runs first.
        viewModel.nfcInitState = viewModel.nfcController.adapterState
        lifecycleScope.launch {
            val result = viewModel.nfcController.openNfcAuto()
            when (result) {
                // Result 3 keeps the recorded state so onStop can restore it. Result 6 asks the
                // user to enable NFC in settings, and any other result is a failure.
                3 -> {}
                6 -> {
                    viewModel.nfcInitState = 0
                    redirectNfcSettingsDialog()
                }
                else -> {
                    viewModel.nfcInitState = 0
                    showCaptureFailDialog()
                }
            }
        }
    }

    private fun dismissNfcSettingsDialog() {
        // Uses the same tag and request code 79 as redirectNfcSettingsDialog.
        if (DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 79) && viewModel.nfcController.isEnabled) {
            DialogFactory.clearDialog(supportFragmentManager, "GeneralDialog", 79)
        }
    }

    private fun redirectNfcSettingsDialog() {
        val bundle = Bundle()
        bundle.putInt("request_code", 79)
        bundle.putBoolean("cancelable", false)
        bundle.putInt("message_id", R.string.turn_on_nfc)
        bundle.putInt("positive_btn_id", R.string.ok)
        bundle.putInt("negative_btn_id", R.string.cancel)
        // Negative finishes with reason 2. Positive opens the NFC settings, and onResume later
        // dismisses this dialog if NFC was turned on.
        DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { _, it ->
            when (it.getInt("result_code")) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    viewModel.exitReason = 2
                    finish()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                }
            }
        }
    }

    private fun showCaptureFailDialog() {
        // Set when the dialog is shown, so a stop while it is visible logs reason 1.
        viewModel.exitReason = 1
        val bundle = Bundle()
        bundle.putBoolean("cancelable", false)
        bundle.putInt("title_id", R.string.cant_add_using_nfc)
        bundle.putInt("message_id", R.string.nfc_card_can_not_read_dialog)
        bundle.putInt("positive_btn_id", R.string.ok)
        // The only button finishes the screen, and the dialog cannot be cancelled, so every fail
        // dialog ends the activity.
        DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle) { _, _ ->
            SamsungAnalyticsLog.insertEvent("052", "0377")
            finish()
        }
    }

    companion object {
        private const val TAG = "CardProvisionViaNFCActivity"
    }
}

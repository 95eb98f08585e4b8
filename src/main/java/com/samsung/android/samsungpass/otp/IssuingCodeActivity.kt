/*
 * Lets the user set up a TOTP entry by scanning a QR code, importing one through another activity,
 * or typing a setting key, and returns the result to the caller as a string extra under
 * EXTRA_TOTP_URI. Each button starts a sub-activity through a launcher registered at construction.
 * Each launcher's callback, on success, sets RESULT_OK with that string and finishes. Scanning
 * checks camera permission first and, if it is missing, goes through PermissionCheckActivity
 * before the scanner opens. The title and userName extras read in onCreate are used only when
 * building a URI from a typed key.
 */
package com.samsung.android.samsungpass.otp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.PermissionCheckActivity
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator
import com.samsung.android.samsungpass.databinding.ActivityIssuingCodeBinding
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import java.util.Locale

class IssuingCodeActivity : SPassLockBaseActivity() {
    private var title = ""
    private var userName = ""

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Any result other than RESULT_OK leaves the user on this
     * screen without opening the scanner.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult()
        ) { result ->

            if (result.resultCode == RESULT_OK) {
                launchQrCodeScanner()
            }

        }

    /**
     * A result with no contents, such as a cancelled scan, only logs an analytics event and the
     * activity stays open. A result with contents is returned verbatim as the URI, without
     * checking its format.
     */
    private val qrCodeScannerLauncher = registerForActivityResult(
        ScanContract()
    ) { result ->
        result.contents?.let {
            val intent = Intent()
            intent.putExtra(EXTRA_TOTP_URI, result.contents)
            setResult(RESULT_OK, intent)
            finish()
        } ?: SamsungAnalyticsLog.insertEvent("041", "0276", mapOf("SQS" to "0"))
    }

    private val enterSettingKeyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult()
        ) { result ->
            AppLog.i(TAG, "entered setting key: ${result.resultCode}")

            if (result.resultCode == RESULT_OK) {
                // If "setting_key" is absent, buildTotpUriString yields null, and the caller still
                // gets RESULT_OK with a null URI extra.
                val settingKey = result.data?.getStringExtra("setting_key")

                val intent = Intent()
                intent.putExtra(EXTRA_TOTP_URI, buildTotpUriString(settingKey))
                setResult(RESULT_OK, intent)
                finish()
            }
        }

    private val importQrCodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = Intent()
                val resultIntent = result.data
                // The import activity already returns a complete URI string under "result", so it
                // is forwarded unchanged.
                intent.putExtra(EXTRA_TOTP_URI, resultIntent?.getStringExtra("result"))
                setResult(RESULT_OK, intent)
                finish()
            }

        }

    private fun buildTotpUriString(settingKey: String?) =
        settingKey?.let {
            "otpauth://totp/${Uri.encode(title)}:${Uri.encode(userName)}?secret=${
                it.uppercase(Locale.ROOT)
            }&issuer=${Uri.encode(title)}"
        }

    private fun launchEnterSettingKey() {
        val intent = Intent(this, ClassAccessHelper.getEnterSettingKeyActivityClass())
        enterSettingKeyLauncher.launch(intent)
    }

    private fun launchImportQrCode() {
        val intent = Intent(this, ClassAccessHelper.getImportQrCodeActivityClass())
        importQrCodeLauncher.launch(intent)
    }

    private fun launchQrCodeScanner() {
        // The scanner has orientation unlocked and the beep off, and it stops after 120000 ms. Its
        // capture screen class comes from ClassAccessHelper, not the library default.
        val options = ScanOptions()
            .setOrientationLocked(false)
            .setBeepEnabled(false)
            .setTimeout(120000L)
            .setCaptureActivity(ClassAccessHelper.getOtpQrCodeScanActivityClass())
        qrCodeScannerLauncher.launch(options)
    }

    private fun tryLaunchQrCodeScanner() {

        // With camera permission already granted, the scanner opens directly. Otherwise
        // PermissionCheckActivity is started, and requestPermissionLauncher opens the scanner only
        // if it returns RESULT_OK.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchQrCodeScanner()

        } else {
            val intent = Intent(this, PermissionCheckActivity::class.java)
            intent.putExtra("extra_permission_type", 1)
            requestPermissionLauncher.launch(intent)
        }

    }

    private lateinit var binding: ActivityIssuingCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings, so a typed key still builds a URI, with an empty
        // label and issuer.
        intent?.apply {
            title = getStringExtra("title").orEmpty()
            userName = getStringExtra("userName").orEmpty()
        }

        binding = DataBindingUtil.setContentView<ActivityIssuingCodeBinding>(this, R.layout.activity_issuing_code)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.set_up))
        }

        // Each of the three buttons gets a TalkBack description and logs its own analytics event
        // before starting its route.
        binding.scanQrCode.apply {
            contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.scan_qr_code)
            setOnClickListener {
                SamsungAnalyticsLog.insertEvent("040", "0273")
                tryLaunchQrCodeScanner()
            }
        }

        binding.importQrCode.apply {
            contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.import_qr_code_from_gallery)
            setOnClickListener {
                SamsungAnalyticsLog.insertEvent("040", "0274")
                launchImportQrCode()
            }
        }

        binding.enterSettingKey.apply {
            contentDescription = VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(R.string.enter_code_or_key)
            setOnClickListener {
                SamsungAnalyticsLog.insertEvent("040", "0275")
                launchEnterSettingKey()
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow is handled as Back, after logging an event.
            android.R.id.home -> {
                SamsungAnalyticsLog.insertEvent("040", "0272")
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val TAG = "IssuingCodeActivity"
        const val EXTRA_TOTP_URI = "totp_uri"
    }
}

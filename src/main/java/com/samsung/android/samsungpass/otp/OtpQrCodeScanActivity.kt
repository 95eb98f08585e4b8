/*
 * Accepts only OTP QR codes from a barcode scanner view: a matching scan goes to
 * OtpCaptureManager.returnResult, and any other text opens a dialog. onCreate binds the layout,
 * wires the optional flash button, builds the capture callback, restores the torch and then starts
 * decoding. The lifecycle and permission callbacks pass through to the capture manager.
 * isFlashlightTurnedOn holds the torch state and is saved across recreation under TORCH_ENABLED.
 * The TorchListener callbacks change only the button and analytics, never the flag.
 */
package com.samsung.android.samsungpass.otp

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.databinding.ActivityOtpQrcodeScanBinding

class OtpQrCodeScanActivity : SPassLockBaseActivity(), DecoratedBarcodeView.TorchListener {

    private lateinit var capture: OtpCaptureManager
    private lateinit var qrcodeScannerView: DecoratedBarcodeView
    private lateinit var binding: ActivityOtpQrcodeScanBinding

    /**
     * Tracks the torch as this activity last set it; the view's state is never read back, so every
     * torch change must go through toggleFlashlight or the restore in onCreate to stay in step.
     */
    private var isFlashlightTurnedOn = false

    private fun hasFlash() =
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /**
     * Picks on or off from the flag rather than asking the view, then inverts the flag; the button
     * icon follows later through onTorchOn or onTorchOff.
     */
    private fun toggleFlashlight() {
        with(qrcodeScannerView) {
            if (isFlashlightTurnedOn) {
                setTorchOff()
            } else {
                setTorchOn()
            }
        }

        isFlashlightTurnedOn = !isFlashlightTurnedOn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp_qrcode_scan)
        qrcodeScannerView = binding.zxingBarcodeScanner

        // Only when the device reports a camera flash is the button made visible and clickable and
        // the torch listener registered; otherwise onTorchOn and onTorchOff are never registered.
        if (hasFlash()) {
            qrcodeScannerView.setTorchListener(this)

            binding.flashButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { toggleFlashlight() }
            }
        }

        // Null results are ignored. A text rejected by isOtpQrCode gets the dialog instead of
        // being passed to capture.returnResult, and scanning only resumes from the dialog callback.
        capture = OtpCaptureManager(this, qrcodeScannerView) { rawResult ->
            if (rawResult != null) {
                // Capture is paused before the text is checked; an accepted code is returned
                // without resuming.
                capture.onPause()

                // Both branches log the same event and differ only in SQS, 1 for an accepted code
                // and 2 for a rejected one.
                if (OtpUiUtils.isOtpQrCode(rawResult.text)) {
                    SamsungAnalyticsLog.insertEvent(
                        "041",
                        "0276",
                        mapOf("SQS" to "1")
                    )
                    capture.returnResult(rawResult)
                } else {
                    SamsungAnalyticsLog.insertEvent(
                        "041",
                        "0276",
                        mapOf("SQS" to "2")
                    )

                    OtpUiUtils.showUnsupportedQrCodeDialog(
                        this@OtpQrCodeScanActivity,
                        supportFragmentManager,
                        getString(R.string.be_sure_to_scan_qr_code)
                    ) { _, _ ->
                        SamsungAnalyticsLog.insertEvent(
                            "041",
                            "0278"
                        )
                        // Resume scanning after the dialog is confirmed
                        capture.onResume()
                        capture.decode()
                    }
                }
            }
        }
        // The torch is restored before capture.initializeFromIntent and decode run, using the flag written in
        // onSaveInstanceState.
        savedInstanceState?.let {
            // A missing key reads as false, so a first launch leaves the torch off.
            if (savedInstanceState.getBoolean(TORCH_ENABLED)) {
                isFlashlightTurnedOn = true
                qrcodeScannerView.setTorchOn()
            }
        }

        capture.initializeFromIntent(intent, savedInstanceState)

        capture.setShowMissingCameraPermissionDialog(false)
        capture.setShowMissingCameraPermissionDialog(true, getString(R.string.camera_error_desc))
        capture.decode()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The capture manager sees the permission result before the base class does.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
        // Written after super and capture.onSaveInstanceState, under the key onCreate reads back.
        outState.putBoolean(TORCH_ENABLED, isFlashlightTurnedOn)
    }

    /**
     * Logs FSS 0 and shows the off image and description; onTorchOn below mirrors this with FSS 1.
     */
    override fun onTorchOff() {
        SamsungAnalyticsLog.insertEvent(
            "041",
            "0277",
            mapOf("FSS" to "0")
        )

        with(binding.flashButton) {
            setImageResource(R.drawable.flash_off_button_bg)
            contentDescription = getString(R.string.turn_flashlight_off)
        }
    }

    override fun onTorchOn() {
        SamsungAnalyticsLog.insertEvent(
            "041",
            "0277",
            mapOf("FSS" to "1")
        )

        with(binding.flashButton) {
            setImageResource(R.drawable.flash_on_button_bg)
            contentDescription = getString(R.string.turn_flashlight_on)
        }
    }

    companion object {
        const val TAG = "OtpQrCodeScanActivity"
        private const val TORCH_ENABLED = "TORCH_ENABLED"
    }

}

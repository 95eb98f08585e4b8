/*
 * Opens the image picker as soon as the activity is created and scans the chosen image for a QR
 * code. If OtpUiUtils.isOtpQrCode accepts the decoded text, the activity finishes with that text
 * under EXTRA_IMPORT_RESULT. Otherwise handleError shows a dialog whose button reopens the picker
 * and shows the chosen image as a preview in the meantime. Leaving the picker without choosing an
 * image finishes the activity.
 */
package com.samsung.android.samsungpass.otp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.databinding.ActivityImportQrCodeBinding

class ImportQrCodeActivity : SPassLockBaseActivity() {
    private lateinit var binding: ActivityImportQrCodeBinding
    /**
     * This callback receives the picked image Uri, or null when the user backs out of the picker.
     */
    private val pickImage = registerForActivityResult(PickImage()) {
        if (it != null) {
            try {
                // A null scan result and any exception both lead to the could-not-recognize
                // dialog. A result whose text is not accepted leads to the unsupported dialog
                // instead.
                OtpQrCodeReader.scan(it)?.let { result ->
                    if (OtpUiUtils.isOtpQrCode(result.text)) {
                        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_IMPORT_RESULT, result.text))
                        finish()
                    } else {
                        handleError(it, ERROR_UNSUPPORTED_QR_CODE)
                    }
                } ?: handleError(it, ERROR_COULD_NOT_RECOGNIZE_QR_CODE)
            } catch (e: Exception) {
                AppLog.e(TAG, "Failed to recognize: $e")
                handleError(it, ERROR_COULD_NOT_RECOGNIZE_QR_CODE)
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_import_qr_code)
        pickImage.launch(null)
    }

    /**
     * The dialog depends on errorType, but the preview is decoded from the same uri in every case.
     * Error types other than the two constants show no dialog, yet still get a preview. If
     * decodeBitmap returns null, the preview is left as it was.
     */
    private fun handleError(uri: Uri, errorType: Int) {
        when (errorType) {
            ERROR_COULD_NOT_RECOGNIZE_QR_CODE -> {
                OtpUiUtils.showCouldNotReadQrCodeDialog(this, supportFragmentManager) { _, _ ->
                    SamsungAnalyticsLog.insertEvent(
                            "045"
                            , "0279")
                    // The picker is reopened and the old preview is hidden while the new choice is
                    // pending.
                    pickImage.launch(null)
                    binding.preview.visibility = View.INVISIBLE
                }
            }
            ERROR_UNSUPPORTED_QR_CODE -> {
                val selectDifferentImage = getString(R.string.select_different_image)
                OtpUiUtils.showUnsupportedQrCodeDialog(this, supportFragmentManager, selectDifferentImage) { _, _ ->
                    SamsungAnalyticsLog.insertEvent(
                            "045"
                            , "0280")
                    pickImage.launch(null)
                    binding.preview.visibility = View.INVISIBLE
                }
            }
        }

        OtpUiUtils.decodeBitmap(uri)?.let {
            binding.preview.apply {
                setImageBitmap(it)
                visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val TAG = "ImportQrCodeActivity"
        const val EXTRA_IMPORT_RESULT = "result"
        /**
         * These values only need to differ, because handleError uses them to choose a branch.
         */
        const val ERROR_UNSUPPORTED_QR_CODE = 1
        const val ERROR_COULD_NOT_RECOGNIZE_QR_CODE = 16
    }
}

/*
 * Handles the screen side of card scanning: system-bar padding, the toolbar, a camera error toast,
 * launching manual card entry or the NFC flow, and drawing recognized card fields over the camera
 * preview. It reads and writes flags on the shared OCRViewModel. It hands text placement on the
 * preview to the OCREngine. The toolbar and launch methods cast the constructor context to
 * AppCompatActivity, so that context must be one.
 */
package com.samsung.android.samsungpass.ocr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.OcrSubMainBinding
import com.samsung.android.samsungpass.ocr.data.ScanResult
import com.samsung.android.samsungpass.ocr.engine.OCREngine
import com.samsung.android.samsungpass.ocr.util.OCRUtils
import com.samsung.android.samsungpass.ocr.viewmodel.OCRViewModel


class OCRUiDelegator(
    private val context: Context,
    private val binding: OcrSubMainBinding,
    private val viewModel: OCRViewModel
) {
    /**
     * Posting to the main looper lets this be called from any thread. The toast uses the
     * application context rather than the activity.
     */
    fun cameraOpenFailed() {
        val appContext = SamsungPassApplicationContext.getApplicationContext()
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                appContext,
                R.string.ocr_card_preview_frame_camera_error_guide,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun initBinding() {
        // Top padding is the status bar height and bottom padding is the fixed navigation bar
        // height, so subLayout content sits between the two bars. Left and right padding stay 0.
        binding.subLayout.setPadding(0, UiUtils.getStatusBarHeight(context), 0, UiUtils.getHeightFixedNaviBar())
    }

    fun initToolbar() {
        // Throws ClassCastException unless the constructor context is an AppCompatActivity.
        val activity = context as AppCompatActivity

        activity.setSupportActionBar(binding.toolbar)
        // With an empty title and a transparent background, only the up arrow shows on the
        // toolbar.
        activity.supportActionBar?.setTitle("")
        activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun launchManualInput(originalIntent: Intent, fromAutofill: Boolean, scanData: Intent? = null) {
        val activity = context as AppCompatActivity
        val intent = Intent(activity, ClassAccessHelper.getCardActivityClass())
        intent.putExtra("view_mode", 0)
        val requestFrom = originalIntent.getStringExtra("calling_activity")
        // calling_activity is forwarded only when it is exactly "Dashboard". Any other value, or a
        // missing extra, is dropped.
        if ("Dashboard" == requestFrom) {
            intent.putExtra("calling_activity", "Dashboard")
        }
        // Scan extras are copied before the two autofill flags. If scanData carries the same keys,
        // the values set below replace them. A null scanData, or one without extras, adds nothing.
        scanData?.extras?.let { intent.putExtras(it) }
        intent.putExtra("key_is_called_from_autofill_package", viewModel.requestFromAutofill)
        intent.putExtra("fromAutofill", fromAutofill)
        activity.startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from the card screen does not
        // return here.
        activity.finish()
    }

    fun launchNfc(nfcLauncher: ActivityResultLauncher<Intent>, packageName: String) {
        // exitReason is set to 1 before the launch, so it is already on the view model when any
        // result arrives.
        viewModel.exitReason = 1
        SamsungAnalyticsLog.insertEvent("051", "0370")
        val nfcIntent = Intent("com.samsung.android.samsungpass.action.NFC")
        // Restricting the implicit NFC action to packageName keeps it from resolving to another
        // app's activity.
        nfcIntent.setPackage(packageName)
        nfcIntent.putExtra("key_is_called_from_autofill_package", viewModel.requestFromAutofill)
        nfcLauncher.launch(nfcIntent)
    }

    /**
     * Undoes what showRecognizedCardInfo does to the text: clears the three overlay texts and
     * shows the guide again.
     */
    fun resetPreviewCard() {
        binding.guideText.visibility = View.VISIBLE
        binding.previewCardNumberText.text = ""
        binding.previewCardValidThruText.text = ""
        binding.previewCardHolderText.text = ""
    }

    fun showRecognizedCardInfo(cardResult: ScanResult?, ocrEngine: OCREngine) {
        AppLog.i(TAG, "showRecognizedCardInfo")
        binding.dimView.visibility = View.VISIBLE
        showRecognizedCardNumber(cardResult, ocrEngine)
        // The card number is always attempted; the valid-thru date is drawn only when OCRUtils
        // allows it. The holder name is not drawn from here.
        if (OCRUtils.isSupportExpiryDate()) {
            showRecognizedCardValidThru(cardResult, ocrEngine)
        }
        binding.guideText.visibility = View.INVISIBLE
    }

    fun updateColors(context: Context) {
        binding.previewBackground.setPreviewBackgroundColor(context.getColor(R.color.preview_background_color))
        // The guide text turns red when cameraDisabledSecurity is set; otherwise it uses the
        // normal preview text color. Colors come from the passed context, not the field.
        if (viewModel.cameraDisabledSecurity) {
            binding.guideText.setTextColor(context.getColor(R.color.functional_red_text))
        } else {
            binding.guideText.setTextColor(context.getColor(R.color.preview_text_color))
        }
    }

    fun updatePreviewLayout() {
        // Fresh params carry no constraints or margins, so any set earlier on cameraPreview are
        // replaced and it fills its parent.
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.cameraPreview.setLayoutParams(layoutParams)
    }

    private fun showRecognizedCardHolder(cardResult: ScanResult?, ocrEngine: OCREngine) {
        // Returns without drawing when the result or its holder name is null.
        val cardHolder = cardResult?.cardholderName ?: return
        AppLog.i(TAG, "showRecognizedCardHolder")
        val rect = OCRUtils.convertIntArrayToRect(cardResult.cardHoldernameOriginalPos)
        ocrEngine.displayCardInfoOnPreview(context, binding.previewCardHolderText, rect, cardHolder, false)
    }

    private fun showRecognizedCardNumber(cardResult: ScanResult?, ocrEngine: OCREngine) {
        // The position rect is built before the number is checked; a null number then returns
        // without drawing.
        cardResult ?: return
        AppLog.i(TAG, "showRecognizedCardNumber")
        val rect = OCRUtils.convertIntArrayToRect(cardResult.cardNumberOriginalPos)
        val number = cardResult.cardNumber ?: return
        // Widen the gaps between digit groups on the preview
        val cardNumber = Regex(" ").replace(number, "  ")
        // Every single space is doubled, so "1234 5678 9012 3456" is drawn as "1234  5678  9012
        // 3456".
        ocrEngine.displayCardInfoOnPreview(context, binding.previewCardNumberText, rect, cardNumber, true)
    }

    private fun showRecognizedCardValidThru(cardResult: ScanResult?, ocrEngine: OCREngine) {
        // Drawing is skipped when either the result or its expiry value is null.
        val cardValidThru = cardResult?.cardValidThru ?: return
        AppLog.i(TAG, "showRecognizedCardValidThru")
        val rect = OCRUtils.convertIntArrayToRect(cardResult.cardValidThruOriginalPos)
        ocrEngine.displayCardInfoOnPreview(context, binding.previewCardValidThruText, rect, cardValidThru, false)
    }

    companion object {
        private const val TAG = "OCRUiDelegator"
    }
}

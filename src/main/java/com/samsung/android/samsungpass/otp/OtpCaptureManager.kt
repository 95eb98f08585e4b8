package com.samsung.android.samsungpass.otp

import android.app.Activity
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Capture manager of the OTP QR scan screen: a decoded code goes to onResult, which decides
 * whether to return it (returnResult) or to scan again.
 */
class OtpCaptureManager(
    activity: Activity,
    private val barcodeView: DecoratedBarcodeView,
    private val onResult: (BarcodeResult?) -> Unit
) : CaptureManager(activity, barcodeView) {

    override fun decode() {
        barcodeView.decodeSingle { onResult(it) }
    }

    public override fun returnResult(rawResult: BarcodeResult) {
        super.returnResult(rawResult)
    }
}

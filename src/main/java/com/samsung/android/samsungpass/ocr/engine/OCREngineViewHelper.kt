/*
 * Sizes the camera preview SurfaceView, maps the on-screen card guide into preview-frame
 * coordinates for card recognition, and places recognized text back over the preview.
 * surfaceChanged records the surface size, and resetPreviewSize picks the camera preview size.
 * Both ocrRecognizePreviewData and displayCardInfoOnPreview scale by these sizes, so they should
 * be set before frames arrive. setCardFrameRect supplies the guide rectangle used both as the
 * recognition region and as the bounds for placing text. onResume attaches the engine as the
 * surface callback and onPause detaches it.
 */
package com.samsung.android.samsungpass.ocr.engine

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.cestate.AbstractCeState
import com.samsung.android.samsungpass.ocr.data.ScanResult
import com.samsung.android.samsungpass.ocr.quram.OcrEngine

class OCREngineViewHelper {

    var surfaceView: SurfaceView? = null
    var surfaceHolder: SurfaceHolder? = null

    var surfaceViewWidth: Int = 0
    var surfaceViewHeight: Int = 0
    var cameraPreviewWidth: Int = 0
    var cameraPreviewHeight: Int = 0

    var isSurfaceTransparent = false

    var cardFrameRect: Rect = Rect()


    /**
     * Arrays hold [x, y] screen positions, and subtracting the content view's origin makes the
     * guide relative to the content view. Example: a guide at (100, 400) in content at (0, 80)
     * with size 600x380 gives Rect(100, 320, 700, 700).
     */
    fun setCardFrameRect(contentViewRect: IntArray, cardFrameRectOnScreen: IntArray, rectWidth: Int, rectHeight: Int) {
        cardFrameRect.left = cardFrameRectOnScreen[0] - contentViewRect[0]
        cardFrameRect.right = cardFrameRect.left + rectWidth
        cardFrameRect.top = cardFrameRectOnScreen[1] - contentViewRect[1]
        cardFrameRect.bottom = cardFrameRect.top + rectHeight
    }

    fun resetPreviewSize(param: Camera.Parameters?, cameraDevice: Camera?, ocrEngine: OCREngine) {
        AppLog.i(TAG, "resetPreviewSize - WH: " + surfaceViewWidth + ", " + surfaceViewHeight)
        if (param == null) {
            AppLog.e(TAG, "resetPreviewSize - parameters is null")
            return
        }

        val previewSize = param.supportedPreviewSizes
        if (previewSize == null) {
            AppLog.e(TAG, "resetPreviewSize - size is null")
            return
        }

        param.setRecordingHint(false)
        val detectSize = OCREngineHelper.findOptimalPreviewSize(previewSize, surfaceViewWidth, surfaceViewHeight,
                ocrEngine.getCameraDisplayOrientation())
        cameraPreviewWidth = detectSize.width
        cameraPreviewHeight = detectSize.height

        // At 90 or 270 degrees the preview is shown rotated, so width and height are swapped
        // before fitting it to the surface.
        val realSize = if ((ocrEngine.getCameraDisplayOrientation() == 0 || ocrEngine.getCameraDisplayOrientation() == 180)) {
            Pair(cameraPreviewWidth, cameraPreviewHeight)
        } else {
            Pair(cameraPreviewHeight, cameraPreviewWidth)
        }

        // Taking the smaller ratio fits the whole preview inside the surface and keeps its aspect
        // ratio. Example: surface 1080x1920 and real size 1080x1440 give min(1.0, 1.333) = 1.0, so
        // the layout becomes 1080x1440.
        val scale = (surfaceViewWidth / realSize.first.toDouble()).coerceAtMost(surfaceViewHeight / realSize.second.toDouble())
        val newWidth = (realSize.first * scale).toInt()
        val newHeight = (realSize.second * scale).toInt()
        surfaceView?.layoutParams = ConstraintLayout.LayoutParams(newWidth, newHeight)

        // The preview size goes into param even when no camera is present, but it reaches the
        // device only at the assignment below.
        param.setPreviewSize(cameraPreviewWidth, cameraPreviewHeight)

        if (cameraDevice == null) {
            AppLog.e(TAG, "resetPreviewSize - cameraDevice is null")
            return
        }

        // 1: initializing state
        if (ocrEngine.isCurrentState(AbstractCeState.CE_STATE_INITIALIZING)) {
            AppLog.e(TAG, "resetPreviewSize - isCurrentState is INITIALIZING")
            return
        }
        // Parameters are applied only when a camera exists and the engine is not initializing. In
        // the other cases the new layout size stays, but the camera keeps its old settings.
        cameraDevice.parameters = param
    }

    /**
     * Clearing the flag lets the next updateSurfaceTransparent call set the background again.
     */
    fun onPause(ocrEngine: OCREngine?) {
        if (surfaceView != null) {
            val holder = surfaceView!!.holder
            holder?.removeCallback(ocrEngine)
            isSurfaceTransparent = false
        }
    }

    /**
     * Only the first SurfaceView received is kept, and later calls reuse it even if a different sv
     * is passed.
     */
    fun onResume(ocrEngine: OCREngine, sv: SurfaceView?) {
        AppLog.i(TAG, "onResume")
        if (surfaceView == null) {
            surfaceView = sv
            isSurfaceTransparent = false
        }

        val holder = surfaceView?.holder
        holder?.run {
            addCallback(ocrEngine)
            setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }

        surfaceView?.visibility = View.GONE
        surfaceView?.visibility = View.VISIBLE
    }

    /**
     * Synchronized on this helper, so frames are handed to the recognizer one at a time.
     */
    @Synchronized
    fun ocrRecognizePreviewData(previewData: ByteArray?, rotate: Int, result: ScanResult?, showRecognized: () -> Unit): Boolean {
        if (previewData == null) {
            AppLog.e(TAG, "ocrRecognizePreviewData - previewData is null")
            return false
        }

        val recognized: Int
        val previewWidth = cameraPreviewWidth
        val previewHeight = cameraPreviewHeight
        // Preview height pairs with surface width and preview width with surface height, matching
        // a preview frame rotated against the surface. Example: preview 1280x720 on a 1080x1920
        // surface gives 0.667 on both axes, so a guide left of 100 maps to 66.
        val sizeRatioX = previewHeight.toFloat() / surfaceViewWidth.toFloat()
        val sizeRatioY = previewWidth.toFloat() / surfaceViewHeight.toFloat()
        val guideX1 = (cardFrameRect.left * sizeRatioX).toInt()
        val guideY1 = (cardFrameRect.top * sizeRatioY).toInt()
        val guideX2 = (cardFrameRect.right * sizeRatioX).toInt()
        val guideY2 = (cardFrameRect.bottom * sizeRatioY).toInt()

        // A rotation of 270 switches the engine into reverse-camera handling.
        OcrEngine.setReverseCamera(rotate == 270)

        // A default Rect() stays all zeros until setCardFrameRect is called, so recognition is
        // skipped then.
        if (guideX1 == 0 && guideY1 == 0 && guideX2 == 0 && guideY2 == 0) {
            AppLog.e(TAG, "ocrRecognizePreviewData - guide rect =[0,0,0,0] so can't start RecognizeCardPreview")
            return false
        }

        recognized = OcrEngine.RecognizeCardPreview(previewData, guideX1, guideY1, guideX2, guideY2, previewWidth, previewHeight, result)
        // Any nonzero result counts as success, and showRecognized runs on the calling thread
        // before true is returned.
        if (recognized != 0) {
            AppLog.i(TAG, "Quram. success recognition")
            showRecognized.invoke()

            return true
        }

        return false
    }

    /**
     * This only stores the size and does not resize the preview. resetPreviewSize must be called
     * again to use it.
     */
    fun surfaceChanged(w: Int, h: Int) {
        AppLog.i(TAG, "surfaceChanged w=$w h=$h")
        if (surfaceViewWidth == w && surfaceViewHeight == h) {
            return
        }
        surfaceViewWidth = w
        surfaceViewHeight = h
    }

    /**
     * Only the first call after the flag is cleared changes the background; later colors are
     * ignored until onPause.
     */
    fun updateSurfaceTransparent(@ColorInt color: Int) {
        if (!isSurfaceTransparent) {
            isSurfaceTransparent = true
            surfaceView?.setBackgroundColor(color)
        }
    }

    fun displayCardInfoOnPreview(context: Context, view: TextView?, rect: Rect?, info: String, isCardNumber: Boolean) {
        if (view == null || rect == null) {
            AppLog.e(TAG, "displayCardInfoOnPreview view or rect is null")
            return
        }

        val anim = AnimationUtils.loadAnimation(context, R.anim.ocr_fade_in)
        anim.fillAfter = true

        // Inverse of the mapping in ocrRecognizePreviewData: it turns preview coordinates back
        // into surface coordinates with the same axis swap. Example: surface width 1080 over
        // preview height 720 gives scale1 = 1.5.
        val scale1 = surfaceViewWidth / cameraPreviewHeight.toFloat()
        val scale = surfaceViewHeight / cameraPreviewWidth.toFloat()
        var textViewLeft = rect.left * scale1
        var textViewTop = rect.top * scale
        val textViewRight = rect.right * scale1

        AppLog.i(TAG, "displayCardInfoOnPreview scale: $scale1, scale2: $scale")

        view.run {
            text = info
            visibility = View.VISIBLE
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

            // The text view is made at least as wide as the recognized region.
            val minWidth = (textViewRight - textViewLeft).toInt()
            if (minWidth > 0) {
                view.minWidth = minWidth
            }
            // Measuring up front yields measuredWidth and measuredHeight for the clamping below,
            // before any layout pass.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }

        // Keeps the text 10 px inside the guide vertically, and a card number reserves twice its
        // measured height. Example: bottom 700, height 50, top 620 gives 620 + 100 > 690, so top
        // becomes 590.
        if (textViewTop < cardFrameRect.top + 10) {
            textViewTop = (cardFrameRect.top + 10).toFloat()
        } else if (isCardNumber && textViewTop + view.measuredHeight * 2 > cardFrameRect.bottom - 10) {
            textViewTop = (cardFrameRect.bottom - 10 - view.measuredHeight * 2).toFloat()
        } else if (textViewTop + view.measuredHeight > cardFrameRect.bottom - 10) {
            textViewTop = (cardFrameRect.bottom - 10 - view.measuredHeight).toFloat()
        }

        // When the text is wider than the guide, the right-edge clamp can push it past the left
        // margin.
        if (textViewLeft < cardFrameRect.left + 10) {
            textViewLeft = (cardFrameRect.left + 10).toFloat()
        } else if (textViewLeft + view.measuredWidth > cardFrameRect.right - 10) {
            textViewLeft = (cardFrameRect.right - 10 - view.measuredWidth).toFloat()
        }

        AppLog.i(TAG, "displayCardInfoOnPreview left: $textViewLeft, top: $textViewTop")

        // fillAfter keeps the faded-in state after the animation ends.
        view.run {
            x = textViewLeft
            y = textViewTop
            startAnimation(anim)
        }
    }

    companion object {
        private const val TAG = "OCREngineViewHelper"
    }
}

/*
 * Fixed switches and limits for the OCR camera and scanning; the preview rate bounds are in
 * milli-fps, so 30000 is 30 fps.
 */
package com.samsung.android.samsungpass.ocr.feature

object Feature {
    const val CAMERA_CONTINUOUS_AF = true
    const val CAMERA_FIXED_CENTER_TOUCH_AF = true
    const val CAMERA_PREVIEW_FPS_MAX = 30000         // (Unit: mFPS)
    const val CAMERA_PREVIEW_FPS_MIN = 15000         // (Unit: mFPS)
    const val CAMERA_SUPPORT_TOUCH_FOCUSMODE = true
    const val CAMERA_TOUCH_AF = true
    const val OCR_USE_CARD_HOLDER_NAME = false
}

/*
 * Integer codes for the progress and outcome of one camera focus attempt.
 */
package com.samsung.android.samsungpass.ocr.constants

object OCRFocusState {
    const val FOCUS_NOT_STARTED = 0
    const val FOCUSING = 1
    const val FOCUS_SUCCESS = 2
    const val FOCUS_FAIL = 3
    const val FOCUS_CANCELLED = 4
    const val FOCUS_RESTART = 5
}

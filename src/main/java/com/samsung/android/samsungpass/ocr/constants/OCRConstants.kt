/*
 * Integer codes for the recognition engine's lifecycle, from idle to finished.
 */
package com.samsung.android.samsungpass.ocr.constants

class OCRConstants {
    object OCRState {
        const val IDLE = 0
        const val INITIALIZED = 1
        const val RECOGNIZE_PROCESSING = 2
        const val RECOGNIZE_FINISHED = 3
    }
}

package com.samsung.android.samsungpass.ocr.nfc

/**
 * Step of the card reading screen: waiting for a card, reading one, or failed.
 */
enum class NfcStatus {
    READY,
    TAGGING,
    FAIL
}

/*
 * Holds string keys for card data: a memory file name plus intent extras for number, expiry,
 * holder and NFC reader.
 */
package com.samsung.android.samsungpass.constants

object CardConstants {
    const val MEMORY_FILE_NAME = "card_number"
    const val EXTRA_CARD_NUMBER = "CARD_NUMBER"
    const val EXTRA_CARD_VALID_THROUGH = "CARD_VALID_THROUGH"
    const val EXTRA_CARD_HOLDER_NAME = "CARD_HOLDER_NAME"
    const val EXTRA_CARD_READER_NFC = "EXTRA_CARD_READER_NFC"
}

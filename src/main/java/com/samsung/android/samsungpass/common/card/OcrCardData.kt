/*
 * Holds a card's holder name, four number parts and expiry month and year.
 */
package com.samsung.android.samsungpass.common.card

data class OcrCardData(val holderName: String, val number1: String, val number2: String, val number3: String, val number4: String, val expiryDateMonth: String, val expiryDateYear: String)

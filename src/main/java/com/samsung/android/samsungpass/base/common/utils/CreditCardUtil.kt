/*
 * Identifies, formats, validates and generates payment card numbers. Brand detection strips dashes
 * and tests the number against an ordered table of regular expressions, returning the first
 * matching brand and its icon, or a default. The Luhn check is shared: the generator builds a
 * brand prefix plus random digits, then adjusts the final digit using that check. Other helpers
 * mask or group digits for display and compare an expiry month and two-digit year with the current
 * calendar.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.text.TextUtils

import com.samsung.android.samsungpass.common.R

import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Random

class CreditCardUtil {
    /**
     * The CBN, MIR and UNIONPAY entries and the default all use the generic cards drawable.
     */
    data class CardType(val brand: String, val iconId: Int)

    companion object {
        /**
         * These are the lowercase keys that generateCreditCardNumber accepts, not the uppercase
         * brand labels in cardTypes.
         */
        val TEST_CARD_BRANDS = arrayOf(
                "visa", "mastercard", "amex", "discover", "dinersclub", "jcb",
                "elo", "maestro", "solo", "cbn", "mir", "unionpay")

        /**
         * Matches each run of non-digits, so isCardNumberValid ignores dashes, spaces and any
         * other separators.
         */
        private const val REMOVE_INVALID_CHARACTERS_IN_CARD_NUMBER = "[^0-9]+"
        private const val EMPTY_STRING = ""
        private const val CARD_PATTERN = "****-****-****-%04d"
        private const val CARD_LAST_FOUR_DIGIT = "%04d"

        /**
         * Lookups return the first pattern that matches in the order of these put calls, so the
         * more specific ELO and HIPERCARD patterns come first.
         */
        private val cardTypes = LinkedHashMap<String, CardType>().apply {
            put("^(?:401178|401179|431274|438935|451416|457393|457631|457632|504175|627780|636297|636368|655000|655001|651652|651653|651654|650485|650486|650487|650488|506699|5067[0-6][0-9]|50677[0-8]|509\\d{3})\\d{10}$",
                    CardType("ELO", R.drawable.ic_card_elo))
            put("^(606282\\d{10}(\\d{3})?)|(3841\\d{15})$",
                    CardType("HIPERCARD", R.drawable.ic_card_hipercard)
            )
            put("^4[0-9]{12}(?:[0-9]{3})?$", CardType("VISA", R.drawable.ic_card_visa))
            put("^5[1-5][0-9]{5,}$", CardType("MASTER", R.drawable.ic_card_master))
            put("^3[47][0-9]{5,}$", CardType("AMEX", R.drawable.ic_card_amex))
            put("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$", CardType("DINERS", R.drawable.ic_card_dinersclub))
            put("^6(?:011|5[0-9]{2})[0-9]{3,}$", CardType("DISCOVER", R.drawable.ic_card_discover))
            put("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$", CardType("JCB", R.drawable.ic_card_jcb))
            put("^(6334[5-9]|6767\\d)\\d{3}(\\d{4}){2}($|\\d{2,3}$)$", CardType("SOLO", R.drawable.ic_card_solo))
            put("^(5018|5020|5038|6304|6759|6761|6763)[0-9]{8,15}$", CardType("MAESTRO", R.drawable.ic_card_maestro))
            put("^389[0-9]{11}$", CardType("CBN", R.drawable.main_cards))
            put("^220[0-4]\\d{12}$", CardType("MIR", R.drawable.main_cards))
            put("^(62[0-9]{14,17})$", CardType("UNIONPAY", R.drawable.main_cards))
        }

        private val defaultCardType = CardType(EMPTY_STRING, R.drawable.main_cards)

        private fun randomMastercardFirstTwoDigits(): String {
            return listOf("51", "52", "53", "54", "55").random()
        }

        private fun randomAmexFirstTwoDigits(): String {
            return listOf("34", "37").random()
        }

        private fun randomDiscoverFirstFourDigits(): String {
            // These prefixes run from two to six digits, and the caller fills the rest up to 16
            // digits.
            return listOf("6011", "622126", "644", "65").random()
        }

        /**
         * An unknown key throws IllegalArgumentException from this first when.
         */
        fun generateCreditCardNumber(cardType: String): String {
            val random = Random()
            val first2or4Digits = when (cardType) {
                "visa" -> "4"
                "elo" -> "431274"
                "mastercard" -> randomMastercardFirstTwoDigits()
                "amex" -> randomAmexFirstTwoDigits()
                "discover" -> randomDiscoverFirstFourDigits()
                "maestro" -> "5"
                "jcb" -> "35"
                "dinersclub" -> "3"
                "solo" -> "6334"
                "cbn" -> "389"
                "mir" -> "220"
                "unionpay" -> "62"
                else -> throw IllegalArgumentException("Invalid card type")
            }

            // Maestro gets nextInt(7) + 12, so 12 to 18 digits; Visa picks 13 or 16.
            val length = when (cardType) {
                "visa" -> listOf(13, 16).random()
                "mastercard", "elo", "jcb", "solo", "discover", "cbn", "mir", "unionpay" -> 16
                "amex" -> 15
                "dinersclub" -> 14
                "maestro" -> random.nextInt(7) + 12
                else -> throw IllegalArgumentException("Invalid card type")
            }

            // The count of random digits is length minus prefix length, e.g. 16 - 6 = 10 for the
            // Elo prefix 431274.
            val middleDigits = List(length - first2or4Digits.length) { Random().nextInt(10) }
                    .joinToString(EMPTY_STRING)

            var partialNumber = first2or4Digits + middleDigits

            // Replace the last digit until the number passes the Luhn check
            for (i in 0 until 10 step 1) {
                // Each pass checks the current number before swapping its last digit for i, so
                // last digits 0 through 9 are tried in order.
                if (isCardNumberValid(partialNumber)) {
                    break
                }
                partialNumber = partialNumber.dropLast(1) + i
            }

            return partialNumber
        }

        /**
         * Only dashes are stripped, so a number written with spaces, such as 4111 1111 1111 1111,
         * fits no pattern and returns the default.
         */
        @JvmStatic
        fun getCreditOrDebitCardType(cardNumber: String?): CardType {
            return when {
                TextUtils.isEmpty(cardNumber) -> defaultCardType
                else -> {
                    val convertedCardNumber = cardNumber?.replace("-".toRegex(), EMPTY_STRING)

                    if (convertedCardNumber != null) {
                        for ((key, value) in cardTypes) {
                            if (key.toRegex().containsMatchIn(convertedCardNumber)) {
                                return value
                            }
                        }
                    }

                    defaultCardType
                }
            }
        }

        /**
         * The comparison is case-sensitive against labels such as VISA or MASTER, so a lowercase
         * key like visa returns the default.
         */
        @JvmStatic
        fun getCreditOrDebitCardTypeByBrand(brand: String): CardType {
            for ((_, value) in cardTypes) {
                if (value.brand == brand) {
                    return value
                }
            }

            return defaultCardType
        }

        /**
         * With isPattern the input is parsed as an Int and shown as a masked last four, e.g. 42
         * becomes ****-****-****-0042, and non-numeric input throws. Otherwise a dash follows
         * every group of four that still has digits after it, so 4111111111111111 becomes
         * 4111-1111-1111-1111.
         */
        @JvmStatic
        fun getFormattedCardNumber(cardNumber: String?, isPattern: Boolean): String? {
            return when {
                TextUtils.isEmpty(cardNumber) -> EMPTY_STRING
                isPattern -> String.format(Locale.US, CARD_PATTERN, cardNumber?.toInt())
                else -> cardNumber?.replace(
                        "([0-9]{4}+)(?=[0-9]{1,4})".toRegex(), "$1-")
            }
        }

        // Luhn checksum
        @JvmStatic
        fun isCardNumberValid(cardNumber: String): Boolean {
            // Digits are read from the right, and every second one is doubled; doubled % 10 + 1
            // equals subtracting 9 for 10 to 18. For example, with 18 the 8 is added as is and the
            // 1 is doubled to 2, giving 10, which passes. Input with no digits sums to 0 and also
            // passes.
            val convertedCardNumber = cardNumber.replace(
                    REMOVE_INVALID_CHARACTERS_IN_CARD_NUMBER.toRegex(), EMPTY_STRING)

            var sum = 0
            var alternate = false

            for (i in convertedCardNumber.length - 1 downTo 0) {
                val number = Integer.parseInt(convertedCardNumber.substring(i, i + 1)).let {
                    if (!alternate) it else (it * 2).let { doubled -> if (doubled > 9) doubled % 10 + 1 else doubled }
                }
                sum += number
                alternate = !alternate
            }

            return sum % 10 == 0
        }

        @JvmStatic
        fun isValidExpiry(month: Int, year: Int): Boolean {
            // Only the last two digits of the year are compared, so 123 counts as 23.
            // Calendar.MONTH is zero-based, which is why 1 is added.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            val yearDigits = year % 100

            // A later year passes with any positive month. The current year passes when month is
            // at least the current month. A year whose remainder is -1 passes whatever the month.
            return currentYear < yearDigits && month > 0 ||
                    currentYear == yearDigits && currentMonth <= month || yearDigits == -1
        }

        @JvmStatic
        fun patternizeLastFourDigits(lastFourDigits: String): String {
            // Pads to four digits, so 7 becomes 0007; non-digit input throws
            // NumberFormatException.
            return String.format(Locale.US, CARD_LAST_FOUR_DIGIT, Integer.parseInt(lastFourDigits))
        }
    }
}

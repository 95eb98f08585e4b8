/*
 * Brand identifiers whose string values are matched against each key's brand field.
 */
package com.samsung.android.samsungpass.digitalkey

import androidx.annotation.Keep

@Keep
enum class KeyBrand(val value: String) {
    BMW("BMW1"),
    GENESIS("GENE"),
    YALE("YALE"),
    GATEMAN("GATEMAN"),
    AUGUST("AUGUST"),
    GALA("GALA")
}

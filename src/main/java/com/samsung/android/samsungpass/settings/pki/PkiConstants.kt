/*
 * Image size codes and result codes shared by the product data code.
 */
package com.samsung.android.samsungpass.settings.pki

object PkiConstants {
    const val SMALL_IMAGE = "2"
    const val BIG_IMAGE = "1"
    const val MEDIUM_IMAGE = "3"

    const val RESULT_SUCCESS = 1
    const val RESULT_FAIL = 2
}

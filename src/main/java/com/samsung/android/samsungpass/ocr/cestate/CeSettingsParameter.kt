/*
 * Holds one integer key together with its integer value; both are fixed at construction.
 */
package com.samsung.android.samsungpass.ocr.cestate

class CeSettingsParameter(val key: Int, val value: Int)

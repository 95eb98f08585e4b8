/*
 * Holds one string key together with its string value; both are fixed at construction.
 */
package com.samsung.android.samsungpass.ocr.cestate

class CeSecCameraParameter(val key: String, val value: String)

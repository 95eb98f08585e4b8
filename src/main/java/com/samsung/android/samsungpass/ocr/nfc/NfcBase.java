/*
 * An abstract type with no members; it can only act as a common supertype.
 */
package com.samsung.android.samsungpass.ocr.nfc;

public abstract class NfcBase {
}

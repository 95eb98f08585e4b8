/*
 * Mutable holder for parsed card fields; the strings start as null and mResult starts at -1 until
 * set.
 */
package com.samsung.android.samsungpass.ocr.nfc.cardtagging;

public class ParseValue {
    public String mCardNumber = null;
    public String mValidDate = null;
    public String mHolderName = null;
    public int mResult = -1;
}

/*
 * Pairs a phone number with an integer index in a mutable holder; the constructor sets both, and
 * the setters may replace either later.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

public class RecipientInfo {

    private String mPhoneNumber;
    private int mIndex = 0;

    public RecipientInfo(String number, int index) {
        this.mPhoneNumber = number;
        this.mIndex = index;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String number) {
        this.mPhoneNumber = number;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }
}

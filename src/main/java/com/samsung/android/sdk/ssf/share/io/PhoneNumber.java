package com.samsung.android.sdk.ssf.share.io;

/**
 * A recipient's number: country calling code, national number and the caller's index for it.
 */
public class PhoneNumber {
    public String ccc;
    public String number;
    public String index;

    public PhoneNumber(String ccc, String number, String index) {
        this.ccc = ccc;
        this.number = number;
        this.index = index;
    }
}

package com.samsung.android.sdk.ssf.contact.io;

/**
 * One number of the address book as sent to the contact server.
 */
public class ContactRequestInfo {
    public String pn;

    public void setPhoneNumber(String phoneNumber) {
        pn = phoneNumber;
    }

    public String getPhoneNumber() {
        return pn;
    }
}

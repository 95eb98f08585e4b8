package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.List;

/**
 * The contacts read back from the server, and the server time of the answer.
 */
public class ContactReadResponse extends SsfResult {
    public List<ContactResponse> contacts;
    public long tt;

    public List<ContactResponse> getContactsList() {
        return contacts;
    }

    public long getTimeStamp() {
        return tt;
    }
}

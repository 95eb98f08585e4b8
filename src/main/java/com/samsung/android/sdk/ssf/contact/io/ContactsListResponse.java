package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.List;

/**
 * The contacts the server answers with, and the server time of the answer.
 */
public class ContactsListResponse extends SsfResult {
    public List<ContactResponse> contacts;
    public long tt;

    public List<ContactResponse> getContactsList() {
        return contacts;
    }

    public long getTimeStamp() {
        return tt;
    }
}

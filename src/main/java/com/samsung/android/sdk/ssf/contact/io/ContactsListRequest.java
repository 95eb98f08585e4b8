package com.samsung.android.sdk.ssf.contact.io;

import java.util.List;

/**
 * The body of a contact upload: the numbers of the address book.
 */
public class ContactsListRequest {
    public List<ContactRequestInfo> contacts;

    public ContactsListRequest(List<ContactRequestInfo> contacts) {
        this.contacts = contacts;
    }
}

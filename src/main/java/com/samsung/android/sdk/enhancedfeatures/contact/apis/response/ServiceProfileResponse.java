/*
 * Holds the service users among the numbers asked for.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import java.util.ArrayList;

/**
 * The numbers asked for that use a service.
 */
public class ServiceProfileResponse {
    /**
     * Null until setContactList is called; the getter returns this same list.
     */
    private ArrayList<ServiceProfileDetails> contactList;

    public ArrayList<ServiceProfileDetails> getContactList() {
        return contactList;
    }

    public void setContactList(ArrayList<ServiceProfileDetails> contactList) {
        this.contactList = contactList;
    }
}

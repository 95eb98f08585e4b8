package com.samsung.android.sdk.enhancedfeatures.contact.apis.request;

import java.util.ArrayList;

/**
 * Asks which of the numbers use the service.
 */
public class ServiceProfileRequest {
    private final ArrayList<String> msisdnList;

    public ServiceProfileRequest(ArrayList<String> msisdnList) {
        this.msisdnList = msisdnList;
    }

    public ArrayList<String> getMsisdnList() {
        return msisdnList;
    }
}

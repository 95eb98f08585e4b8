package com.samsung.android.sdk.ssf.contact.io;

import java.util.ArrayList;

/**
 * Asks which of the numbers use a service.
 */
public class GetServiceProfileRequest {
    public ArrayList<String> msisdns;

    public void setMsisdnList(ArrayList<String> msisdns) {
        this.msisdns = msisdns;
    }
}

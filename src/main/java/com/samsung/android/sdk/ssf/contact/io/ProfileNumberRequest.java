package com.samsung.android.sdk.ssf.contact.io;

import java.util.ArrayList;

/**
 * Sets the user's own number for the given devices.
 */
public class ProfileNumberRequest {
    public String msisdn;
    public ArrayList<String> duids;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setDuidList(ArrayList<String> duids) {
        this.duids = duids;
    }
}

package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * One contact that the server knows: the number asked for, the user's unique device id and its service.
 */
public class ContactResponse extends SsfResult {
    public String pn;
    public String duid;
    public String msisdn;
    public int sid;
    public String name;
    public String status;
    public String img;

    public String getPhoneNumber() {
        return pn;
    }

    public String getDeviceuniqueId() {
        return duid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getServiceId() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return img;
    }
}

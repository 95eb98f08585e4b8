/*
 * The object is built empty and filled through setters. Only imsi can be read back, through
 * getImsi, and any field left unset stays null.
 */
package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of an "is this SIM authenticated" request.
 */
public class IsAuthRequest {
    private String imsi;
    private String type;
    private String device_id;
    private String guid;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}

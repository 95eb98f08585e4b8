/*
 * This read-only holder is filled from the server's answer, as IsValidResponse's child array
 * shows. Getters return fields as read, so svc may be null.
 */
package com.samsung.android.sdk.ssf.account.io;

/**
 * Another device of the user, with its services.
 */
public class ChildCondition {
    private String duid;
    private int device_idx;
    private ServiceCondition[] svc;
    private String device_type;

    public String getDuid() {
        return duid;
    }

    public int getDeviceIdx() {
        return device_idx;
    }

    public ServiceCondition[] getSvc() {
        return svc;
    }

    public String getDeviceTypeValue() {
        return device_type;
    }
}

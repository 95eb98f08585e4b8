/*
 * Holds one accessory as reported by the server: the identity and status fields are private with
 * getters only, while the registration state, expiry and counts are public fields read and written
 * directly.
 */
package com.samsung.android.sdk.ssf.accessory.io;

import java.util.List;

/**
 * An accessory as the server knows it: ids, custom info, status, and its registration state and counts.
 */
public class AccessoryInfo {
    private String resource_id;
    private int service_id;
    private String serial_no;
    private CpCustomInfo cp_custom_info;
    private List<ResourceStatusInfo> resource_status;
    public int registeredState;
    public int expired;
    public long expiryTimeStamp;
    public int registrationCount;
    public int MaxRegistrationCount;

    public String getResourceId() {
        return resource_id;
    }

    public int getServiceId() {
        return service_id;
    }

    public String getSerialNo() {
        return serial_no;
    }

    public CpCustomInfo getCpCustomInfo() {
        return cp_custom_info;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object.
     */
    public List<ResourceStatusInfo> getResourceStatus() {
        return resource_status;
    }
}

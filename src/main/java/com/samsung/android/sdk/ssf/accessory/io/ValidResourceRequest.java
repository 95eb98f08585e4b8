/*
 * Holds the body of an accessory check: the unique id, the device id and the accessories to check,
 * each set and read without checks.
 */
package com.samsung.android.sdk.ssf.accessory.io;

import java.util.List;

/**
 * Body of a check of accessories (service and serial number) for this device.
 */
public class ValidResourceRequest {
    private String unique_id;
    private String device_id;
    private List<AccessoryInfoDetails> accessory_details;

    public String getUniqueID() {
        return unique_id;
    }

    public void setUniqueID(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getDeviceID() {
        return device_id;
    }

    public void setDeviceID(String device_id) {
        this.device_id = device_id;
    }

    public List<AccessoryInfoDetails> getAccessoryDetails() {
        return accessory_details;
    }

    /**
     * The list is kept by reference, so entries added afterwards are part of the request too.
     */
    public void setAccessoryDetails(List<AccessoryInfoDetails> accessory_details) {
        this.accessory_details = accessory_details;
    }
}

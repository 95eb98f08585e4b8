package com.samsung.android.sdk.ssf.accessory.io;

/**
 * An accessory to validate: service and serial number.
 */
public class AccessoryInfoDetails {
    private int service_id;
    private String serial_no;

    public void setServiceId(int service_id) {
        this.service_id = service_id;
    }

    public void setSerialNo(String serial_no) {
        this.serial_no = serial_no;
    }
}

/*
 * Holds the body of an accessory registration: service, serial number, device id and custom info,
 * each set and read without checks.
 */
package com.samsung.android.sdk.ssf.accessory.io;

/**
 * Body of an accessory registration.
 */
public class RegisterAccessoryReq {
    private int service_id;
    private String serial_no;
    private String device_id;
    private CpCustomInfo cp_custom_info;

    public int getServiceId() {
        return service_id;
    }

    public void setServiceId(int service_id) {
        this.service_id = service_id;
    }

    public String getSerialNo() {
        return serial_no;
    }

    public void setSerialNo(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getDeviceID() {
        return device_id;
    }

    public void setDeviceID(String device_id) {
        this.device_id = device_id;
    }

    public CpCustomInfo getCpCustomInfo() {
        return cp_custom_info;
    }

    /**
     * The CpCustomInfo is kept by reference, so editing it after this call also changes the
     * request.
     */
    public void setCpCustomInfo(CpCustomInfo cp_custom_info) {
        this.cp_custom_info = cp_custom_info;
    }
}

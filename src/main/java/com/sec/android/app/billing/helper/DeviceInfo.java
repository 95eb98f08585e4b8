package com.sec.android.app.billing.helper;

/** The device part of a billing request; written to JSON field by field by UPHelper. */
public class DeviceInfo {
    public String deviceUID;
    public String displayType;
}

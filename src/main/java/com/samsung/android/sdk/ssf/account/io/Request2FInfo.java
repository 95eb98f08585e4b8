package com.samsung.android.sdk.ssf.account.io;

/**
 * One pending two-factor request: its code, the requesting model, when, and the device type.
 */
public class Request2FInfo {
    public String auth_code;
    public String mn;
    public long request_time;
    public String device_type_value;
}

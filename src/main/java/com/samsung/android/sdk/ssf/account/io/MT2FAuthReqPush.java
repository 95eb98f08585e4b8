package com.samsung.android.sdk.ssf.account.io;

/**
 * A two-factor push from the account server: a device asks this one to confirm a sign-in (or
 * withdraws the request): the code, the asking model and device type, the app, and the state.
 */
public class MT2FAuthReqPush {
    public String auth_type;
    public String auth_code;
    public String mn;
    public String device_type;
    public String appid;
    public int auth_status;
    public int number_conflict;
}

package com.samsung.android.sdk.ssf.account.io;

/**
 * The calling app as the account server knows it: app id, version name (pv) and code (vc), OS
 * name and version.
 */
public class PackageInfo {
    public String appid;
    public String pv;
    public String vc;
    public String os;
    public String ov;

    public PackageInfo(String appid, String pv, String vc, String os, String ov) {
        this.appid = appid;
        this.pv = pv;
        this.vc = vc;
        this.os = os;
        this.ov = ov;
    }
}

package com.samsung.android.sdk.ssf.account.io;

/**
 * The account server's view of a user: status, device type, services, other devices and the
 * packages of the sign-up app and the calling app.
 */
public class IsValidResponse {
    private int st;
    private String st_desc;
    private String device_type;
    private ServiceCondition[] svc;
    private ChildCondition[] child;
    private PackageInfo esu_pkg;
    private PackageInfo pkg;

    public int getSt() {
        return st;
    }

    public String getStatusDescription() {
        return st_desc;
    }

    public String getDeviceTypeValue() {
        return device_type;
    }

    public ServiceCondition[] getSvc() {
        return svc;
    }

    public ChildCondition[] getChild() {
        return child;
    }

    public PackageInfo getEsuPkg() {
        return esu_pkg;
    }

    public PackageInfo getPkg() {
        return pkg;
    }
}

/*
 * The constructor sets the six fields every join carries, and the setters add the optional ones
 * afterwards. UserManager.create serializes the object with Gson, so the field names become the
 * JSON keys.
 */
package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a sign-up (join) request.
 */
public class JoinReqInfo {
    private String device_id;
    private String imsi;
    private String locale;
    private PushInfo[] push;
    private int[] sids;
    private String model;
    private PackageInfo pkg;
    private String csc;
    private String sa_duid;
    private String guid;
    /**
     * push_muid is an Integer and not an int, so it stays null until setPush_muid is called. The
     * default Gson in UserManager.send then leaves it out of the body instead of sending 0.
     */
    private Integer push_muid;

    public JoinReqInfo(String deviceId, String imsi, String locale, PushInfo[] push, int[] sids, String model) {
        this.device_id = deviceId;
        this.imsi = imsi;
        this.locale = locale;
        this.push = push;
        this.sids = sids;
        this.model = model;
    }

    public void setPkg(PackageInfo pkg) {
        this.pkg = pkg;
    }

    public void setCsc(String csc) {
        this.csc = csc;
    }

    public void setSaDuid(String saDuid) {
        this.sa_duid = saDuid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPush_muid(int pushMuid) {
        this.push_muid = pushMuid;
    }
}

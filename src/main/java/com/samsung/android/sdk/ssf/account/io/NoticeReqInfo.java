package com.samsung.android.sdk.ssf.account.io;

/**
 * A request for the notices of an app: the app (with the notice to start from), the notice type,
 * the language and the service.
 */
public class NoticeReqInfo {
    private String appid;
    private String pv;
    private String lang;
    private String country;

    public NoticeReqInfo(String appid, String pv, String lang, String country) {
        this.appid = appid;
        this.pv = pv;
        this.lang = lang;
        this.country = country;
    }

    public String getAppid() {
        return appid;
    }

    public String getPv() {
        return pv;
    }

    public String getLang() {
        return lang;
    }

    public String getCountry() {
        return country;
    }
}

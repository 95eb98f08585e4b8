package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of an app-info request: the encrypted service ids and, optionally, the devices asked about.
 */
public class GetAppReqInfo {
    private String sids;
    private String duids;

    public GetAppReqInfo(String sids, String duids) {
        this.sids = sids;
        this.duids = duids;
    }
}

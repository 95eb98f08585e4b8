package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a user update: the push registrations, and either the app's package info or the joined
 * service ids.
 */
public class UpdateReqInfo {
    private PushInfo[] push;
    private PackageInfo pkg;
    private int[] sids;

    public UpdateReqInfo(PushInfo[] push) {
        this.push = push;
    }

    public void setPkg(PackageInfo pkg) {
        this.pkg = pkg;
    }

    public void putSidsArray(int[] sids) {
        this.sids = sids;
    }
}

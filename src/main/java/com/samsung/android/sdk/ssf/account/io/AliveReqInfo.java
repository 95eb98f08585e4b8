package com.samsung.android.sdk.ssf.account.io;

import java.util.ArrayList;

/**
 * Body of a heartbeat: one entry per device with the service ids it keeps alive.
 */
public class AliveReqInfo {
    private ArrayList<AliveParam> alive;

    public AliveReqInfo(ArrayList<AliveParam> alive) {
        this.alive = alive;
    }

    public static class AliveParam {
        private String duid;
        private int[] sids;

        public void setDeviceUniqueId(String duid) {
            this.duid = duid;
        }

        public void setServiceIDs(int[] sids) {
            this.sids = sids;
        }
    }
}

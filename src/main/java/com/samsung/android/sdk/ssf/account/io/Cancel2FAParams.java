/*
 * The constructor sets all three fields, and nothing in the class reads or changes them
 * afterwards.
 */
package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a two-factor request cancellation.
 */
public class Cancel2FAParams {
    private String device_id;
    private String imsi;
    private ReceiverInfo[] receivers;

    public Cancel2FAParams(String deviceId, String imsi, ReceiverInfo[] receivers) {
        this.device_id = deviceId;
        this.imsi = imsi;
        this.receivers = receivers;
    }
}

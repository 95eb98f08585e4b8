package com.samsung.android.sdk.ssf.account.io;

/**
 * The outcome of a push message: each receiver's status (st) and message, and the hours left
 * when sending is blocked.
 */
public class PushMessageResponse {
    public int left_blocking_hour;
    public Receiver[] receiver_info;

    public static class Receiver {
        public String ccc;
        public String phone_number;
        public int st;
        public String rmsg;
    }
}

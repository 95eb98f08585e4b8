package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a push message to other users of a service: the target service, the message and its
 * receivers (country calling code and number).
 */
public class PushMessageRequest {
    public int target_sid;
    public PushMessage push_message;
    public Receiver[] receiver_info;

    public static class PushMessage {
        public String title;
        public String description;
        public String pkg;
        public String url;
        public int open_type;
        public String image_url;
        public String ext;
    }

    public static class Receiver {
        public String ccc;
        public String phone_number;
    }
}

package com.samsung.android.sdk.ssf.message.io;

import java.util.List;

/**
 * The chat id of each number asked (0 for a number that is no user).
 */
public class GetDuidResponse {
    public List<ChatUser> chatidList;

    public List<ChatUser> getChatidList() {
        return chatidList;
    }

    /** A number and its chat id. */
    public static class ChatUser {
        public String msisdn;
        public long chatid;

        public String getMsisdn() {
            return msisdn;
        }

        public long getChatid() {
            return chatid;
        }
    }
}

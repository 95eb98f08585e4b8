package com.samsung.android.sdk.ssf.message.io;

/**
 * A user of the message service: its chat id and number.
 */
public class User {
    private final long chatId;
    private final String msisdn;

    public User(long chatId, String msisdn) {
        this.chatId = chatId;
        this.msisdn = msisdn;
    }

    public long getChatId() {
        return chatId;
    }

    public String getMsisdn() {
        return msisdn;
    }
}

package com.samsung.android.sdk.ssf.message.io;

/**
 * The keys of a user's message session: its chat id, the session key, the previous (expired) key
 * and the key that authenticates its messages.
 */
public class KeySet {
    private final long chatid;
    private final String key;
    private final String expiredkey;
    private final String gpbauthkey;

    public KeySet(long chatid, String key, String expiredkey, String gpbauthkey) {
        this.chatid = chatid;
        this.key = key;
        this.expiredkey = expiredkey;
        this.gpbauthkey = gpbauthkey;
    }

    public long getChatid() {
        return chatid;
    }

    public String getKey() {
        return key;
    }

    public String getExpiredkey() {
        return expiredkey;
    }

    public String getGpbauthkey() {
        return gpbauthkey;
    }
}

package com.samsung.android.sdk.ssf.message.io;

/**
 * A user's public keys: for encrypting to it and for checking its signatures.
 */
public class PublicKeySet {
    private final String chatid;
    private final String publickey;
    private final String signkey;

    public PublicKeySet(String chatid, String publickey, String signkey) {
        this.chatid = chatid;
        this.publickey = publickey;
        this.signkey = signkey;
    }

    public String getChatId() {
        return chatid;
    }

    public String getPublickey() {
        return publickey;
    }

    public String getSignkey() {
        return signkey;
    }
}

package com.samsung.android.sdk.enhancedfeatures.chat.apis.model;

/**
 * This holds the public key details of a user for a given chat id.
 */
public class PublicKeySet {

    /**
     * All three values are Strings, including chatId, which is an int in PublicKeyListener.
     */
    private String chatId;
    private String publickey;
    private String signkey;

    /**
     * Values are stored as given, with no null check or validation.
     */
    public PublicKeySet(String chatId, String publickey, String signkey) {
        this.chatId = chatId;
        this.publickey = publickey;
        this.signkey = signkey;
    }

    /**
     *
     * @return chatId
     */
    public String getChatId() {
        return chatId;
    }

    /**
     *
     * @return publickey
     */
    public String getPublickey() {
        return publickey;
    }

    /**
     *
     * @return signkey
     */
    public String getSignkey() {
        return signkey;
    }
}

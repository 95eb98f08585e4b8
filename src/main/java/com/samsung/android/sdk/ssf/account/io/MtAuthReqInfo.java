package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of a request for a mobile-terminated (SMS) authentication code.
 */
public class MtAuthReqInfo {
    private String token;
    private String type;
    private String nonce;
    private String data;
    private String key_type;

    public MtAuthReqInfo(String token, String type, String nonce, String data, String keyType) {
        this.token = token;
        this.type = type;
        this.nonce = nonce;
        this.data = data;
        this.key_type = keyType;
    }
}

package com.samsung.android.sdk.ssf.account.io;

/**
 * Body of an authentication confirmation: the token or code, its type and nonce, and the
 * encrypted data or the answer values.
 */
public class AuthReqInfo {
    private String token;
    private String type;
    private String nonce;
    private String data;
    private Integer otp_size;
    private String nag;
    private String aid;
    private String ok;
    private String revoke;

    public AuthReqInfo(String token, String type, String nonce, String data) {
        this.token = token;
        this.type = type;
        this.nonce = nonce;
        this.data = data;
    }

    public AuthReqInfo(String token, String type, String nonce, String data, Integer otpSize, String nag) {
        this(token, type, nonce, data);
        this.otp_size = otpSize;
        this.nag = nag;
    }

    public AuthReqInfo(String token, String type, String aid, String ok, String revoke, String nonce) {
        this(token, type, nonce, null);
        this.aid = aid;
        this.ok = ok;
        this.revoke = revoke;
    }
}

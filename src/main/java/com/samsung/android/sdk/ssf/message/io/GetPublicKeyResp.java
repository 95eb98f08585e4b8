package com.samsung.android.sdk.ssf.message.io;

/**
 * The public keys the server keeps for one chat id.
 */
public class GetPublicKeyResp {
    public String chatid;
    public String publickey;
    public String signkey;
}

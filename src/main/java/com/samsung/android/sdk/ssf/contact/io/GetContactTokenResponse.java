package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * A contact token for searches and when it expires.
 */
public class GetContactTokenResponse extends SsfResult {
    public String contact_token;
    public long expire_time;
}

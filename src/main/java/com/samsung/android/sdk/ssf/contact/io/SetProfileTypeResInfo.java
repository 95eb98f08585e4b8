package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * The profile type the server set.
 */
public class SetProfileTypeResInfo extends SsfResult {
    public int type;
}

package com.samsung.android.sdk.ssf.contact.io;

/**
 * Sets the type of the user's profile.
 */
public class SetProfileTypeReqInfo {
    public int type;
}

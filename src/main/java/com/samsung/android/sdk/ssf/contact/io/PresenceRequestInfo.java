package com.samsung.android.sdk.ssf.contact.io;

/**
 * A presence note of the user.
 */
public class PresenceRequestInfo {
    public String note;
}

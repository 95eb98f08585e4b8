package com.samsung.android.sdk.ssf.contact.io;

/**
 * Turns the presence service of the user on or off.
 */
public class UsePresenceRequestInfo {
    public boolean use;
}

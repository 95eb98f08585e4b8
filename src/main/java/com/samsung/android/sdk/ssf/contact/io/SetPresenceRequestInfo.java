package com.samsung.android.sdk.ssf.contact.io;

import java.util.ArrayList;

/**
 * The presence values a user sets for a service.
 */
public class SetPresenceRequestInfo {
    public ArrayList<PresenceBody> presences;
}

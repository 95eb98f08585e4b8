package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import java.util.ArrayList;

/**
 * The presence values of a user for one service.
 */
public class PresenceInfo {
    public int sid;
    public ArrayList<Presence> prsc;
}

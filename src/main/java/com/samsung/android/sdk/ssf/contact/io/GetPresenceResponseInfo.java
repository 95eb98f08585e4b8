package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.ArrayList;

/**
 * The presence of each user asked for.
 */
public class GetPresenceResponseInfo extends SsfResult {
    public ArrayList<PresenceList> prscList;
}

package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import java.util.ArrayList;

/**
 * The presence of the users asked for.
 */
public class PresenceResponse {
    public ArrayList<PresenceList> prscList;
}

package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import java.util.ArrayList;

/**
 * The presence of one user, per service.
 */
public class PresenceList {
    public String duid;
    public ArrayList<PresenceInfo> svcList;
}

package com.samsung.android.sdk.enhancedfeatures.contact.apis.request;

import java.util.ArrayList;

/**
 * Asks for the profiles of a group's members: the group type and their unique device ids.
 */
public class GroupProfileRequest {
    private final String type;
    private final ArrayList<String> duidList;

    public GroupProfileRequest(String type, ArrayList<String> duidList) {
        this.type = type;
        this.duidList = duidList;
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getDuidList() {
        return duidList;
    }
}

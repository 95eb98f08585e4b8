package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import java.util.ArrayList;

/**
 * The profiles of the members of a group.
 */
public class GroupProfileDetails {
    private ArrayList<ProfileDetails> cts;

    public ArrayList<ProfileDetails> getCts() {
        return cts;
    }

    public void setCts(ArrayList<ProfileDetails> cts) {
        this.cts = cts;
    }
}

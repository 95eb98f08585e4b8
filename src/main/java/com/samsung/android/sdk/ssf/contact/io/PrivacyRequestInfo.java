package com.samsung.android.sdk.ssf.contact.io;

import java.util.ArrayList;

/**
 * The privacy level of the user's profile and, for the levels that name them, its members.
 */
public class PrivacyRequestInfo {
    public String level;
    public ArrayList<ContactRequestInfo> members;

    public PrivacyRequestInfo(String level, ArrayList<ContactRequestInfo> members) {
        this.level = level;
        this.members = members;
    }

    public String getLevel() {
        return level;
    }
}

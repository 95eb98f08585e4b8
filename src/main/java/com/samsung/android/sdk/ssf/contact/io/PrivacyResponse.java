package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.ArrayList;

/**
 * The privacy level the server holds for the user's profile.
 */
public class PrivacyResponse extends SsfResult {
    public String level;
    public ArrayList<ContactRequestInfo> members;
}

package com.samsung.android.sdk.ssf.contact.io;

import java.util.ArrayList;

/**
 * Asks for the presence of users, by their unique device ids.
 */
public class GetPresenceRequestInfo {
    public ArrayList<String> duidList;
}

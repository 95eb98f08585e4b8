package com.samsung.android.sdk.ssf.contact.io;

import java.util.ArrayList;

/**
 * Asks for the profiles of the members of a group, by their unique device ids.
 */
public class GetGroupProfileReqInfo {
    public String type;
    public ArrayList<String> duids;

    public void setType(String type) {
        this.type = type;
    }

    public void setDuidList(ArrayList<String> duids) {
        this.duids = duids;
    }
}

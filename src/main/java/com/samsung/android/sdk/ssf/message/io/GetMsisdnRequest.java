package com.samsung.android.sdk.ssf.message.io;

import java.util.ArrayList;

/**
 * Asks the numbers of chat ids.
 */
public class GetMsisdnRequest {
    public ArrayList<Long> chatidList;

    public void setChatidList(ArrayList<Long> chatidList) {
        this.chatidList = chatidList;
    }
}

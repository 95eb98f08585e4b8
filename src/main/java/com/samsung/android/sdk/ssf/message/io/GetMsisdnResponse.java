package com.samsung.android.sdk.ssf.message.io;

import java.util.List;

/**
 * The number of each chat id asked (none for an unknown id).
 */
public class GetMsisdnResponse {
    public List<GetDuidResponse.ChatUser> msisdnList;

    public List<GetDuidResponse.ChatUser> getMsisdnList() {
        return msisdnList;
    }
}

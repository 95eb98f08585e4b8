package com.samsung.android.sdk.ssf.message;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.message.server.ServiceServerProtocol;
import com.samsung.android.sdk.ssf.message.server.ServiceServerResponseListener;

import java.util.ArrayList;

/**
 * Finds the users of the message service: the chat ids of numbers and the numbers of chat ids. The
 * listener gets the users found (an ArrayList of io.User).
 */
public class MessageUser {

    public static void getDuid(SsfClient client, String appId, ArrayList<String> msisdnList, SsfListener listener,
            Object userData) {
        ServiceServerProtocol.getChatId(client, appId, msisdnList, new ServiceServerResponseListener(listener), userData);
    }

    public static void getMsisdn(SsfClient client, String appId, ArrayList<Long> chatIdList, SsfListener listener,
            Object userData) {
        ServiceServerProtocol.getMsisdn(client, appId, chatIdList, new ServiceServerResponseListener(listener), userData);
    }
}

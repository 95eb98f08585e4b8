package com.samsung.android.sdk.ssf.message;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.message.io.PublicKeySet;
import com.samsung.android.sdk.ssf.message.server.ServiceServerProtocol;
import com.samsung.android.sdk.ssf.message.server.ServiceServerResponseListener;

import java.util.ArrayList;

/**
 * The keys of the message service: the user's session key set, and the public keys of users.
 */
public class MessageSecurity {

    /** The listener gets the user's io.KeySet. */
    public static void getKey(SsfClient client, String appId, SsfListener listener, Object userData) {
        ServiceServerProtocol.sendGetKeyRequest(client, appId, new ServiceServerResponseListener(listener), userData);
    }

    /** The listener gets an io.PublicKeySet[] of the chat ids asked. */
    public static void getPublicKey(SsfClient client, int svcId, ArrayList<Long> chatIds, SsfListener listener,
            Object userData) {
        ServiceServerProtocol.sendGetPublicKeyRequest(client, svcId, chatIds, new ServiceServerResponseListener(listener), userData);
    }

    public static void setPublicKey(SsfClient client, int svcId, PublicKeySet publicKeySet, SsfListener listener,
            Object userData) {
        ServiceServerProtocol.sendSetPublicKeyRequest(client, svcId, publicKeySet, new ServiceServerResponseListener(listener), userData);
    }
}

/*
 * Sends a request to the inbox path with method 3 and the given lastMsgId as a query parameter.
 * The reply is handled by a generic ResponseBase tagged with this class name.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;

public class SPassApiRemoveInboxMessageReq extends SPassApiBase {
    private static final String TAG =  SPassApiRemoveInboxMessageReq.class.getSimpleName();
    private static final String REQUEST_API ="/inbox";
    private static final int REQUEST_METHOD = 3;

    public SPassApiRemoveInboxMessageReq(Context context, long lastMsgId, SPassApiAppListener listener) {
        super(context, REQUEST_METHOD, REQUEST_API, listener, new ResponseBase(TAG));
        addQueryParam(new SPassApiRequestItem("lastMsgId", 3, String.valueOf(lastMsgId)));
    }

}

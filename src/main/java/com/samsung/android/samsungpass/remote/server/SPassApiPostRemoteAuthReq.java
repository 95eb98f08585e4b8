/*
 * Defines the remote authentication request on a fixed path. seid is sent as a query parameter and
 * authnrType as a body item, and the reply goes to a generic ResponseBase tagged with this class
 * name.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;

public class SPassApiPostRemoteAuthReq extends SPassApiBase {
    private static final String TAG = SPassApiPostRemoteAuthReq.class.getSimpleName();
    private static final String REQUEST_API="/auth/remote/auth";
    private static final int REQUEST_METHOD = 1;


    public SPassApiPostRemoteAuthReq(Context context, String seid, String authnrType, SPassApiAppListener listener) {
        super(context, REQUEST_METHOD, REQUEST_API, listener, new ResponseBase(TAG));
        addQueryParam(new SPassApiRequestItem("seid", 3, seid));
        addBodyItem(new SPassApiRequestItem("authnrType", 3, authnrType));
    }

}

/*
 * Sends a request whose method and path the caller chooses, adds no parameters, and handles the
 * reply with a generic ResponseBase tagged with this class name.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;

public class SPassApiSimpleReq extends SPassApiBase {
    private static final String TAG = SPassApiSimpleReq.class.getSimpleName();

    public SPassApiSimpleReq(Context context, int reqMethod, String api, SPassApiAppListener listener) {
        super(context, reqMethod, api, listener, new ResponseBase(TAG));
    }
}

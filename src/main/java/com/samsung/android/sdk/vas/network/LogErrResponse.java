/*
 * Error listener that carries what is needed to store a failed log request: the log type, target
 * address, request params and a time-based key. Its own onErrorResponse does nothing;
 * LogNetworkHandler overrides it anonymously and reads these getters.
 */
package com.samsung.android.sdk.vas.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LogErrResponse implements Response.ErrorListener {
    private String mAddress;
    private String mLogType;
    private LogRequestParams mParam;
    private long mKey;
    private Context mContext;

    public LogErrResponse(Context context, String type, String address, LogRequestParams param) {
        mContext = context;
        mLogType = type;
        // Taken when the request is built, not when it fails; it becomes the database key of a
        // stored failed request.
        mKey = System.currentTimeMillis();
        mAddress = address;
        mParam = param;
    }

    public String getAddress() {
        return mAddress;
    }

    public Context getContext() {
        return mContext;
    }

    public long getKey() {
        return mKey;
    }

    public String getLogType() {
        return mLogType;
    }

    public  LogRequestParams getParam() {
        return mParam;
    }
    @Override
    public void onErrorResponse(VolleyError error) {}

}

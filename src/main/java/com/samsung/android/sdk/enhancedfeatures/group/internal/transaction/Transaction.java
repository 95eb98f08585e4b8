/*
 * Abstract base for the group transactions. Subclasses fill the shared fields and implement
 * start() to make one GroupManager call. onFailLogin reports a login failure to mListener as an
 * ErrorResponse with fixed codes.
 */
package com.samsung.android.sdk.enhancedfeatures.group.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.group.apis.listener.GroupListener;
import com.samsung.android.sdk.enhancedfeatures.group.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.group.internal.util.GLog;

public abstract class Transaction {
    /**
     * TAG is computed per instance from the runtime class, so log lines name the concrete
     * subclass.
     */
    protected final String TAG = getClass().getSimpleName();

    Context mContext;
    int mReqId;
    String mId;
    String mAppId;
    GroupListener mListener;
    String mOptionalId;
    Object mUserData;

    public Transaction(Context context) {
        mContext = context;
    }

    /**
     * mListener must be set before this is called, or the call to onError throws
     * NullPointerException. The request id and user data come from this class's own fields.
     */
    public void onFailLogin() {
        GLog.i("Error occurred when trying login", TAG);
        ErrorResponse response = new ErrorResponse();
        response.setResultCode(12000);
        response.setServerErrorCode(12100L);
        response.setServerErrorMessage("fail on login");
        response.setReqId(mReqId);
        response.setUserData(mUserData);
        mListener.onError(response);
    }

    public abstract void start();
}

/*
 * Base for social-service operations: a subclass fills the shared protected fields from its
 * request and then runs start() to issue the call. onFailLogin turns a login failure into an
 * ErrorResponse for the stored listener.
 */
package com.samsung.android.sdk.enhancedfeatures.social.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.social.apis.listener.SocialListener;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.social.internal.util.SocialLog;

public abstract class Transaction {
    /**
     * Built from the runtime class, so log lines from a subclass carry that subclass's simple
     * name, such as CreateArticleTransaction.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected Context mContext;

    protected String mId;
    protected String mAppId;
    protected String mOptionalId;

    protected int mReqId;
    protected Object mUserData;

    protected SocialListener mListener;

    public Transaction(Context ctx) {
        mContext = ctx;
    }

    public abstract void start();

    /**
     * mListener must already be set, or this throws NullPointerException; the error carries the
     * fixed codes -104 and 12100 along with the stored mReqId and mUserData.
     */
    public void onFailLogin() {
        SocialLog.i("Error occurred when trying login", TAG);
        ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.setResultCode(-104);
        errorResponse.setServerErrorCode(12100L);
        errorResponse.setServerErrorMessage("fail on login");
        errorResponse.setReqId(mReqId);
        errorResponse.setUserData(mUserData);
        mListener.onError(errorResponse);
    }

}

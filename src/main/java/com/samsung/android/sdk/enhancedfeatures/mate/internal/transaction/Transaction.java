/*
 * Base for the mate accessory transactions: it keeps the Context given at construction, and
 * subclasses set request and listener state before their start() sends the request.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.MateListener;

public abstract class Transaction {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Object mUserData;
    protected int mReqId;
    protected MateListener mListener;

    public Transaction(Context context) {
        mContext = context;
    }

    public abstract void start();

}

/*
 * Carries what every share call with a body needs: client, request id and listener, timeout, time
 * zone, contents token, push flags, tag, and a body typed B. Subclasses fix B, for example
 * UpdateSharedContentsRequest with its own Body. Each setter only stores the value it gets, and
 * each getter returns it unchanged.
 */
package com.samsung.android.sdk.ssf.share.io;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;

/**
 * What the share calls that take a request object carry besides their body: the client, the
 * request id and listener, the timeout, the caller's time zone, the push options and a tag.
 */
public class ShareSsfRequest<B> {
    private SsfClient mSsfClient;
    /**
     * Reads 0 if setReqId is never called.
     */
    private int mReqId;
    private SsfListener mCallback;
    private ConnectTimeout mTimeout;
    /**
     * Kept as the text given; nothing here checks its form.
     */
    private String mTimeZone;
    private String mContentsToken;
    /**
     * Both push flags start false and are set independently, so any pairing can be stored,
     * including silent without send.
     */
    private boolean mSendPush;
    private boolean mSilencePush;
    private String mGcmType;
    private Object mTag;
    /**
     * Null until setBody is called; getBody returns the same reference, so later changes to that
     * object show through.
     */
    private B mBody;

    public SsfClient getSsfClient() {
        return mSsfClient;
    }

    public void setSsfClient(SsfClient ssfClient) {
        mSsfClient = ssfClient;
    }

    public int getReqId() {
        return mReqId;
    }

    public void setReqId(int reqId) {
        mReqId = reqId;
    }

    public SsfListener getCallback() {
        return mCallback;
    }

    public void setCallback(SsfListener callback) {
        mCallback = callback;
    }

    public ConnectTimeout getTimeout() {
        return mTimeout;
    }

    public void setTimeout(ConnectTimeout timeout) {
        mTimeout = timeout;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public String getContentsToken() {
        return mContentsToken;
    }

    public void setContentsToken(String contentsToken) {
        mContentsToken = contentsToken;
    }

    public boolean isSendPush() {
        return mSendPush;
    }

    public void setSendPush(boolean sendPush) {
        mSendPush = sendPush;
    }

    public boolean isSilencePush() {
        return mSilencePush;
    }

    public void setSilencePush(boolean silencePush) {
        mSilencePush = silencePush;
    }

    public String getGcmType() {
        return mGcmType;
    }

    public void setGcmType(String gcmType) {
        mGcmType = gcmType;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public B getBody() {
        return mBody;
    }

    public void setBody(B body) {
        mBody = body;
    }
}

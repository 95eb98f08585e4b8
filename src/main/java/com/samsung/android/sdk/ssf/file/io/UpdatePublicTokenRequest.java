/*
 * Holds the settings for a public-token update: client, callback, request id, timeout, uid, access
 * token, expiry, a touch flag and a Body listing file paths. Values are stored and returned
 * without checks. Primitive fields keep their Java defaults until set: 0 for the request id and
 * expiry, and false for touch.
 */
package com.samsung.android.sdk.ssf.file.io;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;

import java.util.ArrayList;

public class UpdatePublicTokenRequest {
    private SsfClient mSsfClient;
    private SsfListener mCallback;
    private int mReqId;
    private ConnectTimeout mTimeout;
    /**
     * The field is named mAccessTokon but is read and written only through getAccessToken and
     * setAccessToken.
     */
    private String mAccessTokon;
    private long mExpiry;
    /**
     * Explicitly false, the same as the default for an unset boolean.
     */
    private boolean mTouch = false;
    private Body mBody;
    private String mUid;

    /**
     * The file path list is private and has only a setter, so nothing in this class can read it
     * back.
     */
    public static class Body {
        private ArrayList<String> file_paths;

        /**
         * Keeps the caller's list by reference, so later changes to that list show up in the body.
         */
        public void setFile_paths(ArrayList<String> file_paths) {
            this.file_paths = file_paths;
        }
    }

    public SsfClient getSsfClient() {
        return mSsfClient;
    }

    public void setSsfClient(SsfClient ssfClient) {
        mSsfClient = ssfClient;
    }

    public SsfListener getCallback() {
        return mCallback;
    }

    public void setCallback(SsfListener callback) {
        this.mCallback = callback;
    }

    public int getReqId() {
        return mReqId;
    }

    public void setReqId(int reqId) {
        this.mReqId = reqId;
    }

    public ConnectTimeout getTimeout() {
        return mTimeout;
    }

    public void setTimeout(ConnectTimeout timeout) {
        mTimeout = timeout;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getAccessToken() {
        return mAccessTokon;
    }

    public void setAccessToken(String accessToken) {
        mAccessTokon = accessToken;
    }

    public long getExpiry() {
        return mExpiry;
    }

    public void setExpiry(long expiry) {
        mExpiry = expiry;
    }

    public boolean isTouch() {
        return mTouch;
    }

    public void setTouch(boolean touch) {
        mTouch = touch;
    }

    public void setBody(Body body) {
        mBody = body;
    }

    public Body getBody() {
        return mBody;
    }
}

/*
 * Carries the request id and caller-supplied user data back to a listener, so a caller can match
 * each reply to the request that caused it.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.response;

public class BaseResponse {
    protected int req_id;
    protected Object user_data;

    public Object getUserData() {
        return user_data;
    }

    public void setUserData(Object pUserData) {
        this.user_data = pUserData;
    }

    public int getReqId() {
        return req_id;
    }

    public void setReqId(int pReqId) {
        this.req_id = pReqId;
    }
}

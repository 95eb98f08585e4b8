/*
 * Shared base for responses, holding an untyped user_data object and an integer request id as
 * mutable properties that subclasses can also reach directly.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response;

public class BaseResponse {
    protected Object user_data;
    /**
     * Primitive, so it reads 0 until setReqId is called.
     */
    protected int req_id;

    public Object getUserData() {
        return this.user_data;
    }

    public void setUserData(Object userData) {
        this.user_data = userData;
    }

    public int getReqId() {
        return req_id;
    }

    public void setReqId(int reqId) {
        this.req_id = reqId;
    }
}

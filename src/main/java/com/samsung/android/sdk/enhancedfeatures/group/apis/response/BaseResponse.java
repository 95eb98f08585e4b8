package com.samsung.android.sdk.enhancedfeatures.group.apis.response;

/**
 * What every group answer carries: the request id and the caller's own object of the request.
 */
public class BaseResponse {
    private int reqId;
    private Object userData;

    public int getReqId() {
        return reqId;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}

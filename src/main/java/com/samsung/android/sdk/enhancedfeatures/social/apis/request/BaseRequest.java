package com.samsung.android.sdk.enhancedfeatures.social.apis.request;

/**
 * Base Request Element for various requests.
 *
 */

public class BaseRequest {
    private int req_id;
    private Object user_Data;

    protected BaseRequest(Builder builder) {
        this.req_id = builder.req_id;
        this.user_Data = builder.user_Data;
    }

    /**
     * Get Request ID
     *
     * @return Request ID
     */
    public int getReqId() {
        return req_id;
    }

    /**
     * Get Data from User
     *
     * @return Data from User
     */
    public Object getUserData() {
        return this.user_Data;
    }

    /**
     * Builder for Base Request Element.
     *
     * @param <T> Any extending class from BaseRequest
     */
    public static class Builder<T extends Builder> {
        /**
         * Defaults to 0 when setReqId is never called.
         */
        private int req_id;
        private Object user_Data;

        public T setReqId(int req_id) {
            this.req_id = req_id;
            return (T) this;
        }

        public T setUserData(Object data) {
            this.user_Data = data;
            return (T) this;
        }

        public BaseRequest build() {
            return new BaseRequest(this);
        }
    }
}

package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * A data class of request parameters for the Enhanced Group APIs.
 */
public class BaseRequest {
    private int req_id;
    private Object user_Data;

    /**
     * A builder class to create an {@link BaseRequest} instance.
     */
    public static class Builder<T extends Builder> {
        private int req_id;
        private Object user_Data;

        /**
         * Sets a request id
         * @param req_id request id
         * @return Builder
         */
        public T setReqId(int req_id) {
            this.req_id = req_id;
            // This unchecked cast lets the setters return the subclass builder for chaining. It
            // holds only if each subclass passes itself as T, as in Builder extends
            // BaseRequest.Builder<Builder>.
            return (T) this;
        }

        /**
         * Assigns an object as attachment for additional information.
         * An object assigned here is passed back with the response.
         * @param object an user data object.
         * @return Builder
         */
        public T setUserData(Object object) {
            // Transactions pass this object to GroupManager and set it on the response unchanged.
            this.user_Data = object;
            return (T) this;
        }

        public BaseRequest build() {
            return new BaseRequest(this);
        }
    }

    /**
     * Subclass constructors call this through super(builder). An unset request id reads 0.
     */
    protected BaseRequest(Builder builder) {
        this.req_id = builder.req_id;
        this.user_Data = builder.user_Data;
    }

    public int getReqId() {
        return req_id;
    }

    public Object getUserData() {
        return user_Data;
    }
}

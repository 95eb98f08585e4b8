/*
 * Request for a mobile-terminated auth code, created only through the nested Builder because the
 * constructor is private. The request has no setters. Builder setters return the builder for
 * chaining, and build copies the phone number, calling code and type held at that moment. Later
 * builder changes therefore do not reach a request that is already built.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request;

public class MtAuthCodeRequest {
    /**
     * Values meant for the type field; the builder does not check the type, and an unset type is
     * 0, which matches neither.
     */
    public static final int AUTH_TYPE_MT_SMS = 1;
    public static final int AUTH_TYPE_MT_ACS = 2;

    private String mPhoneNumber;
    private String mCcc;
    private int mType;

    private MtAuthCodeRequest(String phoneNumber, String ccc, int type) {
        mPhoneNumber = phoneNumber;
        mCcc = ccc;
        mType = type;

    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getCoutryCallingCode() {
        return mCcc;
    }

    public int getType() {
        return mType;
    }

    public static class Builder {
        private String mPhoneNumber;
        private String mCcc;
        private int mType;

        public String getPhoneNumber() {
            return this.mPhoneNumber;
        }

        public String getCoutryCallingCode() {
            return this.mCcc;
        }

        public int getType() {
            return this.mType;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.mPhoneNumber = phoneNumber;
            return this;
        }

        public Builder setCoutryCallingCode(String ccc) {
            this.mCcc = ccc;
            return this;
        }

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        /**
         * Each call creates a new request, so one builder can produce several requests.
         */
        public MtAuthCodeRequest build() {
            return new MtAuthCodeRequest(this.mPhoneNumber, this.mCcc, this.mType);
        }
    }
}

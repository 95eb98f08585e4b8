/*
 * Holds an auth type and an auth code for registration. It is created through Builder because the
 * constructor is private, and build copies the builder's current values into a request that has no
 * setters.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request;

public class RegisterRequest {
    /**
     * Auth type values. A builder whose setAuthType is never called yields 0, which is the same as
     * AUTH_TYPE_MO.
     */
    public static final int AUTH_TYPE_MO = 0;
    public static final int AUTH_TYPE_MT_SMS = 1;
    public static final int AUTH_TYPE_MT_ACS = 2;
    public static final int AUTH_TYPE_MT_UI = 3;

    private int mAuthType;
    private String mAuthCode;

    private RegisterRequest(int authType, String authCode) {
        this.mAuthCode = authCode;
        this.mAuthType = authType;
    }

    public int getAuthType() {
        return mAuthType;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public static class Builder {
        private int mAuthType;
        private String mAuthCode;

        public int getAuthType() {
            return this.mAuthType;
        }

        public Builder setAuthType(int authType) {
            this.mAuthType = authType;
            return this;
        }

        public String getAuthCode() {
            return this.mAuthCode;
        }

        public Builder setAuthCode(String authCode) {
            this.mAuthCode = authCode;
            return this;
        }

        /**
         * Passes null as the auth code if setAuthCode was never called; each call returns a new
         * request.
         */
        public RegisterRequest build() {
            return new RegisterRequest(this.mAuthType, this.mAuthCode);
        }
    }
}

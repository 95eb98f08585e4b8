/*
 * Error response for authentication checks that adds an auth type string to the inherited code and
 * message.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

public class IsAuthenticatedErrorResponse extends EnhancedAccountErrorResponse {
    String mAuthType;

    /**
     * Constructor for IsAuthenticatedErrorResponse Class
     */
    public IsAuthenticatedErrorResponse(int errCode, String errMsg, String authType) {
        // The parent constructor sets the code and message before the auth type is stored.
        super(errCode, errMsg);
        setAuthType(authType);
    }

    public void setAuthType(String authType) {
        mAuthType = authType;
    }

    public String getAuthType() {
        return mAuthType;
    }
}

/*
 * Result of a policy request that carries only an int token in a public field.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

public class EnhancedAccountGetPolicyResponse {

    public int mToken;
    public EnhancedAccountGetPolicyResponse(int token) {
        mToken = token;
    }

}

/*
 * Error result for account calls, carrying an error code and message through setters inherited
 * from BaseErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import com.samsung.android.sdk.enhancedfeatures.internal.common.BaseErrorResponse;

public class EnhancedAccountErrorResponse extends BaseErrorResponse {

    /**
     * Constructor for EnhancedAccountErrorResponse Class
     */
    public EnhancedAccountErrorResponse() {
        super();
    }

    /**
     * Implicitly runs the no-argument BaseErrorResponse constructor first, then sets the code and
     * message.
     */
    public EnhancedAccountErrorResponse(int errCode, String errMsg) {
        setErrorCode(errCode);
        setErrorMessage(errMsg);
    }


}

/*
 * Adds a success code of zero to the inherited error codes.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis;

public class EnhancedAccountResultCodes extends EnhancedAccountErrorCodes {
    public static final int RESULT_SUCCESS = 0;
}

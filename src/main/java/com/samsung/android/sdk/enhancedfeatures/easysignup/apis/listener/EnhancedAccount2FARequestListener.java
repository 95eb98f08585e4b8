/*
 * Callback whose success method receives an ArrayList of EnhancedAccount2FARequestInfo objects, a
 * type from the request package, not the response package.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request.EnhancedAccount2FARequestInfo;

import java.util.ArrayList;

public interface EnhancedAccount2FARequestListener extends BaseListener {
    void onSuccess(ArrayList<EnhancedAccount2FARequestInfo> requestInfos);
}

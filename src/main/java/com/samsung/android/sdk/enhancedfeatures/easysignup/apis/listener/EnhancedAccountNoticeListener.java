/*
 * Callback whose success method receives one EnhancedAccountNoticeInfo; any further members come
 * from BaseListener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountNoticeInfo;

public interface EnhancedAccountNoticeListener extends BaseListener{
    void onSuccess(EnhancedAccountNoticeInfo info);
}

/*
 * Fetches the notice list once for each call to callNoticeList and answers through the listener
 * saved by that call, which onResponse uses. A second call made before the first is answered
 * replaces that listener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountNoticeListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountNoticeInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpNoticeManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.NoticeResponse;

/**
 * Reads the notices of the app (by app id and version) in the user's language and country.
 */
public class NoticeTransaction extends BaseTransaction implements TokenValue {
    private static final String TAG = "NoticeTransaction";

    private EnhancedAccountNoticeListener mListener;

    public NoticeTransaction(Context context) {
        super(context);
    }

    public void callNoticeList(EnhancedAccountNoticeListener listener, Intent intent) {
        mListener = listener;
        // Country, app id, language and version are taken directly from the intent extras; a
        // missing extra is passed on as null.
        new EasySignUpNoticeManager().callNoticeList(220, this, intent.getStringExtra("country_code"),
                intent.getStringExtra("app_id"), intent.getStringExtra("language"),
                intent.getStringExtra("app_version"));
    }

    @Override
    public void onResponse(int token, Object response, SsfResult result, Object extra) {
        // Only a 200 with a NoticeResponse body succeeds, and its notices list is passed on as is.
        // A 200 with another body reports 11000, and a non-200 reports the SSF result code.
        if (result.httpStatusCode == 200 && response instanceof NoticeResponse) {
            mListener.onSuccess(new EnhancedAccountNoticeInfo(((NoticeResponse) response).notices));
        } else {
            ELog.logErrorResponse(result, TAG);
            notifyError(mListener, result.httpStatusCode == 200 ? 11000 : result.resultCode);
        }
    }
}

/*
 * Asks the server to expire the access token for a SIM's IMSI and reports the result. expireToken
 * falls back to the device IMSI when the Intent has none. If the precheck fails it posts that code
 * (101 no SIM, 100 not authenticated); otherwise it sends the request with the Intent's "type"
 * under token 100.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpTokenManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfResult;

public class ExpireToken extends BaseTransaction {

    private final String TAG = "ExpireToken";

    public static final int TOKEN_EXPIRE_TOKEN = 100;

    private EnhancedAccountListener mListener;

    public ExpireToken(Context context) {
        super(context);
    }

    public void expireToken(Intent intent, EnhancedAccountListener listener) {
        mListener = listener;
        String imsi = intent.getStringExtra("imsi");

        if (TextUtils.isEmpty(imsi)) {
            imsi = SimUtil.getIMSI();
        }

        int res = checkAuthentication(imsi);

        if (res != 0) {
            notifyError(mListener, res);
            return;
        }

        EasySignUpTokenManager manager = new EasySignUpTokenManager();

        String type = intent.getStringExtra("type");
        manager.expireToken(imsi, TOKEN_EXPIRE_TOKEN, type, this);
    }

    @Override
    public void onResponse(int token, Object responseVO, SsfResult response, Object requestVO) {
        // On success the listener is called directly, and then the stored last access-token
        // refresh time is zeroed. Other statuses post the server's result code through
        // notifyError.
        if (200 == response.httpStatusCode) {
            ELog.i("Token is expired", TAG);
            mListener.onSuccess(null);
            EPref.putLong("last_access_token_refresh_time", 0L);
        } else {
            ELog.logErrorResponse(response, TAG);
            notifyError(mListener, response.resultCode);
        }
    }

}

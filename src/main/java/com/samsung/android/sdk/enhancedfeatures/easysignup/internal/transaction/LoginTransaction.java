/*
 * Reads the IMSI once at construction and uses it for every token operation. login checks
 * authentication first, then sends an async login with this object as the callback, so onResponse
 * finishes it. updateAccessToken and updateRefreshToken instead block on TokenManager calls. Every
 * new access token passes through storeAccessToken, which keeps the database, the SIM's SSF client
 * and the refresh time in step.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpTokenManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ServerUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.DeviceUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.TokenManager;
import com.samsung.android.sdk.ssf.account.io.JoinReqInfo;
import com.samsung.android.sdk.ssf.account.io.JoinResponse;
import com.samsung.android.sdk.ssf.account.io.LoginResponse;
import com.samsung.android.sdk.ssf.account.io.PushInfo;
import com.samsung.android.sdk.ssf.contact.server.ContactException;

/**
 * Renews the signed-up account's tokens: the access token (asynchronously through login, or
 * synchronously) and the refresh token (synchronously). A new token is stored for the SIM and set
 * on its client; the synchronous calls return 0 on success and the failure's result code else.
 */
public class LoginTransaction extends BaseTransaction implements TokenValue {
    private static final String TAG = "LoginTransaction";

    private EnhancedAccountListener mListener;
    private String mImsi;

    public LoginTransaction(Context context) {
        super(context);
        // The IMSI is read only here, so an instance does not see a SIM change made after
        // construction.
        mImsi = SimUtil.getIMSI();
    }

    public void login(Intent intent, EnhancedAccountListener listener) {
        mListener = listener;
        // checkAuthentication comes from the base class; any non-zero code is reported as the
        // error, and no request is sent.
        int code = checkAuthentication(mImsi);
        if (code != 0) {
            notifyError(mListener, code);
            return;
        }
        new EasySignUpTokenManager().login(mImsi, 140, this);
    }

    @Override
    public void onResponse(int token, Object response, SsfResult result, Object expand) {
        // Only HTTP 200 with a LoginResponse body counts as success. A 200 with another body
        // reports 11000, and anything else reports the SSF result code.
        if (result.httpStatusCode == 200 && response instanceof LoginResponse) {
            storeAccessToken(((LoginResponse) response).getAccessToken());
            // The listener may be null if login was given none; success then only stores the
            // token.
            if (mListener != null) {
                mListener.onSuccess(null);
            }
        } else {
            ELog.logErrorResponse(result, TAG);
            notifyError(mListener, result.httpStatusCode == 200 ? 11000 : result.resultCode);
        }
    }

    public int updateAccessToken() {
        try {
            LoginResponse response = TokenManager.updateAccessTokenInSync(CommonApplication.getSsfClient(mImsi));
            // A null response with no exception is reported as 12003; a ContactException reports
            // its own error code.
            if (response == null) {
                return 12003;
            }
            storeAccessToken(response.getAccessToken());
            return 0;
        } catch (ContactException e) {
            ELog.e("updateAccessToken failed: " + e.getMessage(), TAG);
            return e.getErrorCode();
        }
    }

    public int updateRefreshToken() {
        SsfClient client = CommonApplication.getSsfClient(mImsi);
        // The refresh request sends the join details again: device id, IMSI, locale, package and
        // unique device id, with an empty push-info array.
        JoinReqInfo info = new JoinReqInfo(CommonPref.getDeviceId(), mImsi, DeviceUtils.getDefaultLocale(),
                new PushInfo[0], null, ServerUtil.getUniqueDeviceId());
        info.setPkg(CommonApplication.getPackageInfo());
        try {
            JoinResponse response = TokenManager.updateRefreshTokenInSync(client, info);
            if (response == null) {
                return 12003;
            }
            // The refresh token goes to both the database and the live client. An access token in
            // the same response is stored too, while a null one leaves the current access token in
            // place.
            AccountDBMgr.setRefreshToken(mImsi, response.getRefreshToken());
            client.setRefreshToken(response.getRefreshToken());
            if (response.getAccessToken() != null) {
                storeAccessToken(response.getAccessToken());
            }
            return 0;
        } catch (ContactException e) {
            ELog.e("updateRefreshToken failed: " + e.getMessage(), TAG);
            return e.getErrorCode();
        }
    }

    private void storeAccessToken(String accessToken) {
        AccountDBMgr.setAccessToken(mImsi, accessToken);
        CommonApplication.getSsfClient(mImsi).setAccessToken(accessToken);
        // The refresh time is stored in wall-clock milliseconds under a fixed key in the sign-up
        // preferences.
        EPref.putLong("last_access_token_refresh_time", System.currentTimeMillis());
    }
}

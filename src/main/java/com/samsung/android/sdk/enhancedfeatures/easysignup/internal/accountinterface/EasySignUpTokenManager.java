package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ServerUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.TokenManager;
import com.samsung.android.sdk.ssf.account.io.JoinReqInfo;
import com.samsung.android.sdk.ssf.account.io.PushInfo;

import java.util.ArrayList;

/**
 * Wrapper over TokenManager. Results are only logged, never returned.
 */
public class EasySignUpTokenManager {
    private static final String TAG = EasySignUpTokenManager.class.getSimpleName();

    /**
     * Refreshes the Access token.
     * @param class_verison Selects the SSF client to use.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void login(String class_verison, int requestId, SsfListener ssfListener) {
        boolean isLogin = TokenManager.updateAccessToken(CommonApplication.getSsfClient(class_verison), requestId, ssfListener);
        ELog.i("login:" + isLogin, TAG);
    }

    public void updateRefreshToken(String gcmRegistrationId, String imsi, String topics,
                                   ArrayList<PushInfo> data, int[] sids, int requestId, SsfListener ssfListener) {
        // data must not be null, and an empty list yields an empty array.
        PushInfo[] sid_info = data.toArray(new PushInfo[0]);
        // The request's model field is filled with ServerUtil's unique device ID.
        String model = ServerUtil.getUniqueDeviceId();

        JoinReqInfo updateGcmReqInfo = new JoinReqInfo(gcmRegistrationId, imsi, topics, sid_info, sids, model);
        updateGcmReqInfo.setPkg(CommonApplication.getPackageInfo());

        // imsi both selects the client and is sent inside the request.
        boolean isUpdateToken = TokenManager.updateRefreshToken(CommonApplication.getSsfClient(imsi), updateGcmReqInfo, requestId, ssfListener);
        ELog.i("updateRefreshToken:" + isUpdateToken, TAG);
    }


    /**
     * Expires the Access token.
     * @param class_version Selects the SSF client to use.
     * @param requestId This argument is used for callback identification.
     * @param secureKey Secure key.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void expireToken(String class_version, int requestId, String secureKey, SsfListener ssfListener) {
        // TokenManager takes secureKey before requestId, unlike this method's parameter order.
        boolean isExpireToken = TokenManager.expireToken(CommonApplication.getSsfClient(class_version), secureKey, requestId, ssfListener);
        ELog.i("login:" + isExpireToken, TAG);
    }

}

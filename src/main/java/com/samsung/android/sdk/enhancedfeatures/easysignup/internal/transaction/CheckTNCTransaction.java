/*
 * Checks or records the user's terms-and-conditions agreement for easy signup. Both request
 * methods read the IMSI, token, app version and country code from the given Intent, and set the SA
 * server on that IMSI's SSF client. They then pass this object to EasySignUpUserManager as the
 * callback. onResponse turns a VerifyTNCForEasySignupResponseVO into an
 * EnhanceAccountVerifyTNCResponse carrying the token saved in mToken.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountTNCCheckListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhanceAccountVerifyTNCResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpUserManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.ServerInterface;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.VerifyTNCForEasySignupResponseVO;

public class CheckTNCTransaction extends BaseTransaction implements
        TokenValue {

    private static final String TAG = "CheckTNCTransaction";

    EnhancedAccountTNCCheckListener mListener;
    /**
     * Token read from the request Intent (-1 when absent) and echoed into the success response. A
     * later request on the same object overwrites it.
     */
    private int mToken;

    public CheckTNCTransaction(Context context) {
        super(context);
    }

    public void getVerifyTNCForEasySignup(Intent intent, EnhancedAccountTNCCheckListener listener) {
        this.mListener = listener;
        // A null Intent sends nothing and posts error -1 to the listener instead.
        if (intent != null) {
            String imsi = intent.getStringExtra("imsi");
            mToken = intent.getIntExtra("token", -1);
            String app_version = intent.getStringExtra("app_version");
            String country_code = intent.getStringExtra("country_code");
            CommonApplication.getSsfClient(imsi).setSAServer(ServerInterface.getSAServer());
            EasySignUpUserManager manager = new EasySignUpUserManager();
            manager.getVerifyTNCForEasySignup(imsi, mToken, app_version, country_code, this);
        } else {
            ELog.d("Intent was null", TAG);
            notifyError(mListener, -1);
        }
    }

    /**
     * Same flow as getVerifyTNCForEasySignup, adding the MCC and the marketing-consent flag (false
     * when the extra is missing) to the creation request.
     */
    public void createTNCInfoForEasySignup(Intent intent, EnhancedAccountTNCCheckListener listener) {
        this.mListener = listener;
        if (intent != null) {
            String imsi = intent.getStringExtra("imsi");
            mToken = intent.getIntExtra("token", -1);
            String app_version = intent.getStringExtra("app_version");
            String country_code = intent.getStringExtra("country_code");
            String mcc = intent.getStringExtra("mcc");
            boolean isAgreeMarketing = intent.getBooleanExtra("agreeMarketing", false);
            CommonApplication.getSsfClient(imsi).setSAServer(ServerInterface.getSAServer());

            EasySignUpUserManager manager = new EasySignUpUserManager();
            manager.createTNCInfoForEasySignup(imsi, mToken, app_version, country_code, mcc,
                    isAgreeMarketing, this);
        } else {
            ELog.d("Intent was null", TAG);
            notifyError(mListener, -1);
        }
    }

    @Override
    public void onResponse(int token, Object responseVO, SsfResult response, Object requestVO) {
        // Without a listener the response is discarded, whether it succeeded or failed.
        if (mListener == null) {
            ELog.e("Listener was null", TAG);
            return;
        }

        // On HTTP 200 with a verify-result body, success carries the three accepted flags. A 200
        // with any other body, or none, yields onSuccess(null), so listeners can receive a null
        // response. Success is called directly; non-200 results are posted through notifyError
        // with the server's result code.
        if (200 == response.httpStatusCode) {
            if (responseVO != null && responseVO instanceof VerifyTNCForEasySignupResponseVO) {
                VerifyTNCForEasySignupResponseVO res = (VerifyTNCForEasySignupResponseVO) responseVO;
                mListener
                        .onSuccess(new EnhanceAccountVerifyTNCResponse(mToken,
                                res.requiredTNCAccepted, res.requiredPrivacyAccepted,
                                res.requiredMarketingAgreementAccepted));
            } else {
                ELog.i("get OK but no response", TAG);
                mListener.onSuccess(null);
            }
        } else {
            ELog.logErrorResponse(response, TAG);
            notifyError(mListener, response.resultCode);
        }
    }
}

/*
 * Requests the share policy from the server and delivers it to a GetSharePolicyListener. start()
 * issues ShareManager.getPolicy, and mSsfListener receives the result. On success it wraps the
 * returned Bundle in a SharePolicyResponse. On failure it maps the result to an error code passed
 * to stop(), which builds the error response. Both outcomes reach the listener through
 * CommonApplication.post.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.GetSharePolicyListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.SharePolicyResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Pref;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.Utils;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.share.ShareManager;

import java.util.Locale;

public class GetSharePolicyTransaction extends Transaction {
    private static final String TAG = GetSharePolicyTransaction.class.getSimpleName();

    /**
     * The only request token; mSsfListener handles a success callback just when the token matches
     * it.
     */
    private static final int TOKEN_GET_POLICY = 101;

    private GetSharePolicyListener mGetSharePolicyListener = null;

    private Pref mPref = Pref.getInstance();

    /**
     * Nothing in this class sets this flag; the no-connection branch reads it to decide whether to
     * report the error.
     */
    private boolean mStopped = false;

    public GetSharePolicyTransaction(final Context context, final String shareCid, final String shareAppid, GetSharePolicyListener ssfListener) {
        super(context);

        // The cid and appid are stored in the fields inherited from Transaction; this class itself
        // does not read them again.
        this.mShareCid = shareCid;
        this.mShareAppid = shareAppid;
        mGetSharePolicyListener = ssfListener;
    }

    /**
     * Routes errors under reason 401; the no-connection case calls stop with reason 300 instead.
     */
    private void stopByError(final Integer errCode, final String errMsg) {
        stop(401, errCode, errMsg);
    }

    private SsfListener mSsfListener = new SsfListener() {

        @Override
        public void onResponse(int token, Object obj, SsfResult result, Object tag) {
            // Any status other than 200 is a failure and resultCode chooses how it is reported.
            if (result.httpStatusCode != 200) {
                RLog.i("Http status code = " + result.httpStatusCode, TAG);
                int errorCode = -1;

                if (result.resultCode == 0) {
                    stopByError(-1, "Error but VolleyError is null");
                } else if (result.resultCode == 10006) {
                    // A cancelled request is only logged, so the listener gets neither onSuccess
                    // nor onError for it.
                    RLog.e("consume cancel error, this is just for release thread", TAG);
                } else if (result.resultCode == 11001) {
                    stopByError(-2, "Network timeout occurs.");
                } else if (result.resultCode == 11002) {
                    if (mStopped) {
                        RLog.i("NoConnectionError but it has already been paused", TAG);
                    } else {
                        final Throwable error = new Throwable(result.serverErrorMsg);
                        RLog.e(error, TAG);
                        stop(300, -10,
                                "No network connection");
                    }
                } else {
                    // resultCode 12000 gives -11 and 11000 gives -12, and a server code checked
                    // afterwards overrides it. For example, resultCode 11000 with serverErrorCode
                    // -7 is reported as -7.
                    if (result.resultCode == 12000) {
                        errorCode = -11;
                    } else if (result.resultCode == 11000) {
                        errorCode = -12;
                    }

                    if (result.serverErrorCode == 12001L) {
                        errorCode = -3;
                    } else if (result.serverErrorCode < 0) {
                        errorCode = (int) result.serverErrorCode;
                    }

                    RLog.e("HTTP ERROR [" + result.httpStatusCode + " : " + result.serverErrorMsg + "]", TAG);
                    stop(401, errorCode, result.serverErrorMsg);
                }
            } else {
				if(token == TOKEN_GET_POLICY) {
					// The response object is cast to a Bundle; a null object reaches the
					// SharePolicyResponse constructor as null.
					final Bundle res = (Bundle)obj;
			        Runnable runnable = new Runnable() {
			        	@Override
			        	public void run() {
			        		// Unlike stop(), this path does not check the listener for null.
			        		mGetSharePolicyListener.onSuccess(new SharePolicyResponse(res));
			        	}
			        };
			        
			        CommonApplication.post(runnable);
				}
            }
        }

        @Override
        public void onProgress(int reqId, int progress, Object userData) {
        }

    };

    @Override
    public void start() {
        // Makes a single request with no database step; the result arrives in mSsfListener.
        ShareManager.getPolicy(CommonApplication.getSsfClient(null), TOKEN_GET_POLICY, mSsfListener);
    }

    @Override
    public void cancel(final int reason) {
        // cancel and pause only log; they neither stop the request nor notify the listener.
        RLog.i("GetPolicyTransaction Cancel ", TAG);
    }

    @Override
    public void pause(int reason) {
        RLog.i("GetPolicyTransaction paused ", TAG);
    }

    /**
     * The message embeds reason and code; for example reason 300 and code -10 give "Fail to show
     * ORS policy, st=300 r=-10 ".
     */
    private void stop(int reason, int code, String errMsg) {
        final String msg = String.format(Locale.US, "Fail to show ORS policy, st=%d r=%d ", reason, code);
        final EnhancedShareErrorResponse errorResonse = Utils.getError(code, errMsg, msg);

        // With no listener the failure is only logged.
        if (mGetSharePolicyListener != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mGetSharePolicyListener.onError(errorResonse);
                }
            };

            CommonApplication.post(runnable);
        }

        // The message is logged once with the value from mPref.getOrcaDuid() in the tag argument
        // and once under TAG.
        RLog.i(msg, mPref.getOrcaDuid());
        RLog.i(msg, TAG);
    }
}

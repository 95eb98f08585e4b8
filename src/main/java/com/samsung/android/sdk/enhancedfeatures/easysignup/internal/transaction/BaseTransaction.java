/*
 * Base for the easy-signup network transactions: it holds the application context, ignores
 * progress callbacks, and gives subclasses an authentication precheck and error reporting.
 * checkAuthentication returns 0 when the check passes, or a nonzero code that callers hand
 * straight to notifyError.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.BaseListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SimUtil;
import com.samsung.android.sdk.ssf.SsfListener;

public abstract class BaseTransaction extends SsfListener {

    protected Context mContext;

    public BaseTransaction(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onProgress(int id, int progress, Object requestVO) {}

    /**
     * The SIM check runs first, so without a usable SIM the result is 101 regardless of the IMSI's
     * authentication state.
     */
    int checkAuthentication(String imsi) {
        if (!SimUtil.isImsiAvailable(mContext)) {
            // SIM is not available
            return 101;
        } else if (!EasySignUpInterface.isAuth(null, imsi)) {
            // not authenticated
            return 100;
        }

        return 0;
    }

    /**
     * Both overloads post the callback through CommonApplication.post instead of calling it
     * inline. The listener null check happens inside the posted task, so with a null listener the
     * error is dropped. This overload wraps the bare code in an error response whose second field
     * is null.
     */
    void notifyError(final BaseListener errorListener, final int resultCode) {
        CommonApplication.post(new Runnable() {
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(new EnhancedAccountErrorResponse(resultCode, null));
                }
            }
        });
    }

    void notifyError(final BaseListener errorListener,
                     final EnhancedAccountErrorResponse errorResponse) {
        CommonApplication.post(new Runnable() {
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(errorResponse);
                }
            }
        });
    }
}

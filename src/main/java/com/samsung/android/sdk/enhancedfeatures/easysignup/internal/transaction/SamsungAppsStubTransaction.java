/*
 * Reads the request fields from the caller's intent extras and hands them to
 * EasySignUpUserManager, with this object as the callback. It then turns the asynchronous answer
 * into a single boolean for the stored listener. stubUpdateCheck must run before any response
 * arrives, because onResponse uses the listener it stores. A second call made before the first
 * answers replaces that listener.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.transaction;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountStubCheckListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface.EasySignUpUserManager;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.ssf.SsfResult;

/**
 * Asks the server whether a newer build of the app is offered (the app store's update check),
 * with the app package, device model, network codes and sales code; the answer's
 * "update_available" flag goes to the listener.
 */
public class SamsungAppsStubTransaction extends BaseTransaction implements TokenValue {
    private static final String TAG = "SamsungAppsStubTransaction";

    private EnhancedAccountStubCheckListener mListener;

    public SamsungAppsStubTransaction(Context context) {
        super(context);
    }

    public void stubUpdateCheck(Intent intent, EnhancedAccountStubCheckListener listener) {
        mListener = listener;
        // A missing extra is passed on as a null string. The literal "pd" is sent as a key next to
        // the pd extra, and 210 is the token this request carries.
        new EasySignUpUserManager().stubUpdateCheck(intent.getStringExtra("imsi"), 210,
                intent.getStringExtra("mcc_samsung_apps_api"), intent.getStringExtra("mnc_samsung_apps_api"),
                intent.getStringExtra("app_package"), intent.getStringExtra("device_id"),
                intent.getStringExtra("csc_samsung_apps_api"), "pd", intent.getStringExtra("pd_samsung_apps_api"),
                this);
    }

    @Override
    public void onResponse(int token, Object response, SsfResult result, Object extra) {
        // Success needs both HTTP 200 and a Gson JsonObject body. A missing "update_available"
        // member reads as false rather than as an error.
        if (result.httpStatusCode == 200 && response instanceof JsonObject) {
            JsonObject answer = (JsonObject) response;
            mListener.onSuccess(answer.has("update_available") && answer.get("update_available").getAsBoolean());
        } else {
            ELog.logErrorResponse(result, TAG);
            // A 200 whose body is not a JsonObject reports the fixed code 11000; any other status
            // reports result.resultCode.
            notifyError(mListener, result.httpStatusCode == 200 ? 11000 : result.resultCode);
        }
    }
}

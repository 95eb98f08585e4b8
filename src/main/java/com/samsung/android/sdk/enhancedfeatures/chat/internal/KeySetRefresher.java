/*
 * Requests the current KeySet through MessageSecurity.getKey and reports it to one listener held
 * by a lazily created singleton. start stores the callback and packs the device id and app id into
 * a Bundle passed as extra data. The shared SsfListener reads that Bundle back when the response
 * arrives. A 200 status with a non-empty key, gpbauthkey and myDuid yields onKeyUpdateSuccess with
 * the set, and any other status yields onKeyUpdateSuccess(null). The remaining failures only log
 * and never call back.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.chat.internal.listener.KeyUpdateLister;
import com.samsung.android.sdk.enhancedfeatures.chat.internal.util.FLog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.message.MessageSecurity;
import com.samsung.android.sdk.ssf.message.io.KeySet;

/**
 * Fetches the current KeySet & updates the same.
 */
public class KeySetRefresher {
    private static final String TAG = KeySetRefresher.class.getSimpleName();
    private static final String KEY_MY_DUID = "key_my_duid";
    private static final String KEY_APP_ID = "key_app_id";
    
    private KeyUpdateLister onKeyUpdateListener;
    private static KeySetRefresher sInstance = null;
    
    private KeySetRefresher() {
    }
    
    public static KeySetRefresher getInstance() {
        if (sInstance == null) {
            sInstance = new KeySetRefresher();
        }
        
        return sInstance;
    }
    
    public void start(String myDuid, String accessToken, String appId, final KeyUpdateLister cb) {
        // The listener is a single instance field, so a second start before the first response
        // arrives replaces it, and both responses then reach the newer callback.
        this.onKeyUpdateListener = cb;
        
        FLog.d("start. myDuid: " + myDuid, TAG);
 
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MY_DUID, myDuid);
        bundle.putString(KEY_APP_ID, appId);

        MessageSecurity.getKey(CommonApplication.getSsfClient(null), appId, _listener, bundle);
    }

    private SsfListener _listener = new SsfListener() {

        @Override
        public void onProgress(int requestType, int progress, Object extraData) {
        }

        @Override
        public void onResponse(int requestType, Object result, SsfResult status, Object extraData) {
            // A null status, or any code other than 200, skips every key check and goes straight
            // to the else branch.
            if (status != null && status.httpStatusCode == 200) {
                KeySet keySet = (KeySet)result;
                Bundle resultBundle = (Bundle) extraData;
                String redey = keySet.getKey();
                String gpbauthkey = keySet.getGpbauthkey();

                FLog.d("handleMessage. key set received", TAG);

                // Returning here sends no callback at all, unlike the non-200 path, which reports
                // null.
                if (TextUtils.isEmpty(redey) || TextUtils.isEmpty(gpbauthkey)) {
                    FLog.e("handleMessage. Invalid KeySet.", TAG);
                    return;
                }

                String myDuid = resultBundle.getString(KEY_MY_DUID);
                // appId is only logged and has no effect on whether the callback fires.
                String appId = resultBundle.getString(KEY_APP_ID, null);

                if (TextUtils.isEmpty(myDuid)) {
                    FLog.e("handleMessage. Invalid myDuid.", TAG);
                } else {
                    FLog.e("handleMessage. myDuid: " + myDuid + ", appId: " + appId, TAG);
                    if (onKeyUpdateListener != null) {
                        onKeyUpdateListener.onKeyUpdateSuccess(keySet);
                    }
                }
            }else{
                if (onKeyUpdateListener != null) {
                    onKeyUpdateListener.onKeyUpdateSuccess(null);
                }
            }
        }
    };
}

/*
 * Discovery operation with no message payload, run in activity mode or in service mode with a
 * callback. Its log dump decodes the discoveryData extra and prints the DiscoveryData object
 * instead of raw JSON.
 */
package com.samsung.android.authfw.client.sdk.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.samsung.android.authfw.client.common.Log;
import com.samsung.android.authfw.client.common.message.DiscoveryData;

class Discover extends AbstractOperation {

    public Discover(Activity activity) {
        super(activity, "DISCOVER");
    }

    /**
     * Service mode needs the callback set here, because replies are posted only to it.
     */
    public Discover(Context context, ResponseCallback callback) {
        super(context, "DISCOVER");
        setResponseCallback(callback);
    }

    @Override
    public String getTag() {return TAG; }

    @Override
    public String getExtrasString(Intent intent) {
        if (intent == null) {
            Log.v(getTag(), "intent is null");
            return "";
        }
        String result = "";
        try {
            BaseBundle bundle = intent.getExtras();
            if (bundle == null) {
                return "";
            } else {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        if (key.equals("discoveryData")) {
                            try {
                                DiscoveryData discoveryData = DiscoveryData.fromJson(value.toString());
                                value = discoveryData;
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                Log.d(getTag(), "DiscoveryData.fromJson("+value.toString()+") is failed", e);
                                continue;
                            }
                        }
                        result += key + ": " + value +"\n";
                    }
                }
            }
        } catch (Exception e) {
            // TAG is the same string getTag returns.
            Log.w(TAG, "Message: " + e.getMessage());
            result = "Intend dump failure";
        }
        return result;
    }

    private static final String TAG = "Discover";
}

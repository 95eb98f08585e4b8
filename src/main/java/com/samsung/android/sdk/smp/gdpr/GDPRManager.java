package com.samsung.android.sdk.smp.gdpr;

import android.content.Context;

import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.SmpLog;

import org.json.JSONObject;

/**
 * Handles the server's GDPR system message: the SMP client of this user stops (messages that
 * arrive afterwards are dropped as deactivated).
 */
public class GDPRManager {

    private static final String TAG = GDPRManager.class.getSimpleName();

    public static void handleGDPRMessage(Context context, JSONObject message) {
        SmpLog.hi(TAG, "gdpr message received. deactivate");
        PrefManager.getInstance(context).setSmpDeactivated(true);
    }
}

package com.samsung.android.sdk.enhancedfeatures.easysignup.internal;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.EasySignUpDBHelper;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.EPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;

/**
 * Sets up the sign-up library: its preferences, the push app ids the app registered with (read by
 * the SPP and GCM clients under their own keys) and the sign-up database.
 */
public class EasySignUpLib {
    private static final String TAG = "EasySignUpLib";

    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EPref.init(appContext);
        String sppId = CommonPref.getString(CommonPref.PREF_SPPID, null);
        if (sppId != null) {
            EPref.putString(EPref.PREF_SPP_APP_ID, sppId);
        }
        String gcmId = CommonPref.getString(CommonPref.PREF_GCMID, null);
        if (gcmId != null) {
            EPref.putString(EPref.PREF_GCM_APP_ID, gcmId);
        }
        EasySignUpDBHelper.getInstance(appContext);
        ELog.i("init done", TAG);
    }
}

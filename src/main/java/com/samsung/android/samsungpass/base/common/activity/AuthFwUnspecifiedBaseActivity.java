/*
 * Base activity that, when created, sets its requested orientation to unspecified so the system
 * picks the orientation.
 */
package com.samsung.android.samsungpass.base.common.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.Nullable;

public abstract class AuthFwUnspecifiedBaseActivity extends Activity{

    public static final String TAG = "AuthFwUnspecifiedBaseActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the platform throws an IllegalStateException here, it is logged and ignored, so
            // onCreate still completes.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }catch (IllegalStateException e){
            CommonLog.e(TAG,"Setting screen Unspecified mode should be allowed");
        }
    }
}

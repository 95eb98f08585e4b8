/*
 * Base activity that, when created, locks the screen to portrait on devices that are not tablets.
 */
package com.samsung.android.samsungpass.base.common.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;

import androidx.annotation.Nullable;

public abstract class AuthFwPortraitBaseActivity extends Activity{

    public static final String TAG = "AuthFwPortraitBaseActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // On tablets the requested orientation is left unchanged. If the platform refuses the
            // request with an IllegalStateException, it is logged and the activity continues in
            // its current orientation.
            if(!SystemFeature.isTabletDevice(this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (IllegalStateException e){
            CommonLog.e(TAG,"Setting portrait mode should be allowed");
        }
    }
}

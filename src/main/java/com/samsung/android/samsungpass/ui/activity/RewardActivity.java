package com.samsung.android.samsungpass.ui.activity;

import android.os.Bundle;

import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;

/**
 * Both branches only log; launchMain always runs, whatever the activation state.
 */
public class RewardActivity extends SPassBaseActivity {

    private static final String TAG = "RewardActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isDeviceNotActivated()) {
            Logger.info(TAG, "Device is not activated");
        } else {
            Logger.info(TAG, "Already signed up");
        }

        AuthSession.launchMain();
    }

    private boolean isDeviceNotActivated() {
        // Counts as not activated if either the initializer is not activated or the account is not
        // ready.
        return !AppInitializer.isActivated() || !AppInfo.isAccountReady();
    }
}

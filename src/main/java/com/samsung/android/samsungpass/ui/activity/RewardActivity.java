/*
 * Logs whether sign-up and account sign-in are both complete, then opens the main activity class
 * that ClassAccessHelper returns and finishes itself.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.helper.Logger;

/**
 * Both branches only log; the main screen always opens, whatever the activation state.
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

        startActivity(new Intent(this, ClassAccessHelper.getMainActivityClass()));
        // Finishing right away keeps this screen off the back stack.
        finish();
    }

    private boolean isDeviceNotActivated() {
        // True if either check fails; for example, signed up but signed out of the account gives
        // true.
        return !FrameworkUtils.isSignedUp() || !SamsungAccountHelper.getInstance().isSignedIn();
    }
}

/*
 * Base for the app's screens: it logs each lifecycle step with the concrete class name and
 * registers the activity with SPassActivityManager from create to destroy. It marks the window
 * FLAG_SECURE, reapplies the full-screen flags on create and on every configuration change, and
 * tracks whether the screen is resumed for subclasses through isActivityResumed.
 */
package com.samsung.android.samsungpass.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.helper.Logger;

/**
 * UI base class
 */
public class SPassBaseActivity extends AppCompatActivity {

    /**
     * True only between onResume and onPause; subclasses read it to skip UI work while not in the
     * foreground.
     */
    private boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("SPassBaseActivity", "onCreate : " + getClass().getSimpleName() + " / " + savedInstanceState);
        Logger.info("SPassBaseActivity", "apk version : " + DeviceUtils.getSPassAppVersion());
        super.onCreate(savedInstanceState);

        // Registered on create and removed on destroy.
        SPassActivityManager.putActivity(this);

        // To prevent the snapshot of running app on Recent apps screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        UiUtils.applyFlagOfFullScreen(this);
    }

    @Override
    protected void onRestart() {
        Logger.info("SPassBaseActivity", "onRestart : " + getClass().getSimpleName());
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.info("SPassBaseActivity", "onResume : " + getClass().getSimpleName());
        super.onResume();
        // Set after the platform's resume completes, and cleared below after onPause.
        resumed = true;
    }

    @Override
    protected void onPause() {
        Logger.info("SPassBaseActivity", "onPause : " + getClass().getSimpleName());
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStop() {
        Logger.info("SPassBaseActivity", "onStop : " + getClass().getSimpleName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.info("SPassBaseActivity", "onDestroy : " + getClass().getSimpleName());
        super.onDestroy();

        // Pairs with putActivity in onCreate, so the manager holds only activities that are not
        // yet destroyed.
        SPassActivityManager.removeActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info("SPassBaseActivity", "onConfigurationChanged : " + getClass().getSimpleName());
        super.onConfigurationChanged(newConfig);

        // Change the UI dynamically.
        UiUtils.applyFlagOfFullScreen(this);
    }

    /**
     * Final so that subclasses cannot change what the resumed flag means.
     */
    public final boolean isActivityResumed() {
        return resumed;
    }
}

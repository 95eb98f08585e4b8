/*
 * Base screen that ties each activity into a shared app-lock check kept by SPassActivityManager.
 * onCreate registers the activity, marks its window secure and applies full-screen flags;
 * onDestroy unregisters it. onStop asks the manager whether the app has gone to the background or
 * sits under the keyguard, and may set a shared "force lock" flag. The next onResume of any
 * subclass reads that flag, launches the app lock if it is set, and then clears it. Subclasses can
 * call updateNeedVerification(false) so that going to the background alone does not force the
 * lock.
 */
package com.samsung.android.samsungpass.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.helper.Logger;

public class BaseActivity extends AppCompatActivity {
    /**
     * True only between the end of onResume and onPause; it is set after displayLockedScreen, so
     * the lock is launched while this is still false.
     */
    private boolean resumed = false;
    /**
     * When false, only the keyguard case in checkLockedScreen forces the lock.
     */
    private boolean needVerification = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info("BaseActivity", "onCreate : " + getClass().getSimpleName() + " / " + savedInstanceState);

        super.onCreate(savedInstanceState);

        SPassActivityManager.putActivity(this);
        // FLAG_SECURE keeps the window out of screenshots and out of non-secure displays such as
        // the recent-apps preview.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        UiUtils.applyFlagOfFullScreen(this);
    }

    @Override
    protected void onRestart() {
        Logger.info("BaseActivity", "onRestart : " + getClass().getSimpleName());

        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.info("BaseActivity", "onResume : " + getClass().getSimpleName());

        super.onResume();

        // The flag checked here was set by the onStop of any registered activity, not only this
        // one.
        displayLockedScreen();

        resumed = true;
    }

    @Override
    protected void onPause() {
        Logger.info("BaseActivity", "onPause : " + getClass().getSimpleName());
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStop() {
        Logger.info("BaseActivity", "onStop : " + getClass().getSimpleName());
        super.onStop();

        // SPassActivityManager reads the background and keyguard state as it is now.
        checkLockedScreen();
    }

    @Override
    protected void onDestroy() {
        Logger.info("BaseActivity", "onDestroy : " + getClass().getSimpleName());
        Logger.info("BaseActivity", "apk version : " + DeviceUtils.getSPassAppVersion());
        super.onDestroy();

        SPassActivityManager.removeActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtils.applyFlagOfFullScreen(this);
    }

    public final boolean isActivityResumed() {
        return resumed;
    }

    public void updateNeedVerification(boolean value) {
        Logger.debug("BaseActivity", "updateNeedVerificationValue : " + value);
        needVerification = value;
    }

    private void checkLockedScreen() {
        boolean normalCaseLock = SPassActivityManager.isAppOnBackground();
        boolean underKeyguard = SPassActivityManager.isAppUnderKeyguard();

        Logger.info("BaseActivity", "checkLockedScreenCondition(1.Normal case) : " + normalCaseLock + " / " + needVerification);
        Logger.info("BaseActivity", "checkLockedScreenCondition(2.Under Keyguard) : " + underKeyguard);

        // For example, background=true with needVerification=false and no keyguard leaves the flag
        // unset, while background=false with keyguard=true still forces the lock.
        if((normalCaseLock && needVerification) || underKeyguard) {
            SPassActivityManager.forceLockedScreen(true);
        }
    }

    private void displayLockedScreen() {
        boolean needLockedScreen = SPassActivityManager.isLockedScreenForced();

        Logger.info("BaseActivity", "displayLockedScreen : " + needLockedScreen);

        if(needLockedScreen) {
            VerifierLauncher.startAppLock(this);
        }

        // Cleared on every resume, so one forced lock causes at most one launch and a resume
        // without a lock also discards the flag.
        SPassActivityManager.forceLockedScreen(false);
    }
}

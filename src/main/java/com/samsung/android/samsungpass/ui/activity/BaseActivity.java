package com.samsung.android.samsungpass.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.samsung.android.samsungpass.common.AppUtil;
import com.samsung.android.samsungpass.common.LockStateManager;
import com.samsung.android.samsungpass.common.PassLogger;
import com.samsung.android.samsungpass.ui.ActivityHelper;
import com.samsung.android.samsungpass.verifier.VerificationLauncher;

/**
 * Base for the app's screens. A stop that meets the lock conditions sets a pending flag, and the
 * next resume of any screen shows the locked screen and clears that flag.
 */
public class BaseActivity extends Activity {
    private boolean resumed = false;
    private boolean needVerification = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PassLogger.info("BaseActivity", "onCreate : " + getClass().getSimpleName() + " / " + savedInstanceState);

        super.onCreate(savedInstanceState);

        LockStateManager.register(this);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ActivityHelper.applyWindowSettings(this);
    }

    @Override
    protected void onRestart() {
        PassLogger.info("BaseActivity", "onRestart : " + getClass().getSimpleName());

        super.onRestart();
    }

    @Override
    protected void onResume() {
        PassLogger.info("BaseActivity", "onResume : " + getClass().getSimpleName());

        super.onResume();

        displayLockedScreen();

        // Set only after displayLockedScreen, so isActivityResumed() is still false while the
        // locked screen is being launched.
        resumed = true;
    }

    @Override
    protected void onPause() {
        PassLogger.info("BaseActivity", "onPause : " + getClass().getSimpleName());
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStop() {
        PassLogger.info("BaseActivity", "onStop : " + getClass().getSimpleName());
        super.onStop();

        // State is refreshed before the lock conditions are read in checkLockedScreen.
        LockStateManager.updateState();

        checkLockedScreen();
    }

    @Override
    protected void onDestroy() {
        PassLogger.info("BaseActivity", "onDestroy : " + getClass().getSimpleName());
        PassLogger.info("BaseActivity", "apk version : " + AppUtil.getApkVersion());
        super.onDestroy();

        LockStateManager.unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityHelper.applyWindowSettings(this);
    }

    public final boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Passing false skips only the normal-case lock on later stops. The keyguard case still sets
     * it.
     */
    public void updateNeedVerification(boolean value) {
        PassLogger.debug("BaseActivity", "updateNeedVerificationValue : " + value);
        needVerification = value;
    }

    private void checkLockedScreen() {
        boolean normalCaseLock = LockStateManager.isNormalLockCase();
        boolean underKeyguard = LockStateManager.isUnderKeyguard();

        PassLogger.info("BaseActivity", "checkLockedScreenCondition(1.Normal case) : " + normalCaseLock + " / " + needVerification);
        PassLogger.info("BaseActivity", "checkLockedScreenCondition(2.Under Keyguard) : " + underKeyguard);

        // Being under the keyguard always sets the lock. The normal-case lock applies only while
        // needVerification is true.
        if((normalCaseLock && needVerification) || underKeyguard) {
            LockStateManager.setLockPending(true);
        }
    }

    private void displayLockedScreen() {
        boolean needLockedScreen = LockStateManager.isLockPending();

        PassLogger.info("BaseActivity", "displayLockedScreen : " + needLockedScreen);

        if(needLockedScreen) {
            VerificationLauncher.showLockedScreen(this);
        }

        // The pending flag is cleared after every resume, whether or not the locked screen was
        // shown, so one stop leads to at most one locked screen.
        LockStateManager.updateState();
        LockStateManager.setLockPending(false);
    }
}

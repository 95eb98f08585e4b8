/*
 * Adds an app-lock check to the base screen: onStop may set a shared forced-lock flag in
 * SPassActivityManager. The next onResume of any subclass reads that flag, starts the app-lock
 * verifier if it is set, and always clears it.
 */
package com.samsung.android.samsungpass.ui.activity;

import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.helper.Logger;

/**
 * UI base class
 */
public class SPassLockBaseActivity extends SPassBaseActivity {

    private boolean needVerification = true; //Force to require verification.

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the base resume, so the resumed flag is already true when the verifier
        // starts.
        displayLockedScreen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkLockedScreenCondition();
    }

    public void setNeedVerification(boolean flag) {
        Logger.debug("SPassLockBaseActivity", "updateNeedVerificationValue : " + flag);
        needVerification = flag;
    }

    public boolean getNeedVerification() {
        return needVerification;
    }

    /** A fragment may be added or removed: the screen is alive and its state not saved yet. */
    public boolean isFragmentTransactionAllowed() {
        // Checks the platform fragment manager, not the support one.
        return !isFinishing() && !isDestroyed() && !getFragmentManager().isStateSaved();
    }

    private void checkLockedScreenCondition() {
        boolean case1 = SPassActivityManager.isAppOnBackground();
        boolean case2 = SPassActivityManager.isAppUnderKeyguard();
        Logger.info("SPassLockBaseActivity", "checkLockedScreenCondition(1.Normal case) : " + case1 + " / " + needVerification);
        Logger.info("SPassLockBaseActivity", "checkLockedScreenCondition(2.Under Keyguard) : " + case2);

        // Forced when the app went to the background while this screen needs verification, or
        // whenever the app is under the keyguard; for example, background with the flag false and
        // no keyguard does not force it.
        if ((case1 && needVerification) || case2) {
            SPassActivityManager.forceLockedScreen(true);
        }
    }

    private void displayLockedScreen() {
        boolean verificationRequired = SPassActivityManager.isLockedScreenForced();
        Logger.info("SPassLockBaseActivity", "displayLockedScreen : " + verificationRequired);

        if (verificationRequired) {
            //Verify user
            VerifierLauncher.startAppLock(this);
        }
        // Cleared after every check, so one forced lock starts the verifier at most once.
        SPassActivityManager.forceLockedScreen(false);
    }
}

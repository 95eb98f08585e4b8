package com.samsung.android.samsungpass.verifier;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;

/**
 * The older screens' (framework fragments') way to the full-screen verifier that registers a
 * biometric: the same request as the program's VerifierLauncher.startRegister (to the verifier screen that
 * the program names, as its app lock does), answered to the
 * fragment under request code 1000 with "AuthResultCode" (and "AuthType").
 */
public final class LockedScreenVerifier {
    private static final String TAG = "LockedScreenVerifier";

    private LockedScreenVerifier() {
    }

    public static void startRegistration(Fragment fragment, String authType) {
        if (fragment.getActivity() == null) {
            AppLog.i(TAG, "startRegistration : The activity is null. So it can't register the " + authType);
            return;
        }
        Intent intent = new Intent("com.samsung.android.samsungpass.ACTION_LAUNCH_VERIFIER_FULL_SCREEN");
        intent.setClass(fragment.getActivity(), ClassAccessHelper.getVerifierFullActivity());
        intent.putExtra("AuthType", authType);
        intent.putExtra("VerifierType", 2);
        fragment.startActivityForResult(intent, 1000);
    }

    public static void requestRegistration(Fragment fragment, String authType) {
        startRegistration(fragment, authType);
    }

    /** The user proves the biometric by registering it. */
    public static void verify(Fragment fragment, String authType) {
        startRegistration(fragment, authType);
    }

    /** The user of a screen opened anew proves who they are: the app lock's verifier opens over it. */
    public static void verify(Activity activity) {
        VerifierLauncher.startAppLock(activity);
    }
}

package com.samsung.android.samsungpass.helper.biometric;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;

/**
 * The older screens' view of the device's biometrics, answered by the program's BiometricHelper
 * and the platform's sensor layout.
 */
public final class BiometricManager {
    private static final BiometricManager INSTANCE = new BiometricManager();

    /** Told when the fingerprint enrollment screen that enroll() started has closed. */
    public interface EnrollListener extends BiometricHelper.OnBiometricEnrollListener {
    }

    private ReturnWatch enrollReturnWatch;

    private BiometricManager() {
    }

    public static BiometricManager getInstance() {
        return INSTANCE;
    }

    /** The device has a fingerprint sensor and no iris sensor. */
    public boolean isFingerprintOnly() {
        return BiometricHelper.getInstance().isFingerprintOnlySupportedDevice();
    }

    /** The fingerprint sensor lies on the front, in the display area; a device without one has none. */
    public boolean isSensorOnFront() {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        SemFingerprintManager manager = SemFingerprintManager.createInstance(context);
        return manager != null && manager.getCharacteristics() != null
                && SystemFeature.getFingerPrintSensorAreaInDisplay(context) != null;
    }

    public boolean isEnrolled(String authType) {
        return BiometricHelper.getInstance().hasEnrolledBiometric(authType);
    }

    public boolean isSupported(String authType) {
        return BiometricHelper.getInstance().isBiometricSupportedDevice(authType);
    }

    public boolean isFingerprintSupported() {
        return isSupported("Fingerprint");
    }

    /** The device has an iris sensor and no fingerprint sensor. */
    public boolean supportsIrisOnly() {
        return isSupported("Iris") && !isFingerprintSupported();
    }

    /** More than one of fingerprint, iris and face is supported. */
    public boolean hasMultipleBiometrics() {
        int count = 0;
        for (String authType : new String[]{"Fingerprint", "Iris", "Faceprint"}) {
            if (isSupported(authType)) {
                count++;
            }
        }
        return count > 1;
    }

    /**
     * Opens the device's enrollment screen over the page that the activity shows (the program's
     * BiometricHelper starts it only from its own enroll page). Iris and face answer that page under
     * request 100 and 200; fingerprint tells the listener once the user is back on the activity.
     * Without an enrollment screen on the device, the page or listener hears at once that nothing
     * was enrolled.
     */
    public void enroll(Context context, String authType, EnrollListener listener) {
        Activity activity = (Activity) context;
        Fragment page = shownPage(activity);
        int requestCode = "Iris".equals(authType) ? 100 : 200;
        try {
            switch (authType) {
                case "Iris":
                    page.startActivityForResult(new Intent("com.samsung.settings.REGISTER_IRIS"), requestCode);
                    break;
                case "Faceprint":
                    page.startActivityForResult(new Intent("com.samsung.settings.REGISTER_FACE"), requestCode);
                    break;
                case "Fingerprint":
                    activity.startActivity(new Intent("com.samsung.settings.REGISTER_FINGERPRINT"));
                    watchReturn(activity, listener);
                    break;
                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            if ("Fingerprint".equals(authType)) {
                cancelEnroll();
                if (listener != null) {
                    listener.onFinished();
                }
            } else if (page != null) {
                page.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        }
    }

    public void cancelEnroll() {
        if (enrollReturnWatch != null) {
            enrollReturnWatch.activity.getApplication().unregisterActivityLifecycleCallbacks(enrollReturnWatch);
            enrollReturnWatch = null;
        }
    }

    public void release() {
        cancelEnroll();
    }

    /** The older screens' pages are framework fragments: the one shown on top asked. */
    private static Fragment shownPage(Activity activity) {
        Fragment page = null;
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment.isVisible() && !(fragment instanceof DialogFragment)) {
                page = fragment;
            }
        }
        return page;
    }

    private void watchReturn(Activity activity, EnrollListener listener) {
        cancelEnroll();
        enrollReturnWatch = new ReturnWatch(activity, listener);
        activity.getApplication().registerActivityLifecycleCallbacks(enrollReturnWatch);
    }

    /** Waits for the activity to come back from the enrollment screen, then tells the listener once. */
    private final class ReturnWatch implements Application.ActivityLifecycleCallbacks {
        final Activity activity;
        final EnrollListener listener;

        ReturnWatch(Activity activity, EnrollListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onActivityResumed(Activity resumed) {
            if (resumed == activity) {
                cancelEnroll();
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                cancelEnroll();
            }
        }

        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    }

    /** The device supports any of fingerprint, iris and face. */
    public boolean hasBiometric() {
        return isSupported("Fingerprint") || isSupported("Iris") || isSupported("Faceprint");
    }
}

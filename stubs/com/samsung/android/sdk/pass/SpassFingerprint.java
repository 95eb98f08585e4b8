// Stand-in for the phone maker's fingerprint SDK (not served by any registry). With no sensor
// service on this host nothing is registered; an identify request ends at once with
// STATUS_SENSOR_FAILED and a register request finishes without a new finger.
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SpassFingerprint {
    public static final int STATUS_SENSOR_FAILED = 7;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public interface RegisterListener {
        void onFinished();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void registerFinger(Context context, RegisterListener listener) {
        listener.onFinished();
    }

    public void startIdentify(IdentifyListener listener) {
        listener.onFinished(STATUS_SENSOR_FAILED);
        listener.onCompleted();
    }

    /** The maker's own identify dialog: without a sensor it ends like startIdentify. */
    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        startIdentify(listener);
    }

    public void cancelIdentify() {
    }

    public String getGuideForPoorQuality() {
        return null;
    }

    /** No guide picture without a sensor. */
    public Drawable getGuideImageForPoorQuality() {
        return null;
    }

    /** 0: no sensor, so neither the home key (1) nor the rear (3). */
    public int getSensorPosition() {
        return 0;
    }

    /** Nothing is registered, so nothing is disabled. */
    public boolean hasDisabledFingerprint() {
        return false;
    }
}

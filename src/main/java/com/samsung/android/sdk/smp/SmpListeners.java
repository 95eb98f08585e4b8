package com.samsung.android.sdk.smp;

/**
 * Listeners of the SMP client's results.
 */
public class SmpListeners {

    /** Result of the SMP initialization. */
    public interface SmpInitResultListener {
        void onSuccess();

        void onFail(String errorCode, String errorMessage);
    }

    /** Result of the push token registration. */
    public interface SmpPushResultListener {
        void onSuccess(String pushType, String pushToken);

        void onFail(String pushType, String errorCode, String errorMessage);
    }
}

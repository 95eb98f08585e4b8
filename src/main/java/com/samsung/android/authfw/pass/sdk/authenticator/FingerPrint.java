/*
 * Deprecated wrapper around the Spass SDK fingerprint identify calls. initialize must run before
 * the other instance methods, because it creates mSpassFingerPrint and the SDK listener adapter.
 * Its return value says whether Pass lists "Fingerprint" among the enabled authenticators.
 * startIdentify stores the app listener in a field that the adapter reads at event time. The
 * adapter forwards SDK events, folding statuses 9, 13 and 100 into STATUS_AUTHENTIFICATION_FAILED.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.annotation.SuppressLint;
import android.content.Context;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.ProcessPass;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

@Deprecated
public class FingerPrint {
    private static final String TAG = FingerPrint.class.getSimpleName();

    private static boolean mIsHardwareDetected = false;

    private Spass mSpass;
    private SpassFingerprint mSpassFingerPrint;

    private SpassFingerprint.IdentifyListener mFingerPrintListener;

    private FingerPrint.FingerPrintAuthenticateListener mAuthenticateListener;

    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_FAILED= 16;
    public static final int STATUS_TIMEOUT_FAILED = 4;
    public static final int STATUS_SENSOR_FAILED = 7;
    public static final int STATUS_USER_CANCELLED= 8;
    public static final int STATUS_QUALITY_FAILED= 12;
    public static final int STATUS_OPERATION_DENIED= 51;

    public FingerPrint() {
        mSpass = new Spass();
    }

    /**
     * SpassFingerprint is created before Spass.initialize. Only an SsdkUnsupportedException of
     * type 0 becomes a PassUnsupportedException; other types are logged, and initialization goes
     * on to build the adapter and check enrollment.
     */
    public boolean initialize(Context context) throws PassUnsupportedException, IllegalArgumentException {
        if (null == context) {
            throw new IllegalArgumentException("context is null");
        }

        mSpassFingerPrint = new SpassFingerprint(context);

        try {
            mSpass.initialize(context);
        } catch (SsdkUnsupportedException e) {
            SdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
            if (0 == e.getType()) {
                throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
            }
        }

        // The adapter is created once here; a startIdentify before initialize would pass a null
        // adapter and a null SDK object.
        mFingerPrintListener = FingerPrintListener();

        return hasEnrolledFinger(context);
    }

    @SuppressLint("InlinedApi")
    public static boolean isHardwareDetected(Context context) throws IllegalArgumentException {
        if (null == context) {
            throw new IllegalArgumentException("context is null");
        }

        return context.getPackageManager().hasSystemFeature("android.hardware.fingerprint");
    }

    /**
     * True only when Pass's enabled-authenticator list contains "Fingerprint".
     */
    protected boolean hasEnrolledFinger(Context context) throws IllegalArgumentException {
        if (null == context) {
            throw new IllegalArgumentException("context is null");
        }

        return ProcessPass.getEnabledAuthenticators(context).contains("Fingerprint");
    }

    /**
     * Requires initialize to have run; mSpassFingerPrint is null before that.
     */
    public void cancelIdentify() {
        SdkLog.w(TAG, "cancelIdentify");
        mSpassFingerPrint.cancelIdentify();
    }

    public String getGuideForPoorQuality() {
        return mSpassFingerPrint.getGuideForPoorQuality();
    }

    /**
     * Each call replaces mAuthenticateListener. Because the adapter reads that field when an event
     * arrives, events from an earlier identify go to the newest listener.
     */
    public void startIdentify(FingerPrint.FingerPrintAuthenticateListener listener)
            throws IllegalArgumentException, SpassInvalidStateException {
        SdkLog.i(TAG, "Start fingerprint authentication");

        if (null == listener) {
            throw new IllegalArgumentException("listener is null");
        }

        mAuthenticateListener = listener;

        mSpassFingerPrint.startIdentify(mFingerPrintListener);
    }

    /**
     * Unlike startIdentify, the listener is stored without a null check.
     */
    @Deprecated
    public void startIdentifyWithDialog(Context context, FingerPrint.FingerPrintAuthenticateListener listener) {
        SdkLog.i(TAG, "Start fingerprint authentication with dialog ");

        mAuthenticateListener = listener;

        mSpassFingerPrint.startIdentifyWithDialog(context, mFingerPrintListener, false);
    }

    private SpassFingerprint.IdentifyListener FingerPrintListener() {
        return new SpassFingerprint.IdentifyListener() {
            @Override
            public void onFinished(int eventStatus) {
                SdkLog.i(TAG, "fingerprint authentication finished (" + eventStatus + ")");
                switch (eventStatus) {
                    // Example: status 13 reaches the caller as 16, while any other status, such as
                    // 8, is passed on unchanged.
                    case 9:
                    case 13:
                    case 100:
                        // reported to the caller as a plain authentication failure
                        mAuthenticateListener.onFinished(STATUS_AUTHENTIFICATION_FAILED);
                        break;
                    default:
                        mAuthenticateListener.onFinished(eventStatus);
                        break;
                }
            }

            @Override
            public void onReady() {
                mAuthenticateListener.onReady();
            }

            @Override
            public void onStarted() {
                mAuthenticateListener.onStarted();
            }

            @Override
            public void onCompleted() {
                mAuthenticateListener.onCompleted();
            }
        };
    }

    public interface FingerPrintAuthenticateListener {
        void onFinished(int eventStatus);
        void onReady();
        void onStarted();
        void onCompleted();
    }
}

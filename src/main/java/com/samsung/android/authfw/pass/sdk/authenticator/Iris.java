/*
 * Wraps the iris SDK for a single caller. initialize stores the Context, obtains an SIrisManager
 * and reports whether "Iris" is among the enabled Pass authenticators; the view and callback
 * setters pass straight through to that manager. startIdentify then takes one of two paths. On API
 * 18 and later with IntelligentScan enabled, it hands the challenge to IntelligentScanManager;
 * otherwise it calls SIrisManager.authenticate. Both paths report to the caller's
 * IrisAuthenticateListener through an adapter, and the IntelligentScan adapter first translates
 * that engine's codes into the IRIS_ERROR_* and IRIS_ACQUIRED_* values declared here.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Size;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.ProcessPass;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.sdk.SsdkUnsupportedException;

import java.security.Signature;

@Deprecated
public class Iris {
    private static final String TAG = Iris.class.getSimpleName();
    
    public static final int IRIS_VISIBLE_PREVIEW = 5;
    public static final int IRIS_INVISIBLE_PREVIEW = 4;
   
    /**
     * Help codes delivered through onAuthenticationHelp. On the IntelligentScan path they come
     * from getIrisHelpCode, which yields only GOOD, the MOVE_* directions, OPEN_EYES_WIDER and
     * CHANGE_YOUR_POSITION.
     */
    public static final int IRIS_ACQUIRED_GOOD = 0;
    public static final int IRIS_ACQUIRED_PARTIAL = 1;
    public static final int IRIS_ACQUIRED_INSUFFICIENT = 2;
    public static final int IRIS_ACQUIRED_MOVE_CLOSER = 3;
    public static final int IRIS_ACQUIRED_MOVE_FARTHER = 4;
    public static final int IRIS_ACQUIRED_MOVE_LEFT = 5;
    public static final int IRIS_ACQUIRED_MOVE_RIGHT = 6;
    public static final int IRIS_ACQUIRED_MOVE_UP = 7;
    public static final int IRIS_ACQUIRED_MOVE_DOWN = 8;
    public static final int IRIS_ACQUIRED_OPEN_EYES_WIDER = 9;
    public static final int IRIS_ACQUIRED_EYE_NOT_PRESENT = 10;
    public static final int IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER = 11;
    public static final int IRIS_ACQUIRED_CHANGE_YOUR_POSITION = 12;
    
    /**
     * Error codes passed to onAuthenticationError; values 3 and 5 are not assigned. The
     * IntelligentScan path can produce only HW_UNAVAILABLE, UNABLE_TO_PROCESS, TIMEOUT, CANCELED
     * and OPEN_IR_CAMERA_FAIL, while the SIrisManager path forwards the SDK's code unchanged.
     */
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 0;
    public static final int IRIS_ERROR_UNABLE_TO_PROCESS = 1;
    public static final int IRIS_ERROR_TIMEOUT = 2;
    public static final int IRIS_ERROR_CANCELED = 4;
    public static final int IRIS_ERROR_LOCKOUT = 6;
    public static final int IRIS_ERROR_START_IR_CAMERA_PREVIEW_FAIL = 7;
    public static final int IRIS_ERROR_OPEN_IR_CAMERA_FAIL = 8;
    public static final int IRIS_ERROR_EYE_SAFETY_TIMEOUT = 9;
    public static final int IRIS_ERROR_AUTH_VIEW_SIZE = 10;
    public static final int IRIS_ERROR_AUTH_WINDOW_TOKEN = 11;
    public static final int IRIS_ERROR_PROXIMITY_TIMEOUT = 12;
    public static final int IRIS_ERROR_EVICTED = 13;
    public static final int IRIS_ERROR_EVICTED_DUE_TO_VIDEO_CALL = 14;
    public static final int IRIS_ERROR_NO_EYE_DETECTED = 15;
   
    /**
     * Receives results from both paths; only the SIrisManager adapter forwards onIRImage.
     */
    public interface IrisAuthenticateListener {
        void onAuthenticationError(int errorCode, CharSequence errString);
        void onAuthenticationHelp(int helpCode, CharSequence helpString);
        void onAuthenticationSucceeded(byte[] fidoResultData);
        void onAuthenticationFailed();
        void onIRImage(byte[] fpinfo, int width, int height);
    }
    
    private Context mContext;
    /**
     * Set by initialize and null until then, so getMinimumIrisViewSize, setIrisViewType,
     * enableIRImageCallback and the SDK branch of startIdentify throw NullPointerException if
     * initialize has not run first.
     */
    private SIrisManager mSIrisManager;
    /**
     * Created with the object but only used inside initialize.
     */
    private SIris mSIris = new SIris();

    /**
     * Returns whether iris is enabled in Pass, not merely whether the device supports it. An
     * SsdkUnsupportedException of type 0 becomes PassUnsupportedException(DEVICE_NOT_SUPPORTED);
     * any other type is only logged and the method goes on to the enrolment check.
     */
    public boolean initialize(Context context) throws PassUnsupportedException, IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        
        mContext = context;
        // Fetched before mSIris.initialize runs, so the field is set even when that call throws a
        // non-zero-type exception.
        mSIrisManager = SIrisManager.getSIrisManager(mContext);
        
        try {
            mSIris.initialize(context); 
        } catch (SsdkUnsupportedException e) {
            SdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
            
            if(e.getType() == 0)
                throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
        
        return hasEnrolledIris(context);
    }

    /**
     * Checks the package manager feature flag only; it says nothing about enrolment and needs no
     * prior initialize call.
     */
    public static boolean isHardwareDetected(Context context) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        
        return context.getPackageManager().hasSystemFeature("com.samsung.android.camera.iris");
    }
    
    protected boolean hasEnrolledIris(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        
        // True when the collection returned by getEnabledAuthenticators contains "Iris".
        return ProcessPass.getEnabledAuthenticators(context).contains("Iris");
    }
    
    public Size getMinimumIrisViewSize() {

        return mSIrisManager.getMinimumIrisViewSize();
    }
    
    public void setIrisViewType(int type) {

        mSIrisManager.setIrisViewType(type);
    }

    public void enableIRImageCallback(boolean flag) {

        mSIrisManager.enableIRImageCallback(flag);
    }
    
    /**
     * All four arguments are required. The caller's CancellationSignal is used directly: on the
     * SIrisManager path it goes to authenticate, and on the IntelligentScan path it gets a cancel
     * listener instead. Results arrive later on the listener; this method returns once the scan is
     * started.
     */
    public void startIdentify(byte[] mChallenge, CancellationSignal mCancellationSignal
            , IrisAuthenticateListener mIrisAuthenticateListener, View view) throws IllegalArgumentException {
        
        if (mChallenge == null) {
            throw new IllegalArgumentException("Challenge is null");
        }
        if (mCancellationSignal == null) {
            throw new IllegalArgumentException("CancellationSignal is null");
        }
        if (mIrisAuthenticateListener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (view == null) {
            throw new IllegalArgumentException("View is null");
        }
        
        // IntelligentScan is only considered from API 18 (JELLY_BEAN_MR2). Below that, or when it
        // is disabled, the iris SDK path runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (IntelligentScanManager.getInstance(mContext).isEnabled()) {
                // Links the caller's signal to IntelligentScanManager.cancelIdentify, because the
                // startIdentify call below takes no signal. setOnCancelListener replaces any
                // listener already registered on that signal.
                mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {

                    @Override
                    public void onCancel() {
                        SdkLog.w(TAG, "Cancel IntelligentScan");
                        IntelligentScanManager.getInstance(mContext).cancelIdentify();
                    }
                });
                
                SdkLog.d(TAG, "Start IntelligentScan");
                IntelligentScanManager.getInstance(mContext).startIdentify(mChallenge, view, new IntelligentScanListener(this, mIrisAuthenticateListener));

                // Returning here keeps the iris SDK from starting a second scan with the same
                // challenge.
                return;
            }
        }
        
        SdkLog.i(TAG, "Start Iris authentication");
        // The CryptoObject carries no Signature, only the challenge; the FIDO result is read back
        // from it in onAuthenticationSucceeded.
        SIrisManager.CryptoObject obj = new SIrisManager.CryptoObject((Signature) null, mChallenge);
        // Flags are 0 and the handler is null.
        mSIrisManager.authenticate(obj, mCancellationSignal, 0,
                new AuthenticationCallback(mIrisAuthenticateListener), null, view);   
    }
    
    /**
     * Same test startIdentify uses to choose its path; it relies on mContext having been set by
     * initialize.
     */
    public boolean isIntelligentScan() {
        return IntelligentScanManager.getInstance(mContext).isEnabled();
    }
    
    /**
     * Adapter for the SIrisManager path. Each callback calls super first, then logs and forwards
     * to the caller's listener. It keeps no session state, so cancellation rests entirely on the
     * caller's signal.
     */
    private final class AuthenticationCallback extends SIrisManager.AuthenticationCallback {
        private final IrisAuthenticateListener mIrisAuthenticateListener;
        
        private AuthenticationCallback(IrisAuthenticateListener listener) {
            mIrisAuthenticateListener = listener;
        }
        
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            SdkLog.w(TAG, "onAuthenticationError(" + errorCode + ")");
            
            mIrisAuthenticateListener.onAuthenticationError(errorCode, errString);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            SdkLog.w(TAG, "onAuthenticationHelp(" + helpCode + ")");
            
            mIrisAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

            byte[] data = result.getCryptoObject().getFidoResultData();
            // A success without FIDO result data is reported as onAuthenticationFailed, so the
            // caller never receives onAuthenticationSucceeded with null.
            if (data == null) {
                SdkLog.w(TAG, "onAuthenticationSucceeded(null)");
                mIrisAuthenticateListener.onAuthenticationFailed();
            } else {
                SdkLog.i(TAG, "Iris authentication success (" + data.length + ")");
                mIrisAuthenticateListener.onAuthenticationSucceeded(data);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            SdkLog.w(TAG, "onAuthenticationFailed()");
            
            mIrisAuthenticateListener.onAuthenticationFailed();
        }
        
        @Override
        public void onIRImage(byte[] fpinfo, int width, int height) {
            super.onIRImage(fpinfo, width, height);

            mIrisAuthenticateListener.onIRImage(fpinfo, width, height);
        }
    }
    
    /**
     * Adapter for the IntelligentScan path. Error and help codes are translated before forwarding,
     * while success and failure pass through as they are. Being static, it reaches the Iris only
     * through mIris.
     */
    private static class IntelligentScanListener implements IntelligentScanManager.AuthenticationListener {
        private final Iris mIris;
        private final IrisAuthenticateListener mIrisAuthenticateListener;
        
        IntelligentScanListener(Iris iris, IrisAuthenticateListener listener) {
            mIris = iris;
            mIrisAuthenticateListener = listener;
        }

        @Override
        public void onAuthenticationError(int errorCode, String errString) {
            // The String message is passed on as the CharSequence unchanged; only the code is
            // translated.
            mIrisAuthenticateListener.onAuthenticationError(getIrisErrorCode(errorCode), errString);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, String helpString) {
            mIrisAuthenticateListener.onAuthenticationHelp(getIrisHelpCode(helpCode), helpString);
       }

        @Override
        public void onAuthenticationSucceeded(byte[] fidoResultData) {
            mIrisAuthenticateListener.onAuthenticationSucceeded(fidoResultData);
        }

        @Override
        public void onAuthenticationFailed() {
            mIrisAuthenticateListener.onAuthenticationFailed();
        }
        
        // Maps IntelligentScan error codes to IRIS_ERROR_* values
        private int getIrisErrorCode(int errorCode) {
            int ret;
            // Several source codes collapse to one value. For example, 1, 4, 6 and 7 all give
            // IRIS_ERROR_HW_UNAVAILABLE (0), 8 and 9 give IRIS_ERROR_OPEN_IR_CAMERA_FAIL (8), and
            // 10 or any unlisted code such as 11 or -1 gives IRIS_ERROR_UNABLE_TO_PROCESS (1), the
            // same as 2.
            switch(errorCode) {
            case 1:
            case 4:
            case 6:
            case 7:
                ret = IRIS_ERROR_HW_UNAVAILABLE;
                break;

            case 2:
                ret = IRIS_ERROR_UNABLE_TO_PROCESS;
                break;
                
            case 3:
                ret = IRIS_ERROR_TIMEOUT;
                break;
                
            case 5:
                ret = IRIS_ERROR_CANCELED;
                break;
                
            case 8:
            case 9:
                ret = IRIS_ERROR_OPEN_IR_CAMERA_FAIL;
                break;
                
            case 10:
            default:
                ret = IRIS_ERROR_UNABLE_TO_PROCESS;
                break;
            }
            
            // Logs both the input and the mapped value so a translated code can be traced back to
            // its source.
            SdkLog.d(TAG, "ErrorCode : " + errorCode + ", " + ret);
            
            return ret;

        }
        
        // Maps IntelligentScan help codes to IRIS_ACQUIRED_* values
        private int getIrisHelpCode(int helpCode) {
            int ret;
            // The mapping is not in numeric order: 2 gives MOVE_UP (7) and 6 gives MOVE_CLOSER
            // (3). Code 9, and any value above 8 or below 0, falls to
            // IRIS_ACQUIRED_CHANGE_YOUR_POSITION (12).
            switch(helpCode) {
            case 0:
                ret = IRIS_ACQUIRED_GOOD;
                break;
            
            case 1:
                ret = IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER;
                break;
                
            case 2:
                ret = IRIS_ACQUIRED_MOVE_UP;
                break;
             
            case 3:
                ret = IRIS_ACQUIRED_MOVE_DOWN;
                break;
                
            case 4:
                ret = IRIS_ACQUIRED_MOVE_LEFT;
                break;
                
            case 5:
                ret = IRIS_ACQUIRED_MOVE_RIGHT;
                break;
                
            case 6:
                ret = IRIS_ACQUIRED_MOVE_CLOSER;
                break;
                
            case 7:
                ret = IRIS_ACQUIRED_MOVE_FARTHER;
                break;
                
            case 8:
                ret = IRIS_ACQUIRED_OPEN_EYES_WIDER;
                break;

            default:
                ret = IRIS_ACQUIRED_CHANGE_YOUR_POSITION;
                break;
            }
            
            SdkLog.d(TAG, "HelpCode : " + helpCode + ", " + ret);
            
            return ret;
        }
    }
}

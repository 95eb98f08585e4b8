/*
 * Provides a process-wide iris authenticator behind the Authenticator interface. getInstance
 * creates one IrisManager on first use, binding it to that Context and to an SIrisManager that
 * stays null when the iris SDK is unsupported. startIdentify either hands off to
 * IntelligentScanManager, or fetches a challenge from Pass through PassConnector and starts
 * SIrisManager.authenticate. mCancellationSignal marks an iris SDK session in progress:
 * startIdentify sets it, cancelIdentify and the terminal callbacks clear it, and while it is set a
 * new start is refused with error 1. IntelligentScan codes are translated into the IRIS_* values
 * declared here.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.util.Size;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.ProcessPass;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.sdk.SsdkUnsupportedException;

import java.security.Signature;

public class IrisManager implements Authenticator {
    private static final String TAG = IrisManager.class.getSimpleName();
    
    /**
     * Same values as the help codes in Iris. On the IntelligentScan path, getIrisHelpCode never
     * yields PARTIAL, INSUFFICIENT or EYE_NOT_PRESENT.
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
     * Codes 3 and 5 are unassigned. Code 1, IRIS_ERROR_UNABLE_TO_PROCESS, is also what the
     * listener receives for a busy session, a failed challenge request and a success without
     * result data.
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
     * Unlike the listener in Iris, this one has no onIRImage, so IR frames from the SDK are not
     * passed on.
     */
    public interface IrisAuthenticateListener {
        void onAuthenticationError(int errorCode, CharSequence errString);
        void onAuthenticationHelp(int helpCode, CharSequence helpString);
        void onAuthenticationSucceeded(byte[] fidoResultData);
        void onAuthenticationFailed();
    }
    
    /**
     * Created once by getInstance and never replaced, so after the first call every later Context
     * argument is only null-checked.
     */
    private static IrisManager Instance;
    
    private final Context mContext;
    private final SIrisManager mSIrisManager;
    /**
     * Non-null only while an iris SDK session started here is running; the IntelligentScan path
     * never sets it.
     */
    private CancellationSignal mCancellationSignal;
    
    /**
     * SIris.initialize must succeed before SIrisManager is constructed. If it throws
     * SsdkUnsupportedException, the manager stays null, the error is only logged, and
     * startIdentify later throws IllegalStateException. The local variable lets the final field be
     * assigned exactly once on both paths.
     */
    private IrisManager(Context context) {
        mContext = context;
        SIrisManager mSIrisManager = null;
        SIris iris = new SIris();
         
        try {
            iris.initialize(mContext); 
            mSIrisManager = new SIrisManager(mContext);
        } catch (SsdkUnsupportedException e) {
            SdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
        }
        
        this.mSIrisManager = mSIrisManager;
    }

    /**
     * The first Context passed in is the one the instance keeps for its whole life.
     */
    public static IrisManager getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        if (Instance == null) {
            Instance =  new IrisManager(context);
        }

        return Instance;
    }

    @Override
    public boolean isSupported() {
        // Feature check only; enrolment in Pass is checked separately by isEnabled.
        return mContext.getPackageManager().hasSystemFeature("com.samsung.android.camera.iris");
    }

    @Override
    public boolean isEnabled() {
        return ProcessPass.getEnabledAuthenticators(mContext).contains("Iris");
    }

    @Override
    public void enableAuthenticator() {
        if (!isSupported()) {
            throw new IllegalStateException("not support fingerprint authenticator");
        }
        
        try {
            PassService.getInstance(mContext).registerAuthenticator("Iris");
        } catch(Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }
    
    /**
     * mSIrisManager is null when the constructor caught SsdkUnsupportedException, so this call
     * needs a device where the iris SDK initialized.
     */
    public Size getMinimumIrisViewSize() {
        return mSIrisManager.getMinimumIrisViewSize();
    }
    
    @Override
    public void startIdentify(View view, Object listener) throws IllegalArgumentException, IllegalStateException {
        IrisAuthenticateListener mIrisAuthenticateListener;
        try {
            mIrisAuthenticateListener = (IrisAuthenticateListener)listener;
            
        } catch (ClassCastException e) {
            SdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }
        
        // With IntelligentScan enabled on API 18 and later, the hand-off happens before the
        // support, enrolment and busy checks below, and mCancellationSignal stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (IntelligentScanManager.getInstance(mContext).isEnabled()) {
                IntelligentScanManager.getInstance(mContext).startIdentify(view, new IntelligentScanListener(this, mIrisAuthenticateListener));
                
                return;
            }
        }
        
        SdkLog.i(TAG, "Start Iris authentication");
        // Each of these three conditions throws instead of calling the listener, so the caller
        // must handle IllegalStateException.
        if (mSIrisManager == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support iris authentication");
        }
        
        // Only one iris SDK session runs at a time. A second call while one is active gets error 1
        // on its own listener and leaves the first session untouched.
        if (mCancellationSignal != null) {
            mIrisAuthenticateListener.onAuthenticationError(1, "");
            return;
        }
        
        try {
            // A null challenge is logged as "n" and still passed on. On RemoteException the
            // listener gets error 1 (IRIS_ERROR_UNABLE_TO_PROCESS) and mCancellationSignal stays
            // null, so a retry is accepted.
            byte[] mChallenge = PassConnector.getInstance().getPass(mContext).generateChallenge();
            SdkLog.i(TAG, "c " + ((mChallenge == null) ? "n" : mChallenge.length));
            
            SIrisManager.CryptoObject obj = new SIrisManager.CryptoObject((Signature) null, mChallenge);
            // Must be assigned before the callback is built, because IrisAuthenticateCallback
            // copies the current field into mSignal. If the callback were built first it would
            // capture null, and clearSignal would never match the field.
            mCancellationSignal = new CancellationSignal();
            IrisAuthenticateCallback callback = new IrisAuthenticateCallback(this, mIrisAuthenticateListener);
            // Flags 0 and a null handler, as in Iris.
            mSIrisManager.authenticate(obj, mCancellationSignal, 0, callback, null, view);
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            mIrisAuthenticateListener.onAuthenticationError(IRIS_ERROR_UNABLE_TO_PROCESS, "");
        }
    }
    
    /**
     * Same test that startIdentify and cancelIdentify use to pick their path.
     */
    public boolean isIntelligentScan() {
        return IntelligentScanManager.getInstance(mContext).isEnabled();
    }

    @Override
    public boolean cancelIdentify() {
        boolean ret = false;
        
        SdkLog.w(TAG, "cancelIdentify");
        
        if (IntelligentScanManager.getInstance(mContext).isEnabled()) {
            ret = IntelligentScanManager.getInstance(mContext).cancelIdentify();
        } else {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
                ret = true;
            }
        }
        
        return ret;
    }
    
    /**
     * Clears the owner's mCancellationSignal on every terminal callback, if it still belongs to
     * this session, so the next startIdentify isn't rejected. Unlike the callback in Iris, it does
     * not call super.
     */
    private static class IrisAuthenticateCallback extends SIrisManager.AuthenticationCallback {
        private final IrisManager mIrisManager;
        private final IrisAuthenticateListener mIrisAuthenticateListener;
        private final CancellationSignal mSignal;
       
        IrisAuthenticateCallback(IrisManager iris, IrisAuthenticateListener listener) {
            mIrisManager = iris;
            mIrisAuthenticateListener = listener;    
            mSignal = iris.mCancellationSignal;
        }

        private void clearSignal() {
            // Identity comparison. If cancelIdentify cleared the field and a new session then
            // began, a late callback from the old session sees a different signal and leaves the
            // new one in place.
            if (mIrisManager.mCancellationSignal == mSignal) {
                mIrisManager.mCancellationSignal = null;
            }
        }
        
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            SdkLog.w(TAG, "onAuthenticationError(" + errorCode + ")");
            clearSignal();
            
            mIrisAuthenticateListener.onAuthenticationError(errorCode, errString);
        }

        /**
         * Help is not terminal, so the signal stays set and the session continues.
         */
        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            SdkLog.w(TAG, "onAuthenticationHelp(" + helpCode + ")");
            
            mIrisAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult result) {
            // Cleared before the result is read, so the listener may start a new identification
            // from inside its own callback.
            clearSignal();
            
            byte[] data = result.getCryptoObject().getFidoResultData();
            // A success without FIDO data becomes error 1 through this callback's own
            // onAuthenticationError. That call runs clearSignal again, which has no effect by
            // then, and forwards the error. Iris reports the same case as onAuthenticationFailed
            // instead.
            if (data == null) {
                SdkLog.w(TAG, "onAuthenticationSucceeded(null)");
                onAuthenticationError(IRIS_ERROR_UNABLE_TO_PROCESS, "");
            } else {
                SdkLog.i(TAG, "Iris authentication success (" + data.length + ")");
                mIrisAuthenticateListener.onAuthenticationSucceeded(data);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            SdkLog.w(TAG, "onAuthenticationFailed()");
            clearSignal();
            
            mIrisAuthenticateListener.onAuthenticationFailed();
        }
        
        /**
         * IR frames are ignored because this listener type has no onIRImage.
         */
        @Override
        public void onIRImage(byte[] data, int width, int height) {
        }
    }
    
    /**
     * Applies the same translation as the IntelligentScan adapter in Iris. It never touches
     * mCancellationSignal, since that path never set it.
     */
    private static class IntelligentScanListener implements IntelligentScanManager.AuthenticationListener {
        private final IrisManager mIrisManager;
        private final IrisAuthenticateListener mIrisAuthenticateListener;
        
        IntelligentScanListener(IrisManager iris, IrisAuthenticateListener listener) {
            mIrisManager = iris;
            mIrisAuthenticateListener = listener;
        }

        @Override
        public void onAuthenticationError(int errorCode, String errString) {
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
            // Examples: 6 gives IRIS_ERROR_HW_UNAVAILABLE (0), 9 gives
            // IRIS_ERROR_OPEN_IR_CAMERA_FAIL (8) and 5 gives IRIS_ERROR_CANCELED (4). Code 10, and
            // any unlisted value such as 12, gives IRIS_ERROR_UNABLE_TO_PROCESS (1).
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
            
            SdkLog.d(TAG, "ErrorCode : " + errorCode + ", " + ret);
            
            return ret;
           
        }
        
        // Maps IntelligentScan help codes to IRIS_ACQUIRED_* values
        private int getIrisHelpCode(int helpCode) {
            int ret;
            // Examples: 1 gives IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER (11), 3 gives
            // IRIS_ACQUIRED_MOVE_DOWN (8) and 7 gives IRIS_ACQUIRED_MOVE_FARTHER (4). Any value
            // outside 0 to 8 gives IRIS_ACQUIRED_CHANGE_YOUR_POSITION (12).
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

package com.samsung.android.samsungpass.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.pass.IPassAuthListener;
import com.samsung.android.pass.IPassPrepareAuthListener;

import annotation.Api;
import annotation.Experimental;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Main class of the Samsung Pass SDK
 * <p>It gives access to the authentication services of Samsung Pass</p>
 * <h1>Initialization</h1>
 * <p>1. Get the SamsungPassService object</p>
 * <p>SamsungPassService mSamsungPassService = SamsungPassService.createInstance(context)</p>
 *
 * <p>2. <code>initialize</code> function must be called before calling any services.</p>
 * <p>mSamsungPassService.initialize()</p>
 * <p>If the device doesn't support samsung pass, nothing is bound.</p>
 */

public class SamsungPassService {
    private static final String TAG = SamsungPassService.class.getSimpleName();

    /**
     * One minute in milliseconds (60 * 1 * 1000 = 60000). This is how long the relay service
     * binding stays up after the last getRelayPassService call.
     */
    private static final int SERVICE_TIMER = 60 * 1 * 1000;

    private final int SDK_VERSION_1 = 100000003;

    private Context mContext;
    private RelayPassService mRelayPassService;
    private IntelligentScanManager mIntelligentScanManager;
    private IrisManager mIrisManager;
    private FingerprintManager mFingerprintManager;
    private FaceprintManager mFaceprintManager;
    private SamsungPassAuthService mAuthService;
    private DigitalWalletPassService mDigitalWalletPassService;
    private SamsungPassServiceConnection mConnection;
    private SamsungPassCryptoService mCryptoService;

    private Handler serviceHandler;
    private CountDownTimer timer;

    /**
     * The instance only ever holds the application context from createInstance, so no Activity is
     * kept alive by this static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static SamsungPassService sInstance = null;

    /**
     * Listener which is called back when the service connection changes
     */
    public interface ServiceInitListener {
        void onConnected();
        void onDisconnected();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserVerificationType {
        String FINGERPRINT = "Fingerprint";
        String IRIS = "Iris";
        String FACEPRINT = "Faceprint";
        String PIN = "PIN";
        String NONE = "None";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BiometricType {
        String PPP = "ppp";
        String IRIS = "Iris";
        String FACEPRINT = "Faceprint";
        String FINGERPRINT = "Fingerprint";
    }

    // Restarts a timer that unbinds the service once it runs out
    private Runnable runnableTerminateService = new Runnable() {
        @Override
        public void run() {
            // Any running countdown is cancelled so each call restarts the full minute. After this
            // block timer is always null, so the next check always passes.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timer == null) {
                timer = new CountDownTimer(SERVICE_TIMER, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // This unbinds the shared connection, so every service created here loses
                        // its binding, not just the relay one.
                        mConnection.unbindService();
                        timer = null;
                    }
                }.start();
            }
        }
    };

    /**
     * Initializes the service with a listener that only logs the connection state
     */
    public void initialize() {
        initialize(new ServiceInitListener() {
            @Override
            public void onConnected() {
                PSdkLog.i(TAG, "onConnected");
            }

            @Override
            public void onDisconnected() {
                PSdkLog.i(TAG, "onDisconnected");
            }
        });
    }

    /**
     * Initialize the service
     *
     * @param listener is called back when the service is connected
     */
    public void initialize(@NonNull ServiceInitListener listener) {
        PSdkLog.i(TAG, "initialize()");

        // On an unsupported device nothing is bound and the listener is never called back.
        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return;
        }

        // The listener replaces any earlier one held by the connection.
        mConnection.bindService(listener);
    }

    /**
     * The default constructor
     *
     * @param context A Context object
     */
    private SamsungPassService(@NonNull Context context) {
        mContext = context;
        mConnection = new SamsungPassServiceConnection(context);
    }

    /**
     * Returns singleton instance of SamsungPassService
     *
     * @param context A Context object
     */
    public static SamsungPassService createInstance(@NonNull Context context) {
        if (sInstance == null) {
            // Only the first call's context is used. Later calls get the same instance whatever
            // context they pass.
            sInstance = new SamsungPassService(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * This hidden method opens the sign up page of SamsungPass unless already signed in.
     */

    public void activateSamsungPass(){
        if (getSamsungPassState().isSignedIn()) {
            PSdkLog.w(TAG, "Already Signed in");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_SIGNUP");
        intent.setData(Uri.parse("package:com.samsung.android.samsungpass"));
        // NEW_TASK is required because mContext is the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    /**
     * This hidden method is to authenticate such as fingerprint, iris, faceprint, ppp.
     *
     * @param requestId        A request id for distinguishing request
     * @param userVerification A flag which means user verification type.
     * @param authKey          A authenticate key for authentication.
     * @param authRequest      A authenticate request for authentication.
     * @param callback         A callback function which is called when receiving response from service.
     */
    public void authenticate(int requestId, int userVerification, String authKey, byte[] authRequest, IPassAuthListener callback) {
        // Binding completes later, through onServiceConnected, so the call below can run before
        // the binder is set.
        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mDigitalWalletPassService == null) {
            mDigitalWalletPassService = new DigitalWalletPassService(mConnection);
        }
        mDigitalWalletPassService.authenticate(requestId, userVerification, authKey, authRequest, callback);
    }

    /**
     * <p>This hidden function is to use for Samsung Pass's feedback service</p>
     *
     * @return the result of the service call
     */
    public boolean contactUs() {
        PSdkLog.i(TAG, "contactUs");
        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mDigitalWalletPassService == null) {
            mDigitalWalletPassService = new DigitalWalletPassService(mConnection);
        }
        return mDigitalWalletPassService.contactUs();
    }

    /**
     * Returns an authentication service of SDK
     * <p>It contains authentication-specific functions</p>
     *
     * @return SamsungPassAuthService object or null if the device doesn't support samsung pass
     */

    @Api
    public SamsungPassAuthService getAuthenticationService() {
        PSdkLog.i(TAG, "getAuthenticationService");

        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return null;
        }

        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mAuthService == null) {
            mAuthService = new SamsungPassAuthService(mContext, mConnection);
        }
        return mAuthService;
    }

    /**
     * <p>This function is to get authenticator information.</p>
     * <p>It waits up to ten times for the service to be bound before giving up.</p>
     *
     * @param requestId A request id for distinguishing request
     * @param callback  Called with the result
     */

    public void getCertificateName(
            final int requestId, final CertificateNameListener callback) {
        PSdkLog.i(TAG, "getCertificateName " + mConnection.isBound());
        // The loop sleeps between checks, so it runs off the caller's thread.
        new Thread(() -> {
            int nCnt = 0;
            // Up to ten checks with a 50 ms sleep between them, about 500 ms in total, before
            // giving up.
            while (nCnt++ < 10) {
                if (!mConnection.isBound()) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // Result code 255 with an empty name is the failure result passed to the
                        // callback.
                        callback.onComplete(requestId, 255, "");
                    }
                } else {
                    if (mDigitalWalletPassService == null) {
                        mDigitalWalletPassService = new DigitalWalletPassService(mConnection);
                    }
                    PSdkLog.i(TAG, "getCertificateName");
                    mDigitalWalletPassService.getCertificateName(requestId, callback);
                    break;
                }
            }
            // After ten checks without a binding, nCnt is 11, so failure is reported with code
            // 255.
            if (nCnt > 10) {
                callback.onComplete(requestId, 255, "");
            }
        }).start();
    }

    /**
     * Returns an cryptography service of SDK
     * <p>It contains enc/dec functions</p>
     *
     * @return SamsungPassCryptoService object or null if the device doesn't support samsung pass
     */
    @Api
    public SamsungPassCryptoService getCryptoService() {
        PSdkLog.i(TAG, "getCryptoService");

        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return null;
        }

        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mCryptoService == null) {
            mCryptoService = new SamsungPassCryptoService(mConnection);
        }
        return mCryptoService;
    }

    /**
     * Returns an faceprint service of SDK
     * <p>It contains faceprint-specific functions</p>
     *
     * @return FaceprintManager object or null if the device doesn't support samsung pass
     */
    @Api
    public FaceprintManager getFaceprintManager() {
        PSdkLog.i(TAG, "getFaceprintManager");

        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return null;
        }

        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mFaceprintManager == null) {
            // mAuthService is passed as it stands. It stays null unless getAuthenticationService
            // ran earlier.
            mFaceprintManager = new FaceprintManager(mContext, this, mConnection,  mAuthService);
        }
        return mFaceprintManager;
    }

    /**
     * Returns an fingerprint service of SDK
     * <p>It contains fingerprint-specific functions</p>
     *
     * @return FingerprintManager object or null if the device doesn't support samsung pass
     */
    @Api
    @Experimental
    public FingerprintManager getFingerprintManager() {
        PSdkLog.i(TAG, "getFaceprintManager");

        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return null;
        }

        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mFingerprintManager == null) {
            mFingerprintManager = new FingerprintManager(mContext, this, mConnection,  mAuthService);
        }
        return mFingerprintManager;
    }

    /**
     * Returns an intelligentScan service of SDK
     * <p>It contains IntelligentScan-specific functions</p>
     *
     * @return IntelligentScanManager object or null if the device doesn't support samsung pass
     */
    @Api
    public IntelligentScanManager getIntelligentScanManager() {
        PSdkLog.i(TAG, "getFaceprintManager");

        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return null;
        }

        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mIntelligentScanManager == null) {
            mIntelligentScanManager = new IntelligentScanManager(mContext, this, mConnection, mAuthService);
        }
        return mIntelligentScanManager;
    }


    /**
     * Returns an iris service of SDK
     * <p>It contains iris-specific functions</p>
     *
     * @return IrisManager object or null if the device doesn't support samsung pass
     */
    @Api
    public IrisManager getIrisManager() {
        PSdkLog.i(TAG, "getFaceprintManager");
        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return null;
        }

        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mIrisManager == null) {
            // getIntelligentScanManager repeats the support and binding checks and shares its
            // manager with the iris manager.
            mIrisManager = new IrisManager(mContext, this, mAuthService, getIntelligentScanManager());
        }
        return mIrisManager;
    }

    /**
     * <p>Get Service object for relay pass.</p>
     * <p>The service is unbound again when the timer started here runs out.</p>
     *
     * @return null if the device doesn't support samsung pass.
     */
    @Api
    public RelayPassService getRelayPassService() {
        PSdkLog.i(TAG, "getRelayPassService");

        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return null;
        }

        // The timer is created on the main looper so its callbacks always run there, whichever
        // thread called this method. Each call restarts the one-minute unbind countdown.
        if (serviceHandler == null) {
            serviceHandler = new Handler(Looper.getMainLooper());
        }
        serviceHandler.post(runnableTerminateService);

        if (!mConnection.isBound()) {
            mConnection.bindService();
        }
        if (mRelayPassService == null) {
            mRelayPassService = new RelayPassService(mConnection);
        }
        return mRelayPassService;
    }


    /**
     * <p>It gets the state of Samsung Pass such as the supported and enabled authenticators</p>
     *
     * @return a new SamsungPassState
     */
    public SamsungPassState getSamsungPassState() {
        PSdkLog.i(TAG, "getState");
        // A fresh state object is built on every call, so it reflects the current state at the
        // time of the call.
        return new SamsungPassState(mContext);
    }

    /**
     * Returns the version of this sdk
     *
     * @return An integer sdk version
     */
    public int getSdkVersion() {
        PSdkLog.i(TAG, "getSdkVersion : " + SDK_VERSION_1);
        return SDK_VERSION_1;
    }

    /**
     * <p>It checks that this SDK is initialized normally</p>
     *
     * @return If SDK is ready, it returns true. Otherwise, it returns false.
     */
    public boolean isInitialized() {
        if (!isPassSupportedDevice()) {
            PSdkLog.w(TAG, "Device doesn't support samsung pass");
            return false;
        }
        // True only after onServiceConnected has delivered a binder and no disconnect, death or
        // unbind has followed.
        return mConnection.isBound();
    }

    /**
     * <p>It checks that device is supported Samsung Pass</p>
     *
     * @return If Samsung Pass is supported, it returns true. Otherwise, it returns false.
     */
    public boolean isPassSupportedDevice() {
        return SamsungPassUtil.DeviceChecker.isPassSupported(mContext);
    }

    /**
     * Rebinds the service and prepares for authenticate once it is connected
     *
     * @param requestId            A request id for distinguishing request
     * @param userVerificationFlag A flag which means user verification type
     * @param prepareAuthListener  Called with the result
     */
    public void prepareForAuthenticate(final int requestId, final int userVerificationFlag, final IPassPrepareAuthListener prepareAuthListener) {
        // The service is unbound first so that a fresh bind always delivers onConnected to the
        // listener below. After the unbind, the next check always passes.
        if (mConnection.isBound()) {
            mConnection.unbindService();
        }
        if (!mConnection.isBound()) {
            // This listener replaces whatever listener initialize stored on the shared connection.
            mConnection.bindService(new ServiceInitListener() {
                @Override
                public void onConnected() {
                    if (mDigitalWalletPassService == null) {
                        mDigitalWalletPassService = new DigitalWalletPassService(mConnection);
                    }
                    // onConnected runs while the connection holds its lock, before isBound returns
                    // true to other threads.
                    mDigitalWalletPassService.prepareForAuthenticate(requestId, userVerificationFlag, prepareAuthListener);
                }

                @Override
                public void onDisconnected() {
                }
            });
        }
    }

    /**
     * Opens the enrollment page of Samsung Pass that registers the given authenticator
     *
     * @param authenticator An authenticator to be registered such as Faceprint, Fingerprint, Iris or ppp
     */
    public void registerAuthenticator(@BiometricType String authenticator) {
        SamsungPassState samsungPassState = getSamsungPassState();
        List<String> supportedBiometricTypes = samsungPassState.getSupportedAuthenticators();
        // Nothing is opened for an authenticator the device does not support.
        if (!supportedBiometricTypes.contains(authenticator)) {
            PSdkLog.w(TAG, "Not supported authenticator : " + authenticator);
            return;
        }
        List<String> enabledBiometricTypes = samsungPassState.getEnabledAuthenticators();
        // Nothing is opened for an authenticator that is already enabled.
        if (enabledBiometricTypes.contains(authenticator)) {
            PSdkLog.w(TAG, "Already enabled authenticator : " + authenticator);
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_ENROLL");
        intent.setData(Uri.parse("package:com.samsung.android.samsungpass"));
        intent.putExtra("biometricType", authenticator);
        // setFlags replaces all flags with NEW_TASK, which is needed when starting from the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * <p>This is hidden method for samsung pass runtime plugin.</p>
     * <p>It opens the enrollment page of Samsung Pass for the given authenticator.</p>
     *
     * @param authenticator: registrable authenticator
     * @param needToRedirect: whether the enrollment page should be opened
     */
    public void registerAuthenticatorForPlugin(@BiometricType String authenticator, boolean needToRedirect) {
        SamsungPassState samsungPassState = getSamsungPassState();
        List<String> supportedBiometricTypes = samsungPassState.getSupportedAuthenticators();
        if (!supportedBiometricTypes.contains(authenticator)) {
            PSdkLog.w(TAG, "Not supported authenticator : " + authenticator);
            return;
        }
        // Here the caller decides whether to open the page, instead of consulting the enabled
        // authenticator list.
        if (!needToRedirect) {
            PSdkLog.w(TAG, "Already enabled authenticator : " + authenticator);
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_ENROLL");
        intent.setData(Uri.parse("package:com.samsung.android.samsungpass"));
        intent.putExtra("biometricType", authenticator);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * Releases the holding resources
     */
    public void terminate() {
        PSdkLog.i(TAG, "terminate()");
        // A pending restart and the timer are cancelled first so a later onFinish cannot unbind a
        // connection made after terminate.
        if (serviceHandler != null) {
            serviceHandler.removeCallbacks(runnableTerminateService);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mConnection.unbindService();
    }


    /**
     * Opens the Galaxy Apps detail page of the Samsung Pass packages
     */
    public void updateSamsungPass() {
        ArrayList<String> packageNames = new ArrayList<>();
        // The detail page is requested for all three Samsung Pass packages together.
        packageNames.add("com.samsung.android.samsungpass");
        packageNames.add("com.samsung.android.authfw");
        packageNames.add("com.samsung.android.samsungpassautofill");
        SamsungPassUtil.SamsungPassUpdater.goGalaxyAppsDetailPage(mContext, packageNames);
    }

}

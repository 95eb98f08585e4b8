package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.args.TicketArgs;
import com.samsung.android.authfw.pass.common.args.TicketServiceRequestArgs;
import com.samsung.android.authfw.pass.common.args.TicketServiceResultArgs;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.callback.ActivateLicenseCallback;
import com.samsung.android.authfw.pass.sdk.callback.ActivityOperationCallback;
import com.samsung.android.authfw.pass.sdk.callback.CertificateCallback;
import com.samsung.android.authfw.pass.sdk.callback.DSVRawDataCallback;
import com.samsung.android.authfw.pass.sdk.callback.FidoOperationCallback;
import com.samsung.android.authfw.pass.sdk.callback.SignOnOperationCallback;
import com.samsung.android.authfw.pass.sdk.callback.SvcAuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static bridge from the SDK's public calls to the remote pass service. Every method first asks
 * AuthFwUpdateChecker.isUpdating. Calls that take a listener are then deferred until the update
 * finishes; the rest return a fixed fallback (null, false, an empty list, -1, 2048 or 255) without
 * contacting the service.
 */
public class ProcessPass {

    private static final String TAG = ProcessPass.class.getSimpleName();

    /**
     * Payloads above 921,600 bytes (900 KiB) are passed to the service through a file descriptor
     * rather than as a call parameter. This keeps the call under the roughly 1 MB binder
     * transaction buffer.
     */
    private static final int PARAMETER_SIZE_THRESHOLD = 900 * 1024;
    /**
     * Hard cap of 5,242,880 bytes (5 MiB). p7Sign and p7Verify return null for any larger
     * plainData.
     */
    private static final int LARGE_DATA_SIZE_THRESHOLD = 5 * 1024 * 1024;

    /**
     * Pass loading function.
     * <br>
     *
     * @param context Application context.
     * @throws PassUnsupportedException Pass version isn't supported.
     */
    /* package */
    static void initialize(final Context context) throws PassUnsupportedException {

        // During an update the service is neither started nor queried. The log line's getVersion
        // makes one more remote call.
        if (!AuthFwUpdateChecker.isUpdating(context)) {
            PassConnector.getInstance().start(context);
            SdkLog.i(TAG, "Start pass service {"+getVersion(context)+", 2.0.67}");
        }
    }

    /**
     * Get current pass service's state flag.
     *
     * @param context Application context.
     * @return if success, pass's state flag. if fail, BAD STATE flag (fixed value is -2147483648L).
     */
    /* package */
    static long getState(final Context context) {

        long state;

        // While updating, the fixed state 2048 is returned without contacting the service.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            state = 2048L;
        } else {
            try {
                state = PassConnector.getInstance().getPass(context).getState();
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
                // -2147483648L is Integer.MIN_VALUE widened to long, the BAD STATE value named in
                // the doc comment.
                state = -2147483648L;
            }
        }

        return state;
    }

    /**
     * Check stub initialization state.
     * <br>
     * It depends on state of remote service.
     *
     * @param context Application context.
     * @return {@code true} success initialization, otherwise {@code false}.
     */
    /* package */
    static boolean isInitialized(final Context context) {
        boolean result = false;

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        try {
            // start is called here as well, so this check also brings the service up. Any
            // exception, not only RemoteException, yields false.
            PassConnector.getInstance().start(context);
            int version = PassConnector.getInstance().getPass(context).getPassVersion();
            SdkLog.i(TAG, "Start pass service {"+version+", 2.0.67}");
            result = true;
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
        } catch (Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
        }

        return result;
    }

    /**
     * Get current pass service version.
     *
     * @param context Application context.
     * @return if success, pass service version configured with integer. if fail, returning -1.
     */
    /* package */
    static int getVersion(final Context context) {
        // -1 also covers the update period. Callers that compare against version thresholds treat
        // it as older than every threshold.
        int version = -1;

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return version;
        }

        try {
            version = PassConnector.getInstance().getPass(context).getPassVersion();
        } catch (RemoteException e) {
            SdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }

        return version;
    }

    /**
     * Set pass service setting operation on pass service.
     * <br>
     * Make intent. Insert operation type, operation data.
     *
     * @param context        Application context.
     * @param operationData Pass service's setting operation data.
     * @return success, if intent is created, error if not.
     */
    /* package */
    static Intent settingOperation(final Context context, final Intent operationData) {

        Intent settingOperationIntent = null;

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return settingOperationIntent;
        }

        try {
			settingOperationIntent = PassConnector.getInstance().getPass(context).settingOperation(operationData);
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
		}

        return settingOperationIntent;
    }

    /**
     * Intent output while pass verification.
     *
     * @param context      Application context.
     * @param opCode       Pass service's operation type to do actually, ex) Enrolling, Verification.
     * @param operationData Activity operation data. It depends on opCode.
     * @param listener     Application listener use for receiving pass service's operation result.
     */
    /* package */
    static void signOnOperation(
            final Context context, final int opCode, final Intent operationData, final Object listener) {

        // While the framework is updating, the call is parked on an update listener and replayed
        // with the same arguments once the update finishes. The listener removes itself first so
        // the replay runs only once. The replay checks isUpdating again and parks itself anew if
        // needed; the other deferred methods follow the same pattern.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    signOnOperation(context, opCode, operationData, listener);
                }
            });
            return;
        }

        SignOnOperationCallback callback = new SignOnOperationCallback(context, opCode, listener);

        try {
            PassConnector.getInstance().getPass(context).signInOperation(operationData, callback);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Functions that pass service has authenticator and FIDO services.
     *
     * @param context Application context.
     * @return if success, return authenticator list that pass service supported.
     */
    /* package */
    static List<String> getRegisteredAuthenticators(final Context context) {

        List<String> authenticatorList = null;

        // Both the update period and framework versions below 103700000 give an empty list, never
        // null, just as a remote failure does.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            authenticatorList = new ArrayList<String>();
            return authenticatorList;
        } else if (!PassConnector.isSupportedFWVersion(context, 103700000)) {
            authenticatorList = new ArrayList<String>();
            return authenticatorList;
        }

        try {
			authenticatorList = PassConnector.getInstance().getPass(context).getRegisteredAuthenticators();
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
			authenticatorList = new ArrayList<String>();
		}

        return authenticatorList;
    }

    /**
     * Functions that pemits that pass service uses authenticator.
     *
     * @param context Application context.
     * @return if success, return Authenticator list that Pass service permits.
     */
    /**
     * @hide
     */
    public static List<String> getEnabledAuthenticators(final Context context) {

        List<String> enabledAuthenticatorList = null;

        if (AuthFwUpdateChecker.isUpdating(context)) {
            enabledAuthenticatorList = new ArrayList<String>();
            return enabledAuthenticatorList;
        }

        try {
			enabledAuthenticatorList = PassConnector.getInstance().getPass(context).getEnabledAuthenticators();
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
			enabledAuthenticatorList = new ArrayList<String>();
		}

        return enabledAuthenticatorList;
    }

    /**
     * Functions that permits to authenticator.
     *
     * @param context Application context.
     * @param type    Authenticator Configured strings.
     * @param enabled Authenticator flag that will be enabled.
     * @return if success return true, fail will be false.
     */
    /* package */
    static boolean setEnabledAuthenticator(final Context context, final String type, final boolean enabled) {

        boolean result = false;

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return result;
        }

        // Same framework version gate as getRegisteredAuthenticators.
        if (!PassConnector.isSupportedFWVersion(context, 103700000)) {
            return result;
        }

        try {
			result = PassConnector.getInstance().getPass(context).enableAuthenticator(type, enabled);
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
		}

        return result;
    }

    /**
     * Functions that lists to authenticators which used pass service.
     *
     * @param context Application context.
     * @return if success return list of authenticators which can be used in pass service, fail returns empty list.
     */
    /* package */
    static List<String> getSupportedAuthenticators(final Context context) {

        List<String> supportedAuthenticatorList = null;

        if (AuthFwUpdateChecker.isUpdating(context)) {
            supportedAuthenticatorList = new ArrayList<String>();
            return supportedAuthenticatorList;
        }

        try {
			supportedAuthenticatorList = PassConnector.getInstance().getPass(context).getSupportedAuthenticators();
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
			supportedAuthenticatorList = new ArrayList<String>();
		}

        return supportedAuthenticatorList;
    }

    /**
     * Select specific authenticator that be used as proirity in pass service.
     * <br/>
     * If the setting exists, it will be preferred.
     * Otherwise, current authenticator will be set.
     *
     * @param context Application context.
     * @param authenticatorType target type set as prior authenticator.
     * @return If success, returns true, fail returns false.
     */
    static boolean setPreferredAuthenticator(final Context context, final String authenticatorType) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        boolean result = false;
        // The service must be activated; otherwise false is returned without calling it.
        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "pass service is not activated");
            return result;
        }

        try {
			result = PassConnector.getInstance().getPass(context).setPreferredAuthenticator(authenticatorType);
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
		}

        return result;
    }

    /**
     * Disable FMM lock.
     *
     * @param context  Application context.
     * @param listener Application listener.
     */
    /* package */
    static void disableFmmLock(final Context context, final Object listener) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    disableFmmLock(context, listener);
                }
            });
            return;
        }

        try {
            ActivityOperationCallback callback = new ActivityOperationCallback(
                    context, 97, listener);
            PassConnector.getInstance().getPass(context).startPassActivity(
                    97, null, callback, null);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Confirm samsung account.
     *
     * @param context  Application context.
     * @param listener Application listener.
     */
    /* package */
    static void confirmSamsungAccount(final Context context, final Object listener) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    confirmSamsungAccount(context, listener);
                }
            });
            return;
        }

        try {
            ActivityOperationCallback callback = new ActivityOperationCallback(
                    context, 4, listener);
            PassConnector.getInstance().getPass(context).startPassActivity(
                    4, null, callback, null);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Authenticator registration function.
     * <br/>
     * This functions verifies that the authenticator that user wanted can be enrolled,
     * and then displays the activity view which enrol authenticator that user wants.
     *
     * @param context          Application context.
     * @param authenticatorType Authenticator type that user wants.
     */
    /* package */
    static void registerAuthenticator(final Context context, final String authenticatorType) {
        // During an update this request is dropped, not deferred like the listener-based calls.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return;
        }

        // The service's result is only logged and is never passed back to the caller.
        IPassListener listener = new IPassListener.Stub() {
            @Override
            public void onResult(String result) throws RemoteException {
                SdkLog.w(TAG, "ras result");
            }
        };

        String authtype = authenticatorType;
        if ("None".equals(authenticatorType)) {
            // getVersion returns -1 while updating or on a remote failure, and -1 also takes the
            // fallback below.
            int version = getVersion(context);
            if (version < 20004) {
                // Older versions don't support NONE; use the first supported authenticator that isn't enabled yet.
                SdkLog.w(TAG, "Not support - AuthenticatorType.NONE");
                // This value is kept when every supported authenticator is already enabled or the
                // supported list is empty.
                authtype = "Fingerprint";
                List<String> supportedAuthenticatorList = getSupportedAuthenticators(context);
                List<String> enabledAuthenticatorList = getEnabledAuthenticators(context);
                for (String type : supportedAuthenticatorList) {
                    if (!enabledAuthenticatorList.contains(type)) {
                        authtype = type;
                        break;
                    }
                }
            }
        }

        try {
            PassConnector.getInstance().getPass(context).startPassActivity(
                    0, authtype, listener, null);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * SecureChallenge generating function.
     *
     * @param context Application context
     * @return SecureChaallenge
     * @throws IllegalArgumentException Provided challenge is invalid form.
     */
    /* package */
    static byte[] generateChallenge(final Context context) throws IllegalArgumentException {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        byte[] challenge = null;

        try {
			challenge = PassConnector.getInstance().getPass(context).generateChallenge();
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
		}

        // An empty reply is mapped to null so callers check a single value; encrypt, getNonce and
        // decrypt do the same.
        if (challenge == null || challenge.length == 0) {
            return null;
        }

        return challenge;
    }

    /**
     * Fido Registration/Deregistration/Autthentication for FIDO Auth.
     *
     * @param context   Application context.
     * @param opCode     Pass service's operaiton code to request, Registration/Deregistration/Authentication
     * @param listener   Application listener to reivece pass service's operation result.
     * @param requestData Pass service's operaiton data, Registration/deregistration/authentication.
     * @param signature   Challenge result passed to the operation.
     */
    /* package */
    static void fidoOperation(final Context context, final int opCode, final Object listener,
                               final String requestData, final byte[] signature) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    fidoOperation(context, opCode, listener, requestData, signature);
                }
            });
            return;
        }

        try {
            FidoOperationCallback callback = new FidoOperationCallback(context, opCode, listener);
            PassConnector.getInstance().getPass(context).authenticateOperation(opCode, callback, requestData,
                    signature);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Service Authenticate.
     *
     * @param context Application context.
     * @param opCode   Service Authentication operation code to request.
     * @param listener Application listener to receive service authentication result data.
     * @param appId    Service authentication arguments.
     * @param extra    Challenge result passed to the operation.
     */
    /* package */
    static void svcAuthOperation(final Context context, final int opCode, final Object listener,
                                  final String appId, final byte[] extra) {
        // The callback is built before the update check so the deferred path can reuse it.
        final IPassListener svcAuthListener = new SvcAuthenticationCallback(opCode, listener);

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    // After an update, the deferred call goes straight to doSvcAuthOperation. The
                    // activation and license checks below are not run again on that path.
                    doSvcAuthOperation(context, opCode, svcAuthListener, appId, extra);
                }
            });
            return;
        }

        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "Pass service is not activated");
            try {
                // If the service is not activated, the listener gets code 255 at once, on the
                // caller's thread.
                svcAuthListener.onResult(ResultDataArgs.newBuilder(opCode,
                        255).build().toJson());
            } catch (RemoteException e) {
                SdkLog.e(TAG, "RemoteException : " + e.getMessage());
            }
            return;
        }

        int version = getVersion(context);
        // Services older than 20010 need the pass license before service authentication. A failed
        // version query returns -1, which is also below 20010 and so takes this path.
        if (version < 20010 && !hasPassLicense(context)) {
            activateLicense(context, 5,
                    new ActivateLicenseListener() {
                        @Override
                        public void onFinished(int resultCode) {
                            // Only result code 0 continues the operation. Any other license result
                            // reaches the app as code 1.
                            if (resultCode == 0) {
                                doSvcAuthOperation(context, opCode, svcAuthListener, appId, extra);
                            } else {
                                try {
                                    svcAuthListener.onResult(ResultDataArgs.newBuilder(opCode,
                                            1).build().toJson());
                                } catch (RemoteException e) {
                                    SdkLog.e(TAG, "RemoteException : " + e.getMessage());
                                }
                            }
                        }
                    }
            );
            return;
        }

        doSvcAuthOperation(context, opCode, svcAuthListener, appId, extra);
    }

    /**
     *
     * Service Authenticate Doing.
     *
     * @param context Application context.
     * @param opCode   Service Authentication operation code to request.
     * @param listener Application listener to receive service authentication result data.
     * @param appId    Service authentication arguments.
     * @param extra    Challenge result passed to the operation.
     */
    private static void doSvcAuthOperation(final Context context, final int opCode,
                                           final IPassListener listener, final String appId, final byte[] extra) {
        try {
            PassConnector.getInstance().getPass(context).authenticateOperation(opCode, listener, appId, extra);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Get Authenticator type of Authentication result.
     *
     * @param context Application context.
     * @param type     Authentication type.
     */
    /**
     * @hide
     */
    static boolean setAuthenticatorType(final Context context, final String type) {

        boolean result = false;
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return result;
        }

        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "Pass service is not activated");
            return result;
        }

        try {
            // On services older than 20001 the call is skipped and reported as success. A true
            // result therefore does not prove the type was set.
            if (PassConnector.getInstance().getPass(context).getPassVersion() < 20001) {
                SdkLog.w(TAG, "Not supported version");
                return true;
            }
            result = PassConnector.getInstance().getPass(context).setAuthTypeInAuthenticate(type);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Encrypt a set of data.
     *
     * @param context Application context.
     * @param data     Data to be encrypted.
     */
    /**
     * @hide
     */
    static byte[] encrypt(final Context context, final byte[] data) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "Pass service is not activated");
            return null;
        }

        byte[] encData = null;

        try {
            encData = PassConnector.getInstance().getPass(context).encrypt(data);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        if (encData == null || encData.length == 0) {
            return null;
        }

        return encData;
    }

    /**
     * Generate nonce value for a certain data.
     * <br/>
     * This value is constrained to be used once.
     *
     * @param context Application context.
     * @param data       General data warranting integrity with nonce.
     * @param feature    Descriptor for the use of cryptography.
     */
    /**
     * @hide
     */
    static byte[] getNonce(final Context context, final byte[] data, final String feature) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "Pass service is not activated");
            return null;
        }

        byte[] nonce = null;
        try {
            nonce = PassConnector.getInstance().getPass(context).getNonce(data, feature);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        if (nonce == null || nonce.length == 0) {
            return null;
        }

        return nonce;
    }

    /**
     * Decrypt a set of encrypted data.
     * <br/>
     * It uses hybrid cryptography.
     * Using single parameter is also possible.
     * (e.g., decrypt(context, data, null, null, null) )
     *
     * @param context        Application context.
     * @param encData       Data to be decrypted.
     * @param additionalData Data to be worked with decrypted data as a parameter.
     * @param encryptionAlg  Descriptor for the use of asymmetric encryption algorithm for decrypting encData.
     * @param encryptionKey  Asymmetrically encrypted symmetric key for decrypting encData.
     */
    /**
     * @hide
     */
    static byte[] decrypt(final Context context, final byte[] encData, final byte[] additionalData,
                                  final String encryptionAlg, final byte[] encryptionKey) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "Pass service is not activated");
            return null;
        }

        byte[] decrypted = null;
        try {
            decrypted = PassConnector.getInstance().getPass(context).decrypt(encData, additionalData, encryptionAlg,
                    encryptionKey);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        if (decrypted == null || decrypted.length == 0) {
            return null;
        }

        return decrypted;
    }

    /**
     * Asymmetric Signing a certain data.
     *
     * @param context Application context.
     * @param plainData Data to be signed.
     * @param authZone Authentication method for key generation and usage.
     * @throws SignatureException Fail Signing a certain data.
     */
    /**
     * @hide
     */
    static byte[] sign(final Context context, final byte[] plainData,
                               final AuthenticateArgs authZone) throws SignatureException {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "Pass service is not activated");
            return null;
        }

        byte[] sign = null;
        try {
            sign = PassConnector.getInstance().getPass(context).signEx(plainData,
                    authZone == null ? null : authZone.toJson());
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        if (sign == null || sign.length == 0) {
            // Unlike the other crypto helpers, this one throws on a remote failure or an empty
            // signature instead of returning null. Null is returned only while updating or when
            // the service is not activated.
            throw new SignatureException();
        }

        return sign;
    }

    /**
     * Verify data signed.
     *
     * @param context Application context.
     * @param plainData  Plain data used for signing.
     * @param signData   Data signed.
     */
    /**
     * @hide
     */
    static boolean verify(final Context context, final byte[] plainData, final byte[] signData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        if (!PassStatus.isActivated(getState(context))) {
            SdkLog.w(TAG, "Pass service is not activated");
            return false;
        }

        // False covers both a failed call and a signature that does not verify.
        boolean result = false;
        try {
            result = PassConnector.getInstance().getPass(context).verify(plainData, signData);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Remove a specific keystore.
     *
     * @param context   Application context.
     * @param storeType Specific keystore to remove.
     */
    /**
     * @hide
     */
    static boolean reset(final Context context, final int storeType) {

        // Unlike the crypto helpers, reset does not require an activated pass service.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        boolean result = false;
        try {
            result = PassConnector.getInstance().getPass(context).reset(storeType);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Issue asymmetric key pair and certificate through CMP.
     *
     * @param context         Application context.
     * @param listener        Application listener to receive the result of issue certificate operation.
     * @param algorithm       Algorithm for the issued key pair.
     * @param refNumber       Reference number to request CMP.
     * @param authCode        Authorization code to request CMP.
     * @param caCode          CA code registered by CMP
     * @param caAddress       [ip:port] cmp address .
     * @param magicCode       Code to request CMP.
     */
    /**
     * @hide
     */
    static void issueCertificate(final Context context, final CmpIssueCertListener listener,
                                         final String algorithm, final String refNumber, final String authCode,
                                         final int caCode, final String caAddress, final byte[] magicCode) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    issueCertificate(context, listener, algorithm, refNumber, authCode, caCode,
                            caAddress, magicCode);
                }
            });
            return;
        }

        CertificateCallback callback = new CertificateCallback(
                48, listener);
        try {
            PassConnector.getInstance().getPass(context).issueCertificate(callback, algorithm, refNumber, authCode,
                    caCode, caAddress, magicCode);
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Reissue asymmetric key pair and certificate through CMP.
     *
     * @param context         Application context.
     * @param listener        Application listener to receive the result of reissue certificate operation.
     * @param algorithm       Algorithm for the reissued key pair.
     * @param refNumber       Reference number to request CMP.
     * @param authCode        Authorization code to request CMP.
     * @param caCode          CA code registered by CMP
     * @param caAddress       [ip:port] cmp address.
     * @param magicCode       Code to request CMP.
     */
    /**
     * @hide
     */
    static void reissueCertificate(
            final Context context, final CmpReissueCertListener listener,
            final String algorithm, final String refNumber, final String authCode,
            final int caCode, final String caAddress, final byte[] magicCode) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    reissueCertificate(context, listener, algorithm, refNumber, authCode, caCode,
                            caAddress, magicCode);
                }
            });
            return;
        }

        CertificateCallback callback = new CertificateCallback(
                49, listener);
        try {
            PassConnector.getInstance().getPass(context).reissueCertificate(
                    callback, algorithm, refNumber, authCode, caCode, caAddress, magicCode);
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * revoke certificate through CMP.
     *
     * @param context         Application context.
     * @param listener        Application listener to receive the result of revocation operation.
     * @param certificate     Asymmetric public key's certificate issued from CMP and controlled by pass service.
     * @param crlreason       Revocation reason saved in CRL(Certificate Revocation List)
     * @param caAddress       [ip:port] cmp address.
     * @param magicCode       Code to request CMP.
     */
    /**
     * @hide
     */
    static void revokeCertificate(
            final Context context, final CmpRevokeCertListener listener,
            final X509Certificate certificate, final int crlreason,
            final String caAddress, final byte[] magicCode) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    revokeCertificate(context, listener, certificate, crlreason, caAddress, magicCode);
                }
            });
            return;
        }

        CertificateCallback callback = new CertificateCallback(
                51, listener);

        try {
            PassConnector.getInstance().getPass(context).revokeCertificate(
                    callback, certificate.getEncoded(), crlreason, caAddress, magicCode);
        } catch (CertificateEncodingException e) {
            SdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * updata certificate through CMP.
     *
     * @param context         Application context.
     * @param listener        Application listener to receive the result of update certificate operation.
     * @param algorithm       Algorithm for the updated key pair.
     * @param certificate     Asymmetric public key's certificate issued from CMP and controlled by pass service.
     * @param caAddress       [ip:port] cmp address.
     * @param magicCode       Code to request CMP.
     */
    /**
     * @hide
     */
    static void updateCertificate(
            final Context context, final CmpUpdateCertListener listener, final String algorithm,
            final X509Certificate certificate, final String caAddress, final byte[] magicCode) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    updateCertificate(context, listener, algorithm, certificate, caAddress, magicCode);
                }
            });
            return;
        }

        CertificateCallback callback = new CertificateCallback(
                50, listener);
        try {
            PassConnector.getInstance().getPass(context).updateCertificate(
                    callback, algorithm, certificate.getEncoded(), caAddress, magicCode);
        } catch (CertificateEncodingException e) {
            SdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }

    }

    /**
     * The data signed by pass certificate using PKCS7 signature format are generated.
     * <p>
     *
     * @param context             Application context.
     * @param plainData            Plain text to sign.
     * @param endCertificate      Certificate something you are signing.
     * @param caCertificateChain  Certificate chain to use in PKCS#7.
     * @param detachedSignature   Whether signature data only or both of data and signature data
     * @throws PassCertificateException UVI mismatch exception, Verification method mismatch exception
     */
    /**
     * @hide
     */
    static byte[] p7Sign(final Context context, final byte[] plainData,
                                 final Certificate endCertificate,
                                 final String caCertificateChain, final boolean detachedSignature)
            throws PassCertificateException {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        byte[] ret = null;

        ParcelFileDescriptor pfd = null;
        byte[] inlineData = plainData;

        // Null input returns null before any file or remote work, and so does input over 5 MiB.
        if (plainData == null) {
            SdkLog.e(TAG, "plainData is null");
            return null;
        } else if (plainData != null && plainData.length > LARGE_DATA_SIZE_THRESHOLD) {
            SdkLog.e(TAG, "plainData is too large");
            return null;
        }

        try {
            // Large data is handed over through a file descriptor instead of the parameter.
            if (plainData.length > PARAMETER_SIZE_THRESHOLD) {
                try {

                    File outputDir = context.getFilesDir();
                    // p7Sign and p7Verify both write "file1" in the app's files directory, so each
                    // call replaces the previous contents. The file is left in place afterwards.
                    File outputFile = new File(outputDir, "file1");

                    FileOutputStream out = new FileOutputStream(outputFile);
                    try {
                        out.write(plainData, 0, plainData.length);
                    } finally {
                        out.close();
                    }

                    pfd = ParcelFileDescriptor.open(outputFile, ParcelFileDescriptor.MODE_READ_ONLY);

                    // Once the data is in the file, an empty array is sent inline, so the payload
                    // reaches the service only through pfd. If writing the file fails, pfd stays
                    // null and the full plainData is sent inline instead.
                    inlineData = new byte[0];
                } catch (Exception e) {
                    SdkLog.e(TAG, "unknown exception." + e.getMessage());
                }
            }

            ret = PassConnector.getInstance().getPass(context).p7Sign("SHA256withRSA", inlineData,
                    endCertificate == null ? null : endCertificate.getEncoded(), caCertificateChain,
                    detachedSignature, pfd);

            // A reply of exactly four bytes is read as a big-endian int status code, not as a
            // signature. For example, bytes 00 00 00 47 give 71, which maps to UVI_MISMATCH; 72
            // maps to VERIFICATION_METHOD_MISMATCH, and any other value maps to DEFAULT.
            if (ret.length == 4) {
                int res = ByteBuffer.wrap(ret).getInt();
                int retCode = PassCertificateException.DEFAULT;
                switch (res) {
                    case PassCertificateException.UVI_MISMATCH:
                        retCode = PassCertificateException.UVI_MISMATCH;
                        break;
                    case PassCertificateException.VERIFICATION_METHOD_MISMATCH:
                        retCode = PassCertificateException.VERIFICATION_METHOD_MISMATCH;
                        break;
                    default:
                        break;
                }

                throw new PassCertificateException(retCode);
            }

        } catch (PassCertificateException e) {
            throw e;
        } catch (Exception e) {
            SdkLog.e(TAG, "unknown exception. " + e.getMessage());
        } finally {
            // The descriptor is closed only after the service call returns, because the service
            // reads the data from it during the call.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    SdkLog.e(TAG, "close failed. " + e.getMessage());
                }
            }
        }

        // Null while updating, for null or oversized input, or when the call fails.
        return ret;
    }

    /**
     * signed data by pass certificate using PKCS7 signature format are verified..
     * <p>
     *
     * @param context    Application context.
     * @param signedData Signed data that will be verified.
     * @param plainData
     */
    /**
     * @hide
     */
    static byte[] p7Verify(final Context context, final byte[] signedData, final byte[] plainData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }


        byte[] ret = null;

        ParcelFileDescriptor pfd = null;

        try {
            // Plain data reaches the service only through the file descriptor, whatever its size.
            // Null or empty plainData leaves pfd null.
            if (plainData != null && plainData.length > 0) {
                if (plainData != null && plainData.length > LARGE_DATA_SIZE_THRESHOLD) {
                    SdkLog.e(TAG, "plainData is too large");
                    return null;
                }

                File outputDir = context.getFilesDir();
                File outputFile = new File(outputDir, "file1");

                FileOutputStream out = new FileOutputStream(outputFile);
                try {
                    out.write(plainData, 0, plainData.length);
                } finally {
                    out.close();
                }

                pfd = ParcelFileDescriptor.open(outputFile, ParcelFileDescriptor.MODE_READ_ONLY);
            }

            // The service fills this buffer with the SHA-256 digest of the signed content. A
            // SHA-256 digest is 32 bytes.
            byte[] hash = new byte[32];

            ret = PassConnector.getInstance().getPass(context).p7Verify(signedData, pfd, hash);

            // Detached signature: the service only returns the digest, so compare it with the plain data.
            if ((ret == null || ret.length == 0) && (plainData != null && plainData.length > 0)) {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(plainData);

                if (Arrays.equals(md.digest(), hash)) {
                    // On a digest match, the caller's own plainData is returned as the verified
                    // content. On a mismatch, ret keeps the empty or null reply.
                    ret = plainData;
                }
            }
        } catch (Exception e) {
            SdkLog.e(TAG, "unknown exception. " + e.getMessage());
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    SdkLog.e(TAG, "close failed. " + e.getMessage());
                }
            }
        }

        return ret;
    }

    /**
     * To validate the PKCS#7 container or certificate using OCSP(Online Certificate Status Protocol).
     *
     * @param context
     * @param listener Application listener to receive the result of OCSP verifying operation.
     * @param data    Data for OCSP; PKCS#7 signature data or encoded certificate data.
     * @param caCode  CA code registered by CMP.
     * @param serverUrl OCSP server address.
     * @param ocspAdditionalData Additional data for OCSP.
     */
    /**
     * @hide
     */
    static void ocspVerify(
            final Context context, final CmpOcspVerifyListener listener, final byte[] data,
            final int caCode, final String serverUrl, final OcspAdditionalData ocspAdditionalData) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    ocspVerify(context, listener, data, caCode, serverUrl, ocspAdditionalData);
                }
            });
            return;
        }

        CertificateCallback callback = new CertificateCallback(
                52, listener);
        try {
            PassConnector.getInstance().getPass(context).ocspVerify(
                    callback, data, caCode, serverUrl, ocspAdditionalData == null ? null : ocspAdditionalData.toJson());
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * All certificates issued by CMP and controlled by pass service are listed.
     *
     * @param context     Application context.
     * @param orConditions Search criteria to filter certificates by subject DN, CA code, authenticator type
     *                    and validity.
     */
    /**
     * @hide
     */
    static List<SCertificate> getCertificate(final Context context,
                                             final CertificateUtil.CertificateFilter orConditions) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return new ArrayList<>();
        }

        List<String> reply;
        try {
			reply = PassConnector.getInstance().getPass(context).getCertificates();
		} catch (RemoteException e) {
			SdkLog.e(TAG, "get cert error");
			return new ArrayList<SCertificate>();
		}

        // A null or empty reply, like the update period and a remote failure, gives an empty list,
        // never null.
        if (reply == null || reply.size() == 0) {
            SdkLog.d(TAG, "cert num error");
            return new ArrayList<SCertificate>();
        }

        List<SCertificate> res = new ArrayList<>();

        // Each entry is "base64(certificate):base64(templateId):authenticatorType".
        for (String entry : reply) {

            // Fields are split on ':', which never appears in Base64 text, so the certificate and
            // template id come back intact.
            String[] arrayEntry = entry.split(":");

            X509Certificate cert = null;
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                cert = (X509Certificate) certFactory.generateCertificate(
                        new ByteArrayInputStream(Encoding.Base64.decode(arrayEntry[0])));
            } catch (CertificateException e) {
                SdkLog.e(TAG, "Certificate exception");
                // An entry whose certificate cannot be parsed is dropped, and the remaining
                // entries are still returned.
                continue;
            }

            byte[] templateId = Encoding.Base64.decode(arrayEntry[1]);

            SCertificate sCert = new SCertificate(cert, templateId);
            if (arrayEntry[2] != null) {
                sCert.setAuthenticatorType(arrayEntry[2]);
            }
            res.add(sCert);
        }

        // Despite the name orConditions, each set criterion filters the list left by the previous
        // one, so the criteria combine as AND. A criterion that is null, 0, empty or false is
        // skipped.
        if (orConditions != null) {
            List<SCertificate> tmp = res;

            if (orConditions.getDn() != null) {
                res = new ArrayList<>();
                for (SCertificate e : tmp) {
                    // This is a substring match on the subject DN text, so a filter of "CN=A" also
                    // matches "CN=AB".
                    if (e.getCertificate().getSubjectDN().getName().contains(orConditions.getDn())) {
                        res.add(e);
                    }
                }
                tmp = res;
            }

            if (orConditions.getCa() != 0) {
                res = new ArrayList<>();
                for (SCertificate e : tmp) {
                    // A certificate matches when its CA code shares at least one bit with the
                    // filter mask. For example, a mask of 6 keeps codes 2, 4 and 6 but drops code
                    // 1.
                    if ((CertificateUtil.getCaCode(e.getCertificate()) & orConditions.getCa()) > 0) {
                        res.add(e);
                    }
                }
                tmp = res;
            }

            if (orConditions.getAuthenticatorTypeList() != null && orConditions.getAuthenticatorTypeList().size() != 0) {
                res = new ArrayList<>();
                for (SCertificate e : tmp) {
                    if (orConditions.getAuthenticatorTypeList().contains(e.getAuthenticatorType())) {
                        res.add(e);
                    }
                }
                tmp = res;
            }

            // Validity is checked against the current time only. Certificates that are not yet
            // valid or already expired are dropped.
            if (orConditions.getValidityCheck()) {
                res = new ArrayList<>();
                for (SCertificate e : tmp) {
                    try {
                        e.getCertificate().checkValidity();
                    } catch (CertificateNotYetValidException e1) {
                        continue;
                    } catch (CertificateExpiredException e2) {
                        continue;
                    }

                    res.add(e);
                }
            }
        }

        return res;
    }

    /**
     * Delete CMP-issued certificate saved in pass service.
     *
     * @param context  Application context.
     * @param cert     Asymmetric public key's certificate issued from CMP and controlled by pass service.
     * @param tokenKey Authentication token to delete certificate on pass service.
     */
    /**
     * @hide
     */
    static boolean deleteCertificate(final Context context, final X509Certificate cert, final byte[] tokenKey) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        boolean res = false;

        try {
            // The certificate is encoded twice, once for the length log and once for the call.
            SdkLog.i(TAG, "certificate.getEncoded():" + cert.getEncoded().length);
            res = PassConnector.getInstance().getPass(context).deleteCertificate(cert.getEncoded(), tokenKey);
		} catch (CertificateException e) {
			SdkLog.e(TAG, e.getMessage());
		} catch (RemoteException e) {
			SdkLog.e(TAG, e.getMessage());
		}

        return res;
    }

    /**
     * Get R value of private key corresponding to the given certificate.
     * <p>
     *
     * @param context
     * @param certificate   The certificate corresponding to the key to be used in this function.
     */
    /**
     * @hide
     */
    static byte[] getRValue(final Context context, final X509Certificate certificate) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        byte[] rValue = null;

        try {
            rValue = PassConnector.getInstance().getPass(context).getRValue(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            SdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return rValue;
    }

    /**
     * Discard for the key pair which has signed data continuous signing permission.
     *
     * @param context
     * @param authZone Authentication method for key generation and usage.
     */
    /**
     * @hide
     */
    static boolean discardSignPermission(final Context context, final AuthenticateArgs authZone) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return false;
        }

        boolean res = false;
        try {
            // authZone must not be null. A null value ends in the generic catch, and false is
            // returned.
            res = PassConnector.getInstance().getPass(context).discardSignPermissionEx(authZone.toJson());

        } catch (Exception e) {
            SdkLog.getStackTraceString(e);
        }
        return res;
    }

    /**
     * Sign the data. Please be noted that the signing is initiated by the continuous signing permission granted for the used key pair.
     *
     * @param context Application context.
     * @param data     Data to be signed.
     * @param endCertificate
     * @param authZone Authentication method for key generation and usage.
     */
    /**
     * @hide
     */
    static byte[] continuousSign(final Context context, final byte[] data,
                                         final Certificate endCertificate, final AuthenticateArgs authZone) {

        byte[] sig = null;

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return sig;
        }

        try {
            // endCertificate must not be null; only RemoteException and
            // CertificateEncodingException are caught here.
            sig = PassConnector.getInstance().getPass(context).continuousSign("SHA256withRSA", data,
					endCertificate.getEncoded(),
                    authZone == null ? null : authZone.toJson());
        } catch (RemoteException e) {
            SdkLog.getStackTraceString(e);
		} catch (CertificateEncodingException e) {
			SdkLog.e(TAG, "cert encoding fail");
		}

        return sig;
    }

    static boolean hasPassLicense(final Context context) {
        boolean result = false;
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return result;
        }

        if (PassStatus.isActivated(getState(context))) {
            try {
                // The license is queried for code 5, the same opCode that svcAuthOperation passes
                // to activateLicense. The result is false when the service is not activated or the
                // call fails.
                result = PassConnector.getInstance().getPass(context).hasPassLicense(
                        5);
            } catch (RemoteException e) {
                SdkLog.e(TAG, e.getMessage());
                SdkLog.e(TAG, "remote exception");
            }
        }

        return result;
    }

    public static void activateLicense(final Context context, final int opCode,
                                 final ActivateLicenseListener listener) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    activateLicense(context, opCode, listener);
                }
            });
            return;
        }

        // When the service is not activated, 191 is delivered synchronously on the caller's
        // thread.
        if (!PassStatus.isActivated(getState(context))) {
            listener.onFinished(191);
            return;
        }

        ActivateLicenseCallback callback =
                new ActivateLicenseCallback(context, opCode, listener);

        try {
            PassConnector.getInstance().getPass(context).activateLicense(opCode, callback);
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * The process of ticket register/authenticate/deregister is requested.
     *
     * @param ticketArgs
     * @param appListener Application listener to receive the result of ticket service operation result.
     */
    static void ticketOperation(final Context context, final TicketArgs ticketArgs, final Object appListener) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    ticketOperation(context, ticketArgs, appListener);
                }
            });
            return;
        }

        IPassListener tsListener = getTicketServiceListener(context, ticketArgs, appListener);

        TicketServiceRequestArgs requestArgs
                = TicketServiceRequestArgs
                .newBuilder(ticketArgs.getOpCode(),
                        ticketArgs.getAppId(),
                        ticketArgs.getAppVer(),
                        ticketArgs.getSvcUserId(),
                        ticketArgs.getSvcEventId()).build();


        try {
            PassConnector.getInstance().getPass(context).ticketOperation(ticketArgs.getOpCode(), tsListener,
                    requestArgs.toJson());
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }

    static String getLatestSubjectDN(Context context) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        String latestSubjectDN = null;

        try {
            latestSubjectDN = PassConnector.getInstance().getPass(context).getStringAux("LatestSubjectDN");
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return latestSubjectDN;
    }

    static String getLibDigests(Context context) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            return null;
        }

        String libDigests = null;

        try {
            libDigests = PassConnector.getInstance().getPass(context).getStringAux("LibDigests");
        } catch (Exception e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return libDigests;
    }

    private static IPassListener getTicketServiceListener(Context context, TicketArgs ticketArgs, Object appListener) {
        return new TicketServiceListener(context, ticketArgs, appListener);
    }

    /**
     * Binder callback for ticket operations that holds the context only weakly. It delivers either
     * the service reply or a 255 error if the service dies first.
     */
    private static final class TicketServiceListener
            extends IPassListener.Stub
            implements IBinder.DeathRecipient {

        private final WeakReference<Context> mContext;
        private final TicketArgs mArgs;
        private final Object mAppListener;

        public TicketServiceListener(Context context, TicketArgs args, Object listener) {
            mContext = new WeakReference<>(context);
            mArgs = args;
            mAppListener = listener;
            // Death registration happens in the constructor, so a service that dies before
            // answering still yields a 255 error to the app.
            PassConnector.getInstance().addDeathRecipient(context, this);
        }

        @Override
        public void onResult(String result) throws RemoteException {
            // The death recipient is removed first so binderDied cannot deliver a second result
            // for a request that already has one.
            PassConnector.getInstance().removeDeathRecipient(this);

            TicketServiceResultArgs parsedResult = null;
            try {
                // A reply that fails to parse leaves parsedResult null, and TicketResultRunner
                // reports that as error 255.
                parsedResult = TicketServiceResultArgs.fromJson(result);
            } catch (IllegalArgumentException e) {
                SdkLog.e(TAG, "invalid result");
            }

            // App listeners are called on the main thread, both from here and from binderDied.
            new Handler(Looper.getMainLooper())
                    .post(new TicketResultRunner(mArgs, mAppListener, parsedResult));
        }

        @Override
        public void binderDied() {
            SdkLog.e(TAG, "binderDied");

            TicketServiceResultArgs result = TicketServiceResultArgs.newBuilder(
                    ErrorCode.UNKNOWN_ERROR).build();

            new Handler(Looper.getMainLooper())
                    .post(new TicketResultRunner(mArgs, mAppListener, result));
        }
    }

    /**
     * Routes one ticket result to the app listener by the request's op code, on the main thread.
     */
    private static final class TicketResultRunner implements Runnable {
        private final TicketArgs mArgs;
        private final Object mAppListener;
        private final TicketServiceResultArgs mResult;

        public TicketResultRunner(
                TicketArgs args,
                Object listener,
                TicketServiceResultArgs result) {
            mArgs = args;
            mAppListener = listener;
            mResult = result;
        }

        @Override
        public void run() {
            // Op codes 70, 71 and 72 go to the register, authenticate and deregister handlers. The
            // app listener must be the matching listener type.
            switch (mArgs.getOpCode()) {
                case 70:
                    doReturnRegister(mArgs, mAppListener, mResult);
                    break;
                case 71:
                    doReturnAuthenticate(mArgs, mAppListener, mResult);
                    break;
                case 72:
                    doReturnDeregister(mArgs, mAppListener, mResult);
                    break;
                default:
                    SdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }

        private void doReturnRegister(TicketArgs args, Object appListener, TicketServiceResultArgs result) {
            TicketRegisterListener listener = null;
            try {
                // A listener of another type leaves listener null, and the result is dropped with
                // only a log line.
                listener = (TicketRegisterListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (result == null) {
                listener.onError(ErrorCode.UNKNOWN_ERROR, null, null, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            int statusCode = result.getStatusCode();
            int opEventCode = result.getOpEventCode();

            // A non-zero status code takes precedence over the event code. Event 514 calls
            // onFinished with the ticket and 513 calls onFidoReady. Any other event with status 0
            // is reported through onError with status 0.
            if (statusCode != 0) {
                listener.onError(statusCode, result.getSvcUserId(),
                        result.getSvcEventId(), null);
            } else if (opEventCode == 514) {
                listener.onFinished(result.getSvcUserId(), result.getSvcEventId(),
                        result.getTicket(), null);
            } else if (opEventCode == 513) {
                listener.onFidoReady(result.getSvcUserId(), result.getSvcEventId(), null);
            } else {
                SdkLog.e(TAG, "unsupported response");
                listener.onError(statusCode, result.getSvcUserId(),
                        result.getSvcEventId(), null);
            }
        }

        private void doReturnAuthenticate(TicketArgs args, Object appListener, TicketServiceResultArgs result) {
            TicketAuthenticateListener listener = null;
            try {
                listener = (TicketAuthenticateListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (result == null) {
                listener.onError(ErrorCode.UNKNOWN_ERROR, null, null, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            int statusCode = result.getStatusCode();
            int opEventCode = result.getOpEventCode();

            // Same rules as registration, with 770 for onFinished and 769 for onFidoReady.
            if (statusCode != 0) {
                listener.onError(statusCode, result.getSvcUserId(),
                        result.getSvcEventId(), null);
            } else if (opEventCode == 770) {
                listener.onFinished(result.getSvcUserId(), result.getSvcEventId(),
                        result.getTicket(), null);
            } else if (opEventCode == 769) {
                listener.onFidoReady(result.getSvcUserId(), result.getSvcEventId(), null);
            } else {
                SdkLog.e(TAG, "unsupported response");
                listener.onError(statusCode, result.getSvcUserId(),
                        result.getSvcEventId(), null);
            }
        }

        private void doReturnDeregister(TicketArgs args, Object appListener, TicketServiceResultArgs result) {
            TicketDeregisterListener listener = null;
            try {
                listener = (TicketDeregisterListener) appListener;
            } catch (ClassCastException e) {
                SdkLog.e(TAG, "getting listener failed");
            }
            if (listener == null) {
                SdkLog.e(TAG, "invalid listener");
                return;
            }

            if (result == null) {
                listener.onError(ErrorCode.UNKNOWN_ERROR, null, null, null);
                SdkLog.e(TAG, "invalid result");
                return;
            }

            int statusCode = result.getStatusCode();
            int opEventCode = result.getOpEventCode();

            // Same rules as registration, with 1026 for onFinished and 1025 for onFidoReady.
            if (statusCode != 0) {
                listener.onError(statusCode, result.getSvcUserId(),
                        result.getSvcEventId(), null);
            } else if (opEventCode == 1026) {
                listener.onFinished(result.getSvcUserId(), result.getSvcEventId(),
                        result.getTicket(), null);
            } else if (opEventCode == 1025) {
                listener.onFidoReady(result.getSvcUserId(), result.getSvcEventId(), null);
            } else {
                SdkLog.e(TAG, "unsupported response");
                listener.onError(statusCode, result.getSvcUserId(),
                        result.getSvcEventId(), null);
            }
        }
    }

    static void openDSVInputView(final Context context, final DSVRawDataListener listener,
                                  final AuthenticateArgs authenticateArgs) {
        if (AuthFwUpdateChecker.isUpdating(context)) {
            AuthFwUpdateChecker.registerUpdateListener(new AuthFwUpdateChecker.UpdateListener() {
                @Override
                public void onFinished() {
                    AuthFwUpdateChecker.removeUpdateListener(this);
                    openDSVInputView(context, listener, authenticateArgs);
                }
            });
            return;
        }

        DSVRawDataCallback callback = new DSVRawDataCallback(context, listener);

        try {
            PassConnector.getInstance().getPass(context).deprecated_openDSVInputView();
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

    }

    /**
     * @hide
     */
    static int initDSV(final Context context) {

        if (AuthFwUpdateChecker.isUpdating(context)) {
            // 255 is returned both while updating and when the remote call fails.
            return ErrorCode.UNKNOWN_ERROR;
        }

        int result = ErrorCode.UNKNOWN_ERROR;

        try {
            PassConnector.getInstance().getPass(context).deprecated_initDSV();
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * @hide
     */
    static void setDSVData(final Context context, final int dataType, final ParcelFileDescriptor dataMem,
                            final int dataLen, final ParcelFileDescriptor dataLenMem) {
        // During an update the data is dropped, not deferred.
        if (AuthFwUpdateChecker.isUpdating(context)) {
            return;
        }

        try {
            PassConnector.getInstance().getPass(context)
                    .deprecated_setDSVData();
        } catch (RemoteException e) {
            SdkLog.e(TAG, e.getMessage());
        }
    }
}

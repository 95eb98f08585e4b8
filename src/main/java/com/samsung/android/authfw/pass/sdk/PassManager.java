/*
 * Wraps a remote pass service reached through PassConnector behind synchronous queries and
 * callback-based operations. initialize(Context) must run first: it stores the context every later
 * call hands to the connector, checks the device vendor and that the service package is installed,
 * starts the connector, reads a state bitmask and only then calls the no-argument initialize.
 * Operations such as bind, authenticate and unbind come as prepare calls that send
 * AuthenticateArgs as JSON, and follow-up calls that send only optional extra bytes. Each
 * operation registers its own IPassListener stub, whose results are parsed on the main thread,
 * checked against the operation code and translated by translatErrorCode before reaching
 * AuthenticateListener.onFinished. RemoteExceptions are logged and turned into default return
 * values instead of being thrown.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.operation.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

import java.util.ArrayList;
import java.util.List;

public class PassManager {
    private static final String TAG = PassManager.class.getSimpleName();

    /**
     * Used twice in initialize(Context): to confirm the package is installed and as the target
     * handed to PassConnector.start.
     */
    private static final String SERVICE_PACKAGE = "com.samsung.android.pass";
    /**
     * Compared with getVersion() in initialize(); only an exact match earns a failed service
     * initialize a second attempt.
     */
    private static final int MINIMUM_PASS_VERSION = 10010;

    public static final String AUTHENTICATOR_FINGERPRINT = "Fingerprint";
    public static final String AUTHENTICATOR_IRIS = "Iris";

    /**
     * Status codes shared by two roles: some arrive from the service as raw error codes, and
     * translatErrorCode also maps results onto this same set before handing them to listeners.
     */
    private static final int ACCESS_DENIED = 16;
    private static final int NOT_MATCHED_USER_BIOMETRICS = 17;
    private static final int NOT_FOUND_USER_BIOMETRICS = 18;
    private static final int ALREADY_EXIST_AUTHENTICATOR = 19;
    private static final int INTERNAL_SERVER_ERROR = 21;

    private static final int USER_NOT_FOUND = 33;
    private static final int SVC_POLICY_VIOLATION = 32;
    private static final int NOT_REGISTERED_AUTHENTICATOR = 20;
    private static final int CONNECTION_FAILED = 49;
    private static final int APP_VERIFICATION_FAILED = 35;
    private static final int DEVICE_NOT_FOUND = 34;
    private static final int NEED_CRITICAL_UPGRADE_FW = 36;
    private static final int BIND_NOT_FOUND = 37;
    private static final int SA_ACCOUNT_EXPIRED = 80;
    private static final int SA_TOKEN_EXPIRED = 81;


    /**
     * Operation codes sent with each request; the service echoes one back in its result JSON, and
     * the listener only reports results whose code matches the one it was created with.
     */
    private static final int OP_PREPARE_BIND = 5;
    private static final int OP_BIND = 6;
    private static final int OP_PREPARE_BAUTH = 7;
    private static final int OP_BAUTH = 8;
    private static final int OP_PREPARE_UNBIND = 9;
    private static final int OP_UNBIND = 10;
    private static final int OP_ENROLL = 11;

    /**
     * Certificate operation codes; the result callback treats them like the prepare steps and
     * reports only a status with a null result.
     */
    private static final int OP_CMP_ISSUE_CERTIFICATE = 15;
    private static final int OP_CMP_REISSUE_CERTIFICATE = 16;
    private static final int OP_CMP_UPDATE_CERTIFICATE = 17;
    private static final int OP_CMP_REVOKE_CERTIFICATE = 18;
    private static final int OP_CMP_ONLINE_VERIFY = 19;

    /**
     * Public codes that translatErrorCode passes through unchanged, so callers can compare
     * onFinished status values against them.
     */
    public static final int NOT_SUPPORTED_OPERATION = 70;
    public static final int NOT_SUPPORTED_CA = 69;
    public static final int CMP_OPERATION_ERROR = 64;
    public static final int CERTIFICATE_ERROR = 65;
    public static final int VERIFY_FAIL = 66;
    public static final int REVOKED_CERTIFICATE = 67;
    public static final int UNKNOWN_CERTIFICATE = 68;

    /**
     * Default of translatErrorCode for any code it does not list; for example ACCESS_DENIED (16)
     * or SA_TOKEN_EXPIRED (81) from the service both reach the listener as 255.
     */
    private static final int UNKNOWN_ERROR = 255;
    private static final int NO_SUITABLE_AUTHENTICATOR = 5;
    private static final int PROTOCOL_ERROR = 6;

    private static final int NEED_PREPARE_COMMAND = 22;
    private static final int NEED_INITIALIZED = 48;
    private static final int NO_ERROR = 0;
    private static final int INVALID_PARAMETER = 23;

    /**
     * Stays null until initialize(Context) runs; every remote call passes it to the connector, so
     * other methods depend on that call coming first.
     */
    private Context mContext = null;
    private PassConnector mPassConnector = null;

    public PassManager() {
        SdkLog.v(TAG, "PassManager()");
        // The connector comes from PassConnector.getInstance() rather than being created per
        // manager; initialize(Context) still has to call start on it.
        mPassConnector = PassConnector.getInstance();
    }

    public boolean initialize(Context context) throws PassUnsupportedException, SsdkUnsupportedException {
        // The context is stored before the null check, so a null argument leaves mContext null as
        // well as throwing.
        mContext = context;
        SdkLog.i(TAG, "StartService");
        boolean result = false;

        if (mContext == null) {
            throw new IllegalArgumentException("Context is null, Need Pass Initialize");
        }

        // Vendor check comes before any package lookup; a failure is reported as
        // SsdkUnsupportedException with type 0, a missing service package with type 1.
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException("This is not Samsung device!!!", 0);
        }

        try {
            // Only the presence of the package matters here; the returned ApplicationInfo is
            // discarded and only NameNotFoundException changes the outcome.
            mContext.getPackageManager().getApplicationInfo(SERVICE_PACKAGE, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SsdkUnsupportedException("Pass Framework do not exist!", 1);
        }

        // The connector must be started before getPass is used below and in every other method.
        mPassConnector.start(mContext, SERVICE_PACKAGE);

        // If reading the state throws, state stays 0, which passes the inactive-flag checks and
        // falls through to initialize(). A state of 10 has bits 2 and 8 set, so the method logs
        // and returns false without initializing.
        long state = 0;
        try {
            state = mPassConnector.getPass(mContext).getState();
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException : " + re.getMessage());
        }

        // any of these state flags means the service is inactive
        if (isStateEnabled(state, 2L) ||
                isStateEnabled(state, 8L) ||
                isStateEnabled(state, 16L))
            SdkLog.e(TAG, "Pass Service is inactivated");
        else
            result = initialize();

        return result;
    }

    /**
     * Asks the service to initialize, then reads the version to decide on a retry; a
     * RemoteException from either service call yields false. getVersion catches its own exception
     * and reports -1, which never matches the minimum.
     */
    public boolean initialize() {
        SdkLog.i(TAG, "IN");
        boolean result = false;
        try {
            result = mPassConnector.getPass(mContext).initialize();

            int version = getVersion();
            SdkLog.i(TAG, "Start Pass [" + version + "][2.0.17]");

            // Retry rule: with version 10010 and a first result of false, the second call decides
            // the result; with version 10011 a false first result stays false.
            if (MINIMUM_PASS_VERSION == version && !result)
                result = mPassConnector.getPass(mContext).initialize();

            SdkLog.i(TAG, "Start Pass [" + version + "][2.0.17][" + result + "]");
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException : " + re.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Delegates to initialize(), so each permission check re-runs the service initialize and may
     * retry it.
     */
    public boolean hasPassPermission() {
        return initialize();
    }

    /**
     * True only when every bit of Mask is set in State; with the single-bit masks used here it is
     * a plain bit test, and a Mask of 0 would always be true.
     */
    private boolean isStateEnabled(long State, long Mask) {
        boolean result = false;
        if ((State & Mask) == Mask) result = true;
        return result;
    }


    /**
     * Reads the version through the connector rather than the pass object; -1 signals a
     * RemoteException.
     */
    public int getVersion() {
        SdkLog.i(TAG, "GV");
        int version = -1;
        try {
            version = mPassConnector.getVersion(mContext);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
        return version;
    }

    public int getState() {
        // Same mapping as getStateForService: state bits are reduced to one of the codes listed in
        // its comment.
        return getStateForService();
    }

    /**
     * Get the state
     *
     * @return errorcode
     * 0         : No Error
     * 1
     * 16        : ACCESS_DENIED
     * 32        : SVC_POLICY_VIOLATION
     * 33        : USER_NOT_FOUND
     */
    protected int getStateForService() {
        SdkLog.i(TAG, "GSFS");
        // Starts as 32 so that a RemoteException, a set bit 1, or a nonzero state matching none of
        // the checked bits all report SVC_POLICY_VIOLATION.
        int errorcode = SVC_POLICY_VIOLATION; // SVC_POLICY_VIOLATION
        long state = 0;
        try {
            state = mPassConnector.getPass(mContext).getState();
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
            return errorcode;
        }

        if (state == 0) {
            errorcode = 0; // NO_ERROR
        } else if (!isStateEnabled(state, 1L)) {
            if (isStateEnabled(state, 128L)) {
                errorcode = USER_NOT_FOUND; // USER_NOT_FOUND
            } else if (isStateEnabled(state, 2L) ||
                    isStateEnabled(state, 8L) ||
                    isStateEnabled(state, 16L) ||
                    isStateEnabled(state, 256L)) {
                errorcode = ACCESS_DENIED; // ACCESS_DENIED
            } else if (isStateEnabled(state, 4L) ||
                    isStateEnabled(state, 8L) ||
                    isStateEnabled(state, 16L)) {
                errorcode = 1;
            }
        }
        return errorcode;
    }

    public List<String> getSupportedAuthenticators() {
        List<String> supportedAuthenticators;
        try {
            // A RemoteException yields an empty list, so callers cannot tell a failed call from a
            // service reporting no authenticators; the same holds for getEnabledAuthenticators.
            supportedAuthenticators = mPassConnector.getPass(mContext).getSupportedAuthenticators();
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
            supportedAuthenticators = new ArrayList<>();
        }
        return supportedAuthenticators;
    }

    public List<String> getEnabledAuthenticators() {
        List<String> enabledAuthenticators;
        try {
            enabledAuthenticators = mPassConnector.getPass(mContext).getEnabledAuthenticators();
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
            enabledAuthenticators = new ArrayList<>();
        }
        return enabledAuthenticators;
    }

    /**
     * Both arguments are validated with IllegalArgumentException before any remote call; the
     * service then opens its own activity for enrollment and reports back through the listener
     * with a null result.
     */
    public void registerAuthenticator(String type, final AuthenticateListener authenticateListener) {

        SdkLog.i(TAG, "OP[" + OP_ENROLL + "]");

        if (!AuthenticatorType.contains(type))
            throw new IllegalArgumentException("authenticator type is wrong");

        if (authenticateListener == null)
            throw new IllegalArgumentException("PassServiceListener is null");

        IPassListener listener = getAuthenticateListener(OP_ENROLL, authenticateListener);

        try {
            // The trailing null is the extra data argument; a RemoteException is only logged, so
            // the listener is never called in that case.
            mPassConnector.getPass(mContext).startPassActivity(OP_ENROLL, type, listener, null);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
    }

    public byte[] getChallenge() {
        byte[] challenge;
        try {
            // Returns null when the remote call throws, so callers must null-check before using
            // the challenge.
            challenge = mPassConnector.getPass(mContext).generateChallenge();
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
            challenge = null;
        }
        return challenge;
    }

    public void prepareForBind(AuthenticateArgs args, final AuthenticateListener authenticateListener) {
        SdkLog.i(TAG, "AO[" + OP_PREPARE_BIND + "]");

        if (authenticateListener == null)
            throw new IllegalArgumentException("PassService OperationListener is null");

        // Each request gets a fresh stub tied to this operation code; the listener check above
        // runs before args is used, so a null args surfaces as NullPointerException from toJson.
        IPassListener listener = getAuthenticateListener(OP_PREPARE_BIND, authenticateListener);

        try {
            mPassConnector.getPass(mContext).authenticateOperation(OP_PREPARE_BIND, listener, args.toJson(), null);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
    }

    /**
     * request bind operation
     */
    public void bind(AuthenticateListener authenticateListener, byte[] extraData) {
        SdkLog.i(TAG, "AO[" + OP_BIND + "]");

        if (authenticateListener == null)
            throw new IllegalArgumentException("PassService OperationListener is null");

        IPassListener listener = getAuthenticateListener(OP_BIND, authenticateListener);

        try {
            // No JSON arguments are sent here, only extraData, which may be null as the
            // single-argument overload passes.
            mPassConnector.getPass(mContext).authenticateOperation(OP_BIND, listener, null, extraData);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
    }

    /**
     * request bind operation
     */
    public void bind(AuthenticateListener authenticateListener) {
        // Same request with no extra data.
        bind(authenticateListener, null);
    }

    /**
     * request prepare authenticate operation
     */
    public void prepareForAuthenticate(AuthenticateArgs args, final AuthenticateListener authenticateListener) {
        SdkLog.i(TAG, "AO[" + OP_PREPARE_BAUTH + "]");

        if (authenticateListener == null)
            throw new IllegalArgumentException("PassService OperationListener is null");

        IPassListener listener = getAuthenticateListener(OP_PREPARE_BAUTH, authenticateListener);

        try {
            // Prepare step for authentication: sends the serialized args and no extra data,
            // mirroring prepareForBind.
            mPassConnector.getPass(mContext).authenticateOperation(OP_PREPARE_BAUTH, listener, args.toJson(), null);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
    }

    /**
     * request authenticate operation
     */
    public void authenticate(AuthenticateListener authenticateListener, byte[] extraData) {
        SdkLog.i(TAG, "AO[" + OP_BAUTH + "]");
        if (authenticateListener == null)
            throw new IllegalArgumentException("PassService OperationListener is null");

        IPassListener listener = getAuthenticateListener(OP_BAUTH, authenticateListener);

        try {
            // Follow-up to prepareForAuthenticate; the result reaches the listener with a parsed
            // AuthenticateResult only when the translated status is 0.
            mPassConnector.getPass(mContext).authenticateOperation(OP_BAUTH, listener, null, extraData);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
    }

    /**
     * request authenticate operation
     */
    public void authenticate(AuthenticateListener authenticateListener) {
        authenticate(authenticateListener, null);
    }

    /**
     * request prepare unbind operation
     */
    public void prepareForUnbind(AuthenticateArgs args, final AuthenticateListener authenticateListener) {
        SdkLog.i(TAG, "AO[" + OP_PREPARE_UNBIND + "]");
        if (authenticateListener == null)
            throw new IllegalArgumentException("PassService OperationListener is null");

        IPassListener listener = getAuthenticateListener(OP_PREPARE_UNBIND, authenticateListener);

        try {
            // Prepare step for unbind; the result callback reports only a status with a null
            // result for prepare operations.
            mPassConnector.getPass(mContext).authenticateOperation(OP_PREPARE_UNBIND, listener, args.toJson(), null);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
    }

    /**
     * unbinding user's key
     */
    public void unbind(AuthenticateListener authenticateListener) {
        unbind(authenticateListener, null);
    }

    /**
     * unbinding user's key
     */
    public void unbind(AuthenticateListener authenticateListener, byte[] extraData) {
        SdkLog.i(TAG, "AO[" + OP_UNBIND + "]");
        if (authenticateListener == null)
            throw new IllegalArgumentException("PassService OperationListener is null");

        IPassListener listener = getAuthenticateListener(OP_UNBIND, authenticateListener);

        try {
            // A RemoteException is only logged and the listener is not called, so callers waiting
            // on onFinished get no callback.
            mPassConnector.getPass(mContext).authenticateOperation(OP_UNBIND, listener, null, extraData);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
    }

    public byte[] sign(byte[] digest) {
        byte[] signedData = null;
        try {
            // The digest goes to the service unchanged; null comes back when the remote call
            // throws.
            signedData = mPassConnector.getPass(mContext).sign(digest);
        } catch (RemoteException re) {
            SdkLog.e(TAG, "RemoteException - " + re.getMessage());
        }
        return signedData;
    }

    /**
     * The returned stub captures opCode and the caller's listener; onResult is called by the
     * service, and every path that reaches onFinished does so on the main thread.
     */
    private IPassListener getAuthenticateListener(final int opCode, final AuthenticateListener authenticateListener) {
        // make callback interface
        return new IPassListener.Stub() {
            @Override
            public void onResult(final String result) {
                // Incoming service calls arrive on a binder thread, so the result handling is
                // posted to the main looper before any listener callback runs.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        ResultDataArgs resultDataArgs;
                        try {
                            // A result that does not parse is logged and dropped, and the listener
                            // is never called for this request.
                            resultDataArgs = ResultDataArgs.fromJson(result);
                        } catch (IllegalArgumentException | IllegalStateException e) {
                            SdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result
                                    + ") occurred IllegalStateException.");
                            return;
                        }
                        final int intentOperationCode = resultDataArgs.getOperationCode();
                        final int errorCode = resultDataArgs.getErrorCode();
                        // The listener sees the translated status, not the raw service code; for
                        // example a raw 37 arrives as 48.
                        final int statusCode = translatErrorCode(errorCode);
                        SdkLog.i(TAG, "O[" + intentOperationCode + "] S[" + Integer.toHexString(statusCode) + "]");
                        if (statusCode != NO_ERROR) {
                            SdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(statusCode));
                        }

                        // A result for a different operation is logged and discarded without
                        // calling the listener.
                        if (opCode != intentOperationCode) {
                            SdkLog.e(TAG, "Opearation Code is wrong");
                        } else {
                            switch (opCode) {
                                case OP_PREPARE_BIND:
                                case OP_PREPARE_BAUTH:
                                case OP_PREPARE_UNBIND: {
                                    // Operation Listener Callback
                                    authenticateListener.onFinished(statusCode, null);
                                    break;
                                }
                                case OP_BIND:
                                case OP_BAUTH:
                                case OP_UNBIND: {
                                    String strAuthenticateResult = resultDataArgs.getAuthenticateResult();
                                    // On a nonzero status the result payload is not parsed and the
                                    // listener gets a null result.
                                    if (statusCode != 0) {
                                        authenticateListener.onFinished(statusCode, null);
                                        return;
                                    }

                                    AuthenticateResult authenticateResult;
                                    try {
                                        // If the payload fails to parse, the listener is called
                                        // with the current status, which is 0 here, and a null
                                        // result.
                                        authenticateResult = AuthenticateResult.fromJson(strAuthenticateResult);
                                    } catch (IllegalArgumentException | IllegalStateException e) {
                                        SdkLog.e(TAG, "AuthenticateResult.fromJson(result=" + result
                                                + ") occurred IllegalStateException.");
                                        authenticateListener.onFinished(statusCode, null);
                                        return;
                                    }

                                    authenticateListener.onFinished(statusCode, authenticateResult);
                                    break;
                                }
                                // start enroll user's authenticator
                                case OP_ENROLL: {
                                    authenticateListener.onFinished(statusCode, null);
                                    break;
                                }
                                // Certificate results carry no parsed payload; only the translated
                                // status is reported.
                                case OP_CMP_ISSUE_CERTIFICATE:
                                case OP_CMP_REISSUE_CERTIFICATE:
                                case OP_CMP_UPDATE_CERTIFICATE:
                                case OP_CMP_REVOKE_CERTIFICATE:
                                case OP_CMP_ONLINE_VERIFY:
                                    SdkLog.d(TAG, "cmp handler finish");
                                    authenticateListener.onFinished(statusCode, null);
                                    break;
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Maps raw service error codes to the status passed to listeners. Some pass through unchanged
     * (0, 32, 64 to 70), others are remapped: 17 becomes 32, 21 becomes 17, 18 and 20 become 33,
     * 37 becomes 48, 80 becomes 18; every other code becomes 255.
     */
    private int translatErrorCode(int errorCode) {
        int statusCode = UNKNOWN_ERROR;
        switch (errorCode) {
            case NOT_MATCHED_USER_BIOMETRICS:
                statusCode = SVC_POLICY_VIOLATION;
                break;
            case INTERNAL_SERVER_ERROR:
                statusCode = NOT_MATCHED_USER_BIOMETRICS;
                break;
            case NOT_FOUND_USER_BIOMETRICS:
                statusCode = USER_NOT_FOUND;
                break;
            case NOT_REGISTERED_AUTHENTICATOR:
                statusCode = USER_NOT_FOUND;
                break;
            case SVC_POLICY_VIOLATION:
                statusCode = SVC_POLICY_VIOLATION;
                break;
            case BIND_NOT_FOUND:
                statusCode = NEED_INITIALIZED;
                break;
            case CMP_OPERATION_ERROR:
                statusCode = CMP_OPERATION_ERROR;
                break;
            case CERTIFICATE_ERROR:
                statusCode = CERTIFICATE_ERROR;
                break;
            case VERIFY_FAIL:
                statusCode = VERIFY_FAIL;
                break;
            case REVOKED_CERTIFICATE:
                statusCode = REVOKED_CERTIFICATE;
                break;
            case UNKNOWN_CERTIFICATE:
                statusCode = UNKNOWN_CERTIFICATE;
                break;
            case NO_ERROR:
                statusCode = NO_ERROR;
                break;
            case SA_ACCOUNT_EXPIRED:
                statusCode = NOT_FOUND_USER_BIOMETRICS;
                break;
            case NOT_SUPPORTED_OPERATION:
                statusCode = NOT_SUPPORTED_OPERATION;
                break;
            case NOT_SUPPORTED_CA:
                statusCode = NOT_SUPPORTED_CA;
                break;
        }

        return statusCode;
    }
}

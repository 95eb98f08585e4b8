/*
 * Turns app calls into JSON requests for a remote authentication service reached through the bound
 * connection, and sends the asynchronous answers back to the caller's listeners. Most
 * authentication runs in two stages. A prepare request's binder callback stores the response JSON,
 * the argument JSON and a challenge in static maps keyed by the uid it records. A later post, sign
 * or certificate call reads that state back using the same recorded uid. Numeric request ids
 * choose the path in doSvcAuthOperation and the operation name in getAuthenticationRequest. Large
 * p7 signing input is handed over as a read-only file descriptor instead of inline.
 */
package com.samsung.android.samsungpass.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLogInAuthArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLogInTransactionArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLoginTransactionResult;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.PassCertificateException;
import com.samsung.android.authfw.pass.sdk.callback.CertificateCallback;
import com.samsung.android.authfw.pass.sdk.callback.SvcAuthenticationCallback;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateIssueInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateOnlineVerifyInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateP7SignInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateP7VerifyInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateRevokeInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.CertificateUpdateInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.ChannelInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.SamsungPassResponse;
import com.samsung.android.authfw.pass.sdk.v2.message.SignRequest;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPostInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SimpleLogInPreInfo;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.pass.IPassListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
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
import java.util.concurrent.ConcurrentHashMap;

public class SamsungPassAuthService {

    private static final String TAG = SamsungPassAuthService.class.getSimpleName();
    /**
     * Placeholder service user id used in both simple log-in stages. It also appears in the simple
     * log-in result where other flows put the caller's user id.
     */
    private static final String DEFAULT_USER_ID = "__SPASS_USER_ID_NA__";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. Both p7Sign and p7Verify return null for input longer
     * than this, before any request is built.
     */
    private static final int LARGE_DATA_SIZE_THRESHOLD = 5 * 1024 * 1024;
    /**
     * 900 * 1024 = 921,600 bytes. In p7Sign, input above this goes through the shared file and the
     * request carries an empty array plus the descriptor. So 1,000,000 bytes travels by file,
     * while 500,000 bytes is sent inline.
     */
    private static final int PARAMETER_SIZE_THRESHOLD = 900 * 1024;

    /**
     * Keyed by recorded uid. The first element is the raw response JSON of the latest prepare or
     * all-in-one callback; the second is the argument JSON that callback was built with. The post
     * paths, sign, getRpInfo and p7Sign read it. After a channel prepare, the second element is
     * channel-argument JSON rather than plain AuthenticateArgs JSON.
     */
    private static final ConcurrentHashMap<Integer, Pair<String, String>> mPrepareSamsungPassResponseJsonMap
            = new ConcurrentHashMap<>();
    /**
     * Holds only the simple log-in prepare response JSON. It is kept apart from the map above, so
     * a simple log-in prepare does not replace a stored prepare pair and the reverse.
     */
    private static final ConcurrentHashMap<Integer, String> mSimpleLogInResponseJsonMap
            = new ConcurrentHashMap<>();
    /**
     * Certification token from the latest post or all-in-one callback. sign refuses to run without
     * a non-empty token. Certificate and p7 operations send whatever getCertificationTokenJson
     * returns, which may be an empty string.
     */
    private static final ConcurrentHashMap<Integer, String> mCertificationTokenJsonMap
            = new ConcurrentHashMap<>();
    /**
     * Challenge from the latest prepare-stage callback, read back by getChallenge(). A callback
     * whose result has no challenge leaves the previous entry for that uid in place.
     */
    private static final ConcurrentHashMap<Integer, byte[]> mChallengeMap
            = new ConcurrentHashMap<>();
    /**
     * Static and shared by every instance. Each callback overwrites it with Binder.getCallingUid()
     * before storing state, and every later lookup uses it as the map key. It stays 0 until the
     * first callback runs.
     */
    private static int mCallingUid;

    /**
     * Used for its package name in every RpInfo and for the files directory that holds the p7
     * transfer file.
     */
    private final Context mContext;
    /**
     * getService asks this connection for the auth sub-service on each call; nothing is cached
     * here.
     */
    private final SamsungPassServiceConnection mConnection;

    public SamsungPassAuthService(@NonNull Context context,
                                  @NonNull SamsungPassServiceConnection connection) {
        mContext = context;
        mConnection = connection;
    }

    /**
     * Looks up the auth sub-service each time. A RemoteException yields null, so callers that
     * chain a call on the result get a NullPointerException, which most of them catch and treat as
     * a failure.
     */
    public IAuthService getService() {
        try {
            return mConnection.getISamsungPassService().getAuthService();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException : " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Checks the input, then delegates with null arguments, so this form never sends additional
     * data.
     */
    @Nullable
    public byte[] sign(@NonNull byte[] decryptedData)
            throws SignatureException, IllegalArgumentException {
        PSdkLog.i(TAG, "SI");
        Preconditions.checkArgument(decryptedData != null && decryptedData.length != 0,
                "input is invalid");

        return sign(decryptedData, null);
    }

    /**
     * Signs decryptedData through a synchronous service request. It needs the stored prepare pair
     * and a non-empty certification token for the recorded uid, otherwise it throws
     * SignatureException. JSON failures return an empty array instead. A RemoteException or
     * NullPointerException, such as from a missing service or result intent, leaves signature null
     * and ends in SignatureException.
     */
    @Nullable
    public byte[] sign(@NonNull byte[] decryptedData, @Nullable AuthenticateArgs authenticateArgs)
            throws SignatureException, IllegalArgumentException {
        PSdkLog.i(TAG, "SI-A");
        Preconditions.checkArgument(decryptedData != null && decryptedData.length != 0,
                "input is invalid");

        byte[] signature = null;

        try {
            // The second element is the argument JSON stored by the prepare or all-in-one
            // callback. Its app id and version go into RpInfo below.
            Pair<String, String> prepareResponse = getSamsungPassResponseJson(mCallingUid);
            if (prepareResponse == null) {
                PSdkLog.e(TAG, "sign - the response of prepare is null!");
                throw new SignatureException();
            }

            AuthenticateArgs authArgs;
            try {
                authArgs = AuthenticateArgs.fromJson(prepareResponse.second);
            } catch (final Exception e) {
                PSdkLog.e(TAG, "sign - Json fail[1]: " + e.toString());
                // Returns an empty array rather than throwing, which also bypasses the emptiness
                // check at the end of the method.
                return new byte[0];
            }
            RpInfo rpInfo = RpInfo.newBuilder(
                    authArgs.getAppId(), authArgs.getAppVer(), mContext.getPackageName())
                    .build();
            // getCertificationTokenJson returns "" when nothing is stored, so this check is what
            // turns a missing post-stage token into an exception.
            String certificationToken = getCertificationTokenJson(mCallingUid);
            if (TextUtils.isEmpty(certificationToken)) {
                PSdkLog.e(TAG, "sign - CertificationToken is null");
                throw new SignatureException();
            }
            // Additional data comes from the caller's arguments, not from the stored ones. With
            // null authenticateArgs the sign request carries none.
            AdditionalData additionalData = null;
            try {
                if (authenticateArgs != null) {
                    additionalData = AdditionalData.fromJson(authenticateArgs.getAdditionalData());
                }
            } catch (final Exception e) {
                PSdkLog.e(TAG, "sign - Json fail[2]: " + e.toString());
                return new byte[0];
            }

            Intent intent = new Intent();
            SamsungPassRequest samsungPassRequest = SamsungPassRequest.newBuilder(
                    "operation_authentication_sign",
                    SignRequest.newBuilder(
                            rpInfo,
                            certificationToken,
                            decryptedData,
                            additionalData)
                            .build()
                            .toJson(),
                    rpInfo)
                    .build();
            intent.putExtra("key_samsung_pass_request", samsungPassRequest.toJson());

            // Synchronous call; the result is read from the "key_sign_response" extra. A null
            // result intent throws NullPointerException here, which the catch below absorbs,
            // leaving signature null.
            Intent resultIntent = getService().request(intent);
            signature = resultIntent.getByteArrayExtra("key_sign_response");
        } catch (RemoteException | NullPointerException e) {
            PSdkLog.e(TAG, e.getMessage());
        }

        // Null or zero-length output from any path that reaches this point becomes
        // SignatureException, so a normal return is never empty.
        if (signature == null || signature.length == 0) {
            throw new SignatureException();
        }

        return signature;
    }

    /**
     * No-op kept for callers of the old form. It only logs a warning and returns false without
     * contacting the service.
     */
    public boolean discardSignPermission()
            throws IllegalArgumentException {
        PSdkLog.w(TAG, "discardSignPermission() is deprecated. " +
                "Please use 'boolean discardSignPermission(AuthenticateArgs)' API instead.");
        return false;
    }

    /**
     * Forwards the arguments as JSON to the service. Any failure, including a null service or null
     * arguments, is logged and reported as false.
     */
    public boolean discardSignPermission(@NonNull AuthenticateArgs authenticateArgs) {
        PSdkLog.i(TAG, "DSP-A");

        boolean result = false;

        try {
            result = getService().discardSignPermissionEx(authenticateArgs.toJson());
        } catch (final Exception e) {
            PSdkLog.getStackTraceString(e);
        }

        return result;
    }

    /**
     * Reads the "LibDigests" entry through the service's string lookup. Returns null on any
     * failure, including a null service.
     */
    @Nullable
    public String getLibDigests()
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "GLD");

        String libDigests = null;
        try {
            libDigests = getService().getStringAux("LibDigests");
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
        return libDigests;
    }

    /**
     * Reads the "LatestSubjectDN" entry through the same string lookup as getLibDigests. Returns
     * null on any failure.
     */
    @Nullable
    public String getLatestSubjectDN()
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "GLSubDN");

        String DN = null;
        try {
            DN = getService().getStringAux("LatestSubjectDN");
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
        return DN;
    }

    /**
     * Post-stage bind with request id 33. The certificate bytes travel as the payload, and the
     * authentication arguments come from the pair stored by an earlier prepareForBind callback.
     */
    public void bind(@NonNull BindListener listener, @Nullable byte[] certificate)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SB[33]");
        Preconditions.checkArgument(listener != null, "BindListener is invalid");
        // Logs only the payload length, or "ln" when there is no payload, never the bytes
        // themselves.
        PSdkLog.i(TAG, certificate == null ? "ln" : "l" + certificate.length);

        svcAuthOperation(33, listener, null, certificate);
    }

    /**
     * All-in-one bind with request id 39. It is dispatched as a "type_all" request, whose
     * AuthCallbackForSystemUi stores both the prepare pair and the certification token.
     */
    public void bind(@NonNull AuthenticateArgs authenticateArgs,
                     @NonNull BindListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SB[39]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "BindListener is invalid");

        svcAuthOperation(39, listener, authenticateArgs.toJson(), null);
    }

    /**
     * Post-stage authenticate with request id 35. The authenticator must be a known
     * AuthenticatorType and is pushed to the service before the request is sent.
     */
    public void authenticate(@NonNull String authenticator, @NonNull AuthenticateListener listener,
                             @Nullable byte[] payload)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SA[35]");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator),
                "AuthenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        PSdkLog.i(TAG, authenticator + " : " + (payload == null ? "ln" : "l" + payload.length));

        // Set new authenticator type
        setAuthenticatorType(authenticator);

        // Runs after setAuthenticatorType, which only logs its failures, so the operation is sent
        // even when the type could not be set.
        svcAuthOperation(35, listener, null, payload);
    }

    /**
     * All-in-one authenticate with request id 40. Unlike the string form, it does not call
     * setAuthenticatorType; the authenticator travels inside the arguments.
     */
    public void authenticate(@NonNull AuthenticateArgs authenticateArgs,
                             @NonNull AuthenticateListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SA[40]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        svcAuthOperation(40, listener, authenticateArgs.toJson(), null);
    }

    /**
     * Sets the authenticator type, then submits request id 38 with the payload.
     */
    public void authenticateCmpSignature(@NonNull String authenticator,
                                         @NonNull AuthenticateListener listener,
                                         @Nullable byte[] payload)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SA[38]");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator),
                "AuthenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        PSdkLog.i(TAG, authenticator + " : " + (payload == null ? "ln" : "l" + payload.length));

        // Set new authenticator type
        setAuthenticatorType(authenticator);

        svcAuthOperation(38, listener, null, payload);
    }

    /**
     * Post-stage unbind with request id 37. The payload is forwarded, and the stored prepare pair
     * supplies the arguments.
     */
    public void unbind(@NonNull UnbindListener listener, @Nullable byte[] payload)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SU[37]");
        Preconditions.checkArgument(listener != null, "UnbindListener is invalid");
        PSdkLog.i(TAG, payload == null ? "ln" : "l" + payload.length);

        svcAuthOperation(37, listener, null, payload);
    }

    /**
     * All-in-one unbind with request id 41. It is handled like the all-in-one bind, but
     * getAuthenticationRequest maps it to the unbind operation name.
     */
    public void unbind(@NonNull AuthenticateArgs authenticateArgs,
                       @NonNull UnbindListener listener) throws IllegalArgumentException {
        PSdkLog.i(TAG, "SU[41]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

        svcAuthOperation(41, listener, authenticateArgs.toJson(), null);
    }

    /**
     * Channel all-in-one bind with request id 12294. The channel id, secret and arguments are
     * wrapped in ChannelAuthenticateArgs, and doSvcAuthOperation later unwraps the inner arguments
     * for its callback.
     */
    public void bind(@NonNull String channelId, @NonNull String channelSecret,
                     @NonNull AuthenticateArgs authenticateArgs,
                     @NonNull BindListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SB[12294]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "BindListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, authenticateArgs)
                .build();

        svcAuthOperation(12294,
                listener, channelAuthArgs.toJson(), null);
    }

    /**
     * Channel all-in-one unbind with request id 12296, using the same wrapping as the channel
     * bind.
     */
    public void unbind(@NonNull String channelId, @NonNull String channelSecret,
                       @NonNull AuthenticateArgs authenticateArgs,
                       @NonNull UnbindListener listener) throws IllegalArgumentException {
        PSdkLog.i(TAG, "SU[12296]");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, authenticateArgs)
                .build();

        svcAuthOperation(12296,
                listener, channelAuthArgs.toJson(), null);
    }

    /**
     * Channel post-stage authenticate with request id 12291. Here the channel arguments carry no
     * inner AuthenticateArgs. saasChannelPostRequest takes the channel id, secret and arguments
     * from the pair stored by the channel prepare callback; only the payload comes from this call.
     */
    public void authenticate(@NonNull String channelId, @NonNull String channelSecret,
                             @NonNull String authenticator,
                             @NonNull AuthenticateListener listener, @Nullable byte[] payload)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SA[12291]");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator),
                "AuthenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        PSdkLog.i(TAG, authenticator + " : " + (payload == null ? "ln" : "l" + payload.length));

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, null /* AuthenticateArgs */)
                .build();

        // Set new authenticator type
        setAuthenticatorType(authenticator);

        svcAuthOperation(12291,
                listener, channelAuthArgs.toJson(), payload);
    }

    /**
     * Channel all-in-one authenticate with request id 12295. It sets the authenticator type like
     * the post form, then wraps the full arguments in the channel arguments.
     */
    public void authenticate(@NonNull String channelId, @NonNull String channelSecret,
                             @NonNull String authenticator,
                             @NonNull AuthenticateArgs authenticateArgs,
                             @NonNull AuthenticateListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SA[12295]");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator),
                "AuthenticatorType is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, authenticateArgs)
                .build();

        // Set new authenticator type
        setAuthenticatorType(authenticator);

        svcAuthOperation(12295,
                listener, channelAuthArgs.toJson(), null);
    }

    /**
     * Channel post-stage bind with request id 12289. The certificate is the payload, and the
     * stored channel prepare pair supplies everything else.
     */
    public void bind(@NonNull String channelId, @NonNull String channelSecret,
                     @NonNull BindListener listener, @Nullable byte[] certificate)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SB[12289]");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(listener != null, "BindListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, null /* AuthenticateArgs */)
                .build();

        PSdkLog.i(TAG, certificate == null ? "ln" : "l" + certificate.length);

        svcAuthOperation(12289,
                listener, channelAuthArgs.toJson(), certificate);
    }

    /**
     * Channel post-stage unbind with request id 12293, mirroring the channel post-stage bind.
     */
    public void unbind(@NonNull String channelId, @NonNull String channelSecret,
                       @NonNull UnbindListener listener, @Nullable byte[] certificate)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SU[12293]");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, null /* AuthenticateArgs */)
                .build();

        PSdkLog.i(TAG, certificate == null ? "ln" : "l" + certificate.length);

        svcAuthOperation(12293,
                listener, channelAuthArgs.toJson(), certificate);
    }

    /**
     * First stage of authenticate, request id 34. It is sent as "type_pre", so AuthPrepareCallback
     * stores the response, these arguments and the challenge for the later post call.
     */
    public void prepareForAuthenticate(@NonNull AuthenticateArgs authenticateArgs,
                                       @NonNull PrepareForAuthenticateListener listener)
            throws IllegalArgumentException, IllegalStateException {
        PSdkLog.i(TAG, "SA[34]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

        svcAuthOperation(34, listener, authenticateArgs.toJson(), null);
    }

    /**
     * First stage of bind, request id 32. It takes the same prepare path as prepareForAuthenticate
     * and maps to the bind operation name.
     */
    public void prepareForBind(@NonNull AuthenticateArgs authenticateArgs,
                               @NonNull PrepareForBindListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SB[32]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForBindListener is invalid");

        svcAuthOperation(32, listener, authenticateArgs.toJson(), null);
    }

    /**
     * First stage of unbind, request id 36. It takes the same prepare path and maps to the unbind
     * operation name.
     */
    public void prepareForUnbind(@NonNull AuthenticateArgs authenticateArgs,
                                 @NonNull PrepareForUnbindListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SU[36]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForUnbindListener is invalid");

        svcAuthOperation(36, listener, authenticateArgs.toJson(), null);
    }

    /**
     * Channel first stage of authenticate, request id 12290. The callback is given the whole
     * channel-argument JSON, so the stored pair's second element becomes channel JSON, which
     * saasChannelPostRequest later parses.
     */
    public void prepareForAuthenticate(@NonNull String channelId, @NonNull String channelSecret,
                                       @NonNull AuthenticateArgs authenticateArgs,
                                       @NonNull PrepareForAuthenticateListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SA[12290]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, authenticateArgs)
                .build();

        svcAuthOperation(12290,
                listener, channelAuthArgs.toJson(), null);
    }

    /**
     * Channel first stage of bind, request id 12288. State is stored the same way as in the
     * channel prepareForAuthenticate.
     */
    public void prepareForBind(@NonNull String channelId, @NonNull String channelSecret,
                               @NonNull AuthenticateArgs authenticateArgs,
                               @NonNull PrepareForBindListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SB[12288]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "BindListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, authenticateArgs)
                .build();

        svcAuthOperation(12288,
                listener, channelAuthArgs.toJson(), null);
    }

    /**
     * Channel first stage of unbind, request id 12292. State is stored the same way as in the
     * channel prepareForAuthenticate.
     */
    public void prepareForUnbind(@NonNull String channelId, @NonNull String channelSecret,
                                 @NonNull AuthenticateArgs authenticateArgs,
                                 @NonNull PrepareForUnbindListener listener)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "SU[12292]" + AuthenticatorType.integerValueOf(authenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForUnbindListener is invalid");

        ChannelAuthenticateArgs channelAuthArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, authenticateArgs)
                .build();

        svcAuthOperation(12292,
                listener, channelAuthArgs.toJson(), null);
    }

    /**
     * Asks the service to revoke the certificate. The answer arrives asynchronously through
     * CertRequestCallback, which wraps the listener in CertificateCallback with request id 51.
     * RpInfo needs the stored prepare pair, and the stored certification token is sent, or an
     * empty string when there is none.
     */
    public void revokeCertificate(@NonNull CmpRevokeCertListener listener,
                                  @NonNull X509Certificate certificate,
                                  int revocationReason,
                                  @NonNull String signatureAccessToken)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "RVCERT-N");
        Preconditions.checkArgument(listener != null, "CmpRevokeCertListener is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(signatureAccessToken != null && signatureAccessToken.length() != 0,
                "caAddress is invalid");

        CertificateCallback certificateCallback
                = new CertificateCallback(51, listener);

        try {
            // Get CertificationToken
            final String certificationToken = getCertificationTokenJson(mCallingUid);

            // Get RpInfo
            RpInfo rpInfo = getRpInfo();
            // Without a stored prepare pair there is no RpInfo, so the method returns quietly and
            // the listener is never called.
            if (rpInfo == null) {
                return;
            }

            // Create certificate operation request.
            CertificateRequest certificateRequest = CertificateRequest.newBuilder(
                    "certificate_revoke",
                    CertificateRevokeInfo.newBuilder(
                            certificate.getEncoded(),
                            revocationReason,
                            signatureAccessToken,
                            null,
                            certificationToken)
                            .build()
                            .toJson())
                    .build();

            // Create IPC request.
            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate",
                    certificateRequest.toJson(), rpInfo).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());

            // A false return means the service did not accept the request. The
            // IllegalArgumentException raised here is re-thrown by the first catch so the caller
            // sees it; every other exception is only logged.
            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(51, certificateCallback))) {
                throw new IllegalArgumentException("revokeCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (CertificateEncodingException e) {
            PSdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Same as the four-argument revoke, except that magicCode must be non-empty and is sent in the
     * slot where that form passes null.
     */
    public void revokeCertificate(@NonNull CmpRevokeCertListener listener,
                                  @NonNull X509Certificate certificate,
                                  int revocationReason,
                                  @NonNull String signatureAccessToken,
                                  @NonNull byte[] magicCode)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "RVCERT-NM");
        Preconditions.checkArgument(listener != null, "CmpRevokeCertListener is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(signatureAccessToken != null && signatureAccessToken.length() != 0,
                "caAddress is invalid");
        Preconditions.checkArgument(magicCode != null && magicCode.length != 0,
                "magicCode is invalid");

        CertificateCallback certificateCallback
                = new CertificateCallback(51, listener);

        try {
            // Get CertificationToken
            final String certificationToken = getCertificationTokenJson(mCallingUid);

            // Get RpInfo
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            // Create certificate operation request.
            CertificateRequest certificateRequest = CertificateRequest.newBuilder(
                    "certificate_revoke",
                    CertificateRevokeInfo.newBuilder(
                            certificate.getEncoded(),
                            revocationReason,
                            signatureAccessToken,
                            magicCode,
                            certificationToken)
                            .build()
                            .toJson())
                    .build();

            // Create IPC request.
            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate",
                    certificateRequest.toJson(), rpInfo).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());

            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(51, certificateCallback))) {
                throw new IllegalArgumentException("revokeCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (CertificateEncodingException e) {
            PSdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns the challenge stored by the latest prepare callback under the recorded uid. A
     * missing or zero-length entry becomes null.
     */
    public byte[] getChallenge() {
        PSdkLog.i(TAG, "GC");
        byte[] challenge = getChallenge(mCallingUid);
        if (challenge != null && challenge.length != 0) {
            return challenge;
        }
        return null;
    }

    /**
     * Verification without detached content. It delegates with null plainData, so nothing is
     * written to the transfer file.
     */
    public byte[] p7Verify(@NonNull byte[] p7Signdata)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "P7V");
        Preconditions.checkArgument(p7Signdata != null, "p7SignedData is invalid");

        return p7Verify(p7Signdata, null);
    }

    /**
     * Sends the p7 data for verification in a synchronous request, together with a read-only
     * descriptor on "file1" in the app's files directory. Any exception is logged, and the method
     * returns the current signature value, which is null unless the service already answered.
     */
    public byte[] p7Verify(@NonNull byte[] p7Signdata, @Nullable byte[] plainData)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "P7V");
        Preconditions.checkArgument(p7Signdata != null, "p7SignedData is invalid");

        byte[] signature = null;
        // Opening the output stream creates or empties this file before the read-only descriptor
        // is opened, so the descriptor does not expose content left by an earlier call. p7Sign
        // uses the same file name.
        File inputFile = new File(mContext.getFilesDir(), "file1");
        try (FileOutputStream fileOutputStream = new FileOutputStream(inputFile);
             ParcelFileDescriptor parcelFileDescriptor =
                     ParcelFileDescriptor.open(inputFile, ParcelFileDescriptor.MODE_READ_ONLY)) {

            // Content is written only when it is non-empty and at most 5,242,880 bytes. Larger
            // input returns null before any request is made.
            if (plainData != null && plainData.length > 0) {
                if (plainData.length > LARGE_DATA_SIZE_THRESHOLD) {
                    PSdkLog.e(TAG, "plainData is too large");
                    return null;
                }
                fileOutputStream.write(plainData, 0, plainData.length);
            }

            byte[] detachedFileHash = new byte[32];
            final RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return null;
            }

            // Create IPC request.
            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate_p7verify",
                    CertificateP7VerifyInfo.newBuilder(
                            p7Signdata, detachedFileHash, parcelFileDescriptor)
                            .build()
                            .toJson(),
                    rpInfo)
                    .build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());

            Intent resultIntent = getService().request(intent);
            signature = resultIntent.getByteArrayExtra("key_sign_response");

            // Fallback when the service returns no output but content was supplied: the SHA-256 of
            // plainData is compared with detachedFileHash. A match returns plainData; otherwise
            // the null or empty signature is returned.
            if ((signature == null || signature.length == 0)
                    && plainData != null && plainData.length > 0) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(plainData);
                byte[] compareFileHash = digest.digest();

                if (!Arrays.equals(compareFileHash, detachedFileHash)) {
                    return signature;
                }
                return plainData;
            }
        } catch (Exception e) {
            PSdkLog.e(TAG, "p7Verify - exception: " + e.toString());
        }

        return signature;
    }

    /**
     * Reissue request with id 49, answered through CertRequestCallback. It sends the signing
     * option, reference number, password, validity days, access token and the stored certification
     * token. password and validityDays are passed through without checks.
     */
    public void reissueCertificate(@NonNull CmpReissueCertListener listener,
                                   @NonNull String signingOption,
                                   @NonNull String referenceNumber,
                                   @NonNull String password,
                                   int validityDays,
                                   @NonNull String signatureAccessToken)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "RICERT");
        Preconditions.checkArgument(listener != null, "CmpReissueCertListener is invalid");
        Preconditions.checkArgument(signingOption != null && signingOption.length() != 0,
                "algorithm is invalid");
        Preconditions.checkArgument(referenceNumber != null && referenceNumber.length() != 0,
                "refNumber is invalid");
        Preconditions.checkArgument(signatureAccessToken != null && signatureAccessToken.length() != 0,
                "caAddress is invalid");

        CertificateCallback certificateCallback
                = new CertificateCallback(49, listener);

        try {
            String certificationTokenJson = getCertificationTokenJson(mCallingUid);
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            CertificateRequest certRequest = CertificateRequest.newBuilder(
                    "certificate_re_issue", CertificateIssueInfo.newBuilder(
                            signingOption,
                            referenceNumber,
                            password,
                            validityDays,
                            signatureAccessToken,
                            null,
                            certificationTokenJson
                    ).build().toJson()
            ).build();

            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate", certRequest.toJson(), rpInfo
            ).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
            // A false return raises IllegalArgumentException, which the first catch re-throws. Any
            // other exception, including a missing service, is only logged and the listener is not
            // called.
            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(49, certificateCallback))) {
                throw new IllegalArgumentException("reissueCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Same as the six-argument reissue, except that a non-empty magicCode is required and sent in
     * place of null.
     */
    public void reissueCertificate(@NonNull CmpReissueCertListener listener,
                                   @NonNull String signingOption,
                                   @NonNull String referenceNumber,
                                   @NonNull String password,
                                   int validityDays,
                                   @NonNull String signatureAccessToken,
                                   @NonNull byte[] magicCode)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "RICERT-M");
        Preconditions.checkArgument(listener != null, "CmpReissueCertListener is invalid");
        Preconditions.checkArgument(signingOption != null && signingOption.length() != 0,
                "algorithm is invalid");
        Preconditions.checkArgument(referenceNumber != null && referenceNumber.length() != 0,
                "refNumber is invalid");
        Preconditions.checkArgument(signatureAccessToken != null && signatureAccessToken.length() != 0,
                "caAddress is invalid");
        Preconditions.checkArgument(magicCode != null && magicCode.length != 0,
                "magicCode is invalid");

        CertificateCallback certificateCallback
                = new CertificateCallback(49, listener);

        try {
            String certificationTokenJson = getCertificationTokenJson(mCallingUid);
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            CertificateRequest certRequest = CertificateRequest.newBuilder(
                    "certificate_re_issue", CertificateIssueInfo.newBuilder(
                            signingOption,
                            referenceNumber,
                            password,
                            validityDays,
                            signatureAccessToken,
                            magicCode,
                            certificationTokenJson
                    ).build().toJson()
            ).build();

            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate", certRequest.toJson(), rpInfo
            ).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(49, certificateCallback))) {
                throw new IllegalArgumentException("reissueCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Online verification request with id 52. Unlike the other certificate calls, it sends no
     * certification token. ocspAdditionalData is serialized only when present, and responseTimeout
     * is forwarded unchecked.
     */
    public void ocspVerify(@NonNull CmpOcspVerifyListener listener,
                           @NonNull byte[] p7Signdata,
                           int responseTimeout,
                           @NonNull String ocspAddress,
                           @Nullable OcspAdditionalData ocspAdditionalData)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "OV");
        Preconditions.checkArgument(listener != null, "CmpOcspVerifyListener is invalid");
        Preconditions.checkArgument(p7Signdata != null && p7Signdata.length != 0,
                "p7SignedData is invalid");
        Preconditions.checkArgument(ocspAddress != null && ocspAddress.length() != 0,
                "ocspAddress is invalid");

        CertificateCallback certificateCallback = new CertificateCallback(
                52, listener);

        try {
            // RpInfo still depends on the stored prepare pair, so this call also needs an earlier
            // prepare or all-in-one callback under the recorded uid.
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            // Create CertificateOnlineVerifyInfo as JSON
            String onlineVerifyInfo = CertificateOnlineVerifyInfo.newBuilder(
                    p7Signdata,
                    responseTimeout,
                    ocspAddress,
                    ocspAdditionalData == null ? null : ocspAdditionalData.toJson())
                    .build().toJson();

            // Create IPC request.
            CertificateRequest certificateRequest = CertificateRequest.newBuilder(
                    "certificate_online_verify", onlineVerifyInfo).build();

            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate",
                    certificateRequest.toJson(), rpInfo).build();
            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());

            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(52, certificateCallback))) {
                throw new IllegalArgumentException("ocspVerify - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Issue request with id 48, built like reissueCertificate but with the "certificate_issue"
     * operation name. A missing prepare pair returns without calling the listener.
     */
    public void issueCertificate(@NonNull CmpIssueCertListener listener,
                                 @NonNull String signingOption,
                                 @NonNull String referenceNumber,
                                 @NonNull String password,
                                 int validityDays,
                                 @NonNull String signAccessToken)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "ICERT");
        Preconditions.checkArgument(listener != null, "CmpIssueCertListener is invalid");
        Preconditions.checkArgument(signingOption != null && signingOption.length() != 0,
                "algorithm is invalid");
        Preconditions.checkArgument(referenceNumber != null && referenceNumber.length() != 0,
                "refNumber is invalid");
        Preconditions.checkArgument(signAccessToken != null && signAccessToken.length() != 0,
                "caAddress is invalid");

        CertificateCallback certificateCallback = new CertificateCallback(
                48, listener);

        try {
            String certificationTokenJson = getCertificationTokenJson(mCallingUid);
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            CertificateIssueInfo certificateIssueInfo = CertificateIssueInfo.newBuilder(
                    signingOption,
                    referenceNumber,
                    password,
                    validityDays,
                    signAccessToken,
                    null,
                    certificationTokenJson).build();

            CertificateRequest certificateRequest = CertificateRequest.newBuilder(
                    "certificate_issue", certificateIssueInfo.toJson()
            ).build();

            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate", certificateRequest.toJson(), rpInfo
            ).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(48, certificateCallback))) {
                throw new IllegalArgumentException("issueCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Same as the six-argument issue, except that a non-empty magicCode is required and sent in
     * place of null.
     */
    public void issueCertificate(@NonNull CmpIssueCertListener listener,
                                 @NonNull String signingOption,
                                 @NonNull String referenceNumber,
                                 @NonNull String password,
                                 int validityDays,
                                 @NonNull String signAccessToken,
                                 @NonNull byte[] magicCode)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "ICERT-M");
        Preconditions.checkArgument(listener != null, "CmpIssueCertListener is invalid");
        Preconditions.checkArgument(signingOption != null && signingOption.length() != 0,
                "algorithm is invalid");
        Preconditions.checkArgument(referenceNumber != null && referenceNumber.length() != 0,
                "refNumber is invalid");
        Preconditions.checkArgument(signAccessToken != null && signAccessToken.length() != 0,
                "caAddress is invalid");
        Preconditions.checkArgument(magicCode != null && magicCode.length != 0,
                "magicCode is invalid");

        CertificateCallback certificateCallback = new CertificateCallback(
                48, listener);

        try {
            String certificationTokenJson = getCertificationTokenJson(mCallingUid);
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            CertificateIssueInfo certificateIssueInfo = CertificateIssueInfo.newBuilder(
                    signingOption,
                    referenceNumber,
                    password,
                    validityDays,
                    signAccessToken,
                    magicCode,
                    certificationTokenJson).build();

            CertificateRequest certificateRequest = CertificateRequest.newBuilder(
                    "certificate_issue", certificateIssueInfo.toJson()
            ).build();

            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate", certificateRequest.toJson(), rpInfo
            ).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(48, certificateCallback))) {
                throw new IllegalArgumentException("issueCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Update request with id 50, carrying the certificate's encoding. An encoding failure is
     * logged and the listener is not called.
     */
    public void updateCertificate(@NonNull CmpUpdateCertListener listener,
                                  @NonNull String signingOption,
                                  @NonNull X509Certificate certificate,
                                  @NonNull String signatureAccessToken)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "UCERT");
        Preconditions.checkArgument(listener != null, "CmpUpdateCertListener is invalid");
        Preconditions.checkArgument(signingOption != null && signingOption.length() != 0,
                "algorithm is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(signatureAccessToken != null && signatureAccessToken.length() != 0,
                "caAddress is invalid");

        CertificateCallback certificateCallback = new CertificateCallback(
                50, listener);

        try {
            String certificationTokenJson = getCertificationTokenJson(mCallingUid);
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            CertificateUpdateInfo certificateUpdateInfo = CertificateUpdateInfo.newBuilder(
                    signingOption,
                    certificate.getEncoded(),
                    signatureAccessToken,
                    null,
                    certificationTokenJson).build();

            CertificateRequest certificateRequest = CertificateRequest.newBuilder(
                    "certificate_update", certificateUpdateInfo.toJson()
            ).build();

            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate", certificateRequest.toJson(), rpInfo
            ).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(50, certificateCallback))) {
                throw new IllegalArgumentException("updateCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (CertificateEncodingException e) {
            PSdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Same as the four-argument update, except that a non-empty magicCode is required and sent in
     * place of null.
     */
    public void updateCertificate(@NonNull CmpUpdateCertListener listener,
                                  @NonNull String signingOption,
                                  @NonNull X509Certificate certificate,
                                  @NonNull String signatureAccessToken,
                                  @NonNull byte[] magicCode)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "UCERT-M");
        Preconditions.checkArgument(listener != null, "CmpUpdateCertListener is invalid");
        Preconditions.checkArgument(signingOption != null && signingOption.length() != 0,
                "algorithm is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(signatureAccessToken != null && signatureAccessToken.length() != 0,
                "caAddress is invalid");
        Preconditions.checkArgument(magicCode != null && magicCode.length != 0,
                "magicCode is invalid");

        CertificateCallback certificateCallback = new CertificateCallback(
                50, listener);

        try {
            String certificationTokenJson = getCertificationTokenJson(mCallingUid);
            RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return;
            }

            CertificateUpdateInfo certificateUpdateInfo = CertificateUpdateInfo.newBuilder(
                    signingOption,
                    certificate.getEncoded(),
                    signatureAccessToken,
                    magicCode,
                    certificationTokenJson).build();

            CertificateRequest certificateRequest = CertificateRequest.newBuilder(
                    "certificate_update", certificateUpdateInfo.toJson()
            ).build();

            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate", certificateRequest.toJson(), rpInfo
            ).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
            if (!getService().samsungPassRequest(intent,
                    new CertRequestCallback(50, certificateCallback))) {
                throw new IllegalArgumentException("updateCertificate - authentication request fail.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (CertificateEncodingException e) {
            PSdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Synchronous delete by the certificate's encoding, with a null magic code. Returns the
     * service's boolean, or false on any exception, including a null service.
     */
    public boolean deleteCertificate(@NonNull X509Certificate certificate)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "DCERT");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        try {
            PSdkLog.i(TAG, "certificate.getEncoded():" + certificate.getEncoded().length);
            return getService().deleteCertificate(certificate.getEncoded(), null);
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Requires magicCode to be non-null but, unlike the other magic-code methods, accepts an empty
     * array.
     */
    public boolean deleteCertificate(@NonNull X509Certificate certificate, @NonNull byte[] magicCode)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "DCERT-M");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(magicCode != null, "magicCode is invalid");

        try {
            PSdkLog.i(TAG, "certificate.getEncoded():" + certificate.getEncoded().length);
            return getService().deleteCertificate(certificate.getEncoded(), magicCode);
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Returns the service's R value for the encoded certificate, or null when encoding or the call
     * fails.
     */
    public byte[] getRValue(@NonNull X509Certificate certificate) throws IllegalArgumentException {
        PSdkLog.i(TAG, "GRV");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        byte[] result = null;
        try {
            return getService().getRValue(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            PSdkLog.e(TAG, "cert encoding fail");
        } catch (Exception e) {
            PSdkLog.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * Signs with the given certificate, in the attached form (isDetached false), with no signing
     * option.
     */
    public byte[] p7Sign(@NonNull byte[] p7Data, @NonNull X509Certificate certificate)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "P7S-C");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return p7Sign(p7Data, certificate, null, false);
    }

    /**
     * Same as the two-argument certificate form, but the detached flag is passed through.
     */
    public byte[] p7Sign(@NonNull byte[] p7Data, @NonNull X509Certificate certificate,
                         boolean isDetached)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "P7S-D");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return p7Sign(p7Data, certificate, null, isDetached);
    }

    /**
     * The authenticator string goes into the signingOption slot of the private p7Sign, with no
     * certificate and the attached form.
     */
    public byte[] p7Sign(@NonNull byte[] p7Data, @NonNull String authenticator)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "P7S-A");
        Preconditions.checkArgument(authenticator != null, "authenticator is invalid");

        return p7Sign(p7Data, null, authenticator, false);
    }

    /**
     * Synchronous signature with the fixed algorithm name "SHA256withRSA" and the certificate's
     * encoding; null authenticateArgs sends null JSON. A RemoteException, NullPointerException or
     * encoding failure is logged and null is returned.
     */
    public byte[] continuousSign(@NonNull byte[] input, @NonNull X509Certificate certificate,
                                 @Nullable AuthenticateArgs authenticateArgs)
            throws IllegalArgumentException {
        PSdkLog.i(TAG, "CSI");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        byte[] signature = null;
        try {
            signature = getService().continuousSign(
                    "SHA256withRSA",
                    input,
                    certificate.getEncoded(),
                    authenticateArgs == null ? null : authenticateArgs.toJson());
        } catch (RemoteException | NullPointerException e) {
            PSdkLog.getStackTraceString(e);
        } catch (CertificateEncodingException e) {
            PSdkLog.e(TAG, "cert encoding fail");
        }

        return signature;
    }

    /**
     * Lists the certificates held by the service as SCertificate objects, then narrows them with
     * the optional filter. A service failure, or a null or empty list, gives an empty list rather
     * than null.
     */
    public List<SCertificate> getCertificate(@Nullable CertificateUtil.CertificateFilter filter) {
        PSdkLog.i(TAG, "GCERT");
        List<SCertificate> samsungCertList = new ArrayList<>();

        List<String> certList = null;
        try {
            certList = getService().getCertificates();
        } catch (RemoteException | NullPointerException e) {
            PSdkLog.e(TAG, "get cert error");
            return samsungCertList;
        }

        if (certList == null || certList.size() == 0) {
            PSdkLog.d(TAG, "cert num error");
            return samsungCertList;
        }

        // Each entry is colon-separated. Part 0 is the Base64 X.509 certificate, part 1 the Base64
        // bytes passed as tbs, and part 2 the authenticator type. An entry whose certificate fails
        // to parse is logged and skipped, and the loop continues with the rest.
        for (String s : certList) {
            final String[] certParts = s.split(":");
            X509Certificate x509Cert;
            try {
                x509Cert = (X509Certificate) CertificateFactory.getInstance("X.509").
                        generateCertificate(new ByteArrayInputStream(Encoding.Base64.decode(certParts[0])));
                byte[] tbs = Encoding.Base64.decode(certParts[1]);
                SCertificate sc = new SCertificate(x509Cert, tbs);
                if (certParts[2] != null) {
                    sc.setAuthenticatorType(certParts[2]);
                }
                samsungCertList.add(sc);
            } catch (CertificateException e) {
                PSdkLog.e(TAG, "Certificate exception");
            }
        }

        // With no filter, every parsed certificate is returned. Otherwise the checks below run in
        // sequence, each narrowing the result of the one before.
        if (filter == null) {
            return samsungCertList;
        }
        List<SCertificate> filteredList;

        // Substring match on the subject DN's string form, so a filter of "OU=Test" keeps any DN
        // containing that text. An empty filter string keeps every certificate.
        if (filter.getDn() != null) {
            filteredList = new ArrayList<>();
            for (SCertificate c : samsungCertList) {
                String dn = c.getCertificate().getSubjectDN().getName();
                if (dn.contains(filter.getDn())) {
                    filteredList.add(c);
                }
            }
            samsungCertList = filteredList;
        }
        // Bit test. A CA code of 6 (binary 110) with a filter of 2 gives 6 & 2 = 2, so the
        // certificate is kept; a filter of 1 gives 0, so it is dropped. A filter of 0 skips this
        // step. A result with the sign bit set is not greater than 0 and is dropped.
        if (filter.getCa() != 0) {
            filteredList = new ArrayList<>();
            for (SCertificate c : samsungCertList) {
                int ca = CertificateUtil.getCaCode(c.getCertificate()) & filter.getCa();
                if (ca > 0) {
                    filteredList.add(c);
                }
            }
            samsungCertList = filteredList;
        }
        // A null or empty type list skips this step. Otherwise only certificates whose
        // authenticator type appears in the list remain.
        if (filter.getAuthenticatorTypeList() != null &&
                filter.getAuthenticatorTypeList().size() != 0) {
            filteredList = new ArrayList<>();
            for (SCertificate c : samsungCertList) {
                if (filter.getAuthenticatorTypeList().contains(c.getAuthenticatorType())) {
                    filteredList.add(c);
                }
            }
            samsungCertList = filteredList;
        }
        // checkValidity compares against the current time. Expired or not-yet-valid certificates
        // are dropped silently.
        if (filter.getValidityCheck()) {
            filteredList = new ArrayList<>();
            for (SCertificate c : samsungCertList) {
                try {
                    c.getCertificate().checkValidity();
                    filteredList.add(c);
                } catch (CertificateNotYetValidException | CertificateExpiredException ignored) {
                }
            }
            samsungCertList = filteredList;
        }

        return samsungCertList;
    }

    /**
     * Central dispatcher that picks the prepare, post, all-in-one or simple log-in path for a
     * request id. A RemoteException or NullPointerException in the first block becomes error 255
     * on the listener. An IllegalArgumentException, from an unknown id or from the prepare and
     * post helpers, is not caught here and reaches the public caller.
     */
    @SuppressLint("SwitchIntDef")
    private void doSvcAuthOperation(int requestId, @NonNull final IPassListener passListener,
                                    @Nullable String authenticateArgs, @Nullable byte[] payload) {
        try {
            // getVersion is called only for this log line, yet a null service makes it throw
            // NullPointerException, which the catch turns into error 255 before any request is
            // built.
            PSdkLog.i(TAG, "doSvcAuthOperation - opCode(Hex) : " + Integer.toString(requestId, 16) +
                    " // version : " + getService().getVersion());

            // The simple log-in ids are checked before the switch: 4098 is the prepare stage and
            // 4099 the post stage.
            if (requestId == 4098) {
                simpleLogInPreRequest(requestId, authenticateArgs,
                        new SimpleLogInPrepareCallback(requestId, passListener));
                return;
            }
            if (requestId == 4099) {
                simpleLogInPostRequest(requestId, authenticateArgs, passListener);
                return;
            }

            switch (requestId) {
                // Prepare stage ("type_pre"): AuthPrepareCallback stores the response, the
                // argument JSON and the challenge.
                case 32:
                case 34:
                case 36:
                    saasPrepareRequest(requestId, authenticateArgs,
                            "type_pre",
                            new AuthPrepareCallback(requestId, authenticateArgs, passListener));
                    return;
                // Post stage: the argument JSON is not passed on. saasPostRequest reads the
                // arguments from the stored prepare pair and sends only this call's payload.
                case 33:
                case 35:
                case 37:
                    saasPostRequest(requestId, payload, passListener);
                    return;
                // All-in-one ("type_all"): a single request, whose AuthCallbackForSystemUi stores
                // both the pair and the certification token.
                case 39:
                case 40:
                case 41:
                    saasPrepareRequest(requestId, authenticateArgs,
                            "type_all",
                            new AuthCallbackForSystemUi(
                                    requestId, authenticateArgs, passListener));
                    return;
                // Channel prepare: the callback gets the full channel-argument JSON, which becomes
                // the stored pair's second element.
                case 12288:
                case 12290:
                case 12292:
                    saasChannelPrepareRequest(requestId, authenticateArgs,
                            "type_pre",
                            new AuthPrepareCallback(requestId, authenticateArgs, passListener));
                    return;
                // Channel post: the channel id, secret and arguments come from the stored channel
                // prepare pair.
                case 12289:
                case 12291:
                case 12293:
                    saasChannelPostRequest(requestId, payload, passListener);
                    return;
                // Breaks out to the block after this try, whose catch takes every Exception rather
                // than only RemoteException and NullPointerException.
                case 12294:
                case 12295:
                case 12296:
                    break;
                default:
                    PSdkLog.e(TAG, "doSvcAuthOperation - Not supported : " + requestId);
                    throw new IllegalArgumentException("Not supported operation");
            }
        } catch (RemoteException | NullPointerException ex) {
            PSdkLog.e(TAG, ex.getMessage());
            sendError(requestId, 255, passListener);
            return;
        }

        // The callback receives the AuthenticateArgs wrapped in the channel arguments.
        try {
            // Any exception here, including an IllegalArgumentException from doPrepareRequest, is
            // caught and reported as error 255 instead of reaching the caller.
            AuthenticateArgs authArgs = ChannelAuthenticateArgs.fromJson(authenticateArgs)
                    .getAuthenticateArgs();
            saasChannelPrepareRequest(requestId, authenticateArgs,
                    "type_all",
                    new AuthCallbackForSystemUi(
                            requestId, authArgs.toJson(), passListener));
        } catch (Exception e) {
            PSdkLog.e(TAG, "doSvcAuthOperation - Json fail: " + e.toString());
            sendError(requestId, 255, passListener);
        }
    }

    /**
     * Binder callback for all-in-one requests. It parses the nested response, records the calling
     * uid, stores the prepare pair and any certification token, then reports an AuthenticateResult
     * built from the saved argument JSON.
     */
    public class AuthCallbackForSystemUi extends IPassAuthenticateCallback.Stub {
        private final int opCode;
        private final String authArgsJson;
        private final IPassListener passListener;

        private AuthCallbackForSystemUi(int opCode, @Nullable String authArgsJson,
                                        @NonNull IPassListener passListener) {
            this.opCode = opCode;
            this.authArgsJson = authArgsJson;
            this.passListener = passListener;
        }

        @Override
        public void authenticateCallback(int errorCode, Intent resultIntent)
                throws RemoteException {
            PSdkLog.i(TAG, "AuthCallbackForSystemUi - authenticateCallback");

            // A null intent forwards the service's own error code. A parsing failure below reports
            // 255 instead.
            if (resultIntent == null) {
                PSdkLog.e(TAG, "AuthCallbackForSystemUi - callback intent is null // errorCode [ " +
                        errorCode + " ]");
                sendError(opCode, errorCode, passListener);
                return;
            }

            // The response is nested JSON: an envelope, then an AuthenticationResponse from its
            // result, then an AuthenticationResult from that. A failure at any level, or in the
            // saved arguments, ends in 255.
            String responseJson = resultIntent.getStringExtra("key_samsung_pass_response");
            SamsungPassResponse samsungPassResponse;
            AuthenticateArgs args;
            AuthenticationResponse authenticationResponse;
            AuthenticationResult result;
            try {
                args = AuthenticateArgs.fromJson(authArgsJson);
                samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
                authenticationResponse
                        = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
                result
                        = AuthenticationResult.fromJson(authenticationResponse.getAuthenticationResult());
            } catch (Exception e) {
                PSdkLog.e(TAG, "authenticateCallback - Json fail: " + e.toString());
                sendError(opCode, 255, passListener);
                return;
            }

            // State is stored before onResult, so a listener that immediately calls sign or a
            // certificate method finds it under this uid.
            mCallingUid = Binder.getCallingUid();
            setSamsungPassResponseJson(mCallingUid, responseJson, authArgsJson);
            // A null token keeps any earlier token for this uid.
            if (result.getCertificationToken() != null) {
                setCertificationTokenJson(mCallingUid, result.getCertificationToken());
            }

            AuthenticateResult authenticateResult = AuthenticateResult.newBuilder(
                    args.getSvcUserId(), result.getAuthToken(), args.getAuthenticator())
                    .setSvcEventId(args.getSvcEventId())
                    .setDeviceRootKeyCert(result.getDeviceRootKeyCert())
                    .setAccountKeyCert(result.getAccountKeyCert())
                    .setBindAssertion(result.getBindAssertion())
                    .build();

            // The reported error code is the one inside the parsed response, not the callback's
            // errorCode argument.
            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(
                    opCode, authenticationResponse.getErrorCode())
                    .setAuthenticateResult(authenticateResult.toJson())
                    .build();

            passListener.onResult(resultDataArgs.toJson());
        }
    }

    /**
     * Binder callback for prepare requests. It stores the response and the argument JSON that the
     * matching post call needs, plus the challenge, and hands the service's prepare result JSON to
     * the listener.
     */
    public class AuthPrepareCallback extends IPassAuthenticateCallback.Stub {
        private final int opCode;
        private final String authArgsJson;
        private final IPassListener passListener;

        private AuthPrepareCallback(int opCode, @Nullable String authArgsJson,
                                    @NonNull IPassListener passListener) {
            this.opCode = opCode;
            this.authArgsJson = authArgsJson;
            this.passListener = passListener;
        }

        @Override
        public void authenticateCallback(int errorCode, Intent resultIntent)
                throws RemoteException {
            PSdkLog.i(TAG, "AuthPrepareCallback - authenticateCallback");

            if (resultIntent == null) {
                PSdkLog.e(TAG, "AuthPrepareCallback - callback intent is null // errorCode [ " +
                        errorCode + " ]");
                sendError(opCode, errorCode, passListener);
                return;
            }

            String responseJson = resultIntent.getStringExtra("key_samsung_pass_response");
            SamsungPassResponse samsungPassResponse;
            AuthenticationResponse authenticationResponse;
            PrepareAuthResult authenticationResult;
            try {
                samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
                authenticationResponse
                        = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
                authenticationResult
                        = PrepareAuthResult.fromJson(authenticationResponse.getAuthenticationResult());
            } catch (Exception e) {
                PSdkLog.e(TAG, "authenticateCallback - Json fail: " + e.toString());
                sendError(opCode, 255, passListener);
                return;
            }

            // The pair stored here is what saasPostRequest, saasChannelPostRequest, sign,
            // getRpInfo and p7Sign read. A later prepare for the same uid replaces it.
            mCallingUid = Binder.getCallingUid();
            setSamsungPassResponseJson(mCallingUid, responseJson, authArgsJson);
            // A missing challenge is only logged. The result is still reported, and the previous
            // challenge stays stored.
            if (authenticationResult.getChallenge() == null) {
                PSdkLog.e(TAG, "authenticateCallback - challenge is null");
            } else {
                setChallenge(mCallingUid, authenticationResult.getChallenge());
            }

            // Unlike the post callbacks, the listener receives the service's prepare result JSON
            // unchanged.
            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(
                    opCode, authenticationResponse.getErrorCode())
                    .setAuthenticateResult(authenticationResponse.getAuthenticationResult())
                    .build();

            passListener.onResult(resultDataArgs.toJson());
        }
    }

    /**
     * Binder callback for post requests. It stores any certification token and reports an
     * AuthenticateResult built from the argument JSON captured when the request was sent. It
     * leaves the stored prepare pair as it was.
     */
    public class AuthPostCallback extends IPassAuthenticateCallback.Stub {
        private final int opCode;
        private final String authArgsJson;
        private final IPassListener passListener;

        private AuthPostCallback(int opCode, @Nullable String authArgsJson,
                                 @NonNull IPassListener passListener) {
            this.opCode = opCode;
            this.authArgsJson = authArgsJson;
            this.passListener = passListener;
        }

        @Override
        public void authenticateCallback(int errorCode, Intent resultIntent)
                throws RemoteException {
            PSdkLog.i(TAG, "AuthPostCallback - authenticateCallback");

            if (resultIntent == null) {
                PSdkLog.e(TAG, "AuthPostCallback - callback intent is null // errorCode [ " +
                        errorCode + " ]");
                sendError(opCode, errorCode, passListener);
                return;
            }

            String responseJson = resultIntent.getStringExtra("key_samsung_pass_response");
            SamsungPassResponse samsungPassResponse;
            AuthenticateArgs args;
            AuthenticationResponse authenticationResponse;
            AuthenticationResult authenticationResult;
            try {
                args = AuthenticateArgs.fromJson(authArgsJson);
                samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
                authenticationResponse
                        = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
                authenticationResult
                        = AuthenticationResult.fromJson(authenticationResponse.getAuthenticationResult());
            } catch (Exception e) {
                PSdkLog.e(TAG, "authenticateCallback - Json fail: " + e.toString());
                sendError(opCode, 255, passListener);
                return;
            }

            mCallingUid = Binder.getCallingUid();
            if (authenticationResult.getCertificationToken() != null) {
                setCertificationTokenJson(mCallingUid, authenticationResult.getCertificationToken());
            }

            // The user id, event id and authenticator come from the caller's arguments. The auth
            // token, key certificates and bind assertion come from the service.
            AuthenticateResult authenticateResult = AuthenticateResult.newBuilder(
                    args.getSvcUserId(), authenticationResult.getAuthToken(), args.getAuthenticator())
                    .setSvcEventId(args.getSvcEventId())
                    .setDeviceRootKeyCert(authenticationResult.getDeviceRootKeyCert())
                    .setAccountKeyCert(authenticationResult.getAccountKeyCert())
                    .setBindAssertion(authenticationResult.getBindAssertion())
                    .build();

            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(
                    opCode, authenticationResponse.getErrorCode())
                    .setAuthenticateResult(authenticateResult.toJson())
                    .build();

            passListener.onResult(resultDataArgs.toJson());
        }
    }

    /**
     * Binder callback for certificate requests. It forwards the callback's error code and, when
     * present, the response's result string as additional data. Unlike the authentication
     * callbacks, it stores no state and reports JSON failures with the callback's error code
     * rather than 255.
     */
    public class CertRequestCallback extends IPassAuthenticateCallback.Stub {
        private final int opCode;
        private final IPassListener passListener;

        private CertRequestCallback(int opCode, @NonNull IPassListener passListener) {
            this.opCode = opCode;
            this.passListener = passListener;
        }

        @Override
        public void authenticateCallback(int errorCode, Intent resultIntent) {
            PSdkLog.i(TAG, "CertRequestCallback - authenticateCallback");

            try {
                if (resultIntent == null) {
                    PSdkLog.e(TAG, "authenticateCallback - callback intent is null // errorCode [ "
                            + errorCode + " ]");
                    sendError(opCode, errorCode, passListener);
                    return;
                }

                String response = resultIntent.getStringExtra("key_samsung_pass_response");
                if (response == null) {
                    PSdkLog.e(TAG, "authenticateCallback - responseJson is null");
                    sendError(opCode, errorCode, passListener);
                    return;
                }
                SamsungPassResponse pResponse;
                try {
                    pResponse = SamsungPassResponse.fromJson(response);
                } catch (Exception e) {
                    PSdkLog.e(TAG, "authenticateCallback - Json fail: " + e.toString());
                    sendError(opCode, errorCode, passListener);
                    return;
                }

                // The error code comes from the callback argument, not from inside the response.
                ResultDataArgs.Builder builder = ResultDataArgs.newBuilder(opCode, errorCode);
                if (!TextUtils.isEmpty(pResponse.getResult())) {
                    // addend data
                    builder.setAdditionalData(pResponse.getResult());
                }

                ResultDataArgs resultDataArgs = builder.build();
                passListener.onResult(resultDataArgs.toJson());
            } catch (RemoteException e) {
                PSdkLog.e(TAG, "authenticateCallback - exception: " + e.toString());
            }
        }
    }

    /**
     * Wraps the caller's listener object in SvcAuthenticationCallback with the same request id,
     * giving doSvcAuthOperation the IPassListener it reports to.
     */
    private void svcAuthOperation(int requestId, @NonNull Object listener,
                                  @Nullable String authenticateArgs, @Nullable byte[] payload) {
        doSvcAuthOperation(requestId, new SvcAuthenticationCallback(requestId, listener),
                authenticateArgs, payload);
    }

    /**
     * Sends the authenticator name to the service ahead of an authentication. Failures, including
     * a null service, are only logged, so the caller proceeds either way.
     */
    private void setAuthenticatorType(String authenticator) {
        try {
            getService().setAuthTypeInAuthenticate(authenticator);
        } catch (RemoteException | NullPointerException e) {
            PSdkLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Non-channel prepare: passes a null ChannelInfo to the shared builder.
     */
    private void saasPrepareRequest(int requestId, @Nullable String authenticateArgs,
                                    @NonNull String requestType,
                                    @NonNull IPassAuthenticateCallback callback) {
        PSdkLog.i(TAG, "saasPrepareRequest");
        doPrepareRequest(requestId, null, authenticateArgs, requestType, callback);
    }

    /**
     * Parses the channel JSON into a ChannelInfo and the inner arguments. A parse failure returns
     * without calling the service or the listener.
     */
    private void saasChannelPrepareRequest(int requestId, @Nullable String channelAuthenticateArgs,
                                           @NonNull String requestType, @NonNull IPassAuthenticateCallback callback) {
        PSdkLog.i(TAG, "saasChannelPrepareRequest");
        ChannelAuthenticateArgs channelAuthArgs;
        try {
            channelAuthArgs = ChannelAuthenticateArgs.fromJson(channelAuthenticateArgs);
        } catch (Exception e) {
            PSdkLog.e(TAG, "saasChannelPrepareRequest - Json fail: " + e.toString());
            return;
        }
        doPrepareRequest(requestId,
                ChannelInfo.newBuilder(channelAuthArgs.getChannelId(), channelAuthArgs.getChannelSecret())
                        .build(),
                channelAuthArgs.getAuthenticateArgs().toJson(), requestType, callback);
    }

    /**
     * Builds the nested prepare request. The arguments become AuthenticationInfo and optional
     * AdditionalData inside SaasPreInfo, wrapped in an AuthenticationRequest named by requestId,
     * then in an "operation_authentication" envelope with RpInfo. Every failure surfaces as
     * IllegalArgumentException.
     */
    private void doPrepareRequest(int requestId, @Nullable ChannelInfo channelInfo,
                                  @Nullable String authenticateArgs, @NonNull String requestType,
                                  @NonNull IPassAuthenticateCallback callback) {
        PSdkLog.i(TAG, "doPrepareRequest");
        AuthenticateArgs authArgs = null;
        try {
            authArgs = AuthenticateArgs.fromJson(authenticateArgs);
        } catch (Exception e) {
            PSdkLog.e(TAG, "doPrepareRequest - Json fail[1]: " + e.toString());
            throw new IllegalArgumentException("doPrepareRequest - Json fail[1]");
        }

        AuthenticationInfo authenticationInfo = getAuthenticationInfo(authArgs);
        AdditionalData additionalData = null;
        // Additional data is parsed only when present. A malformed string stops the request rather
        // than being dropped.
        if (authArgs.getAdditionalData() != null) {
            try {
                additionalData = AdditionalData.fromJson(authArgs.getAdditionalData());
            } catch (Exception e) {
                PSdkLog.e(TAG, "doPrepareRequest - Json fail[2]: " + e.toString());
                throw new IllegalArgumentException("doPrepareRequest - Json fail[2]");
            }
        }
        SaasPreInfo saasPreInfo = SaasPreInfo.newBuilder(channelInfo, authenticationInfo)
                .setAdditionalData(additionalData)
                .build();

        AuthenticationRequest authenticationRequest = getAuthenticationRequest(requestId,
                requestType, saasPreInfo.toJson());

        RpInfo rpInfo = RpInfo.newBuilder(
                authArgs.getAppId(), authArgs.getAppVer(), mContext.getPackageName())
                .build();

        SamsungPassRequest samsungPassrequest
                = SamsungPassRequest.newBuilder("operation_authentication",
                authenticationRequest.toJson(), rpInfo)
                .build();

        Intent intent = new Intent();
        intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());

        try {
            // The callback is the only route back for results. A false return, or any exception
            // including the one thrown just above, is re-thrown as
            // IllegalArgumentException("doPrepareRequest is invalid").
            if (!getService().samsungPassRequest(intent, callback)) {
                throw new IllegalArgumentException("doPrepareRequest - authentication request fail.");
            }
        } catch (Exception e) {
            PSdkLog.e(TAG, "doPrepareRequest: " + e.toString());
            throw new IllegalArgumentException("doPrepareRequest is invalid");
        }
    }

    /**
     * Without a stored prepare pair, the listener gets error 255. Otherwise the pair's response
     * JSON and argument JSON feed doPostRequest with no channel info.
     */
    private void saasPostRequest(int requestId, @Nullable byte[] payload,
                                 @NonNull final IPassListener passListener) {
        PSdkLog.i(TAG, "saasPostRequest");

        Pair<String, String> prepareResponse = getSamsungPassResponseJson(mCallingUid);
        if (prepareResponse == null) {
            PSdkLog.e(TAG, "saasPostRequest - the response of prepare is null!");
            sendError(requestId, 255, passListener);
            return;
        }

        doPostRequest(requestId, null,
                prepareResponse.first, prepareResponse.second, payload, passListener);
    }

    /**
     * Parses the pair's second element as channel arguments, matching what the channel prepare
     * callback stored. Both a missing pair and a parse failure report 255.
     */
    private void saasChannelPostRequest(int requestId, @Nullable byte[] payload,
                                        @NonNull final IPassListener passListener) {
        PSdkLog.i(TAG, "saasChannelPostRequest");

        Pair<String, String> prepareResponse = getSamsungPassResponseJson(mCallingUid);
        if (prepareResponse == null) {
            PSdkLog.e(TAG, "saasChannelPostRequest - the response of prepare is null!");
            sendError(requestId, 255, passListener);
            return;
        }

        ChannelAuthenticateArgs channelAuthArgs;
        try {
            channelAuthArgs = ChannelAuthenticateArgs.fromJson(prepareResponse.second);
        } catch (Exception e) {
            PSdkLog.e(TAG, "saasChannelPostRequest - Json fail: " + e.toString());
            sendError(requestId, 255, passListener);
            return;
        }

        ChannelInfo channelInfo = ChannelInfo.newBuilder(
                channelAuthArgs.getChannelId(), channelAuthArgs.getChannelSecret()).build();
        doPostRequest(requestId, channelInfo, prepareResponse.first,
                channelAuthArgs.getAuthenticateArgs().toJson(), payload, passListener);
    }

    /**
     * Recovers the preToken from the stored prepare response and sends it with the payload as a
     * "type_post" request. Parsing failures report 255 through the listener, but a rejected or
     * failed service call throws IllegalArgumentException.
     */
    private void doPostRequest(int uniqueId, @Nullable ChannelInfo channelInfo,
                               @Nullable String responseJson, @Nullable String authenticateArgs,
                               @Nullable byte[] payload, @NonNull final IPassListener passListener) {
        PSdkLog.i(TAG, "doPostRequest");

        AuthenticateArgs authArgs = null;
        AuthenticationInfo authenticationInfo = null;
        PrepareAuthResult authenticationResult = null;
        try {
            authArgs = AuthenticateArgs.fromJson(authenticateArgs);
            authenticationInfo = getAuthenticationInfo(authArgs);
            SamsungPassResponse samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
            AuthenticationResponse authenticationResponse
                    = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
            authenticationResult = PrepareAuthResult.fromJson(authenticationResponse.getAuthenticationResult());
        } catch (Exception e) {
            PSdkLog.e(TAG, "doPostRequest - Json fail[1]: " + e.toString());
            sendError(uniqueId, 255, passListener);
            return;
        }

        AdditionalData additionalData = null;
        if (authArgs.getAdditionalData() != null) {
            try {
                additionalData = AdditionalData.fromJson(authArgs.getAdditionalData());
            } catch (Exception e) {
                PSdkLog.e(TAG, "doPostRequest - Json fail[2]: " + e.toString());
                sendError(uniqueId, 255, passListener);
                return;
            }
        }

        // The preToken ties this post to the stored prepare response; payload may be null.
        SaasPostInfo saasPostInfo = SaasPostInfo.newBuilder(channelInfo, authenticationInfo,
                authenticationResult.getPreToken(), payload)
                .setAdditionalData(additionalData).build();

        AuthenticationRequest authenticationRequest = getAuthenticationRequest(
                uniqueId, "type_post", saasPostInfo.toJson());

        RpInfo rpInfo = RpInfo.newBuilder(
                authArgs.getAppId(), authArgs.getAppVer(), mContext.getPackageName())
                .build();

        SamsungPassRequest samsungPassrequest
                = SamsungPassRequest.newBuilder("operation_authentication",
                authenticationRequest.toJson(), rpInfo)
                .build();

        Intent intent = new Intent();
        intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
        try {
            // AuthPostCallback receives the same argument JSON used for this request, so the
            // reported result names the same user, event and authenticator.
            if (!getService().samsungPassRequest(intent,
                    new AuthPostCallback(uniqueId, authenticateArgs, passListener))) {
                throw new IllegalArgumentException("doPostRequest - authentication request fail.");
            }
        } catch (Exception e) {
            PSdkLog.e(TAG, "doPostRequest: " + e.toString());
            throw new IllegalArgumentException("doPostRequest is invalid");
        }
    }

    /**
     * Returns null for null input or input over 5,242,880 bytes. Returns an empty array when the
     * request cannot be built. Otherwise it returns the service response, or null when that
     * response is a 4-byte error code.
     */
    private byte[] p7Sign(@NonNull byte[] p7Data, @Nullable Certificate certificate,
                          @Nullable String signingOption, boolean isDetached) {
        byte[] signature = null;
        if (p7Data == null) {
            PSdkLog.e(TAG, "p7Sign - plainData is null");
            return null;
        }

        if (p7Data.length > LARGE_DATA_SIZE_THRESHOLD) {
            PSdkLog.e(TAG, "p7Sign - plainData is too large");
            return null;
        }

        // Shared with p7Verify. The stream creates or empties the file, and a read-only descriptor
        // on it goes into the request whether or not any data is written.
        File file = new File(mContext.getFilesDir(), "file1");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ParcelFileDescriptor parcelFileDescriptor =
                     ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            // Above 921,600 bytes, the data is written to the file and replaced by an empty array,
            // so the request carries only the descriptor. A failed write returns an empty array.
            if (p7Data.length > PARAMETER_SIZE_THRESHOLD) {
                try {
                    fileOutputStream.write(p7Data, 0, p7Data.length);
                } catch (Exception e) {
                    PSdkLog.e(TAG, "p7Sign - exception[1]: " + e.toString());
                    return new byte[0];
                }
                p7Data = new byte[0];
            }

            final RpInfo rpInfo = getRpInfo();
            if (rpInfo == null) {
                return new byte[0];
            }
            // May be an empty string when no post callback stored a token; it is sent as is.
            final String token = getCertificationTokenJson(mCallingUid);

            String additionalData = "";
            Pair<String, String> prepareResponse = getSamsungPassResponseJson(mCallingUid);
            if (prepareResponse == null) {
                PSdkLog.e(TAG, "p7Sign - the response of prepare is null!");
                signature = new byte[0];
            } else {
                try {
                    AuthenticateArgs authArgs = AuthenticateArgs.fromJson(prepareResponse.second);
                    // Additional data comes from the stored arguments here, whereas sign takes it
                    // from its caller.
                    additionalData = authArgs.getAdditionalData();
                } catch (final Exception e) {
                    PSdkLog.e(TAG, "p7Sign - Json fail: " + e.toString());
                    return new byte[0];
                }
            }

            byte[] encoded = null;
            // With no certificate the encoding stays null, as in the authenticator-based overload.
            if (certificate != null) {
                encoded = certificate.getEncoded();
            }

            // Create IPC request.
            SamsungPassRequest samsungPassrequest = SamsungPassRequest.newBuilder(
                    "operation_certificate_p7sign",
                    CertificateP7SignInfo.newBuilder(
                            "SHA256withRSA",
                            signingOption,
                            token,
                            additionalData,
                            encoded,
                            p7Data,
                            parcelFileDescriptor,
                            isDetached)
                            .build()
                            .toJson(),
                    rpInfo).build();

            Intent intent = new Intent();
            intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());

            Intent resultIntent = getService().request(intent);
            signature = resultIntent.getByteArrayExtra("key_sign_response");

            // A 4-byte answer is read as a big-endian int. Here 71 and 72 map to UVI_MISMATCH and
            // VERIFICATION_METHOD_MISMATCH, and any other value maps to DEFAULT. signature is
            // cleared before the throw, and the catch below absorbs the exception, so the code
            // reaches only the log.
            if (signature.length == 4) {
                int byteValue = ByteBuffer.wrap(signature).getInt();
                int errorCode;

                switch (byteValue) {
                    case 71:
                        errorCode = PassCertificateException.UVI_MISMATCH;
                        break;
                    case 72:
                        errorCode = PassCertificateException.VERIFICATION_METHOD_MISMATCH;
                        break;
                    default:
                        errorCode = PassCertificateException.DEFAULT;
                }

                signature = null;
                throw new PassCertificateException(errorCode);
            }
        } catch (Exception e) {
            // Also absorbs a missing result extra, where the length check throws
            // NullPointerException; the current signature value is returned in both cases.
            PSdkLog.e(TAG, "p7Sign - exception[2]: " + e.toString());
            return signature;
        }

        return signature;
    }

    /**
     * Builds RpInfo from the app id and version in the stored pair's second element, plus this
     * app's package name. Returns null when no pair is stored or it does not parse as
     * AuthenticateArgs.
     */
    private RpInfo getRpInfo() {
        Pair<String, String> prepareResponse = getSamsungPassResponseJson(mCallingUid);
        if (prepareResponse == null) {
            PSdkLog.e(TAG, "getRpInfo - the response of prepare is null!");
            return null;
        }

        AuthenticateArgs authArgs;
        try {
            authArgs = AuthenticateArgs.fromJson(prepareResponse.second);
        } catch (Exception e) {
            PSdkLog.e(TAG, "getRpInfo - Json fail: " + e.toString());
            return null;
        }

        return RpInfo.newBuilder(
                authArgs.getAppId(), authArgs.getAppVer(), mContext.getPackageName())
                .build();
    }

    /**
     * Reports an error-only ResultDataArgs. Exceptions from the listener are logged, so error
     * reporting cannot itself throw.
     */
    private void sendError(int requestId, int errorCode, @NonNull IPassListener passListener) {
        ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(requestId, errorCode).build();
        try {
            passListener.onResult(resultDataArgs.toJson());
        } catch (Exception e) {
            PSdkLog.e(TAG, "sendError - Exception fail: " + e.toString());
        }
    }

    /**
     * Maps the caller's arguments to the service's authentication info, converting the
     * authenticator name to its integer code.
     */
    private AuthenticationInfo getAuthenticationInfo(AuthenticateArgs args) {
        return AuthenticationInfo.newBuilder(
                args.getSvcUserId(), args.getSvcEventId(), args.getSvcBizCode(),
                AuthenticatorType.integerValueOf(args.getAuthenticator()))
                .build();
    }

    /**
     * Maps request ids to operation names. 32/33/39 and 12288/12289/12294 map to bind; 36/37/41
     * and 12292/12293/12296 to unbind; 34/35/40 and 12290/12291/12295 to auth; both simple log-in
     * ids share one ci name. For example, 12290 with "type_pre" builds an authentication_saas_auth
     * prepare request. Any other id throws IllegalArgumentException.
     */
    private AuthenticationRequest getAuthenticationRequest(int requestId, String requestType,
                                                           String operationInfo) {
        String requestOperationType;
        PSdkLog.i(TAG, "getAuthenticationRequest");
        switch (requestId) {
            case 32:
            case 33:
            case 39:
            case 12288:
            case 12289:
            case 12294:
                requestOperationType = "authentication_saas_bind";
                break;
            case 36:
            case 37:
            case 41:
            case 12292:
            case 12293:
            case 12296:
                requestOperationType = "authentication_saas_unbind";
                break;
            case 34:
            case 35:
            case 40:
            case 12290:
            case 12291:
            case 12295:
                requestOperationType = "authentication_saas_auth";
                break;
            case 4098:
                requestOperationType = "authentication_ci_auth";
                break;
            case 4099:
                requestOperationType = "authentication_ci_auth";
                break;
            default:
                PSdkLog.e(TAG, "getAuthenticationRequest - Not supported operation [ Hex : " +
                        Integer.toString(requestId, 16) + "]");
                throw new IllegalArgumentException("Not supported operation");
        }

        return AuthenticationRequest.newBuilder(requestOperationType, requestType, operationInfo)
                .build();
    }

    /**
     * Replaces any earlier pair for this uid; no method here removes entries. The class lock also
     * makes each accessor run one at a time against the others.
     */
    private static synchronized void setSamsungPassResponseJson(int uid, String responseJson, String args) {
        PSdkLog.i(TAG, "setSamsungPassResponseJson - callingUid : " + uid);
        mPrepareSamsungPassResponseJsonMap.put(uid, Pair.create(responseJson, args));
    }

    /**
     * Null when no prepare or all-in-one callback has stored a pair for this uid.
     */
    @Nullable
    private static synchronized Pair<String, String> getSamsungPassResponseJson(int uid) {
        PSdkLog.i(TAG, "getSamsungPassResponseJson - callingUid : " + uid);
        return mPrepareSamsungPassResponseJsonMap.get(uid);
    }

    /**
     * Never returns null: a missing or empty token becomes "", so callers must test for emptiness,
     * not null.
     */
    @NonNull
    private static synchronized String getCertificationTokenJson(int uid) {
        PSdkLog.i(TAG, "getCertificationTokenJson - callingUid : " + uid);
        String token = mCertificationTokenJsonMap.get(uid);
        if (TextUtils.isEmpty(token)) {
            PSdkLog.e(TAG, "getCertificationTokenJson - CertificationToken is null");
            return "";
        }
        return token;
    }

    private static synchronized void setCertificationTokenJson(int uid, String token) {
        PSdkLog.i(TAG, "setCertificationTokenJson - callingUid : " + uid);
        mCertificationTokenJsonMap.put(uid, token);
    }

    /**
     * Stores the latest challenge for the uid, replacing the previous one.
     */
    private static synchronized void setChallenge(int uid, byte[] challenge) {
        PSdkLog.i(TAG, "setChallenge - callingUid : " + uid);
        mChallengeMap.put(uid, challenge);
    }

    /**
     * Null when no prepare callback with a challenge has run for this uid.
     */
    @Nullable
    private static synchronized byte[] getChallenge(int uid) {
        PSdkLog.i(TAG, "getChallenge - callingUid : " + uid);
        return mChallengeMap.get(uid);
    }

    // Simple Login SDK
    public void simpleLogInTransaction(@NonNull SimpleLogInTransactionArgs transactionArgs,
                                       @NonNull SimpleLogInTransactionListener listener)
            throws IllegalArgumentException {
        // First simple log-in stage, request id 4098. doSvcAuthOperation routes it, before its
        // switch, to simpleLogInPreRequest with a SimpleLogInPrepareCallback.
        PSdkLog.i(TAG, "AC[4098]");
        Preconditions.checkArgument(transactionArgs != null, "SimpleLogInTransactionArgs is invalid");
        Preconditions.checkArgument(listener != null, "SimpleLogInTransactionListener is invalid");

        svcAuthOperation(4098, listener, transactionArgs.toJson(), null);
    }

    /**
     * Second simple log-in stage, request id 4099. It sets the authenticator type, then sends the
     * arguments. simpleLogInPostRequest takes the wrapped data from the parsed argument JSON.
     */
    public void simpleLogInAuthenticate(@NonNull SimpleLogInAuthArgs authArgs,
                                        @NonNull SimpleLogInListener listener)
            throws IllegalArgumentException, IllegalStateException {
        PSdkLog.i(TAG, "AC[4099]");
        Preconditions.checkArgument(authArgs != null, "SimpleLogInAuthArgs is invalid");
        Preconditions.checkArgument(listener != null, "SimpleLogInListener is invalid");

        PSdkLog.i(TAG, authArgs.getAuthenticator() + " : " + (authArgs.getWrappedData() == null ? "ln" : "l" + authArgs.getWrappedData().length));

        // Set new authenticator type
        setAuthenticatorType(authArgs.getAuthenticator());

        svcAuthOperation(4099, listener, authArgs.toJson(), authArgs.getWrappedData());
    }

    /**
     * Builds the simple log-in prepare request with the placeholder user id and the authenticator
     * "None", adding the session key, the isUseCI flag and the attachment from the transaction
     * args. Parse or service failures throw IllegalArgumentException, which doSvcAuthOperation
     * lets through to the caller.
     */
    private void simpleLogInPreRequest(int requestId, @Nullable String simpleLogInTransactionArgs, @NonNull IPassAuthenticateCallback callback) {
        SimpleLogInTransactionArgs transactionArgs = null;

        try {
            transactionArgs = SimpleLogInTransactionArgs.fromJson(simpleLogInTransactionArgs);
        } catch (Exception e) {
            PSdkLog.e(TAG, "simpleLogInPreRequest - Json fail: " + e.toString());
            throw new IllegalArgumentException("simpleLogInPreRequest - Json fail");
        }

        AuthenticationInfo authenticationInfo = AuthenticationInfo.newBuilder(
                DEFAULT_USER_ID,
                transactionArgs.getSvcEventId(),
                transactionArgs.getSvcBizCode(),
                AuthenticatorType.integerValueOf("None")).build();

        SimpleLogInPreInfo preInfo = SimpleLogInPreInfo.newBuilder(authenticationInfo,
                transactionArgs.getSessionKeyEnc(), transactionArgs.getIsUseCI(), transactionArgs.getAttachment())
                .build();

        AuthenticationRequest authenticationRequest = getAuthenticationRequest(
                requestId, "type_pre", preInfo.toJson());

        RpInfo rpInfo = RpInfo.newBuilder(
                transactionArgs.getAppId(), transactionArgs.getAppVer(), mContext.getPackageName())
                .build();

        SamsungPassRequest samsungPassrequest
                = SamsungPassRequest.newBuilder("operation_simple_log_in",
                authenticationRequest.toJson(), rpInfo)
                .build();

        Intent intent = new Intent();
        intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());

        try {
            if (!getService().samsungPassRequest(intent, callback)) {
                throw new IllegalArgumentException("simpleLogInPreRequest - authentication request fail.");
            }
        } catch (Exception e) {
            PSdkLog.e(TAG, "simpleLogInPreRequest: " + e.toString());
            throw new IllegalArgumentException("simpleLogInPreRequest is invalid");
        }
    }

    /**
     * Requires the prepare response stored by SimpleLogInPrepareCallback; an empty or missing one
     * reports 255. Unlike doPostRequest, a rejected or failed service call is also reported as 255
     * through the listener rather than thrown.
     */
    private void simpleLogInPostRequest(int requestId, @Nullable String simpleLogInAuthArgs,
                                        @NonNull final IPassListener passListener) {
        String responseJson = getSimpleLogInResponseJson(mCallingUid);
        if (TextUtils.isEmpty(responseJson)) {
            PSdkLog.e(TAG, "simpleLogInPostRequest - the response of prepare is null!");
            sendError(requestId, 255, passListener);
            return;
        }

        SimpleLogInAuthArgs simpleLogInAuthArgsObj;
        PrepareAuthResult authenticationResult;
        try {
            simpleLogInAuthArgsObj = SimpleLogInAuthArgs.fromJson(simpleLogInAuthArgs);
            SamsungPassResponse samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
            AuthenticationResponse authenticationResponse
                    = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
            authenticationResult = PrepareAuthResult.fromJson(authenticationResponse.getAuthenticationResult());
        } catch (Exception e) {
            PSdkLog.e(TAG, "simpleLogInPostRequest - Json fail: " + e.toString());
            sendError(requestId, 255, passListener);
            return;
        }

        AuthenticationInfo authenticationInfo = AuthenticationInfo.newBuilder(
                DEFAULT_USER_ID,
                simpleLogInAuthArgsObj.getSvcEventId(),
                simpleLogInAuthArgsObj.getSvcBizCode(),
                AuthenticatorType.integerValueOf(simpleLogInAuthArgsObj.getAuthenticator())).build();
        // The preToken from the stored prepare response links this post to that prepare; the
        // wrapped data rides along with it.
        SimpleLogInPostInfo postInfo = SimpleLogInPostInfo.newBuilder(authenticationInfo, authenticationResult.getPreToken(),
                simpleLogInAuthArgsObj.getWrappedData())
                .build();

        AuthenticationRequest authenticationRequest = getAuthenticationRequest(
                requestId, "type_post", postInfo.toJson());

        RpInfo rpInfo = RpInfo.newBuilder(
                simpleLogInAuthArgsObj.getAppId(), simpleLogInAuthArgsObj.getAppVer(), mContext.getPackageName())
                .build();

        SamsungPassRequest samsungPassrequest
                = SamsungPassRequest.newBuilder("operation_simple_log_in",
                authenticationRequest.toJson(), rpInfo)
                .build();

        Intent intent = new Intent();
        intent.putExtra("key_samsung_pass_request", samsungPassrequest.toJson());
        try {
            if (!getService().samsungPassRequest(intent,
                    new SimpleLogInPostCallback(requestId, simpleLogInAuthArgs, passListener))) {
                throw new IllegalArgumentException("simpleLogInPostRequest - authentication request fail.");
            }
        } catch (Exception e) {
            PSdkLog.e(TAG, "simpleLogInPostRequest is invalid: " + e.toString());
            sendError(requestId, 255, passListener);
        }
    }

    /**
     * Binder callback for the simple log-in prepare. It stores the raw response in its own map
     * along with the challenge, then reports a small transaction result.
     */
    public class SimpleLogInPrepareCallback extends IPassAuthenticateCallback.Stub {
        private final int opCode;
        private final IPassListener passListener;

        private SimpleLogInPrepareCallback(int opCode, @NonNull IPassListener passListener) {
            this.opCode = opCode;
            this.passListener = passListener;
        }

        @Override
        public void authenticateCallback(int errorCode, Intent resultIntent)
                throws RemoteException {
            PSdkLog.i(TAG, "SimpleLogInPrepareCallback - authenticateCallback");

            if (resultIntent == null) {
                PSdkLog.e(TAG, "SimpleLogInPrepareCallback - callback intent is null // errorCode [ " +
                        errorCode + " ]");
                sendError(opCode, errorCode, passListener);
                return;
            }

            String responseJson = resultIntent.getStringExtra("key_samsung_pass_response");
            SamsungPassResponse samsungPassResponse;
            AuthenticationResponse authenticationResponse;
            PrepareAuthResult authenticationResult;
            try {
                samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
                authenticationResponse
                        = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
                authenticationResult
                        = PrepareAuthResult.fromJson(authenticationResponse.getAuthenticationResult());
            } catch (Exception e) {
                PSdkLog.e(TAG, "SimpleLogInPrepareCallback - Json fail: " + e.toString());
                sendError(opCode, 255, passListener);
                return;
            }

            // Only the expiry seconds and sent time reach the listener; the preToken stays in the
            // stored response for the post stage.
            SimpleLoginTransactionResult transactionResult = SimpleLoginTransactionResult
                    .newBuilder(authenticationResult.getExpiredSec(), authenticationResult.getSentTime())
                    .build();

            // Stored before onResult, so the listener can start simpleLogInAuthenticate right
            // away.
            mCallingUid = Binder.getCallingUid();
            setSimpleLogInResponseJson(mCallingUid, responseJson);
            if (authenticationResult.getChallenge() == null) {
                PSdkLog.e(TAG, "authenticateCallback - challenge is null");
            } else {
                setChallenge(mCallingUid, authenticationResult.getChallenge());
            }

            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(
                    opCode, authenticationResponse.getErrorCode())
                    .setAuthenticateResult(transactionResult.toJson())
                    .build();

            passListener.onResult(resultDataArgs.toJson());
        }
    }

    /**
     * Binder callback for the simple log-in post. It stores any certification token, then reports
     * an AuthenticateResult that carries the placeholder user id.
     */
    public class SimpleLogInPostCallback extends IPassAuthenticateCallback.Stub {
        private final int opCode;
        private final String simpleLogInAuthArgs;
        private final IPassListener passListener;

        private SimpleLogInPostCallback(int opCode, @Nullable String simpleLogInAuthArgs,
                                        @NonNull IPassListener passListener) {
            this.opCode = opCode;
            this.simpleLogInAuthArgs = simpleLogInAuthArgs;
            this.passListener = passListener;
        }

        @Override
        public void authenticateCallback(int errorCode, Intent resultIntent)
                throws RemoteException {
            PSdkLog.i(TAG, "SimpleLogInPostCallback - authenticateCallback");

            if (resultIntent == null) {
                PSdkLog.e(TAG, "SimpleLogInPostCallback - callback intent is null // errorCode [ " +
                        errorCode + " ]");
                sendError(opCode, errorCode, passListener);
                return;
            }

            String responseJson = resultIntent.getStringExtra("key_samsung_pass_response");
            SamsungPassResponse samsungPassResponse;
            SimpleLogInAuthArgs authArgsObj;
            AuthenticationResponse authenticationResponse;
            AuthenticationResult result;
            try {
                authArgsObj = SimpleLogInAuthArgs.fromJson(simpleLogInAuthArgs);
                samsungPassResponse = SamsungPassResponse.fromJson(responseJson);
                authenticationResponse
                        = AuthenticationResponse.fromJson(samsungPassResponse.getResult());
                result
                        = AuthenticationResult.fromJson(authenticationResponse.getAuthenticationResult());
            } catch (Exception e) {
                PSdkLog.e(TAG, "authenticateCallback - Json fail: " + e.toString());
                sendError(opCode, 255, passListener);
                return;
            }

            mCallingUid = Binder.getCallingUid();
            if (result.getCertificationToken() != null) {
                setCertificationTokenJson(mCallingUid, result.getCertificationToken());
            }

            AuthenticateResult authenticateResult = AuthenticateResult.newBuilder(
                    DEFAULT_USER_ID, result.getAuthToken(), authArgsObj.getAuthenticator())
                    .setSvcEventId(authArgsObj.getSvcEventId())
                    .setDeviceRootKeyCert(result.getDeviceRootKeyCert())
                    .setAccountKeyCert(result.getAccountKeyCert())
                    .setBindAssertion(result.getBindAssertion())
                    .build();

            // Besides the full result JSON, the auth token is also set on its own simple log-in
            // field.
            ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(
                    opCode, authenticationResponse.getErrorCode())
                    .setAuthenticateResult(authenticateResult.toJson())
                    .setSimpleLoginAuthToken(result.getAuthToken())
                    .build();

            passListener.onResult(resultDataArgs.toJson());
        }
    }

    /**
     * Replaces the stored simple log-in prepare response for this uid; no method here removes it.
     */
    private static synchronized void setSimpleLogInResponseJson(int uid, String responseJson) {
        PSdkLog.i(TAG, "setSamsungPassResponseJson - callingUid : " + uid);
        mSimpleLogInResponseJsonMap.put(uid, responseJson);
    }

    /**
     * Null when no simple log-in prepare callback has run for this uid.
     */
    @Nullable
    private static synchronized String getSimpleLogInResponseJson(int uid) {
        PSdkLog.i(TAG, "getSimpleLogInResponseJson - callingUid : " + uid);
        return mSimpleLogInResponseJsonMap.get(uid);
    }
}

/*
 * Validates client requests and forwards each one to ProcessPass, which does the actual work.
 * getInstance lazily creates one shared instance, and every call to it replaces the weak context
 * that all instance methods later read through mContext.get(), so getInstance must run before any
 * instance method. Most methods follow one shape: log a short tag, check arguments with
 * Preconditions (which throws IllegalArgumentException), optionally gate on
 * AuthFwVersion.isSupportVersion, then forward to ProcessPass with an OpCode and a JSON payload, a
 * byte payload or both. When that version gate fails, the listener is called at once on the
 * caller's thread with ErrorCode.UNKNOWN_ERROR and nothing is forwarded. Notice that a framework
 * update has finished reaches clients through a private wrapper that posts the callback to the
 * main thread.
 */
package com.samsung.android.authfw.pass.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.OpCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.ChannelAuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.common.args.SimpleLogInAuthArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLogInTransactionArgs;
import com.samsung.android.authfw.pass.common.args.TicketArgs;
import com.samsung.android.authfw.pass.common.args.TidAppAuthArgs;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.listener.PassUpdateCompleteListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.TidAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.CertificateUtil;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;

import java.lang.ref.WeakReference;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.List;

public class PassService {
    /**
     * Log tag shared by every SdkLog call here. The messages are short codes, and byte payloads
     * are logged only by length, never by content.
     */
    private static final String TAG = PassService.class.getSimpleName();
    /**
     * Static and shared, and overwritten on every getInstance call, so the most recent caller's
     * context wins. Because the reference is weak, the context can be collected, after which get()
     * returns null and that null is what gets passed on to ProcessPass.
     */
    private static WeakReference<Context> mContext = null;
    /**
     * Created on the first getInstance call and never reset, so later calls return the same
     * object.
     */
    private static PassService INSTANCE;

    /**
     * Rejects a null context, then rebinds mContext before the INSTANCE check, so even a call that
     * returns the existing instance changes which context later calls use. For example, calling
     * getInstance from activity A and then from activity B makes every method use B until the next
     * call.
     */
    public static PassService getInstance(Context context) throws IllegalArgumentException, IllegalStateException {
        Preconditions.checkArgument(context != null, "context is invalid");

        mContext = new WeakReference<Context>(context);

        if (INSTANCE == null) {
            INSTANCE = new PassService();
        }
        return INSTANCE;
    }

    /**
     * Static, so it needs neither an instance nor the stored context. It builds an Intent from a
     * fixed store product-detail URI plus one string extra and starts it from the given activity.
     */
    public static void updateSamsungPass(Activity activity) throws IllegalArgumentException {
        SdkLog.i(TAG, "USP");

        // This check runs after the log line, so a call with a null activity is still logged
        // before IllegalArgumentException is thrown.
        Preconditions.checkArgument(activity != null, "activity is invalid");

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.samsungpass"));
            intent.putExtra("type", "cover");

            // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12 (HONEYCOMB_MR1), so older
            // releases get just NEW_TASK and CLEAR_TOP. Both branches set NEW_TASK and CLEAR_TOP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            activity.startActivity(intent);
        } catch (Exception e) {
            SdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Delegates to ProcessPass.initialize with the stored context. PassUnsupportedException is not
     * caught here, so it reaches the caller unchanged.
     */
    public void initialize() throws PassUnsupportedException {
        SdkLog.i(TAG, "INIT");

        ProcessPass.initialize(mContext.get());
    }

    public int getState() {
        SdkLog.i(TAG, "GS");

        // ProcessPass reports a raw state, and PassStatus.getStatus maps it to the int returned
        // here.
        return PassStatus.getStatus(ProcessPass.getState(mContext.get()));
    }

    public int getVersion() {
        SdkLog.i(TAG, "GV");

        return ProcessPass.getVersion(mContext.get());
    }

    @Deprecated
    public boolean hasPassLicense() {
        SdkLog.i(TAG, "HPL");

        return ProcessPass.hasPassLicense(mContext.get());
    }

    @Deprecated
    public void activateLicense(ActivateLicenseListener activateLicenseListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "AL");

        // The listener is the only argument the caller supplies, so it is the only argument
        // checked. The literal 5 is forwarded as it stands.
        Preconditions.checkArgument(activateLicenseListener != null, "ActivateLicenseListener is invalid");

        ProcessPass.activateLicense(mContext.get(), 5, activateLicenseListener);
    }

    /**
     * An unknown type string throws IllegalArgumentException instead of returning false. A known
     * type returns true only if it is in the list ProcessPass returns, and that list is fetched
     * again on every call.
     */
    public boolean isSupportedAuthenticator(String authenticatorType) throws IllegalArgumentException {
        SdkLog.i(TAG, "ISA");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        return ProcessPass.getSupportedAuthenticators(mContext.get()).contains(authenticatorType);
    }

    public List<String> getSupportedAuthenticators() {
        SdkLog.i(TAG, "GSA");

        return ProcessPass.getSupportedAuthenticators(mContext.get());
    }

    /**
     * Same two-step check as isSupportedAuthenticator, but membership is tested against
     * ProcessPass.getEnabledAuthenticators, which is a separate call from the supported list.
     */
    public boolean isEnabledAuthenticator(String authenticatorType) throws IllegalArgumentException {
        SdkLog.i(TAG, "IEA");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        return ProcessPass.getEnabledAuthenticators(mContext.get()).contains(authenticatorType);
    }

    public List<String> getEnabledAuthenticators() {
        SdkLog.i(TAG, "ESA");

        return ProcessPass.getEnabledAuthenticators(mContext.get());
    }

    /**
     * Only the type's membership in AuthenticatorType is checked. ProcessPass receives the type
     * with no listener, so this method reports no outcome.
     */
    public void registerAuthenticator(String authenticatorType) throws IllegalArgumentException {
        SdkLog.i(TAG, "RA");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        ProcessPass.registerAuthenticator(mContext.get(), authenticatorType);
    }

    /**
     * Only the listener is checked. Any result is delivered to that listener by ProcessPass, not
     * returned here.
     */
    public void confirmSamsungAccount(SAConfirmListener saConfirmListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "CSA");

        Preconditions.checkArgument(saConfirmListener != null, "SAConfirmListener is invalid");

        ProcessPass.confirmSamsungAccount(mContext.get(), saConfirmListener);
    }

    /**
     * Returns whatever ProcessPass.generateChallenge produces. Nothing is cached, so each call
     * asks again.
     */
    public byte[] getChallenge() {
        SdkLog.i(TAG, "GC");

        return ProcessPass.generateChallenge(mContext.get());
    }

    /**
     * First step of the JSON-then-bytes bind sequence. args is serialized with toJson and sent
     * under SAAS_PRE_BIND with a null byte payload. There is no version gate on this path.
     */
    public void prepareForBind(AuthenticateArgs args, PrepareForBindListener prepareForBindListener) throws IllegalArgumentException {
        // The log runs before the null checks, so the ternary keeps this line from dereferencing a
        // null args. The IllegalArgumentException for null args is then thrown by the check below.
        SdkLog.i(TAG, "SB[32]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(prepareForBindListener != null, "PrepareForBindListener is invalid");

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_PRE_BIND, prepareForBindListener, args.toJson(), null);
    }

    /**
     * Byte form of bind: no JSON, only wrappedData, under SAAS_BIND. wrappedData itself is not
     * checked, so null is forwarded. The log records only its length; for example, a 128-byte
     * array logs l128 and null logs ln.
     */
    public void bind(BindListener bindListener, byte[] wrappedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "SB[33]");

        Preconditions.checkArgument(bindListener != null, "BindListener is invalid");
        SdkLog.i(TAG, (null == wrappedData) ? "ln" : "l" + wrappedData.length);

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_BIND, bindListener, null, wrappedData);
    }

    /**
     * JSON form of bind under SAAS_SDUI_BIND. It is gated by the version check with 20004; when
     * that check fails, the listener gets UNKNOWN_ERROR and a null result before anything reaches
     * ProcessPass.
     */
    public void bind(AuthenticateArgs args, BindListener bindListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "SB[39]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(bindListener != null, "BindListener is invalid");

        // The gate runs after the argument checks, so bad arguments still throw even when the
        // framework check would fail.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
            bindListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_SDUI_BIND, bindListener, args.toJson(), null);
    }

    /**
     * Sends args JSON under SAAS_PRE_AUTH with a null byte payload and no version gate, the same
     * shape as prepareForBind.
     */
    public void prepareForAuthenticate(AuthenticateArgs args, PrepareForAuthenticateListener prepareForAuthenticateListener) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SA[34]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(prepareForAuthenticateListener != null, "PrepareForAuthenticateListener is invalid");

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_PRE_AUTH, prepareForAuthenticateListener, args.toJson(), null);
    }

    /**
     * Byte form of authenticate. It also requires a known authenticator type and records that type
     * with ProcessPass before starting SAAS_AUTH. The payload has no JSON, so the type reaches
     * ProcessPass only through setAuthenticatorType.
     */
    public void authenticate(String authenticatorType, AuthenticateListener authenticateListener, byte[] wrappedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "SA[35]");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
        Preconditions.checkArgument(authenticateListener != null, "AuthenticateListener is invalid");
        SdkLog.i(TAG, authenticatorType + " : " + ((null == wrappedData) ? "ln" : "l" + wrappedData.length));

        ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_AUTH, authenticateListener, null, wrappedData);
    }

    /**
     * Same checks and the same two calls, in the same order, as the byte form of authenticate.
     * Only the OpCode differs (SAAS_AUTH_CMP_SIGNATURE), so both share the listener type and the
     * result shape.
     */
    public void authenticateCmpSignature(String authenticatorType, AuthenticateListener authenticateListener, byte[] wrappedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "SA[38]");

        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
        Preconditions.checkArgument(authenticateListener != null, "AuthenticateListener is invalid");
        SdkLog.i(TAG, authenticatorType + " : " + ((null == wrappedData) ? "ln" : "l" + wrappedData.length));

        ProcessPass.setAuthenticatorType(mContext.get(), authenticatorType);
        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_AUTH_CMP_SIGNATURE, authenticateListener, null, wrappedData);
    }

    /**
     * JSON form under SAAS_SDUI_AUTH, gated with 20004. It does not call setAuthenticatorType;
     * only args.toJson() is sent, with no byte payload.
     */
    public void authenticate(AuthenticateArgs args, AuthenticateListener authenticateListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "SA[40]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(authenticateListener != null, "AuthenticateListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
            authenticateListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_SDUI_AUTH, authenticateListener, args.toJson(), null);
    }

    /**
     * Sends args JSON under SAAS_PRE_UNBIND with a null byte payload and no version gate.
     */
    public void prepareForUnbind(AuthenticateArgs args, PrepareForUnbindListener prepareForUnbindListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "SU[36]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(prepareForUnbindListener != null, "PrepareForUnbindListener is invalid");

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_PRE_UNBIND, prepareForUnbindListener, args.toJson(), null);
    }

    /**
     * Byte form of unbind. Only the listener is checked, and wrappedData, null included, is sent
     * with no JSON under SAAS_UNBIND.
     */
    public void unbind(UnbindListener unbindListener, byte[] wrappedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "SU[37]");

        Preconditions.checkArgument(unbindListener != null, "UnbindListener is invalid");
        SdkLog.i(TAG, (null == wrappedData) ? "ln" : "l" + wrappedData.length);

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_UNBIND, unbindListener, null, wrappedData);
    }

    /**
     * Gated the same way as the JSON bind and authenticate forms, with 20004. When the check
     * fails, the listener gets UNKNOWN_ERROR and a null result.
     */
    public void unbind(AuthenticateArgs args, UnbindListener unbindListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "SU[41]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(unbindListener != null, "UnbindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
            unbindListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.SAAS_SDUI_UNBIND, unbindListener, args.toJson(), null);
    }

    /**
     * Gated with 20002 rather than 20004. When the check fails, the listener gets UNKNOWN_ERROR
     * and zero for both numeric results (0 and 0L). Otherwise args JSON is sent under
     * MACI_PRE_AUTH with no byte payload.
     */
    public void simpleLogInTransaction(SimpleLogInTransactionArgs args, SimpleLogInTransactionListener transactionListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "AC[4098]");

        Preconditions.checkArgument(args != null, "SimpleLogInTransactionArgs is invalid");
        Preconditions.checkArgument(transactionListener != null, "SimpleLogInTransactionListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20002)) {
            SdkLog.w(TAG, "fw not support api - need update");
            transactionListener.onFinished(ErrorCode.UNKNOWN_ERROR, 0, 0L);
            return;
        }

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.MACI_PRE_AUTH, transactionListener, args.toJson(), null);
    }

    /**
     * Unlike the other authenticate calls, both payloads come from one object: args.toJson() and
     * args.getWrappedData() are sent together under MACI_AUTH. The authenticator recorded with
     * ProcessPass is also read from args.
     */
    public void simpleLogInAuthenticate(SimpleLogInAuthArgs args, SimpleLogInListener simpleLogInListener) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "AC[4099]");

        Preconditions.checkArgument(args != null, "SimpleLogInAuthArgs is invalid");
        Preconditions.checkArgument(simpleLogInListener != null, "SimpleLogInListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20002)) {
            SdkLog.w(TAG, "fw not support api - need update");
            simpleLogInListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        // Logs the authenticator and only the payload length. For example, a 64-byte payload logs
        // the type followed by l64.
        SdkLog.i(TAG, args.getAuthenticator() + " : " + ((null == args.getWrappedData()) ? "ln" : "l" + args.getWrappedData().length));

        ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
        ProcessPass.svcAuthOperation(mContext.get(), OpCode.MACI_AUTH, simpleLogInListener, args.toJson(), args.getWrappedData());
    }

    /**
     * Gated with 20009. This listener's onFinished takes only the error code, so a failed check
     * passes UNKNOWN_ERROR alone. Otherwise args JSON is sent under TID_APP_PRE_AUTH.
     */
    public void prepareForTidAppAuth(TidAppAuthArgs args, PrepareForAuthenticateListener prepareForAuthenticateListener) throws IllegalArgumentException {
        SdkLog.i(TAG, "TID[8226]");

        Preconditions.checkArgument(args != null, "TidAppAuthArgs is invalid");
        Preconditions.checkArgument(prepareForAuthenticateListener != null, "PrepareForAuthenticateListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20009)) {
            SdkLog.w(TAG, "fw not support api - need update");
            prepareForAuthenticateListener.onFinished(ErrorCode.UNKNOWN_ERROR);
            return;
        }

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.TID_APP_PRE_AUTH, prepareForAuthenticateListener, args.toJson(), null);
    }

    /**
     * Sends args JSON together with a separately passed wrappedData under TID_APP_AUTH.
     * wrappedData is not checked. The type recorded through setAuthenticatorType is
     * args.getAuthenticator().
     */
    public void tidAppAuthenticate(TidAppAuthArgs args, TidAuthListener tidAuthListener, byte[] wrappedData) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "TID[8227]");

        Preconditions.checkArgument(args != null, "TidAppAuthArgs is invalid");
        Preconditions.checkArgument(tidAuthListener != null, "TidAuthListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20009)) {
            SdkLog.w(TAG, "fw not support api - need update");
            tidAuthListener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        SdkLog.i(TAG, args.getAuthenticator() + " : " + ((null == wrappedData) ? "ln" : "l" + wrappedData.length));

        ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
        ProcessPass.svcAuthOperation(mContext.get(), OpCode.TID_APP_AUTH, tidAuthListener, args.toJson(), wrappedData);
    }

    /**
     * The channel forms also require channelId and channelSecret; TextUtils.isEmpty rejects both
     * null and "". They are gated with 20010. The ids and args are wrapped into one
     * ChannelAuthenticateArgs, so ProcessPass receives a single JSON document under
     * CHANNEL_SAAS_PRE_BIND.
     */
    public void prepareForBind(String channelId, String channelSecret, AuthenticateArgs args, PrepareForBindListener listener) throws IllegalArgumentException {
        SdkLog.i(TAG, "SB[12288]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "BindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20010)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
            return;
        }
        ChannelAuthenticateArgs channelAuthenticateArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, args)
                .build();

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.CHANNEL_SAAS_PRE_BIND, listener, channelAuthenticateArgs.toJson(), null);
    }

    /**
     * The data step builds ChannelAuthenticateArgs with null in place of args and sends that JSON
     * together with wrappedData under CHANNEL_SAAS_BIND. wrappedData is not checked.
     */
    public void bind(String channelId, String channelSecret, BindListener listener, byte[] wrappedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "SB[12289]");

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(listener != null, "BindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20010)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        ChannelAuthenticateArgs channelAuthenticateArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, null)
                .build();

        SdkLog.i(TAG, (null == wrappedData) ? "ln" : "l" + wrappedData.length);

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.CHANNEL_SAAS_BIND, listener, channelAuthenticateArgs.toJson(), wrappedData);
    }

    /**
     * Same pattern as the channel prepareForBind, under CHANNEL_SAAS_PRE_AUTH. When the version
     * check fails, the listener gets UNKNOWN_ERROR alone.
     */
    public void prepareForAuthenticate(String channelId, String channelSecret, AuthenticateArgs args, PrepareForAuthenticateListener listener) throws IllegalArgumentException {
        SdkLog.i(TAG, "SA[12290]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForAuthenticateListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20010)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
            return;
        }
        ChannelAuthenticateArgs channelAuthenticateArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, args)
                .build();

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.CHANNEL_SAAS_PRE_AUTH, listener, channelAuthenticateArgs.toJson(), null);
    }

    /**
     * Besides the channel checks, the authenticator must be a known AuthenticatorType. The channel
     * JSON is built with null args, so the type goes to ProcessPass separately through
     * setAuthenticatorType before CHANNEL_SAAS_AUTH starts.
     */
    public void authenticate(String channelId, String channelSecret, String authenticator, AuthenticateListener listener, byte[] wrappedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "SA[12291]");

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "AuthenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "AuthenticateListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20010)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }
        SdkLog.i(TAG, authenticator + " : " + ((null == wrappedData) ? "ln" : "l" + wrappedData.length));

        ChannelAuthenticateArgs channelAuthenticateArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, null)
                .build();

        ProcessPass.setAuthenticatorType(mContext.get(), authenticator);
        ProcessPass.svcAuthOperation(mContext.get(), OpCode.CHANNEL_SAAS_AUTH, listener, channelAuthenticateArgs.toJson(), wrappedData);
    }

    /**
     * Same shape as the channel prepareForBind, under CHANNEL_SAAS_PRE_UNBIND.
     */
    public void prepareForUnbind(String channelId, String channelSecret, AuthenticateArgs args, PrepareForUnbindListener listener) throws IllegalArgumentException {
        SdkLog.i(TAG, "SU[12292]" + (args == null ? "" : AuthenticatorType.integerValueOf(args.getAuthenticator())));

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(args != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "PrepareForUnbindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20010)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
            return;
        }
        ChannelAuthenticateArgs channelAuthenticateArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, args)
                .build();

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.CHANNEL_SAAS_PRE_UNBIND, listener, channelAuthenticateArgs.toJson(), null);
    }

    /**
     * Same shape as the channel bind: null-args channel JSON plus unchecked wrappedData, under
     * CHANNEL_SAAS_UNBIND.
     */
    public void unbind(String channelId, String channelSecret, UnbindListener listener, byte[] wrappedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "SU[12293]");

        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "channelId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "channelSecret is invalid");
        Preconditions.checkArgument(listener != null, "UnbindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20010)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }
        ChannelAuthenticateArgs channelAuthenticateArgs = ChannelAuthenticateArgs
                .newBuilder(channelId, channelSecret, null)
                .build();

        SdkLog.i(TAG, (null == wrappedData) ? "ln" : "l" + wrappedData.length);

        ProcessPass.svcAuthOperation(mContext.get(), OpCode.CHANNEL_SAAS_UNBIND, listener, channelAuthenticateArgs.toJson(), wrappedData);
    }

    /**
     * Synchronous call that returns the bytes from ProcessPass.sign, with null args. input must be
     * non-null and non-empty, so a zero-length array throws IllegalArgumentException before
     * ProcessPass is reached. SignatureException can only come from ProcessPass.
     */
    public byte[] sign(byte[] input) throws SignatureException, IllegalArgumentException {
        SdkLog.i(TAG, "SI");

        Preconditions.checkArgument(!((input == null) || (input.length == 0)), "input is invalid");

        return ProcessPass.sign(mContext.get(), input, null);
    }

    /**
     * Same as sign(byte[]) but forwards authenticateArgs, which is not checked. Passing null here
     * makes the same ProcessPass call as the one-argument form.
     */
    public byte[] sign(byte[] input, AuthenticateArgs authenticateArgs) throws SignatureException, IllegalArgumentException {
        SdkLog.i(TAG, "SI-A");

        Preconditions.checkArgument(!((input == null) || (input.length == 0)), "input is invalid");

        return ProcessPass.sign(mContext.get(), input, authenticateArgs);
    }

    /**
     * Checks the listener and requires algorithm, reference number and CA address to be non-empty.
     * The authentication code and type are not checked and are passed on as given. The last
     * argument is null, which the magicCode overload fills in.
     */
    public void issueCertificate(CmpIssueCertListener cmpIssueListener, String algorithm, String referenceNumberForSignClientCertificate, String authenticationCodeForSignClientCertificate, int type, String caServerAddress) throws IllegalArgumentException {
        SdkLog.i(TAG, "ICERT");

        Preconditions.checkArgument(cmpIssueListener != null, "CmpIssueCertListener is invalid");
        Preconditions.checkArgument(!((algorithm == null) || (algorithm.length() == 0)), "algorithm is invalid");
        Preconditions.checkArgument(!((referenceNumberForSignClientCertificate == null) || (referenceNumberForSignClientCertificate.length() == 0)), "refNumber is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");

        ProcessPass.issueCertificate(mContext.get(), cmpIssueListener, algorithm, referenceNumberForSignClientCertificate, authenticationCodeForSignClientCertificate, type, caServerAddress, null);
    }

    /**
     * Adds a requirement that magicCode is non-null and non-empty. Otherwise identical to the
     * overload above.
     */
    public void issueCertificate(CmpIssueCertListener cmpIssueListener, String algorithm, String referenceNumberForSignClientCertificate, String authenticationCodeForSignClientCertificate, int type, String caServerAddress, byte[] magicCode) throws IllegalArgumentException {
        SdkLog.i(TAG, "ICERT-M");

        Preconditions.checkArgument(cmpIssueListener != null, "CmpIssueCertListener is invalid");
        Preconditions.checkArgument(!((algorithm == null) || (algorithm.length() == 0)), "algorithm is invalid");
        Preconditions.checkArgument(!((referenceNumberForSignClientCertificate == null) || (referenceNumberForSignClientCertificate.length() == 0)), "refNumber is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");
        Preconditions.checkArgument(!((magicCode == null) || (magicCode.length == 0)), "magicCode is invalid");

        ProcessPass.issueCertificate(mContext.get(), cmpIssueListener, algorithm, referenceNumberForSignClientCertificate, authenticationCodeForSignClientCertificate, type, caServerAddress, magicCode);
    }

    /**
     * Same checks and argument order as issueCertificate, sent to ProcessPass.reissueCertificate
     * with a null magicCode.
     */
    public void reissueCertificate(CmpReissueCertListener cmpReissueListener, String algorithm, String referenceNumberForSignClientCertificate, String authenticationCodeForSignClientCertificate, int type, String caServerAddress) throws IllegalArgumentException {
        SdkLog.i(TAG, "RICERT");

        Preconditions.checkArgument(cmpReissueListener != null, "CmpReissueCertListener is invalid");
        Preconditions.checkArgument(!((algorithm == null) || (algorithm.length() == 0)), "algorithm is invalid");
        Preconditions.checkArgument(!((referenceNumberForSignClientCertificate == null) || (referenceNumberForSignClientCertificate.length() == 0)), "refNumber is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");

        ProcessPass.reissueCertificate(mContext.get(), cmpReissueListener, algorithm, referenceNumberForSignClientCertificate, authenticationCodeForSignClientCertificate, type, caServerAddress, null);
    }

    /**
     * Same as the overload above, plus a required non-empty magicCode.
     */
    public void reissueCertificate(CmpReissueCertListener cmpReissueListener, String algorithm, String referenceNumberForSignClientCertificate, String authenticationCodeForSignClientCertificate, int type, String caServerAddress, byte[] magicCode) throws IllegalArgumentException {
        SdkLog.i(TAG, "RICERT-M");

        Preconditions.checkArgument(cmpReissueListener != null, "CmpReissueCertListener is invalid");
        Preconditions.checkArgument(!((algorithm == null) || (algorithm.length() == 0)), "algorithm is invalid");
        Preconditions.checkArgument(!((referenceNumberForSignClientCertificate == null) || (referenceNumberForSignClientCertificate.length() == 0)), "refNumber is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");
        Preconditions.checkArgument(!((magicCode == null) || (magicCode.length == 0)), "magicCode is invalid");

        ProcessPass.reissueCertificate(mContext.get(), cmpReissueListener, algorithm, referenceNumberForSignClientCertificate, authenticationCodeForSignClientCertificate, type, caServerAddress, magicCode);
    }

    /**
     * Requires a listener, a certificate and a non-empty CA address. reason is forwarded
     * unchecked, and magicCode is null.
     */
    public void revokeCertificate(CmpRevokeCertListener cmpRevokeListener, X509Certificate certificate, int reason, String caServerAddress) throws IllegalArgumentException {
        SdkLog.i(TAG, "RVCERT-N");

        Preconditions.checkArgument(cmpRevokeListener != null, "CmpRevokeCertListener is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");

        ProcessPass.revokeCertificate(mContext.get(), cmpRevokeListener, certificate, reason, caServerAddress, null);
    }

    /**
     * Same as the overload above, plus a required non-empty magicCode.
     */
    public void revokeCertificate(CmpRevokeCertListener cmpRevokeListener, X509Certificate certificate, int reason, String caServerAddress, byte[] magicCode) throws IllegalArgumentException {
        SdkLog.i(TAG, "RVCERT-NM");

        Preconditions.checkArgument(cmpRevokeListener != null, "CmpRevokeCertListener is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");
        Preconditions.checkArgument(!((magicCode == null) || (magicCode.length == 0)), "magicCode is invalid");

        ProcessPass.revokeCertificate(mContext.get(), cmpRevokeListener, certificate, reason, caServerAddress, magicCode);
    }

    /**
     * Requires a listener, a non-empty algorithm, a certificate and a non-empty CA address.
     * magicCode is null.
     */
    public void updateCertificate(CmpUpdateCertListener cmpUpdateListener, String algorithm, X509Certificate certificate, String caServerAddress) throws IllegalArgumentException {
        SdkLog.i(TAG, "UCERT");

        Preconditions.checkArgument(cmpUpdateListener != null, "CmpUpdateCertListener is invalid");
        Preconditions.checkArgument(!((algorithm == null) || (algorithm.length() == 0)), "algorithm is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");

        ProcessPass.updateCertificate(mContext.get(), cmpUpdateListener, algorithm, certificate, caServerAddress, null);
    }

    /**
     * Same as the overload above, plus a required non-empty magicCode.
     */
    public void updateCertificate(CmpUpdateCertListener cmpUpdateListener, String algorithm, X509Certificate certificate, String caServerAddress, byte[] magicCode) throws IllegalArgumentException {
        SdkLog.i(TAG, "UCERT-M");

        Preconditions.checkArgument(cmpUpdateListener != null, "CmpUpdateCertListener is invalid");
        Preconditions.checkArgument(!((algorithm == null) || (algorithm.length() == 0)), "algorithm is invalid");
        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(!((caServerAddress == null) || (caServerAddress.length() == 0)), "caAddress is invalid");
        Preconditions.checkArgument(!((magicCode == null) || (magicCode.length == 0)), "magicCode is invalid");

        ProcessPass.updateCertificate(mContext.get(), cmpUpdateListener, algorithm, certificate, caServerAddress, magicCode);
    }

    /**
     * Certificate-based form: passes the certificate with a null authenticator type and false for
     * the detached flag. userData is not checked here.
     */
    public byte[] p7Sign(byte[] userData, X509Certificate certificate) throws IllegalArgumentException, PassCertificateException {
        SdkLog.i(TAG, "P7S-C");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return ProcessPass.p7Sign(mContext.get(), userData, certificate, null, false);
    }

    /**
     * Same as the overload above, except the caller chooses the detached flag.
     */
    public byte[] p7Sign(byte[] userData, X509Certificate certificate, boolean isDetachedType) throws IllegalArgumentException, PassCertificateException {
        SdkLog.i(TAG, "P7S-D");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return ProcessPass.p7Sign(mContext.get(), userData, certificate, null, isDetachedType);
    }

    /**
     * Authenticator-based form: passes a null certificate and the type instead, and is never
     * detached. The type is checked only for null, not for membership in AuthenticatorType.
     */
    public byte[] p7Sign(byte[] userData, String authenticatorType) throws IllegalArgumentException, PassCertificateException {
        SdkLog.i(TAG, "P7S-A");

        Preconditions.checkArgument(authenticatorType != null, "authenticator is invalid");

        return ProcessPass.p7Sign(mContext.get(), userData, null, authenticatorType, false);
    }

    /**
     * Only the certificate is checked. input and authenticateArgs are forwarded as given, and
     * ProcessPass's bytes are returned directly.
     */
    public byte[] continuousSign(byte[] input, X509Certificate certificate, AuthenticateArgs authenticateArgs) throws IllegalArgumentException {
        SdkLog.i(TAG, "CSI");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return ProcessPass.continuousSign(mContext.get(), input, certificate, authenticateArgs);
    }

    /**
     * signedData must be non-null, but unlike in sign it may be empty. originalData is null in
     * this form.
     */
    public byte[] p7Verify(byte[] signedData) throws IllegalArgumentException {
        SdkLog.i(TAG, "P7V");

        Preconditions.checkArgument(signedData != null, "p7SignedData is invalid");

        return ProcessPass.p7Verify(mContext.get(), signedData, null);
    }

    /**
     * originalData is forwarded unchecked, so passing null makes the same call as the one-argument
     * form. Both forms log the same P7V tag, so the log cannot tell them apart.
     */
    public byte[] p7Verify(byte[] signedData, byte[] originalData) throws IllegalArgumentException {
        SdkLog.i(TAG, "P7V");

        Preconditions.checkArgument(signedData != null, "p7SignedData is invalid");

        return ProcessPass.p7Verify(mContext.get(), signedData, originalData);
    }

    /**
     * Requires a listener and a non-empty p7SignedData and ocspUrl. cty and ocspAdditionalData are
     * forwarded unchecked, and the result goes to the listener rather than being returned.
     */
    public void ocspVerify(CmpOcspVerifyListener cmpOcspVerifyListener, byte[] p7SignedData, int cty, String ocspUrl, OcspAdditionalData ocspAdditionalData) throws IllegalArgumentException {
        SdkLog.i(TAG, "OV");

        Preconditions.checkArgument(cmpOcspVerifyListener != null, "CmpOcspVerifyListener is invalid");
        Preconditions.checkArgument(!((p7SignedData == null) || (p7SignedData.length == 0)), "p7SignedData is invalid");
        Preconditions.checkArgument(!((ocspUrl == null) || (ocspUrl.length() == 0)), "ocspAddress is invalid");

        ProcessPass.ocspVerify(mContext.get(), cmpOcspVerifyListener, p7SignedData, cty, ocspUrl, ocspAdditionalData);
    }

    /**
     * The filter is forwarded unchecked, and the list is returned straight from ProcessPass.
     */
    public List<SCertificate> getCertificate(CertificateUtil.CertificateFilter filter) {
        SdkLog.i(TAG, "GCERT");

        return ProcessPass.getCertificate(mContext.get(), filter);
    }

    /**
     * Returns ProcessPass's boolean directly, with null in place of magicCode.
     */
    public boolean deleteCertificate(X509Certificate certificate) throws IllegalArgumentException {
        SdkLog.i(TAG, "DCERT");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return ProcessPass.deleteCertificate(mContext.get(), certificate, null);
    }

    /**
     * magicCode is checked only for null here, so an empty array is accepted. The
     * certificate-issuing overloads, by contrast, reject an empty code.
     */
    public boolean deleteCertificate(X509Certificate certificate, byte[] magicCode) throws IllegalArgumentException {
        SdkLog.i(TAG, "DCERT-M");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");
        Preconditions.checkArgument(magicCode != null, "magicCode is invalid");

        return ProcessPass.deleteCertificate(mContext.get(), certificate, magicCode);
    }

    /**
     * Requires a certificate and returns ProcessPass's bytes directly.
     */
    public byte[] getRValue(X509Certificate certificate) throws IllegalArgumentException {
        SdkLog.i(TAG, "GRV");

        Preconditions.checkArgument(certificate != null, "certificate is invalid");

        return ProcessPass.getRValue(mContext.get(), certificate);
    }

    /**
     * {@code discardSignPermission() is deprecated. Please use 'boolean discardSignPermission(AuthenticateArgs)' API instead.}
     *
     */
    public boolean discardSignPermission() throws IllegalArgumentException {
        // This overload returns false without reaching ProcessPass; it only logs this warning.
        SdkLog.w(TAG, "discardSignPermission() is deprecated. Please use 'boolean discardSignPermission(AuthenticateArgs)' API instead.");
        return false;
    }

    /**
     * args is not checked and is forwarded as given, and ProcessPass's boolean is returned.
     */
    public boolean discardSignPermission(AuthenticateArgs args) {
        SdkLog.i(TAG, "DSP-A");

        return ProcessPass.discardSignPermission(mContext.get(), args);
    }

    /**
     * Only the listener is checked; ticket, licenseId, tag, accessToken and additionalData go into
     * TicketArgs unchecked. All three ticket calls use ProcessPass.ticketOperation, so apart from
     * the listener type they differ only in the first builder value: 70 here, 71 and 72 in the
     * next two methods.
     */
    public void registerTicket(String ticket, String licenseId, String tag, String accessToken, TicketRegisterListener listener, String additionalData) throws IllegalArgumentException {
        SdkLog.i(TAG, "T[70]");

        Preconditions.checkArgument(listener != null, "TicketRegisterListener is null");

        TicketArgs args = TicketArgs
                .newBuilder(70, ticket, licenseId, tag, accessToken)
                .setAdditionalData(additionalData)
                .build();

        ProcessPass.ticketOperation(mContext.get(), args, listener);
    }

    /**
     * Same as registerTicket with 71 as the first builder value and an authenticate listener.
     */
    public void authenticateTicket(String ticket, String licenseId, String tag, String accessToken, TicketAuthenticateListener listener, String additionalData) throws IllegalArgumentException {
        SdkLog.i(TAG, "T[71]");

        Preconditions.checkArgument(listener != null, "TicketAuthenticateListener is null");

        TicketArgs args = TicketArgs
                .newBuilder(71, ticket, licenseId, tag, accessToken)
                .setAdditionalData(additionalData)
                .build();

        ProcessPass.ticketOperation(mContext.get(), args, listener);
    }

    /**
     * Same as registerTicket with 72 as the first builder value and a deregister listener.
     */
    public void deregisterTicket(String ticket, String licenseId, String tag, String accessToken, TicketDeregisterListener listener, String additionalData) throws IllegalArgumentException {
        SdkLog.i(TAG, "T[72]");

        Preconditions.checkArgument(listener != null, "TicketDeregisterListener is null");

        TicketArgs args = TicketArgs
                .newBuilder(72, ticket, licenseId, tag, accessToken)
                .setAdditionalData(additionalData)
                .build();

        ProcessPass.ticketOperation(mContext.get(), args, listener);
    }

    /**
     * Returns ProcessPass's string directly, with no argument checks.
     */
    public String getLatestSubjectDN() throws IllegalArgumentException {
        SdkLog.i(TAG, "GLSubDN");

        return ProcessPass.getLatestSubjectDN(mContext.get());
    }

    /**
     * Returns ProcessPass's string directly, with no argument checks.
     */
    public String getLibDigests() throws IllegalArgumentException {
        SdkLog.i(TAG, "GLD");

        return ProcessPass.getLibDigests(mContext.get());
    }

    /**
     * Requires a listener and args and is gated with 20008. When the check fails, the listener
     * gets UNKNOWN_ERROR and a null result before ProcessPass is reached.
     */
    public void openDSVInputView(DSVRawDataListener listener, AuthenticateArgs authenticateArgs) throws IllegalArgumentException {
        SdkLog.i(TAG, "ODIV");

        Preconditions.checkArgument(listener != null, "DSVRawDataListener is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20008)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        ProcessPass.openDSVInputView(mContext.get(), listener, authenticateArgs);
    }

    /**
     * Adds a non-null packageName requirement to the checks of the two-argument form. The same
     * 20008 gate applies.
     */
    public void openDSVInputView(DSVRawDataListener listener, AuthenticateArgs authenticateArgs, String packageName) throws IllegalArgumentException {
        SdkLog.i(TAG, "ODIV");

        Preconditions.checkArgument(listener != null, "DSVRawDataListener is invalid");
        Preconditions.checkArgument(authenticateArgs != null, "AuthenticateArgs is invalid");
        Preconditions.checkArgument(packageName != null, "Package name is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20008)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
            return;
        }

        ProcessPass.openDSVInputView(mContext.get(), listener, authenticateArgs);
    }

    /**
     * Returns a status instead of calling a listener. When the version check with 20008 fails, it
     * returns ErrorCode.UNKNOWN_ERROR as the int result; otherwise it returns
     * ProcessPass.initDSV's code.
     */
    public int initDSV() {
        SdkLog.i(TAG, "InitDSV");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20008)) {
            SdkLog.w(TAG, "fw not support api - need update");

            return ErrorCode.UNKNOWN_ERROR;
        }

        return ProcessPass.initDSV(mContext.get());
    }

    /**
     * Wraps the client listener in a new AuthFrameworkUpdateListener on each call, so registering
     * the same listener twice gives two separate wrappers. The listener is not checked here.
     */
    public void registerPassFwUpdateCompleteListener(PassUpdateCompleteListener listener) {
        AuthFwUpdateChecker.registerUpdateListener(new AuthFrameworkUpdateListener(listener));
    }

    /**
     * Adapts the checker's UpdateListener to the client-facing PassUpdateCompleteListener. The
     * class is static, so it holds no reference to the PassService instance.
     */
    private static class AuthFrameworkUpdateListener implements AuthFwUpdateChecker.UpdateListener {
        private final PassUpdateCompleteListener mUpdateCompleteListener;

        private AuthFrameworkUpdateListener(PassUpdateCompleteListener listener) {
            mUpdateCompleteListener = listener;
        }

        @Override
        public void onFinished() {
            // Removes this wrapper from the checker before the client is notified.
            AuthFwUpdateChecker.removeUpdateListener(this);

            // A Handler on the main Looper runs the client callback on the main thread, whatever
            // thread called onFinished. The callback therefore runs later from the main message
            // queue, not inside this call.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mUpdateCompleteListener.onFinished();
                }
            });
        }
    }
}

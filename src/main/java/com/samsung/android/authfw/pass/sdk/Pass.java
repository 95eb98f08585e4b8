/*
 * Gives callers a single shared facade that checks their input, logs a short tag and hands each
 * request to ProcessPass, EncryptionUtil or the TLV parsers. Most methods use a context held
 * weakly in a static field, which getInstance sets. Setting and query calls build an Intent, send
 * it through ProcessPass.settingOperation and read a boolean or value back from the reply.
 * Sign-on, FIDO, simple login, TID and web flows instead pass a listener and report their outcome
 * through it. Many calls first check the framework version through AuthFwVersion; on an older
 * framework they either log and return a default or call the listener with
 * ErrorCode.UNKNOWN_ERROR.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.OpCode;
import com.samsung.android.authfw.pass.common.PassState;
import com.samsung.android.authfw.pass.common.args.ArgumentVerifyArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.FidoAuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.RegisterArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLogInPushArgs;
import com.samsung.android.authfw.pass.common.args.TidAuthArgs;
import com.samsung.android.authfw.pass.common.args.UserDataArgs;
import com.samsung.android.authfw.pass.common.args.WebAuthenticateArgs;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.pass.sdk.listener.ConfirmPinListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoDeregisterListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoPrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoPrepareForRegisterListener;
import com.samsung.android.authfw.pass.sdk.listener.FidoRegisterListener;
import com.samsung.android.authfw.pass.sdk.listener.FmmLockDisableListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForSimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareWebAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareWebBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareWebUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.authfw.pass.sdk.listener.SignInListener;
import com.samsung.android.authfw.pass.sdk.listener.SignUpListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.TidAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.WebAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.WebBindListener;
import com.samsung.android.authfw.pass.sdk.listener.WebUnbindListener;
import com.samsung.android.authfw.trustzone.tlv.TlvCertificate;
import com.samsung.android.authfw.trustzone.tlv.TlvServerProvisionAssertion;
import com.samsung.android.authfw.pass.sdk.util.EncryptionUtil;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;

import java.lang.ref.WeakReference;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the SDK. Most setting calls build an Intent whose "operation_code" extra selects
 * the operation and whose payload sits under OpCode.stringValueOf of that same code. Replies
 * report their boolean outcome under OpCode.stringValueOf(OpCode.OPERATION_RESULT).
 */
public class Pass {
    private static final String TAG = Pass.class.getSimpleName();
    /**
     * Exact length required of the seed passed to getNonce, its only use. Despite the name it is
     * not an upper bound, so a 31-byte or 33-byte array is rejected as well.
     */
    private static final int MAX_BYTE_SIZE = 32;

    /**
     * Created on the first getInstance call and returned unchanged to all later callers. It
     * carries no fields of its own; all context lives in the static mContext.
     */
    private static Pass INSTANCE;
    /**
     * Static and shared by every caller. Each getInstance call replaces it with the newest
     * context, so all methods act on whichever context was passed last. Because the reference is
     * weak, get() returns null once that context is collected, and the methods below pass that
     * value on without checking it.
     */
    private static WeakReference<Context> mContext = null;

    //####################################################################################
    //
    // INIT Interface
    //
    //####################################################################################
    public static Pass getInstance(Context context) throws IllegalArgumentException, IllegalStateException {
        // Rejects a null context before it is stored, so the weak reference never wraps null when
        // it is created.
        Preconditions.checkArgument(context != null, "context is null");

        // This is replaced even when INSTANCE already exists, so a later call with another context
        // redirects every later operation to that context.
        mContext = new WeakReference<Context>(context);

        if (INSTANCE == null) {
            INSTANCE = new Pass();
        }
        return (INSTANCE);
    }

    public void initialize() throws PassUnsupportedException, IllegalStateException {
        SdkLog.i(TAG, "INIT");
        // Forwards the current context to ProcessPass and adds no check of its own.
        ProcessPass.initialize(mContext.get());
    }

    //####################################################################################
    //
    // AUTHENTICATION SETTING Interface
    //
    //####################################################################################
    public long getState() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GS");
        // Returns the raw state value from ProcessPass. isActivated, isRootedDevice, isSignedUp,
        // isFmmLockEnabled and hasDSK each fetch the state again before testing it, so two of
        // those calls can read different states.
        return ProcessPass.getState(mContext.get());
    }

    public boolean isActivated() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "IA");
        // Activation is judged by PassStatus on a freshly fetched state, not on a cached value.
        return PassStatus.isActivated(ProcessPass.getState(mContext.get()));
    }

    public boolean isRootedDevice() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "IRD");
        return PassState.isFlagOn(ProcessPass.getState(mContext.get()), 128L);
    }

    public boolean isInitialized() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "IINIT");
        // Asks ProcessPass directly rather than testing a bit of getState.
        return ProcessPass.isInitialized(mContext.get());
    }

    public int getVersion() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GV");
        return ProcessPass.getVersion(mContext.get());
    }

    public void registerAuthenticator(String authenticatorType) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "RA");
        // Fails fast with IllegalArgumentException for any type string that AuthenticatorType does
        // not contain, so ProcessPass is only handed known types.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "AuthenticatorType is invalid");
        ProcessPass.registerAuthenticator(mContext.get(), authenticatorType);
    }

    public boolean hasHashedAccountPassword() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "HHAP");
        boolean result = false;

        // Below framework version 20004 nothing is sent and false is returned, and the caller
        // cannot tell that apart from a real false reply.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
        } else {
            Intent intent = new Intent();
            // Query opcodes carry no payload; only the operation_code extra is set.
            intent.putExtra("operation_code", OpCode.STATE_GET_HAS_HASHED_PW);

            Intent response = ProcessPass.settingOperation(mContext.get(), intent);
            if (response != null) {
                // A reply that lacks the result extra also yields false, through the default of
                // getBooleanExtra.
                result = response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false);
            }
        }

        return result;
    }

    public void setFlagUseInSamsungAccount(boolean useInSamsungAccount) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SF-UISA");

        // On an older framework the flag is not stored at all. Only a warning is logged, and no
        // exception reaches the caller.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
        } else {
            Intent intent = new Intent();
            intent.putExtra("operation_code", OpCode.STATE_SET_FLAG_USE_IN_SA);
            // The boolean goes under the key derived from code 86, so the receiving side must read
            // the same key.
            intent.putExtra(OpCode.stringValueOf(86), useInSamsungAccount);

            ProcessPass.settingOperation(mContext.get(), intent);
        }
    }

    public boolean getFlagUseInSamsungAccount() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GF-UISA");
        boolean result = false;

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
        } else {
            Intent intent = new Intent();
            intent.putExtra("operation_code", OpCode.STATE_GET_FLAG_USE_IN_SA);

            // The reply is read the same way as in hasHashedAccountPassword: a null reply or a
            // missing extra gives false.
            Intent response = ProcessPass.settingOperation(mContext.get(), intent);
            if (response != null) {
                result = response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false);
            }
        }

        return result;
    }

    public void setServerUri(String uri) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SSU");
        // Both null and the empty string are rejected. Any other string is passed through, whether
        // or not it is a well-formed URI.
        Preconditions.checkArgument(uri != null && uri.isEmpty() == false, "uri is invalid");

        Intent intent = new Intent();
        intent.putExtra("operation_code", OpCode.STATE_SET_SERVER_URL);
        intent.putExtra(OpCode.stringValueOf(66), uri);

        ProcessPass.settingOperation(mContext.get(), intent);
    }

    public boolean setUserData(UserDataArgs userDataArgs) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SUD");
        Preconditions.checkArgument(userDataArgs != null, "UserDataArgs is invalid");

        Intent intent = new Intent();
        intent.putExtra("operation_code", OpCode.STATE_SET_USER_DATA);
        // The args are turned into JSON here, so the service receives a string under the key for
        // code 67 rather than the object.
        intent.putExtra(OpCode.stringValueOf(67), userDataArgs.toJson());

        Intent response = ProcessPass.settingOperation(mContext.get(), intent);

        // Short-circuits on a null response, so a missing reply reports false instead of throwing.
        return (response != null && response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false));
    }

    public void setUpdateResult(int result) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SUR");
        // Gated at 20003, one step below the 20004 that most setting calls use. On older
        // frameworks the value is dropped and only a warning is logged.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20003)) {
            SdkLog.w(TAG, "Not support version");
        } else {
            Intent intent = new Intent();
            intent.putExtra("operation_code", OpCode.STATE_SET_PASS_UPDATE);
            intent.putExtra(OpCode.stringValueOf(82), result);

            // The reply is discarded, so the caller learns nothing of whether the value was
            // stored.
            ProcessPass.settingOperation(mContext.get(), intent);
        }
    }

    //####################################################################################
    //
    // SIGN UP Interface
    //
    //####################################################################################
    public void signUp(SignUpListener listener) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SI[1]");
        // Sign-on calls give the opcode twice, once in the intent and once as an argument, so both
        // must name the same operation.
        Preconditions.checkArgument(listener != null, "SignUpListener is invalid");

        Intent intent = new Intent();
        intent.putExtra("operation_code", OpCode.SIGN_UP);

        // The outcome arrives through the listener, not as a return value.
        ProcessPass.signOnOperation(mContext.get(), OpCode.SIGN_UP, intent, listener);
    }

    public void signIn(byte[] samsungAccountDSK, SignInListener listener) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SI[2]");
        // Requires a non-empty key, whereas confirmPin only rejects null. An empty array is
        // therefore refused here but accepted there.
        Preconditions.checkArgument((samsungAccountDSK != null && samsungAccountDSK.length > 0), "DSK is invalid");
        Preconditions.checkArgument(listener != null, "SignInListener is invalid");

        Intent intent = new Intent();
        intent.putExtra("operation_code", OpCode.SIGN_IN);
        // Unlike the setting calls, the sign-on payloads use literal extra names rather than
        // OpCode.stringValueOf keys.
        intent.putExtra("samsung_account_data_secret_key", samsungAccountDSK);

        ProcessPass.signOnOperation(mContext.get(), OpCode.SIGN_IN, intent, listener);
    }

    public void confirmPin(byte[] dsk, byte[] pinCode, ConfirmPinListener listener) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SI[3]");
        Preconditions.checkArgument(dsk != null, "DSK is invalid");
        Preconditions.checkArgument(pinCode != null, "pin is invalid");
        Preconditions.checkArgument(listener != null, "ConfirmPinListener is invalid");

        Intent intent = new Intent();
        intent.putExtra("operation_code", OpCode.CONFIRM_PIN);
        intent.putExtra("pin_data_secret_key", dsk);
        intent.putExtra("pin_code", pinCode);

        ProcessPass.signOnOperation(mContext.get(), OpCode.CONFIRM_PIN, intent, listener);
    }

    public boolean isSignedUp() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "ISU");
        long state = ProcessPass.getState(mContext.get());
        // Signed up means none of the 8, 2 and 256 flags is on. For example, a state with only 128
        // set counts as signed up, while any state with 2 set does not.
        return (!PassState.isFlagOn(state, 8L) &&
                !PassState.isFlagOn(state, 2L) &&
                !PassState.isFlagOn(state, 256L));
    }

    public void setSignUpComplete(boolean isSignedUp) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SF-SUC");

        Intent intent = new Intent();
        intent.putExtra("operation_code", OpCode.STATE_SET_SIGN_UP_COMPLETE);
        intent.putExtra(OpCode.stringValueOf(68), isSignedUp);

        // The reply is ignored, so a failed store is not reported to the caller.
        ProcessPass.settingOperation(mContext.get(), intent);
    }

    public void setSamsungAccountLogOut() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SF-SALO");

        Intent intent = new Intent();
        intent.putExtra("operation_code", OpCode.STATE_SET_SA_LOGOUT);

        // No payload and no result check: the logout is only requested and never confirmed to the
        // caller.
        ProcessPass.settingOperation(mContext.get(), intent);
    }

    public boolean getSamsungAccountLogOutFlag() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GF-SALO");
        boolean result = false;

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
        } else {
            Intent intent = new Intent();
            intent.putExtra("operation_code", OpCode.STATE_GET_SA_LOGOUT);

            // Same reply handling as the other boolean getters, so a null reply reads as false.
            Intent response = ProcessPass.settingOperation(mContext.get(), intent);
            if (response != null) {
                result = response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false);
            }
        }

        return result;
    }

    public void setFmmLockEnable(boolean enable) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SF-FLE");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
        } else {
            Intent intent = new Intent();
            intent.putExtra("operation_code", OpCode.FMM_LOCK_ENABLE);
            // The enable value travels under the key for code 96. As with the other setters here,
            // its reply is discarded.
            intent.putExtra(OpCode.stringValueOf(96), enable);

            ProcessPass.settingOperation(mContext.get(), intent);
        }
    }

    public boolean isFmmLockEnabled() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GF-FLE");
        boolean fmmLockEnabled = false;

        // Returns false on older frameworks without asking the service.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
        } else {
            long state = ProcessPass.getState(mContext.get());
            // The mask 1280 covers the 1024 and 256 bits together. Which of them must be on
            // depends on how PassState.isFlagOn treats a mask with more than one bit. The 256 bit
            // is also one of the flags that make isSignedUp return false.
            fmmLockEnabled = PassState.isFlagOn(state, 1280L);
        }

        return fmmLockEnabled;
    }

    public void disableFmmLock(FmmLockDisableListener listener) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "DFL");
        // Unlike the other listener-based calls, a null listener is not rejected here. On an older
        // framework the listener is never called, so a caller waiting on it gets no callback.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20004)) {
            SdkLog.w(TAG, "fw not support api - need update");
        } else {
            ProcessPass.disableFmmLock(mContext.get(), listener);
        }
    }

    //####################################################################################
    //
    // SAMSUNG ACCOUNT Interface
    //
    //####################################################################################
    public void confirmSamsungAccount(SAConfirmListener listener) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "CSA");
        // The listener is required because the outcome is reported only through it.
        Preconditions.checkArgument(listener != null, "SAConfirmListener is invalid");
        ProcessPass.confirmSamsungAccount(mContext.get(), listener);
    }

    public boolean hasDSK() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "HD");

        // For the same state value, hasDSK returning false means flag 2 is on, and that also makes
        // isSignedUp false.
        return !PassState.isFlagOn(ProcessPass.getState(mContext.get()), 2L);
    }

    public List<byte[]> getCeritifications(byte[] provisionData) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GCRTS");
        // Parsing happens locally on the byte array and does not use mContext or ProcessPass.
        Preconditions.checkArgument((provisionData != null && provisionData.length > 0), "provisionData is invalid");
        List<TlvCertificate> tlvCertificates = new TlvServerProvisionAssertion(provisionData).getTlvCertificates();
        List<byte[]> crts = null;
        // A null certificate list from the parser yields null, while an empty list yields an empty
        // ArrayList, so callers must handle both cases.
        if (tlvCertificates != null) {
            crts = new ArrayList<byte[]>();
            for (TlvCertificate certificate : tlvCertificates) {
                // Each certificate is encoded back to its own bytes, and the parser's order is
                // kept.
                crts.add(certificate.encode());
            }
        }
        return crts;
    }

    public byte[] getProvisionKey(byte[] provisionData) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GPK");
        Preconditions.checkArgument((provisionData != null && provisionData.length > 0), "provisionData is invalid");
        // Returns only the encoded provision-assertion part of the same TLV structure that
        // getCeritifications reads.
        return new TlvServerProvisionAssertion(provisionData).getTlvProvisionAssertion().encode();
    }

    //####################################################################################
    //
    // OTHERS
    //
    //####################################################################################
    public List<String> getSupportedAuthenticators() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GSA");
        // The list comes from ProcessPass as is; no filtering is done here.
        return ProcessPass.getSupportedAuthenticators(mContext.get());
    }

    public List<String> getRegisteredAuthenticators() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GRA");
        return ProcessPass.getRegisteredAuthenticators(mContext.get());
    }

    public List<String> getEnabledAuthenticators() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GEA");
        return ProcessPass.getEnabledAuthenticators(mContext.get());
    }

    public boolean setEnabledAuthenticator(String authenticatorType, boolean isEnabled) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SEA");
        // Validated the same way as registerAuthenticator; the boolean comes straight from
        // ProcessPass.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        return ProcessPass.setEnabledAuthenticator(mContext.get(), authenticatorType, isEnabled);
    }

    public boolean setPreferredAuthenticator(String authenticatorType) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SPA");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "authenticatorType is invalid");

        return ProcessPass.setPreferredAuthenticator(mContext.get(), authenticatorType);
    }

    public byte[] generateChallenge() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GC");
        // Takes no argument; the bytes come entirely from ProcessPass.
        return ProcessPass.generateChallenge(mContext.get());
    }

    //####################################################################################
    //
    // FIDO OPERATIONS
    //
    //####################################################################################
    public void prepareForRegister(RegisterArgs registerArgs, FidoPrepareForRegisterListener listener) throws IllegalArgumentException, IllegalStateException {
        // The null check must precede the log line, because the log dereferences registerArgs to
        // get its authenticator number.
        Preconditions.checkArgument(registerArgs != null, "RegisterArgs is invalid");
        SdkLog.i(TAG, "FR[16]" + AuthenticatorType.integerValueOf(registerArgs.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "FidoPrepareForRegisterListener is invalid");

        // The prepare step sends only JSON and no message, while the follow-up register call sends
        // only the message bytes with null JSON.
        ProcessPass.fidoOperation(mContext.get(), OpCode.PASS_PRE_REG, listener, registerArgs.toJson(), null);
    }

    public void register(FidoRegisterListener listener, byte[] message) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "FR[17]");
        Preconditions.checkArgument(listener != null, "FidoRegisterListener is invalid");
        // message may be null. It is not checked, and only its length is logged.
        if(message != null) {
            SdkLog.i(TAG, "l+" + message.length);
        }
        SdkLog.i(TAG, (message == null)?"ln":"l"+message.length);

        ProcessPass.fidoOperation(mContext.get(), OpCode.PASS_REG, listener, null, message);
    }

    public void prepareForAuthenticate(FidoAuthenticateArgs fdoAuthenticateArgs, FidoPrepareForAuthenticateListener listener) throws IllegalArgumentException, IllegalStateException {
        Preconditions.checkArgument(fdoAuthenticateArgs != null, "FidoAuthenticateArgs is invalid");
        SdkLog.i(TAG, "FA[18]"
                + AuthenticatorType.integerValueOf(fdoAuthenticateArgs.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "FidoPrepareForAuthenticateListener is invalid");

        ProcessPass.fidoOperation(mContext.get(), OpCode.PASS_PRE_AUTH, listener, fdoAuthenticateArgs.toJson(), null);
    }

    public void authenticate(String authenticator, FidoAuthenticateListener listener, byte[] message) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "FA[19]");
        // The authenticator is validated here because authenticate takes it as a separate string
        // rather than inside an args object.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "authenticatorType is invalid");
        Preconditions.checkArgument(listener != null, "FidoAuthenticateListener is invalid");
        SdkLog.i(TAG, authenticator + " : " + ((message == null)?"ln" : ("l" + message.length)));

        // The type is stored through ProcessPass before fidoOperation is issued. Swapping these
        // two calls would issue the operation before the type is set.
        ProcessPass.setAuthenticatorType(mContext.get(), authenticator);
        ProcessPass.fidoOperation(mContext.get(), OpCode.PASS_AUTH, listener, null, message);
    }

    public void deregister(RegisterArgs registerArgs, FidoDeregisterListener listener) throws IllegalArgumentException, IllegalStateException {
        Preconditions.checkArgument(registerArgs != null, "RegisterArgs is invalid");
        SdkLog.i(TAG, "FD[20]" + AuthenticatorType.integerValueOf(registerArgs.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "FidoDeregisterListener is invalid");

        // Deregistration reuses RegisterArgs and, like the prepare steps, sends JSON with no
        // message.
        ProcessPass.fidoOperation(mContext.get(), OpCode.PASS_DEREG, listener, registerArgs.toJson(),  null);
    }

    //####################################################################################
    //
    // SIMPLE LOGIN OPERATIONS
    //
    //####################################################################################
    public void prepareForSimpleLogIn(SimpleLogInPushArgs args, PrepareForSimpleLogInListener listener) throws IllegalArgumentException, IllegalStateException {
        // The opcode is held in a local so that the log tag and the request use the same value.
        int opCode = OpCode.MWCI_PRE_AUTH;
        Preconditions.checkArgument(args != null, "SimpleLogInPushArgs is invalid");
        SdkLog.i(TAG, "WC[" + opCode + "]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "PrepareForSimpleLogInListener is invalid");

        // Below 20002 the listener is called at once, on the caller's thread, with UNKNOWN_ERROR
        // instead of an exception being thrown. Callers therefore handle this case on the same
        // path as any other failure.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20002)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
        } else {
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), null);
        }
    }

    public void simpleLogIn(SimpleLogInPushArgs args, byte[] message, SimpleLogInListener listener) throws IllegalArgumentException, IllegalStateException {
        int opCode = OpCode.MWCI_AUTH;
        SdkLog.i(TAG, "WC[" + opCode + "]");
        Preconditions.checkArgument(args != null, "SimpleLogInPushArgs is invalid");
        Preconditions.checkArgument(listener != null, "SimpleLogInListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20002)) {
            SdkLog.w(TAG, "fw not support api - need update");
            // The second listener argument is null here, whereas the web flows pass an empty
            // string in the same case.
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
        } else {
            SdkLog.i(TAG, args.getAuthenticator() + " : " + ((message == null) ? "ln" : ("l" + message.length)));
            // The authenticator, the JSON args and the message are bundled into one
            // ArgumentVerifyArgs JSON, and the raw message is also passed separately in the next
            // call.
            ArgumentVerifyArgs verifyArgs = ArgumentVerifyArgs.newBuilder(args.getAuthenticator(), args.toJson(), message).build();

            // The type is set before the request, as in authenticate.
            ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, verifyArgs.toJson(), message);
        }
    }

    //####################################################################################
    //
    // TID AUTHENTICATION
    //
    //####################################################################################
    public void prepareForTidAuth(TidAuthArgs args, PrepareForAuthenticateListener listener) throws IllegalArgumentException, IllegalStateException {
        int opCode = OpCode.TID_PRE_AUTH;
        Preconditions.checkArgument(args != null, "TidAuthArgs is invalid");
        SdkLog.i(TAG, "TID[" + opCode + "]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "PrepareForTidAuthListener is invalid");
        // TID preparation rejects args that carry user data; tidAuth does not repeat this check.
        Preconditions.checkArgument(args.getUserData() == null, "userData should be null");

        // Gated at 20009, the highest version checked in this class.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20009)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
        } else {
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), null);
        }
    }

    public void tidAuth(TidAuthArgs args, byte[] message, TidAuthListener listener) throws IllegalArgumentException, IllegalStateException {
        int opCode = OpCode.TID_AUTH;
        SdkLog.i(TAG, "TID[" + opCode + "]");
        Preconditions.checkArgument(args != null, "TidAuthArgs is invalid");
        Preconditions.checkArgument(listener != null, "TidAuthListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20009)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, null);
        } else {
            SdkLog.i(TAG, args.getAuthenticator() + " : " + ((message == null) ? "ln" : ("l" + message.length)));

            // The type is stored before the operation, the same order as in simpleLogIn.
            ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), message);
        }
    }

    //##################################################################################
    //
    // WEB AUTHENTICATION
    //
    //###################################################################################
    public void prepareForWebBind(WebAuthenticateArgs args, PrepareWebBindListener listener) {
        int opCode = OpCode.MWBI_PRE_BIND;
        Preconditions.checkArgument(args != null, "WebAuthenticateArgs is invalid");
        SdkLog.i(TAG, "WB[" + opCode + "]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "PrepareWebBindListener is invalid");

        // The bind, authenticate and unbind steps of the web flows all share the 20006 gate.
        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20006)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
        } else {
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), null);
        }
    }

    public void webBind(WebAuthenticateArgs args, byte[] message, WebBindListener listener) {
        int opCode = OpCode.MWBI_BIND;
        SdkLog.i(TAG, "WB[" + opCode + "]");
        Preconditions.checkArgument(args != null, "WebAuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "WebBindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20006)) {
            SdkLog.w(TAG, "fw not support api - need update");
            // Failure reports an empty string, not null, as the second argument.
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, "");
        } else {
            SdkLog.i(TAG, args.getAuthenticator() + " : " + ((message == null) ? "ln" : ("l" + message.length)));
            // Unlike webAuthenticate, webBind and webUnbind do not call setAuthenticatorType
            // before the request.
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), message);
        }
    }

    public void prepareForWebAuthenticate(WebAuthenticateArgs args, PrepareWebAuthListener listener) {
        int opCode = OpCode.MWBI_PRE_AUTH;
        Preconditions.checkArgument(args != null, "WebAuthenticateArgs is invalid");
        SdkLog.i(TAG, "WA[" + opCode + "]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "PrepareWebAuthListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20006)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
        } else {
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), null);
        }
    }

    public void webAuthenticate(WebAuthenticateArgs args, byte[] message, WebAuthListener listener) {
        int opCode = OpCode.MWBI_AUTH;
        SdkLog.i(TAG, "WA[" + opCode + "]");
        Preconditions.checkArgument(args != null, "WebAuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "WebAuthListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20006)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, "");
        } else {
            SdkLog.i(TAG, args.getAuthenticator() + " : " + ((message == null) ? "ln" : ("l" + message.length)));

            ProcessPass.setAuthenticatorType(mContext.get(), args.getAuthenticator());
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), message);
        }
    }

    public void prepareForWebUnbind(WebAuthenticateArgs args, PrepareWebUnbindListener listener) {
        int opCode = OpCode.MWBI_PRE_UNBIND;
        Preconditions.checkArgument(args != null, "WebAuthenticateArgs is invalid");
        SdkLog.i(TAG, "WU[" + opCode + "]" + AuthenticatorType.integerValueOf(args.getAuthenticator()));
        Preconditions.checkArgument(listener != null, "PrepareWebUnbindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20006)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR);
        } else {
            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), null);
        }
    }

    public void webUnbind(WebAuthenticateArgs args, byte[] message, WebUnbindListener listener) {
        int opCode = OpCode.MWBI_UNBIND;
        SdkLog.i(TAG, "WU[" + opCode + "]");
        Preconditions.checkArgument(args != null, "WebAuthenticateArgs is invalid");
        Preconditions.checkArgument(listener != null, "WebUnbindListener is invalid");

        if (!AuthFwVersion.isSupportVersion(mContext.get(), 20006)) {
            SdkLog.w(TAG, "fw not support api - need update");
            listener.onFinished(ErrorCode.UNKNOWN_ERROR, "");
        } else {
            SdkLog.i(TAG, args.getAuthenticator() + " : " + ((message == null) ? "ln" : ("l" + message.length)));

            ProcessPass.svcAuthOperation(mContext.get(), opCode, listener, args.toJson(), message);
        }
    }

    //####################################################################################
    //
    // ENCRYPTION / DECRYPTION / SIGNATURE / VERIFY Interface
    //
    //####################################################################################
    public String simpleEncrypt(String data) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SE");
        // Null or empty input fails with IllegalArgumentException. The string variants encrypt
        // through EncryptionUtil with the current context rather than through ProcessPass.
        Preconditions.checkArgument((data != null && data.length() > 0), "input is invalid");
        if (data.length() <= 0) {
            throw  new IllegalArgumentException("Wrong value : input");
        }
        return EncryptionUtil.simpleEncrypt(mContext.get(), data);
    }

    public String simpleDecrypt(String data) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SD");
        Preconditions.checkArgument((data != null && data.length() > 0), "input is invalid");

        // No format check is made on the input here; any non-empty string goes to EncryptionUtil.
        return EncryptionUtil.simpleDecrypt(mContext.get(), data);
    }

    public byte[] encrypt(byte[] data) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "EC");
        Preconditions.checkArgument((data != null && data.length > 0), "input is invalid");

        // Byte-array encryption goes through ProcessPass instead of EncryptionUtil, unlike the
        // string variants.
        return ProcessPass.encrypt(mContext.get(),data);
    }

    public byte[] getNonce(byte[] updatedData, String authenticatorType) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "GNO");
        // The length must equal MAX_BYTE_SIZE exactly: a 32-byte seed passes, while an empty or
        // 64-byte one throws IllegalArgumentException.
        Preconditions.checkArgument((updatedData != null && updatedData.length == Pass.MAX_BYTE_SIZE), "seed is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "verificationMethod is invalid");

        return ProcessPass.getNonce(mContext.get(), updatedData, authenticatorType);
    }

    public byte[] decrypt(byte[] data, byte[] nonce, String authenticatorType, byte[] message) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "DEC");
        Preconditions.checkArgument((data != null && data.length > 0), "input is invalid");
        // data and nonce must both be non-empty, but message is not checked and may be null.
        Preconditions.checkArgument((nonce != null && nonce.length > 0), "nonce is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticatorType), "verificationMethod is invalid");

        return ProcessPass.decrypt(mContext.get(), data, nonce, authenticatorType, message);
    }

    public byte[] sign(byte[] message) throws IllegalArgumentException, IllegalStateException, SignatureException {
        SdkLog.i(TAG, "SI");
        Preconditions.checkArgument((message != null && message.length > 0), "input is invalid");

        // Passes null args, so this has the same effect as calling sign(message, null).
        return ProcessPass.sign(mContext.get(), message, null);
    }

    public byte[] sign(byte[] message, AuthenticateArgs args) throws IllegalArgumentException, IllegalStateException, SignatureException {
        SdkLog.i(TAG, "SI-A");
        // args is not checked, so a null args reaches ProcessPass just as it does from the
        // one-argument overload.
        Preconditions.checkArgument((message != null && message.length > 0), "input is invalid");

        return ProcessPass.sign(mContext.get(), message, args);
    }

    public boolean verify(byte[] message, byte[] signature) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "VF");
        Preconditions.checkArgument((message != null && message.length > 0), "input is invalid");
        // Both message and signature must be non-empty before ProcessPass is asked to verify.
        Preconditions.checkArgument((signature != null && signature.length > 0), "signature is invalid");

        return ProcessPass.verify(mContext.get(), message, signature);
    }


    //##############################################################################
    //  Pass counter
    //##############################################################################
    public boolean setPassCounter(Map<String, Integer> countMap) throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "SPC");
        // Starts true; only a null reply or a false result turns it false.
        boolean result = true;

        // An empty map is rejected, even though missing entries are tolerated below.
        Preconditions.checkArgument((countMap != null && !countMap.isEmpty()), "counterMap is invalid");

        Intent intent = new Intent();
        // Uses the literal opcode 65, while getPassCounter uses 64.
        intent.putExtra("operation_code", 65);
        // Only the types from AuthenticatorType.getPassAuthenticators are sent, each under its own
        // type string. Entries of countMap with other keys are ignored, and a listed type missing
        // from the map is sent with whatever countMap.get returns for it.
        for (String authenticatorType : AuthenticatorType.getPassAuthenticators()) {
            intent.putExtra(authenticatorType, countMap.get(authenticatorType));
        }

        Intent response = ProcessPass.settingOperation(mContext.get(), intent);

        if (response == null || !response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false)) {
            result = false;
        }

        return result;
    }

    public Map<String, Integer> getPassCounter() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG,"GPC");

        Intent intent = new Intent();
        intent.putExtra("operation_code", 64);

        Intent response = ProcessPass.settingOperation(mContext.get(), intent);
        // A null reply yields an empty map, not null and not an exception.
        Map<String, Integer> countMaps = new HashMap<String, Integer>();
        if (response == null) {
            SdkLog.e(TAG, "[GPC] result is null");
        } else {
            for (String authenticatorType : AuthenticatorType.getPassAuthenticators()) {
                // The operation result flag is not checked here. Any listed type missing from the
                // reply reads as 0, so a reply lacking all counts gives a map of zeros.
                int cnt = response.getIntExtra(authenticatorType, 0);
                countMaps.put(authenticatorType, cnt);
            }
        }

        return countMaps;
    }

    //####################################################################################
    //
    // RESET Interface
    //
    //####################################################################################
    public void reset() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "RESET");
        // The boolean from ProcessPass.reset is dropped here, while resetUserData and resetTid
        // return it.
        ProcessPass.reset(mContext.get(), OpCode.RESET_ALL);
    }

    public boolean resetUserData() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "RESET-U");

        return ProcessPass.reset(mContext.get(), OpCode.RESET_USER);
    }


    // storing the image string is a sync operation, so each chunk waits for its result.
    // therefore, this is processed synchronously.
    public synchronized boolean storeImageStr(String imageString) {
        SdkLog.i(TAG, "SIS");
        // Chunk size in chars, 262144. A 600000-char string goes out in three requests: [0,262144)
        // flagged first, [262144,524288) with neither flag, and [524288,600000) flagged last. A
        // string of at most 262144 chars goes in one request carrying both flags.
        final int MAX_SIZE_TO_SEND = 256 * 1024;
        boolean completion = true;

        // Both flags are recomputed on each pass from srcBegin and srcEnd.
        boolean isFirst = false;
        boolean isLast = false;

        // A null imageString throws NullPointerException here. An empty one skips the loop, sends
        // nothing and returns true.
        int srcSize = imageString.length();
        int srcBegin = 0;
        int srcEnd = StrictMath.min(srcSize, MAX_SIZE_TO_SEND);
        // The buffer is sized to the first chunk, which is the largest any chunk can be, and is
        // reused for every chunk. Only the first srcEnd - srcBegin chars become the string, so
        // leftovers from an earlier, longer chunk are never sent.
        char[] data = new char[srcEnd];

        while (srcBegin < srcSize) {
            if (srcBegin == 0) {
                isFirst = true;
            } else {
                isFirst = false;
            }

            if (srcEnd == srcSize) {
                isLast = true;
            } else {
                isLast = false;
            }

            Intent intent = new Intent();
            intent.putExtra("operation_code", OpCode.TID_SETTING_IMAGES);
            // Copies the current range into the start of the reused buffer.
            imageString.getChars(srcBegin, srcEnd, data, 0);
            intent.putExtra(OpCode.stringValueOf(8195), new String(data, 0, srcEnd - srcBegin));
            if( isFirst ) {
                intent.putExtra(OpCode.stringValueOf(8196), true);
            }
            if( isLast ) {
                intent.putExtra(OpCode.stringValueOf(8197), true);
            }

            if( srcEnd <= srcSize ) {
                // Each chunk waits for its reply before the next one is built. The first false or
                // missing reply stops the loop, and later chunks are never sent.
                Intent response = ProcessPass.settingOperation(mContext.get(), intent);
                if (response != null && response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false)) {
                    completion = true;
                } else {
                    completion = false;
                    SdkLog.e(TAG, "storeImageStr fails : " + response);
                    break;
                }

                srcBegin = srcEnd;
                // Advances by one chunk, clamped at the end, so the final chunk may be shorter
                // than the others.
                srcEnd = StrictMath.min(srcSize, srcEnd + MAX_SIZE_TO_SEND);
            } else {
                completion = false;
                SdkLog.e(TAG, "'srcEnd > SRC_LEN' cannot be possible");
                break;
            }
        }

        if (completion == false) {
            // send the first-chunk flag once more after a failure.
            Intent intent = new Intent();
            intent.putExtra("operation_code", OpCode.TID_SETTING_IMAGES);
            intent.putExtra(OpCode.stringValueOf(8196), true);

            Intent response = ProcessPass.settingOperation(mContext.get(), intent);
            // The outcome of this follow-up request is only logged; the method returns false
            // either way.
            if (response == null || !response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false)) {
                SdkLog.w(TAG, "storeImageStr fails, again : " + response);
            }
        }

        return completion;
    }

    private String retrieveStr(int opType) {
        // Returns the empty string when the reply is null or reports failure. On success it
        // returns the extra stored under the opcode's own key, which is null if the reply lacks
        // it; the callers check for that null.
        String result = "";
        Intent intent = new Intent();
        intent.putExtra("operation_code", opType);

        Intent response = ProcessPass.settingOperation(mContext.get(), intent);

        if( response != null && response.getBooleanExtra(OpCode.stringValueOf(OpCode.OPERATION_RESULT), false) )
            result = response.getStringExtra(OpCode.stringValueOf(opType));
        else
            SdkLog.w(TAG, "operation result is invalid : " + opType );

        return result;
    }

    public String retrievePi() {
        SdkLog.i(TAG, "RPI");
        // A null result is turned into the empty string, so callers always get a non-null value.
        String pi = this.retrieveStr(8192);
        if( pi == null ) {
            SdkLog.w(TAG, "rpi: stored pi is null");
            pi = "";
        }
        return pi;
    }

    public String retrieveTidStatus() {
        SdkLog.i(TAG, "RTS");
        // Same handling as retrievePi: failure and missing data both come back as the empty
        // string.
        String statusStr = this.retrieveStr(8194);
        if( statusStr == null ) {
            SdkLog.w(TAG, "rts: tidStatus is null");
            statusStr = "";
        }
        return statusStr;
    }

    public boolean resetTid() throws IllegalArgumentException, IllegalStateException {
        SdkLog.i(TAG, "RESET-TID");
        // Returns the boolean from ProcessPass.reset for the TID reset opcode.
        return ProcessPass.reset(mContext.get(), OpCode.TID_RESET);
    }

    public void setDSVData(int dataLen, ParcelFileDescriptor dataSubmittedWithFd, int sdkVer, ParcelFileDescriptor msgWithFd)
            throws IllegalArgumentException, IllegalStateException
    {
        SdkLog.i(TAG, "SDD");
        // No argument checks are made; dataLen, both descriptors and sdkVer go to ProcessPass
        // unchanged.
        ProcessPass.setDSVData(mContext.get(), dataLen, dataSubmittedWithFd, sdkVer, msgWithFd);
    }
}

/*
 * Acts as the app-side entry point for UAF registration and authentication. Request strings are
 * parsed and the server's additionalData is moved into an extended additional-data object. That
 * object also carries a selection mode, an authenticator selector, the privileged spec, wrapped
 * data or header and query maps. The rebuilt message is handed to Operations to run against an
 * Activity, or against a Context with a ResponseCallback. Result intents are checked for sender
 * and type by getResultCode, then getUafResponseJson turns them into server JSON and
 * getServerResponse relays the server's status. Separately, the version 1.0 request entry, its
 * server challenge and the app's signing-certificate hash form a final challenge; its SHA-256 is
 * returned framed, returned raw or pushed to the fingerprint authenticator.
 */
package com.samsung.android.authfw.client.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.common.io.BaseEncoding;

import com.google.common.collect.Iterables;
import com.samsung.android.authfw.client.common.Log;
import com.samsung.android.authfw.client.common.message.AuthenticatorSelectData;
import com.samsung.android.authfw.client.common.message.UafMessageAdditionalDataEx;
import com.samsung.android.authfw.client.sdk.operation.Operations;
import com.samsung.android.authfw.client.sdk.operation.ResponseCallback;
import com.samsung.android.sdk.pass.process.SpassFingerprintProcess;
import com.sec.android.fido.uaf.message.common.Version;
import com.sec.android.fido.uaf.message.protocol.AuthenticationRequest;
import com.sec.android.fido.uaf.message.protocol.AuthenticationRequestList;
import com.sec.android.fido.uaf.message.protocol.ChannelBinding;
import com.sec.android.fido.uaf.message.protocol.FinalChallengeParams;
import com.sec.android.fido.uaf.message.protocol.ProtocolMessage;
import com.sec.android.fido.uaf.message.protocol.RegistrationRequest;
import com.sec.android.fido.uaf.message.protocol.RegistrationRequestList;
import com.sec.android.fido.uaf.message.protocol.UafMessage;
import com.sec.android.fido.uaf.message.transport.GetUafRequest;
import com.sec.android.fido.uaf.message.transport.SendUafResponse;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Predicate;

public class UafClientOperation {
    /**
     * Authentication selection mode strings; setReturnUafRequestEx compares the caller's mode
     * against NONE, FINGERPRINT and FINGERPRINT_OR_IRIS to decide whether a fingerprint challenge
     * is pushed.
     */
    static final String NONE = "None";
    static final String FINGERPRINT = "Fingerprint";
    static final String IRIS = "Iris";
    static final String FACEPRINT = "Faceprint";
    static final String FINGERPRINT_OR_IRIS = "Fingerprint|Iris";

    private static final String TAG = "UafClientOperation";
    /**
     * Package names and class suffixes; each pair is joined below, so a full class name is the
     * package name followed by its suffix.
     */
    private static final String sAuthFwPackageName = "com.samsung.android.authfw";
    private static final String sClientActivityName = ".client.OxygenActivity";
    private static final String sClientServiceName = ".client.OxygenUafService";
    private static final String sOldClientPackageName = "com.sec.android.fido.uaf.client";
    private static final String sOldClientActivityName = ".OxygenActivity";
    private static final String sOldClientServiceName = ".OxygenUafService";

    /**
     * The four components accepted as senders of a result intent; checkComponentName compares
     * against their toString() forms, which ComponentName renders as ComponentInfo{package/class}.
     */
    private static ComponentName sClientActivityComponentName = new ComponentName(
            sAuthFwPackageName, sAuthFwPackageName + sClientActivityName);
    private static ComponentName sClientServiceComponentName = new ComponentName(
            sAuthFwPackageName, sAuthFwPackageName + sClientServiceName);
    private static ComponentName sOldClientActivityComponentName = new ComponentName(
            sOldClientPackageName, sOldClientPackageName + sOldClientActivityName);
    private static ComponentName sOldClientServiceComponentName = new ComponentName(
            sOldClientPackageName, sOldClientPackageName + sOldClientServiceName);

    /**
     * Copied into the local challenge data of the Ex and parameter requests; it stays null until
     * setPrivilegedSpec is called, and being static it is shared by every caller in the process.
     */
    private static String mPrivilegedSpec;
    public UafClientOperation() {
    }

    /**
     * Parses the request JSON, keeps any server additionalData as serverChallengeData in a new
     * UafMessageAdditionalDataEx with the selection mode, rebuilds the message around the same
     * protocol message and starts a process operation on the activity, tagged with requestCode and
     * an empty channel binding. Returns false for a null activity or a caught parse or build
     * exception, otherwise whatever execute() reports.
     */
    public static boolean processUafRequest(
            Activity activity, int requestCode, String uafRequest, String authSelectionMode) {
        Log.v(TAG, "processUafRequest");

        if (activity == null) {
            Log.w(TAG, "activity is null");
            return false;
        }

        UafMessage uafMessage = null;
        UafMessage updatedUafMessage = null;
        UafMessageAdditionalDataEx additionalData = null;
        String serverChallengeData = null;
        try {
            // A malformed request surfaces from fromJson as IllegalArgumentException or
            // IllegalStateException and is turned into a false return by the catch below.
            uafMessage = UafMessage.fromJson(uafRequest);
            // The server's own additionalData is kept in string form so the rebuilt message
            // carries it next to the locally added fields.
            if (uafMessage.getAdditionalData() != null) {
                serverChallengeData = uafMessage.getAdditionalData().toString();
            }
            additionalData = UafMessageAdditionalDataEx.newBuilder()
                    .setServerChallengeData(serverChallengeData)
                    .setAuthSelectionMode(authSelectionMode)
                    .build();
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "UafMessage.fromJson(" + uafRequest + ") is failed", e);
            return false;
        }
        try {
            // setAdditionalData replaces the original additional data rather than merging with it,
            // which is why it was copied into serverChallengeData first.
            updatedUafMessage = UafMessage.newBuilder(uafMessage.getUafProtocolMessage())
                    .setAdditionalData(additionalData.toJson()).build();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        // ChannelBinding is built with no fields set, and its JSON is passed along as the channel
        // binding of the operation.
        return Operations.newProcessUafOperation(activity, updatedUafMessage
                , ChannelBinding.newBuilder().build().toJson())
                .setRequestCode(requestCode).execute();
    }

    /**
     * Same flow as processUafRequest, but the additional data also carries the static privileged
     * spec as local challenge data and the caller's wrappedData bytes; if setPrivilegedSpec was
     * never called the local challenge data is null.
     */
    public static boolean processUafRequestEx(Activity activity, int requestCode, String uafRequest,
            String authSelectionMode, byte[] wrappedData) {
        Log.v(TAG, "processUafRequestExtension" + uafRequest);

        if (activity == null) {
            Log.e(TAG, "activity is null");
            return false;
        }

        UafMessage uafMessage = null;
        UafMessage updatedUafMessage = null;
        UafMessageAdditionalDataEx additionalData = null;
        String serverChallengeData = null;
        try {
            uafMessage = UafMessage.fromJson(uafRequest);
            if (uafMessage.getAdditionalData() != null) {
                serverChallengeData = uafMessage.getAdditionalData().toString();
            }

            // Logs the privileged spec before it is attached; the builder call below reads the
            // same static field a second time.
            Log.d(TAG, getPrivilegedSpec());
            additionalData = UafMessageAdditionalDataEx.newBuilder()
                    .setServerChallengeData(serverChallengeData)
                    .setLocalChallangeData(getPrivilegedSpec())
                    .setAuthSelectionMode(authSelectionMode)
                    .setWrappedData(wrappedData)
                    .build();
        } catch (final IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        try {
            updatedUafMessage = UafMessage.newBuilder(uafMessage.getUafProtocolMessage())
                    .setAdditionalData(additionalData.toJson()).build();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return Operations.newProcessUafOperation(activity, updatedUafMessage
                , ChannelBinding.newBuilder().build().toJson())
                .setRequestCode(requestCode).execute();
    }

    /**
     * Variant whose additional data carries an authenticator selector parsed from JSON instead of
     * a selection-mode string; assembly is delegated to makeUafMessage, whose null return stands
     * for a parse or build failure.
     */
    public static boolean processUafRequestWithJson(
            Activity activity, int requestCode, String uafRequest, String authenticatorSelectJson) {
        Log.v(TAG, "processUafRequest WithJson");
        if (activity == null) {
            Log.w(TAG, "activity is null");
            return false;
        }

        UafMessage updatedUafMessage = makeUafMessage(uafRequest, authenticatorSelectJson);
        if (updatedUafMessage == null) {
            return false;
        }

        return Operations.newProcessUafOperation(activity, updatedUafMessage
                , ChannelBinding.newBuilder().build().toJson())
                .setRequestCode(requestCode).execute();
    }

    /**
     * Context counterpart of the Activity variant above; the listener is handed to the operation
     * together with the context.
     */
    public static boolean processUafRequestWithJson(
            Context context, int requestCode, String uafRequest,
            ResponseCallback listener, String authenticatorSelectJson) {
        Log.v(TAG, "processUafRequest WithJson");
        if (context == null) {
            Log.w(TAG, "context is null");
            return false;
        }

        UafMessage updatedUafMessage = makeUafMessage(uafRequest, authenticatorSelectJson);
        if (updatedUafMessage == null) {
            return false;
        }

        return Operations.newProcessUafOperation(context, updatedUafMessage
                , ChannelBinding.newBuilder().build().toJson(), listener)
                .setRequestCode(requestCode).execute();
    }

    /**
     * Parses the server's reply into a ServerResponse; for any operation other than Auth it also
     * reports the reply's status code through a notify operation, using the UAF message from the
     * result intent's message extra. Returns null when the notify fails or when the reply cannot
     * be parsed, and in the latter case no notify is attempted.
     */
    public static ServerResponse getServerResponse(
            final String operation, final Intent data, final String serverResponse,
            final Context context) {
        ServerResponse serverResponseObject = null;
        try {
            // The transport-level ServerResponse is parsed and then wrapped in this package's
            // ServerResponse; a parse failure leaves serverResponseObject null and is only logged.
            serverResponseObject = new ServerResponse(com.sec.android.fido.uaf.message.transport.ServerResponse.fromJson(serverResponse));
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "ServerResponse.fromJson(" + serverResponse + ") is failed", e);
        }
        // Auth results skip the notify step, while Reg and any other operation string send it;
        // operation must not be null because equals is called on it.
        if (!operation.equals("Auth")) {
            UafMessage uafMessage = null;
            try {
                // If parsing the message extra fails, uafMessage stays null and that null is what
                // newNotifyUafResult receives.
                uafMessage = UafMessage.fromJson(data.getStringExtra("message"));
            } catch (final IllegalArgumentException | IllegalStateException e) {
                android.util.Log.w(TAG, "UafMessage.fromJson(" + data.getStringExtra("message") + ") is failed", e);
            }
            // The null check comes first: without a parsed reply there is no status code, so no
            // notify is attempted and the null object is returned below.
            if ((serverResponseObject != null) &&
                    !Operations.newNotifyUafResult(context, serverResponseObject.getStatusCode(), uafMessage).execute())
                return null;
        }
        return serverResponseObject;
    }

    /**
     * Same steps as the Context overload; only the notify operation is created from the activity.
     */
    public static ServerResponse getServerResponse(
            final String operation, final Intent data, final String serverResponse,
            final Activity activity) {
        ServerResponse serverResponseObject = null;
        try {
            serverResponseObject = new ServerResponse(com.sec.android.fido.uaf.message.transport.ServerResponse.fromJson(serverResponse));
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "ServerResponse.fromJson(" + serverResponse + ") is failed", e);
        }
        if (!operation.equals("Auth")) {
            UafMessage uafMessage = null;
            try {
                uafMessage = UafMessage.fromJson(data.getStringExtra("message"));
            } catch (final IllegalArgumentException | IllegalStateException e) {
                android.util.Log.w(TAG, "UafMessage.fromJson(" + data.getStringExtra("message") + ") is failed", e);
            }
            if ((serverResponseObject != null) &&
                    !Operations.newNotifyUafResult(activity, serverResponseObject.getStatusCode(), uafMessage).execute())
                return null;
        }
        return serverResponseObject;
    }

    /**
     * Context-and-listener counterpart of the Activity processUafRequest, with the same parsing
     * and additional-data rebuild.
     */
    public static boolean processUafRequest(
            final Context context, final int requestCode,
            final String uafRequest, ResponseCallback listener, String authSelectionMode) {
        Log.v(TAG, "processUafRequest");

        if (context == null) {
            Log.w(TAG, "context is null");
            return false;
        }

        UafMessage uafMessage = null;
        UafMessage updatedUafMessage = null;
        UafMessageAdditionalDataEx additionalData = null;
        String serverChallengeData = null;
        try {
            uafMessage = UafMessage.fromJson(uafRequest);
            if (uafMessage.getAdditionalData() != null) {
                serverChallengeData = uafMessage.getAdditionalData().toString();
            }
            additionalData = UafMessageAdditionalDataEx.newBuilder()
                    .setServerChallengeData(serverChallengeData)
                    .setAuthSelectionMode(authSelectionMode)
                    .build();
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "UafMessage.fromJson(" + uafRequest + ") is failed", e);
            return false;
        }
        try {
            updatedUafMessage = UafMessage.newBuilder(uafMessage.getUafProtocolMessage())
                    .setAdditionalData(additionalData.toJson()).build();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return Operations.newProcessUafOperation(context, updatedUafMessage
                , ChannelBinding.newBuilder().build().toJson(), listener)
                .setRequestCode(requestCode).execute();
    }

    /**
     * Context-and-listener counterpart of the Activity processUafRequestEx, attaching the
     * privileged spec and wrappedData in the same way.
     */
    public static boolean processUafRequestEx(final Context context, final int requestCode,
                                              final String uafRequest, ResponseCallback listener,
                                              String authSelectionMode, byte[] wrappedData) {
        Log.v(TAG, "processUafRequestExtension: " + uafRequest);

        if (context == null) {
            Log.e(TAG, "context is null");
            return false;
        }

        UafMessage uafMessage = null;
        UafMessage updatedUafMessage = null;
        UafMessageAdditionalDataEx additionalData = null;
        String serverChallengeData = null;
        try {
            uafMessage = UafMessage.fromJson(uafRequest);
            if (uafMessage.getAdditionalData() != null) {
                serverChallengeData = uafMessage.getAdditionalData().toString();
            }

            Log.d(TAG, getPrivilegedSpec());
            additionalData = UafMessageAdditionalDataEx.newBuilder()
                    .setServerChallengeData(serverChallengeData)
                    .setLocalChallangeData(getPrivilegedSpec())
                    .setAuthSelectionMode(authSelectionMode)
                    .setWrappedData(wrappedData)
                    .build();
        } catch (final IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        try {
            updatedUafMessage = UafMessage.newBuilder(uafMessage.getUafProtocolMessage())
                    .setAdditionalData(additionalData.toJson()).build();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return Operations.newProcessUafOperation(context, updatedUafMessage
                , ChannelBinding.newBuilder().build().toJson(), listener)
                .setRequestCode(requestCode).execute();
    }

    /**
     * Accepts a sender only when the string exactly equals one of the four known component
     * strings, so an extra written as package/class without the ComponentInfo{...} wrapper does
     * not match; null is rejected with false.
     */
    private static boolean checkComponentName(String componentName) {
        if (componentName == null) {
            Log.e(TAG, "componentName is null");
            return false;
        }
        Log.w(TAG, "componentName : " + componentName);
        return componentName.equals(sClientActivityComponentName.toString())
                || componentName.equals(sClientServiceComponentName.toString())
                || componentName.equals(sOldClientActivityComponentName.toString())
                || componentName.equals(sOldClientServiceComponentName.toString());
    }

    // Picks the first message whose protocol version is 1.0, or null if none matches.
    private static ProtocolMessage chooseMessageAsVersion(List<? extends ProtocolMessage> messageSet) {
        // Local raw Predicate: the Object overload that Predicate requires casts and delegates to
        // the typed overload, so an element that is not a ProtocolMessage would raise
        // ClassCastException.
        class VersionFilter implements Predicate {
            VersionFilter() {
            }

            public boolean apply(ProtocolMessage uafProtocolMessage) {
                // Matches on version 1.0 through Version.equals; a list holding only entries of
                // other versions yields no match.
                return uafProtocolMessage.getOperationHeader().getUpv().equals(Version.newBuilder(1, 0).build());
            }

            @Override
            public boolean apply(Object uafProtocolMessage) {
                return apply((ProtocolMessage) uafProtocolMessage);
            }
        }
        // Casting is left to the callers, which cast to RegistrationRequest or
        // AuthenticationRequest depending on which list they passed in.
        return (ProtocolMessage) Iterables.find(messageSet, new VersionFilter(), null);
    }

    /**
     * Builds the final challenge parameters from app ID, server challenge, facet hash and channel
     * binding, serializes them to JSON and returns the UTF-8 bytes of that JSON in URL-safe
     * Base64; returns null if the builder throws.
     */
    private static String createFinalChallenge(
            String appID, String serverChallenge, String fpHash, ChannelBinding cb) {
        Log.v(TAG, "createFinalChallenge(" + appID + ", " + serverChallenge + ", " + fpHash + ", " + cb + ") is called");

        FinalChallengeParams fcp;
        try {
            fcp = FinalChallengeParams.newBuilder(appID, serverChallenge, fpHash, cb).build();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // Every Java platform must support UTF-8, so the catch below is not expected to run.
            return BaseEncoding.base64Url().encode(fcp.toJson().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Computes the SHA-256 of the final challenge and hands it to the fingerprint authenticator,
     * first through AuthServiceVariant and, only when that returns false, through
     * SpassFingerprintProcess with a small framed buffer. Returns true without doing anything when
     * the device lacks the fingerprint feature, and false when any step fails.
     */
    private static boolean fingerprintChallengeSetEx(
            final Context context, final String serverChallenge, final String appID) {
        final PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            Log.w(TAG, "fingerprint not supported");
            return true;
        }
        // Locks the UafClient class object, so the challenge computation and the authenticator
        // call are serialized with any other code holding that same lock.
        synchronized (UafClient.class) {
            Log.v(TAG, "fingerprintChallengeSetEx enter " + "Serverchallenge " + serverChallenge + "AppId is" + appID);
            ChannelBinding cb = ChannelBinding.newBuilder().build();
            byte[] hash = null;
            // The first entry of the calling app's signing-certificate hash set is used as the
            // facet hash.
            final Set<String> fpHashSet = getHashOfSignature(context.getPackageManager(), context.getPackageName());
            String fpHash = fpHashSet.iterator().next();
            final String finalChallenge = createFinalChallenge(appID, serverChallenge, fpHash, cb);
            if (finalChallenge == null) {
                Log.e(TAG, "message 1 is null");
                return false;
            }
            // getBytes() uses the platform default charset, but finalChallenge is Base64url text,
            // so only ASCII bytes occur and the charset does not change them.
            hash = hash(finalChallenge.getBytes());
            if (hash == null) {
                Log.e(TAG, "message 2 is null");
                return false;
            }
            boolean returnValue = false;
            try {
                // A true result means the auth service took the challenge and the fallback below
                // is skipped; an IllegalStateException is treated as failure with no fallback.
                returnValue = AuthServiceVariant.tryInvokeAuthServiceSetChallenge(context, hash);
            } catch (IllegalStateException e) {
                Log.e(TAG, "tryInvokeAuthServiceSetChallenge failed");
                return false;
            }
            if (returnValue) {
                return true;
            }
            final SpassFingerprintProcess spfp = new SpassFingerprintProcess(context);
            // The frame is little-endian: a short 1, a short holding the hash length, then the
            // hash; for a 32-byte digest that is 2 + 2 + 32 = 36 bytes, exactly the allocated
            // size, so the copy up to position() returns the whole array.
            final ByteBuffer from = ByteBuffer.allocate(hash.length + 4);
            from.order(ByteOrder.LITTLE_ENDIAN);
            from.putShort((short) 1);
            from.putShort((short)hash.length);
            from.put(hash);
            byte[] data = Arrays.copyOfRange(from.array(), 0, from.position());
            // The reply must hold at least a 2-byte little-endian status; a null or shorter reply,
            // or any nonzero status, ends in false.
            byte[] result = spfp.process(data, "authnr");
            if (result == null) {
                Log.e(TAG, "result is null");
                return false;
            }
            if (result.length < 2) {
                Log.e(TAG, "result is invalid");
                return false;
            }
            ByteBuffer resultBuf = ByteBuffer.wrap(result);
            resultBuf.order(ByteOrder.LITTLE_ENDIAN);
            final short resultCode = resultBuf.getShort();
            if (resultCode != 0) {
                Log.e(TAG, "process failed : " + resultCode + hash.length);
                return false;
            }
            return true;
        }
    }

    /**
     * Builds the 108-byte challenge blob: picks the version 1.0 Reg or Auth entry, takes its app
     * ID and server challenge, hashes the final challenge as getServerChallenge does, and frames
     * the digest behind a 64-byte authenticator name block. Returns null when the request cannot
     * be parsed, no 1.0 entry exists, or building or hashing the final challenge fails.
     */
    public static byte[] getChallenge(Context context, ReturnUafRequest data, boolean isMDL) {
        UafMessage uafMessage = null;
        RegistrationRequest mRegRequest = null;
        AuthenticationRequest mAuthRequest = null;

        try {
            // Parse errors are only printed here; the null check that follows turns them into a
            // null return.
            uafMessage = UafMessage.fromJson(data.getUafRequest());
        } catch (final IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
        if (uafMessage == null) {
            Log.w(TAG, "uafMessage is null ");
            return null;
        }
        String appID = null;
        String serverChallenge = null;

        // The operation comes from the ReturnUafRequest wrapper rather than from the parsed
        // message; setReturnUafRequestEx reads it from the message instead.
        if (data.getOperation().equals("Reg")) {
            Log.v(TAG, "getUafRequestExtension operation is Reg");
            RegistrationRequestList mRegRequests = null;
            // Reg requests are parsed as a registration list and Auth requests as an
            // authentication list; both read the app ID and server challenge from the chosen
            // entry.
            mRegRequests = RegistrationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            mRegRequest = (RegistrationRequest) chooseMessageAsVersion
                    (mRegRequests.getRegistrationRequestList());
            if (mRegRequest == null) {
                Log.e(TAG, "mRegRequest is null");
                return null;
            }
            appID = mRegRequest.getOperationHeader().getAppId();
            serverChallenge = mRegRequest.getServerChallenge();
        } else if (data.getOperation().equals("Auth")) {
            Log.v(TAG, "getUafRequestExtension operation is Auth");
            AuthenticationRequestList mAuthRequests = null;
            mAuthRequests = AuthenticationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            mAuthRequest = (AuthenticationRequest) chooseMessageAsVersion
                    (mAuthRequests.getAuthenticationRequestList());
            if (mAuthRequest == null) {
                Log.e(TAG, "mAuthRequest is null");
                return null;
            }
            appID = mAuthRequest.getOperationHeader().getAppId();
            serverChallenge = mAuthRequest.getServerChallenge();
        }

        Log.v(TAG, "generateChallenge enter ServerChallenge " + serverChallenge + "appId is " + appID);

        ChannelBinding cb = ChannelBinding.newBuilder().build();
        // The facet hash is the first entry of the app's own signature-hash set, as in
        // fingerprintChallengeSetEx.
        final Set<String> hashOfSignature = getHashOfSignature(
                context.getPackageManager(), context.getPackageName());
        final String hash = hashOfSignature.iterator().next();
        final String finalChallenge = createFinalChallenge(appID, serverChallenge, hash, cb);
        if (finalChallenge == null) {
            Log.e(TAG, "message 1 is null");
            return null;
        }
        byte[] hashBytes = hash(finalChallenge.getBytes());
        if (hashBytes == null) {
            Log.e(TAG, "message 2 is null");
            return null;
        }

        // 64-byte authenticator name block, optionally tagged for MDL at its tail
        final byte[] authenticatorNameRaw = "authnr".getBytes();
        // The block starts zero-filled; the 6 ASCII bytes of the name go at offset 0 and the rest
        // stays zero unless the MDL marker is written.
        final byte[] authenticatorName = new byte[64];
        System.arraycopy(authenticatorNameRaw, 0,
                authenticatorName, 0, authenticatorNameRaw.length);
        // The marker writes three little-endian shorts at offsets 48, 50 and 52, inside the zero
        // padding after the name, so the name bytes are untouched.
        if (isMDL) {
            Log.i(TAG, "getChallenge : MDL");
            final ByteBuffer buf = ByteBuffer.wrap(authenticatorName);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.putShort(48, (short) 21251);
            buf.putShort(50, (short) 2);
            buf.putShort(52, (short) 1);
        }

        // Root tag/length, name tag/length with name block, then challenge tag/length with hash
        final byte[] challenge = new byte[108];
        // Size check: 4 bytes of root header, 4 bytes of name header, 64 name bytes, 4 bytes of
        // challenge header and 32 digest bytes add up to 108, so the array is filled exactly.
        final ByteBuffer buf = ByteBuffer.wrap(challenge);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort(0, (short) 21249);
        // The root length counts everything after the root header, 4 + 64 + 4 + hash length, which
        // is 72 + 32 = 104 for a SHA-256 digest.
        buf.putShort(2, (short) (hashBytes.length + 72));
        buf.putShort(4, (short) 21250);
        buf.putShort(6, (short) 64);
        // The name block fills offsets 8 to 71, and the challenge tag starts right after it at 72.
        System.arraycopy(authenticatorName, 0, challenge, 8, 64);
        buf.putShort(72, (short) 1);
        buf.putShort(74, (short) hashBytes.length);
        // The digest occupies offsets 76 to 107, ending at the last byte of the array.
        System.arraycopy(hashBytes, 0, challenge, 76, hashBytes.length);

        return challenge;
    }

    /**
     * Returns the 32-byte SHA-256 of the whole input, or null only when the algorithm is
     * unavailable; callers treat null as failure.
     */
    private static byte[] hash(final byte[] data) {
        byte[] result = null;
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
            result = digest.digest();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns at most one entry per signing certificate of the package: the SHA-1 of the
     * certificate bytes in Base64 without padding, prefixed with android:apk-key-hash:. A 20-byte
     * SHA-1 encodes to 27 characters once padding is dropped. A null manager or name, or an
     * unknown package, yields an empty set, and identical certificates collapse into one entry.
     */
    private static Set<String> getHashOfSignature(final PackageManager packageManager, final String packageName) {
        Log.v(TAG, "getHashOfSignature() is called");
        final Set<String> hashSet = new HashSet<String>();

        if (packageManager == null) {
            Log.e(TAG, "packageManager is null.");
            return hashSet;
        }

        if (packageName == null) {
            Log.e(TAG, "packageName is null.");
            return hashSet;
        }

        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES is the flag that fills packageInfo.signatures, which the loop below
            // walks.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return hashSet;
        }

        for (final Signature signature : packageInfo.signatures) {
            MessageDigest md;
            try {
                // A fresh digest per signature keeps each hash independent; if SHA-1 is
                // unavailable that signature is skipped instead of aborting the whole set.
                md = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                continue;
            }
            md.update(signature.toByteArray());
            final String msgDigest = BaseEncoding.base64().omitPadding().encode(md.digest());
            Log.v(TAG, "Encoded message digest is " + msgDigest);
            hashSet.add("android:apk-key-hash:" + msgDigest);
        }
        return hashSet;
    }

    private static String getPrivilegedSpec() {
        return mPrivilegedSpec;
    }

    /**
     * Validates a result intent before reading its error code: the componentName extra must match
     * a known client component and the UAFIntentType extra must equal type. A null intent, any
     * failed check, or a missing errorCode extra yields 255; only an intent passing both checks
     * can report 0.
     */
    private static int getResultCode(final Intent data, final String type) {
        if (data == null) {
            Log.w(TAG, "data is null");
            return 255;
        }

        final String componentName = data.getStringExtra("componentName");
        Log.v(TAG, "componentName : " + componentName);
        if ((componentName == null) || !UafClientOperation.checkComponentName(componentName)) {
            Log.w(TAG, "Intent received from invalid FIDO Client: " + componentName);
            return 255;
        }

        final String intentType = data.getStringExtra("UAFIntentType");
        if ((intentType == null) || (!type.equals(intentType))) {
            Log.w(TAG, "Invalid intent type: " + intentType);
            return 255;
        }

        // errorCode is read as a short extra, with 255 as the default when it is absent.
        return data.getShortExtra("errorCode", (short) 255);
    }

    /**
     * Wraps the parsed transport request; when parsing fails it returns a wrapper around null
     * instead of null, so callers always receive an object.
     */
    public static ReturnUafRequest getReturnUafRequest(
            final String operation, final String returnUafRequest) {
        ReturnUafRequest uafRequest = null;
        try {
            uafRequest = new ReturnUafRequest(com.sec.android.fido.uaf.message.transport.ReturnUafRequest.fromJson(returnUafRequest));
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "ReturnUafRequest.fromJson(" + returnUafRequest + ") is failed");
            uafRequest = new ReturnUafRequest(null);
        }
        return uafRequest;
    }

    /**
     * Parses the transport request and, before returning it, runs setReturnUafRequestEx to push a
     * fingerprint challenge when the selection mode asks for one. Returns null only on a parse
     * failure; the parsed request is returned whatever the challenge step reports.
     */
    public static ReturnUafRequest getReturnUafRequestEx(final String returnUafRequest,
                                                         Context context, String authSelectionMode) {
        ReturnUafRequest result = null;
        try {
            result = new ReturnUafRequest(com.sec.android.fido.uaf.message.transport.ReturnUafRequest
                    .fromJson(returnUafRequest));
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "ReturnUafRequest.fromJson(" + returnUafRequest + ") is failed");
            return null;
        }
        setReturnUafRequestEx(result, context, authSelectionMode);
        return result;
    }

    /**
     * Same derivation as getChallenge up to the SHA-256 of the final challenge, but returns those
     * 32 bytes directly without the tag-and-length framing.
     */
    public static byte[] getServerChallenge(Context context, ReturnUafRequest data) {
        UafMessage uafMessage = null;
        RegistrationRequest mRegRequest = null;
        AuthenticationRequest mAuthRequest = null;

        try {
            uafMessage = UafMessage.fromJson(data.getUafRequest());
        } catch (final IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
        if (uafMessage == null) {
            Log.w(TAG, "uafMessage is null ");
            return null;
        }
        String appID = null;
        String serverChallenge = null;

        if (data.getOperation().equals("Reg")) {
            Log.v(TAG, "getUafRequestExtension operation is Reg");
            RegistrationRequestList mRegRequests = null;
            mRegRequests = RegistrationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            mRegRequest = (RegistrationRequest) chooseMessageAsVersion
                    (mRegRequests.getRegistrationRequestList());
            if (mRegRequest == null) {
                Log.e(TAG, "mRegRequest is null");
                return null;
            }
            appID = mRegRequest.getOperationHeader().getAppId();
            serverChallenge = mRegRequest.getServerChallenge();
        } else if (data.getOperation().equals("Auth")) {
            Log.v(TAG, "getUafRequestExtension operation is Auth");
            AuthenticationRequestList mAuthRequests = null;
            mAuthRequests = AuthenticationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            mAuthRequest = (AuthenticationRequest) chooseMessageAsVersion
                    (mAuthRequests.getAuthenticationRequestList());
            if (mAuthRequest == null) {
                Log.e(TAG, "mAuthRequest is null");
                return null;
            }
            appID = mAuthRequest.getOperationHeader().getAppId();
            serverChallenge = mAuthRequest.getServerChallenge();
        }

        Log.v(TAG, "generateChallenge enter ServerChallenge " + serverChallenge + "appId is " + appID);

        ChannelBinding cb = ChannelBinding.newBuilder().build();
        final Set<String> hashOfSignature = getHashOfSignature(context.getPackageManager(), context.getPackageName());
        final String hash = hashOfSignature.iterator().next();
        final String finalChallenge = createFinalChallenge(appID, serverChallenge, hash, cb);
        if (finalChallenge == null) {
            Log.e(TAG, "message 1 is null");
            return null;
        }
        byte[] hashBytes = hash(finalChallenge.getBytes());
        if (hashBytes == null) {
            Log.e(TAG, "message 2 is null");
            return null;
        }
        return hashBytes;
    }

    /**
     * Builds the GetUafRequest JSON for the given operation. A non-null context string is first
     * wrapped in a transport Context with a null first field, while a null context is passed on as
     * null; any builder failure returns null.
     */
    public static String getUafRequestJson(final String operation, final String context) {
        Log.v(TAG, "getUafRequestJson");

        String contextJson;
        if (context == null) {
            contextJson = null;
        } else {
            try {
                contextJson = com.sec.android.fido.uaf.message.transport.context.Context.newBuilder(null, context).build().toJson();
            } catch (final IllegalStateException e) {
                e.printStackTrace();
                return null;
            }
        }

        String getUafRequest;
        try {
            getUafRequest = GetUafRequest.newBuilder().setOperation(operation).setContext(contextJson).build().toJson();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
        return getUafRequest;
    }

    /**
     * Turns a successful client result intent into SendUafResponse JSON. In order: operation must
     * be Reg or Auth, the intent must pass getResultCode for type UAF_OPERATION_RESULT with code
     * 0, the message extra must parse as a UafMessage, and the optional context is wrapped as in
     * getUafRequestJson. Any failed step returns null.
     */
    public static String getUafResponseJson(
            final String operation, final Intent data, final String context) {
        Log.v(TAG, "getUafResponseJson");
        String contextStr = null;
        String responseJson = null;

        if (operation == null) {
            Log.w(TAG, "operation is null");
            return null;
        }

        if (!operation.equals("Reg") &&
                !operation.equals("Auth")) {
            Log.w(TAG, "operation is invalid");
            return null;
        }

        // getResultCode handles a null intent, so the message extra below is read only after data
        // is known to be non-null.
        if (getResultCode(data, "UAF_OPERATION_RESULT") != 0) {
            return null;
        }

        String message = data.getStringExtra("message");
        if (message == null) {
            Log.w(TAG, "Intent does not contain message");
            return null;
        }

        UafMessage uafMessage = null;
        try {
            uafMessage = UafMessage.fromJson(message);
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "UafMessage.fromJson(" + message + ") is failed", e);
            return null;
        }

        try {
            contextStr = (context != null) ? (com.sec.android.fido.uaf.message.transport.context.Context.newBuilder(null, context)).build().toJson() : null;
        } catch (IllegalStateException e) {
            Log.w(TAG, "Context occurs IllegalStateException");
            return null;
        }

        try {
            // Only the protocol message is forwarded; the additional data of the client's
            // UafMessage is not part of the server payload.
            responseJson = SendUafResponse.newBuilder(uafMessage.getUafProtocolMessage()).setContext(contextStr).build().toJson();
        } catch (IllegalStateException e) {
            Log.w(TAG, "sendUafResponse builder occurs IllegalStateException");
            return null;
        }
        Log.v(TAG, "POST SendUafResponse: " + responseJson);
        return responseJson;
    }

    /**
     * Rebuilds the request so its additional data holds the server's original additionalData
     * string and an authenticator selector parsed from authenticatorSelectJson; returns null when
     * the request cannot be parsed or the rebuilt message cannot be built.
     */
    private static UafMessage makeUafMessage(String uafRequest, String authenticatorSelectJson) {
        AuthenticatorSelectData authSelector =
                AuthenticatorSelectData.fromJson(authenticatorSelectJson);
        UafMessageAdditionalDataEx additionalData = null;
        UafMessage uafMessage = null;
        String serverChallengeData = null;
        try {
            uafMessage = UafMessage.fromJson(uafRequest);
            if (uafMessage.getAdditionalData() != null) {
                serverChallengeData = uafMessage.getAdditionalData().toString();
            }
            additionalData = UafMessageAdditionalDataEx.newBuilder()
                    .setServerChallengeData(serverChallengeData)
                    .setAuthSelector(authSelector)
                    .build();
        } catch (final IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "UafMessage.fromJson(" + uafRequest + ") is failed", e);
            return null;
        }

        try {
            return UafMessage.newBuilder(uafMessage.getUafProtocolMessage())
                    .setAdditionalData(additionalData.toJson()).build();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fullest Ex variant: besides privileged spec, selection mode and wrappedData it puts the
     * caller's header, query and authenticator-extension maps into the additional data, then runs
     * the same rebuild and dispatch as the other Context variants.
     */
    public static boolean processUafRequestWithParameter(Context context, int requestCode,
                       String uafRequest,Map<String, String> headerData, Map<String, String> queryData,
                       ResponseCallback listener, String authSelectionMode, byte[] wrappedData,
                                                         Map<String, String> authnrExtensions) {
        Log.v(TAG, "processUafRequestExtension" + uafRequest);

        if (context == null) {
            Log.e(TAG, "context is null");
            return false;
        }

        UafMessage uafMessage = null;
        UafMessage updatedUafMessage = null;
        UafMessageAdditionalDataEx additionalData = null;
        String serverChallengeData = null;
        try {
            uafMessage = UafMessage.fromJson(uafRequest);
            if (uafMessage.getAdditionalData() != null) {
                serverChallengeData = uafMessage.getAdditionalData().toString();
            }

            Log.d(TAG, getPrivilegedSpec());
            additionalData = UafMessageAdditionalDataEx.newBuilder()
                    .setServerChallengeData(serverChallengeData)
                    .setLocalChallangeData(getPrivilegedSpec())
                    .setHeaderData(headerData)
                    .setQueryData(queryData)
                    .setAuthSelectionMode(authSelectionMode)
                    .setWrappedData(wrappedData)
                    .setAuthnrExtensions(authnrExtensions)
                    .build();
        } catch (final IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
        try {
            updatedUafMessage = UafMessage.newBuilder(uafMessage.getUafProtocolMessage())
                    .setAdditionalData(additionalData.toJson()).build();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            return false;
        }

        return Operations.newProcessUafOperation(context, updatedUafMessage
                , ChannelBinding.newBuilder().build().toJson(), listener)
                .setRequestCode(requestCode).execute();
    }

    /**
     * Sets the process-wide value read by the Ex and parameter request methods; it must be set
     * before those calls for the value to be included, and passing null clears it.
     */
    public static void setPrivilegedSpec(String value) {
        mPrivilegedSpec = value;
    }

    /**
     * Decides from the message's own operation type and the selection mode whether to push a
     * fingerprint challenge. Worked cases: Auth with None or Fingerprint|Iris pushes inside the
     * Auth branch; any operation with Fingerprint pushes after the branches; Reg with None pushes
     * nothing. Returns false only when parsing fails or no version 1.0 entry exists; the outcome
     * of fingerprintChallengeSetEx does not change the return value.
     */
    private static boolean setReturnUafRequestEx(ReturnUafRequest data,
                                                 Context context, String authSelectionMode) {
        UafMessage uafMessage = null;
        RegistrationRequest mRegRequest = null;
        AuthenticationRequest mAuthRequest = null;

        try {
            uafMessage = UafMessage.fromJson(data.getUafRequest());
        } catch (final IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
        if (uafMessage == null) {
            Log.w(TAG, "uafMessage is null ");
            return false;
        }
        String appID = null;
        String serverChallenge = null;

        if (uafMessage.getOperationType().equals("Reg")) {
            Log.v(TAG, "getUafRequestExtension operation is Reg");
            RegistrationRequestList mRegRequests = null;
            mRegRequests = RegistrationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            mRegRequest = (RegistrationRequest) chooseMessageAsVersion
                    (mRegRequests.getRegistrationRequestList());
            if (mRegRequest == null) {
                Log.e(TAG, "mRegRequest is null");
                return false;
            }
            appID = mRegRequest.getOperationHeader().getAppId();
            serverChallenge = mRegRequest.getServerChallenge();
        } else if (uafMessage.getOperationType().equals("Auth")) {
            Log.v(TAG, "getUafRequestExtension operation is Auth");
            AuthenticationRequestList mAuthRequests = null;
            mAuthRequests = AuthenticationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            mAuthRequest = (AuthenticationRequest) chooseMessageAsVersion
                    (mAuthRequests.getAuthenticationRequestList());
            if (mAuthRequest == null) {
                Log.e(TAG, "mAuthRequest is null");
                return false;
            }
            appID = mAuthRequest.getOperationHeader().getAppId();
            serverChallenge = mAuthRequest.getServerChallenge();

            // authSelectionMode must not be null, since equals is called on it.
            if (authSelectionMode.equals(NONE) ||
                    authSelectionMode.equals(FINGERPRINT_OR_IRIS)) {
                Log.d(TAG, "setFingerprint Challenge. type:" + authSelectionMode);
                fingerprintChallengeSetEx(context, serverChallenge, appID);
            }
        } else {
            Log.v(TAG, "getUafRequestExtension operation is not Reg or Auth, just return");
        }

        // This check runs after the operation branches, so a Fingerprint mode pushes once for Reg
        // and Auth alike; Auth with Fingerprint does not also match the test inside the Auth
        // branch.
        if (authSelectionMode.equals(FINGERPRINT) == true) {
            Log.d(TAG, "setFingerprint Challenge. type:" + authSelectionMode);
            fingerprintChallengeSetEx(context, serverChallenge, appID);
        }

        return true;
    }

    /**
     * Pushes a fingerprint challenge for a raw request string: parses it, picks the version 1.0
     * Reg or Auth entry and returns the result of fingerprintChallengeSetEx directly. Unlike
     * setReturnUafRequestEx it takes no selection mode and checks every parsing stage, returning
     * false on null or failed input and on any operation other than Reg or Auth.
     */
    public static boolean setUafRequestEx(String uafRequest, Context activity)
    {
        if ( uafRequest == null ) {
            Log.e(TAG, "uafRequest is null");
            return false;
        }

        if ( activity == null ) {
            Log.e(TAG, "activity is null");
            return false;
        }

        String operation = null;
        UafMessage uafMessage = null;

        try {
             uafMessage = UafMessage.fromJson(uafRequest);
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG, "getting uafMessage failed");
            return false;
        }
        if (uafMessage == null) {
            Log.e(TAG, "uafMessage is null");
            return false;
        }

        // The operation is read from the parsed message's type, not from any argument.
        operation = uafMessage.getOperationType();
        if (operation == null) {
            Log.e(TAG, "operation is null");
            return false;
        }

        if (operation.equals("Reg") == true)
        {
            RegistrationRequestList mRegRequests = null;
            try {
                mRegRequests = RegistrationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            } catch ( IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "getting registrationRequestList failed");
                return false;
            }
            if (mRegRequests == null) {
                Log.e(TAG, "registrationRequestList is null");
                return false;
            }
            RegistrationRequest mRegRequest = (RegistrationRequest) chooseMessageAsVersion
                    (mRegRequests.getRegistrationRequestList());

            if (mRegRequest == null) {
                Log.e(TAG, "registrationRequest is null");
                return false;
            }

            final String appID = mRegRequest.getOperationHeader().getAppId();
            // The fingerprint step's result is returned as is, so true also comes back when the
            // device has no fingerprint feature.
            return fingerprintChallengeSetEx(activity, mRegRequest.getServerChallenge(), appID);
        }
        else if (operation.equals("Auth") == true) {
            AuthenticationRequestList mAuthRequests = null;
            try {
                mAuthRequests = AuthenticationRequestList.fromJson(uafMessage.getUafProtocolMessage());
            } catch ( IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "getting authenticationRequestList failed");
                return false;
            }
            if (mAuthRequests == null) {
                Log.e(TAG, "authenticationRequestList is null");
                return false;
            }
            AuthenticationRequest mAuthRequest = (AuthenticationRequest) chooseMessageAsVersion
                    (mAuthRequests.getAuthenticationRequestList());
            if (mAuthRequest == null) {
                Log.e(TAG, "authenticationRequest is null");
                return false;
            }

            final String appID = mAuthRequest.getOperationHeader().getAppId();
            return fingerprintChallengeSetEx(activity, mAuthRequest.getServerChallenge(), appID);
        }
        Log.e(TAG, "not supported operation");
        return false;
    }
}

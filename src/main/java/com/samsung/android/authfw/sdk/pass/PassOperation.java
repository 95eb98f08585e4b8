/*
 * Forwards security operations from the app to a bound remote service over one shared, weakly held
 * connection. initialize must run first to create and bind that connection; getInstance then
 * returns the single PassOperation and tries to bind again whenever the connection exists but
 * reports itself unbound. Most public methods serialize a request object to JSON, send it through
 * process as an Intent tagged with an operation name, and parse the JSON, boolean or byte-array
 * reply, turning any failure into null, false, an empty array or an empty Optional. A few methods
 * first check the service version and call dedicated remote methods whose results arrive through
 * callbacks. Some also decode an integer error code in the reply into checked biometric or access
 * exceptions and rethrow them.
 */
package com.samsung.android.authfw.sdk.pass;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.authfw.pass.IDecryptBulkCompleteCallback;
import com.samsung.android.authfw.pass.IProvisionDeviceKeyResultCallback;
import com.samsung.android.authfw.sdk.pass.dkp.DeviceKeyType;
import com.samsung.android.authfw.sdk.pass.dkp.ProvisionDeviceKeyCallback;
import com.samsung.android.authfw.sdk.pass.message.AccessDeniedException;
import com.samsung.android.authfw.sdk.pass.message.AccountConfirmPinRequest;
import com.samsung.android.authfw.sdk.pass.message.AccountConfirmPinResponse;
import com.samsung.android.authfw.sdk.pass.message.AccountGeneratePskRequest;
import com.samsung.android.authfw.sdk.pass.message.AccountGeneratePskResponse;
import com.samsung.android.authfw.sdk.pass.message.AccountRecoveryKeyRequest;
import com.samsung.android.authfw.sdk.pass.message.AccountRecoveryKeyResponse;
import com.samsung.android.authfw.sdk.pass.message.AccountSignInRequest;
import com.samsung.android.authfw.sdk.pass.message.AccountSignInResponse;
import com.samsung.android.authfw.sdk.pass.message.AccountSignUpRequest;
import com.samsung.android.authfw.sdk.pass.message.AccountSignUpResponse;
import com.samsung.android.authfw.sdk.pass.message.BioChallengeRequest;
import com.samsung.android.authfw.sdk.pass.message.BiometricTokenExpiredException;
import com.samsung.android.authfw.sdk.pass.message.CreateAuthTokenRequest;
import com.samsung.android.authfw.sdk.pass.message.CreateAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.CreateDataExchangeKeyRequest;
import com.samsung.android.authfw.sdk.pass.message.CreateDataExchangeKeyResponse;
import com.samsung.android.authfw.sdk.pass.message.CreateFidoAuthAuthTokenRequest;
import com.samsung.android.authfw.sdk.pass.message.CreateFidoAuthAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.CreateRsaKeysRequest;
import com.samsung.android.authfw.sdk.pass.message.CreateRsaKeysResponse;
import com.samsung.android.authfw.sdk.pass.message.DecryptChunkListRequest;
import com.samsung.android.authfw.sdk.pass.message.DecryptChunkListResponse;
import com.samsung.android.authfw.sdk.pass.message.DecryptChunkRequest;
import com.samsung.android.authfw.sdk.pass.message.DecryptChunkResponse;
import com.samsung.android.authfw.sdk.pass.message.DecryptPasskeyRequest;
import com.samsung.android.authfw.sdk.pass.message.DecryptPasskeyResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptChunkListRequest;
import com.samsung.android.authfw.sdk.pass.message.EncryptChunkListResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptChunkRequest;
import com.samsung.android.authfw.sdk.pass.message.EncryptChunkResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptPasskeyRequest;
import com.samsung.android.authfw.sdk.pass.message.EncryptPasskeyResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptionCreateNonceRequest;
import com.samsung.android.authfw.sdk.pass.message.EncryptionDecryptRequest;
import com.samsung.android.authfw.sdk.pass.message.EncryptionEncryptRequest;
import com.samsung.android.authfw.sdk.pass.message.EnsureCreateDeviceKeyRequest;
import com.samsung.android.authfw.sdk.pass.message.EnsureCreateDeviceKeyResponse;
import com.samsung.android.authfw.sdk.pass.message.FidoVerifyOperationRequest;
import com.samsung.android.authfw.sdk.pass.message.FidoVerifyOperationResponse;
import com.samsung.android.authfw.sdk.pass.message.GenerateKeyPairRequest;
import com.samsung.android.authfw.sdk.pass.message.GenerateKeyPairResponse;
import com.samsung.android.authfw.sdk.pass.message.GetEncryptedUserKeysRequest;
import com.samsung.android.authfw.sdk.pass.message.GetEncryptedUserKeysResponse;
import com.samsung.android.authfw.sdk.pass.message.GetRandomNumberRequest;
import com.samsung.android.authfw.sdk.pass.message.GetRandomNumberResponse;
import com.samsung.android.authfw.sdk.pass.message.InvalidBiometricException;
import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialRequest;
import com.samsung.android.authfw.sdk.pass.message.KmxGenerateCredentialResponse;
import com.samsung.android.authfw.sdk.pass.message.KmxPreRecoverCredentialRequest;
import com.samsung.android.authfw.sdk.pass.message.KmxPreRecoverCredentialResponse;
import com.samsung.android.authfw.sdk.pass.message.KmxRecoverCredentialRequest;
import com.samsung.android.authfw.sdk.pass.message.KmxRecoverCredentialResponse;
import com.samsung.android.authfw.sdk.pass.message.MakePubKeyRequest;
import com.samsung.android.authfw.sdk.pass.message.MakePubKeyResponse;
import com.samsung.android.authfw.sdk.pass.message.MakeWrappedKEKRequest;
import com.samsung.android.authfw.sdk.pass.message.MakeWrappedKEKResponse;
import com.samsung.android.authfw.sdk.pass.message.ProcessPreBindRequest;
import com.samsung.android.authfw.sdk.pass.message.ProcessPreBindResponse;
import com.samsung.android.authfw.sdk.pass.message.RecoverUserKeysRequest;
import com.samsung.android.authfw.sdk.pass.message.RecoverUserKeysResponse;
import com.samsung.android.authfw.sdk.pass.message.RsaSignRequest;
import com.samsung.android.authfw.sdk.pass.message.RsaSignResponse;
import com.samsung.android.authfw.sdk.pass.message.RsaVerifyRequest;
import com.samsung.android.authfw.sdk.pass.message.RsaVerifyResponse;
import com.samsung.android.authfw.sdk.pass.message.SignContinuousReqeust;
import com.samsung.android.authfw.sdk.pass.message.SignContinuousResponse;
import com.samsung.android.authfw.sdk.pass.message.SignFullReqeust;
import com.samsung.android.authfw.sdk.pass.message.SignFullResponse;
import com.samsung.android.authfw.sdk.pass.message.SignRequest;
import com.samsung.android.authfw.sdk.pass.message.SignResponse;
import com.samsung.android.authfw.sdk.pass.message.UnwrapNwDataRequest;
import com.samsung.android.authfw.sdk.pass.message.UnwrapNwDataResponse;
import com.samsung.android.authfw.sdk.pass.message.UpdateNavigationBarReqeust;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenRequest;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenWithAssertionRequest;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenWithAssertionResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyCryptoAuthTokenRequest;
import com.samsung.android.authfw.sdk.pass.message.VerifyCryptoAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.WrapNwDataRequest;
import com.samsung.android.authfw.sdk.pass.message.WrapNwDataResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Every instance method reads the static connection, so the single instance carries no state of
 * its own; the private constructor leaves getInstance as the only way to obtain it.
 */
public class PassOperation {
    private static final String TAG = "[AUTHFW][PSDK]" + PassOperation.class.getSimpleName();

    /**
     * Held only weakly: once nothing else keeps the connection object alive it can be cleared,
     * after which get returns null, every operation logs Not initialized, and the next initialize
     * call builds a fresh connection. It starts as a reference to null, so callers can always call
     * get without checking the reference itself.
     */
    private static WeakReference<PassServiceConnection> sConnection = new WeakReference<>(null);

    /**
     * Created lazily by getInstance and never replaced afterwards; it holds no connection state.
     */
    private static PassOperation sInstance;

    private PassOperation() { }

    /**
     * Inform of the results of initialization.
     */
    public interface PassInitListener {
        void connected();
        void disconnected();
    }

    /**
     * Returns the single instance and, on every call, asks the connection to bind again if it
     * exists but is unbound. Before any initialize call there is no connection, so the instance
     * comes back without a bind attempt and each operation on it reports failure.
     */
    public static PassOperation getInstance() {
        if (sInstance == null) {
            sInstance = new PassOperation();
        }
        bindIfNeeded();
        return sInstance;
    }

    /**
     * Does nothing when there is no connection or it is already bound. It never creates a
     * connection, because only initialize receives the context and listener needed to build one.
     */
    private static void bindIfNeeded() {
        PassServiceConnection connection = sConnection.get();
        if (connection != null && !connection.isBound()) {
            connection.bindService();
        }
    }

    /**
     * Return true if initialized.
     *
     * Check the connection status.
     *
     * @return true if initialized otherwise, false
     */
    public static boolean isInitialized() {
        // The reference is read once into a local, so the null test and isBound both apply to the
        // same object.
        PassServiceConnection connection = sConnection.get();
        return (connection != null) && (connection.isBound());
    }

    /**
     * Initialize the pass service.
     *
     * Bind to the pass service.
     *
     * @param context application context.
     * @param initListener callback for result of initialization.
     */
    public synchronized static void initialize(@NonNull Context context, @Nullable PassInitListener initListener) {
        Log.i(TAG, "initialize");

        // A connection is built only when none is held. A later call with a different context or
        // listener keeps the first connection, so those new arguments are then ignored.
        if (sConnection.get() == null) {
            PassServiceConnection connection = new PassServiceConnection(context, initListener);
            sConnection = new WeakReference<>(connection);
        }

        // bindService is called on every initialize, including when the connection already existed
        // or is already bound; what a repeated bind does is left to the connection.
        sConnection.get().bindService();
    }

    /**
     * Terminate the pass service.
     *
     * Unbind from the pass service.
     */
    public void terminate() {
        Log.i(TAG, "terminate");

        // Only unbinds. The connection object stays in the weak reference, so if it then reports
        // unbound, a later getInstance call binds it again through bindIfNeeded.
        PassServiceConnection connection = sConnection.get();

        if (connection != null) {
            connection.unbindService();
        }
    }

    /**
     * Fetches the version from the service over the binder on every call, so it can throw
     * RemoteException as well as IllegalStateException. Example: a service reporting 3 passes the
     * checks for 2 and 3 but throws for 4, and callers catch that and treat it as failure.
     */
    private void checkVersion(PassServiceConnection connection, int requiredVersion) throws RemoteException {
        if (requiredVersion > connection.getIOperation().getVersion()) {
            throw new IllegalStateException("Not Support Version");
        }
    }

    /**
     * Central request path shared by all JSON, boolean and byte-array operations. Null comes back
     * when the connection is missing or unbound, on RemoteException, when the service returns no
     * Intent, or when the reply names a different operation; each caller maps that null to its own
     * failure value.
     */
    private Intent process(@NonNull String operation, @Nullable String message) {
        Log.i(TAG, operation + " - start");

        PassServiceConnection connection = sConnection.get();

        if (connection != null && connection.isBound()) {
            try {
                // A fresh Intent per call, so no extras from an earlier request carry over. The
                // operation name goes under operation and the JSON payload under message_request.
                Intent request = new Intent();
                request.putExtra("operation", operation);
                // Operations without a payload, such as openTa, pass null here, so the
                // message_request extra is left out rather than set.
                if (message != null) {
                    request.putExtra("message_request", message);
                }
                // Synchronous call through the connection's remote interface; the reply is another
                // Intent whose payload sits under message_response.
                Intent response = connection.getIOperation().execute(request);
                if (response == null) {
                    Log.e(TAG, "responseIntent is null [" + operation + "]");
                    return null;
                }

                String responseOperation = response.getStringExtra("operation");

                // operation is the receiver, so a reply with no operation extra, which reads as
                // null, counts as a mismatch instead of throwing. The service must echo exactly
                // the name sent.
                if (!operation.equals(responseOperation)) {
                    Log.e(TAG,"operation code is not matched [" + operation + ":" + responseOperation + "]");
                    return null;
                }

                Log.i(TAG, operation + " - done");
                return response;
            } catch (RemoteException e) {
                // Binder failures are logged and fall through to the null return. Other runtime
                // exceptions thrown by execute are not caught here and reach the public method's
                // own catch block.
                Log.e(TAG, "RemoteException : " + e.getMessage(), e);
            }
        } else {
            Log.e(TAG, "Not initialized");
        }
        return null;
    }

    /**
     * Returns the string under message_response, or the empty string when process failed or the
     * reply had no such extra. Callers pass the result straight to a fromJson method, so an empty
     * string is what those parsers receive on any transport failure.
     */
    private String getStringResult(@NonNull String operation, @NonNull String message) {
        Intent response = process(operation, message);
        if (response != null && response.getStringExtra("message_response") != null) {
            return response.getStringExtra("message_response");
        }
        return "";
    }

    /**
     * Like getStringResult, but it checks the reply's error code before reading the payload and
     * may throw. A null reply from process returns the empty string without that check, so
     * transport failures never become these exceptions. The sign operation calls this variant.
     */
    private String getStringResultOrThrowCmpException(@NonNull String operation, @NonNull String message)
            throws InvalidBiometricException, BiometricTokenExpiredException, AccessDeniedException {
        Intent response = process(operation, message);
        if (response == null) {
            return "";
        }
        // Runs before the payload is read, so a reply that carries both an error code and a
        // payload still throws and the payload is dropped.
        handlePassOperationException(response);
        if (response.getStringExtra("message_response") == null) {
          return "";
        }
        return response.getStringExtra("message_response");
    }

    /**
     * Same steps as getStringResultOrThrowCmpException; the device-key, RSA-key, RSA-sign and
     * chunk operations call this one.
     */
    private String getStringResultOrThrowCryptoLibException(@NonNull String operation, @NonNull String message)
            throws InvalidBiometricException, BiometricTokenExpiredException, AccessDeniedException {
        Intent response = process(operation, message);
        if (response == null) {
            return "";
        }
        handlePassOperationException(response);
        if (response.getStringExtra("message_response") == null) {
            return "";
        }

        return response.getStringExtra("message_response");
    }

    /**
     * Maps the integer under message_exception to a checked exception. A missing extra reads as 0,
     * and 0 or any value other than 1, 2 and 3 returns normally, which callers take as success.
     * Example: a reply with message_exception set to 2 throws BiometricTokenExpiredException even
     * when message_response is present.
     */
    private void handlePassOperationException(@NonNull Intent response)
            throws InvalidBiometricException, BiometricTokenExpiredException, AccessDeniedException {
        int exception = response.getIntExtra("message_exception", 0);

        if (exception == 1) {
            String errorMsg = "Invalid biometric found due to UVI mismatch, which means that all contents on secure storage have been revoked and invalidated. After removing all of them, they need to be newly stored again";
            throw new InvalidBiometricException(errorMsg);
        } else if (exception == 2) {
            String errorMsg = "An issued biometric token has been expired. Please try to authenticate user's biometric again";
            throw new BiometricTokenExpiredException(errorMsg);
        } else if (exception == 3) {
            String errorMsg = "Access via biometric authentication is denied. Make sure the user is the correct authentication method.";
            throw new AccessDeniedException(errorMsg);
        }
    }

    /**
     * Returns false both on failure and when the service answers false, so callers cannot tell the
     * two apart. A reply whose message_response is missing or not a boolean also reads as false.
     */
    private boolean getBooleanResult(@NonNull String operation, @NonNull String message) {
        Intent response = process(operation, message);

        if (response == null) {
            return false;
        }

        return response.getBooleanExtra("message_response", false);
    }

    /**
     * Variant for operations that take no request payload; process then leaves message_request out
     * entirely.
     */
    private boolean getBooleanResult(@NonNull String operation) {
        Intent response = process(operation, null);

        if (response == null) {
            return false;
        }

        return response.getBooleanExtra("message_response", false);
    }

    /**
     * Never returns null: any failure gives a new zero-length array, so callers can only detect
     * failure by its length, and a genuinely empty reply looks the same.
     */
    private byte[] getByteArrayResult(@NonNull String operation, @NonNull String message) {
        Intent response = process(operation, message);
        if (response == null || response.getByteArrayExtra("message_response") == null) {
            return new byte[0];
        }
        return response.getByteArrayExtra("message_response");
    }

    /**
     * Reads the payload from a ParcelFileDescriptor passed under message_response instead of from
     * inline bytes. A missing or null descriptor, like a failed request, returns a zero-length
     * array.
     */
    private byte[] getByteArrayResultByParcel(@NonNull String operation, @NonNull String message) {
        Intent response = process(operation, message);
        if (response == null || response.getParcelableExtra("message_response") == null) {
            return new byte[0];
        }

        // Copy buffer of 10240 bytes. read may return fewer bytes than that, so the loop appends
        // exactly bytesRead each time; for example, a 25,000-byte payload can arrive as 10240,
        // 10240 and 4520 bytes before read returns -1.
        byte[] buffer = new byte[10240];
        byte[] result = new byte[0];
        try {
            ParcelFileDescriptor pfd = response.getParcelableExtra("message_response");
            FileInputStream is = new ParcelFileDescriptor.AutoCloseInputStream(pfd);


            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, bytesRead);
            }
            result = byteBuffer.toByteArray();
            byteBuffer.close();
        } catch (Exception e) {
            // Any read failure is logged and the zero-length array set before the try is returned,
            // even if part of the data was already copied, because result is assigned only after
            // the loop ends.
            Log.e(TAG, "save file error. " + e.getMessage());
        }
        return result;
    }

    /**
     * Turns the service's Base64 strings back into byte arrays in list order, using the same
     * DEFAULT flags the bulk methods use when encoding. A string that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException inside the callback that applies it.
     */
    private final Function<List<String>, List<byte[]>> base64decode = stringList ->
            stringList.stream()
                    .map(s -> Base64.decode(s, Base64.DEFAULT))
                    .collect(Collectors.toList());

    /**
     * Sends the enum constant's name as the whole message rather than JSON. Any exception,
     * including one from a null keyType, gives false, the same answer as a missing key or an
     * unbound service.
     */
    public boolean checkDeviceKeyExist(DeviceKeyType keyType) {
        try {
            return getBooleanResult("operation_check_device_key_exist", keyType.name());
        } catch (Exception e) {
            Log.e(TAG, "checkKeyForFido failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Create Fido Auth AuthToken
     * @param msg            message created by FIDO client
     * @return CreateFidoAuthAuthTokenResponse, null on failure
     */
    public CreateFidoAuthAuthTokenResponse createFidoAuthAuthToken(@NonNull String msg) {
        CreateFidoAuthAuthTokenResponse response = null;

        // Builds the request, serializes it, sends it and parses the reply in one expression. A
        // failure at any step, including parsing the empty string returned after a transport
        // failure, is caught below and leaves the response null.
        try {
            response = CreateFidoAuthAuthTokenResponse.fromJson(
                    getStringResult("operation_saas_operation_create_fido_auth_auth_token",
                            CreateFidoAuthAuthTokenRequest.newBuilder(msg)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Verify Fido Auth AuthToken
     * @param fido_param          including authMethodType and fido msg
     * @param sender_fpnk_hash    sender's fpnk hash
     * @param sender_evn          sender's environment
     * @param receiver_fpnk_hash  receiver's fpnk hash
     * @param receiver_env        receiver's environment
     * @param receiver_salt       receiver's salt
     * @param challengeCert       optional certificate
     * @return VerifyAuthAuthTokenResponse, null on failure
     */
    public VerifyAuthAuthTokenResponse verifyAuthAuthToken(
            @NonNull String fido_param,
            @NonNull String sender_fpnk_hash,
            @NonNull byte[] sender_evn,
            @NonNull String receiver_fpnk_hash,
            @NonNull byte[] receiver_env,
            @NonNull byte[] receiver_salt,
            @Nullable byte[] challengeCert) {

        VerifyAuthAuthTokenResponse response = null;

        try {
            // challengeCert may be null and goes to the builder unchanged; the other six arguments
            // are marked NonNull. The reply goes through the plain string path, so no biometric
            // error code is checked, and a failed parse leaves the response null.
            response = VerifyAuthAuthTokenResponse.fromJson(
                    getStringResult("operation_verify_auth_auth_token",
                            VerifyAuthAuthTokenRequest.newBuilder(
                                    fido_param,
                                    sender_fpnk_hash,
                                    sender_evn,
                                    receiver_fpnk_hash,
                                    receiver_env,
                                    receiver_salt,
                                    challengeCert).build().toJson()));


        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Verify SAAS AuthToken with assertion
     * @param serviceName   Service name for querying
     * @param challengeCert optional certificate
     * @return VerifyAuthAuthTokenWithAssertionResponse, null on failure
     */
    public VerifyAuthAuthTokenWithAssertionResponse verifyAuthAuthTokenWithAssertionResponse(
            @NonNull byte[] serviceName,
            @Nullable byte[] challengeCert) {
        VerifyAuthAuthTokenWithAssertionResponse response = null;

        try {
            // Only serviceName is required; a null challengeCert is handed to the builder as is.
            response = VerifyAuthAuthTokenWithAssertionResponse.fromJson(
                    getStringResult("operation_verify_auth_auth_token_with_assertion",
                            VerifyAuthAuthTokenWithAssertionRequest.newBuilder(serviceName, challengeCert)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Verify SAAS AuthToken from java client
     * @param msg message
     * @return VerifyCryptoAuthTokenResponse, null on failure
     */
    public VerifyCryptoAuthTokenResponse verifyCryptoAuthTokenResponse(@NonNull byte[] msg) {
        VerifyCryptoAuthTokenResponse response = null;

        try {
            // The raw msg bytes go into the request builder, which produces the JSON sent to the
            // service; any exception on the way leaves the response null.
            response = VerifyCryptoAuthTokenResponse.fromJson(
                    getStringResult("operation_verify_crypto_auth_token",
                            VerifyCryptoAuthTokenRequest.newBuilder(msg)
                                    .build().toJson()));


        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Create AuthToken
     * @param msg   message
     * @return CreateAuthTokenResponse, null on failure
     */
    public CreateAuthTokenResponse createAuthToken(@NonNull String msg) {
        CreateAuthTokenResponse response = null;

        try {
            // The request carries only msg. Any exception, including a parse failure on an empty
            // reply, is logged with its stack trace and null is returned.
            response = CreateAuthTokenResponse.fromJson(
                    getStringResult("operation_create_auth_token",
                            CreateAuthTokenRequest.newBuilder(msg)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * generate RSA keys
     * @param keySize key size
     * @param cella ec key cek
     * @param cellx ec key cex
     * @param key_id rsa private key alias
     * @param uvi   uvi
     * @return CreateRsaKeysResponse, null on failure
     * @throws           InvalidBiometricException, BiometricTokenExpiredException
     */
    public CreateRsaKeysResponse createRsaKeysResponse(@NonNull byte[] keySize,
                                                       @NonNull byte[] cella,
                                                       @NonNull byte[] cellx,
                                                       @NonNull byte[] key_id,
                                                       @NonNull byte[] uvi)
            throws InvalidBiometricException, BiometricTokenExpiredException {
        CreateRsaKeysResponse result = null;
        try {
            // Only InvalidBiometricException and BiometricTokenExpiredException are rethrown to
            // the caller; every other exception, including other codes decoded from the reply, is
            // logged and leaves the result null.
            result = CreateRsaKeysResponse.fromJson(
                    getStringResultOrThrowCryptoLibException("operation_mdl_create_rsa_keys",
                            CreateRsaKeysRequest.newBuilder(keySize, cella, cellx, key_id, uvi)
                                    .build().toJson()));
        } catch (InvalidBiometricException | BiometricTokenExpiredException e) {
            Log.e(TAG, "CryptoLibException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * generate dhe key nonce
     * @param remoteSA remote SA
     * @param dhKeyStoreName dh key store name
     * @return nonce, empty on failure
     */
    public byte[] createNonce(@NonNull byte[] remoteSA,
            String dhKeyStoreName) {

        byte[] result = new byte[0];

        try {
            // dhKeyStoreName has no nullability annotation and is passed to the builder unchanged.
            // The result is the reply's raw bytes, or the zero-length array when anything fails.
            result = getByteArrayResult("operation_encryption_create_nonce",
                    EncryptionCreateNonceRequest.newBuilder(remoteSA, dhKeyStoreName)
                            .build().toJson());

        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Generate data exchange key
     * @param request request message
     * @return response, empty on failure
     */
    public Optional<CreateDataExchangeKeyResponse> createDataExchangeKey(CreateDataExchangeKeyRequest request) {
        // fromJson throws IllegalArgumentException for an empty response. The catch turns that,
        // like any parse failure, into an empty Optional.
        try {
            String response = getStringResult("operation_create_data_exchange_key", request.toJson());
            return Optional.of(CreateDataExchangeKeyResponse.fromJson(response));
        } catch (Exception e) {
            Log.e(TAG, "createDataExchangeKey failed: " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Decrypt with KEK, without certificates
     * @return decrypted message, empty on failure
     */
    public byte[] decrypt(@NonNull byte[] fpnk,
                          @NonNull byte[] msg,
                          @NonNull byte[] enc_iv,
                          @NonNull String addata, @Nullable byte[] enc_tag) {
        // Delegates with a null certificate list.
        return decrypt(fpnk, msg, enc_iv, addata, enc_tag, null);
    }

    /**
     * Decrypt with KEK
     * @return decrypted message, empty on failure
     */
    public byte[] decrypt(@NonNull byte[] fpnk,
                          @NonNull byte[] msg,
                          @NonNull byte[] enc_iv,
                          @NonNull String addata, @Nullable byte[] enc_tag,
                          @Nullable List<byte[]> certificates) {

        byte[] decryptedData = new byte[0];
        try {
            // certificates may be null, which is what the five-argument overload passes;
            // setCertificates receives it either way. The decrypted bytes come straight from
            // message_response, so failure shows only as a zero-length array.
            decryptedData = getByteArrayResult("operation_encryption_decrypt",
                    EncryptionDecryptRequest.newBuilder(fpnk, msg, enc_iv, addata, enc_tag)
                            .setCertificates(certificates)
                            .build().toJson());
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return decryptedData;
    }

    /**
     * Encrypt with KEK
     * @param data message
     * @param wkek wrapped kek
     * @return encrypted message, empty on failure
     */
    public byte[] encrypt(@NonNull byte[] data, @NonNull byte[] wkek) {
        byte[] encryptedData = new byte[0];
        try {
            // Returns the service's bytes as is; a zero-length result covers both failure and an
            // empty reply, since the two look the same.
            encryptedData = getByteArrayResult("operation_encryption_encrypt",
                    EncryptionEncryptRequest.newBuilder(data, wkek)
                            .build().toJson());
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return encryptedData;
    }

    /**
     * Decrypt passkey
     * @param wkek wrapped kek
     * @param nonce nonce
     * @return DecryptPasskeyResponse, null on failure
     */
    public DecryptPasskeyResponse decryptPasskey(@NonNull byte[] wkek, @NonNull byte[] nonce) {
        DecryptPasskeyResponse result = null;

        try {
            // Sends the wrapped KEK and nonce as one JSON request; no error code is checked on
            // this path, so every failure ends as a null result.
            result = DecryptPasskeyResponse.fromJson(
                    getStringResult("operation_encryption_decrypt_passkey",
                            DecryptPasskeyRequest.newBuilder(wkek, nonce)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * encrypt passkey
     * @param wkek wrapped kek
     * @param nonce nonce
     * @return EncryptPasskeyResponse, null on failure
     */
    public EncryptPasskeyResponse encryptPasskey(@NonNull byte[] wkek, @NonNull byte[] nonce) {
        EncryptPasskeyResponse result = null;

        try {
            // Mirrors decryptPasskey with the same two inputs, sent under the encrypt operation
            // name and parsed into EncryptPasskeyResponse.
            result = EncryptPasskeyResponse.fromJson(
                    getStringResult("operation_encryption_encrypt_passkey",
                            EncryptPasskeyRequest.newBuilder(wkek, nonce)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Ensure Create DeviceKey when device key is not exist
     * @param requesterUniqueId requester unique id
     * @param partnerUniqueId partner unique id
     * @param challenge       challenge
     * @return EnsureCreateDeviceKeyResponse, null on failure
     * @throws     BiometricTokenExpiredException
     */
    public EnsureCreateDeviceKeyResponse ensureCreateDeviceKeyResponse(
            @NonNull byte[] requesterUniqueId,
            @NonNull byte[] partnerUniqueId,
            @NonNull byte[] challenge)
            throws BiometricTokenExpiredException {
        EnsureCreateDeviceKeyResponse response = null;
        try {
            // Only BiometricTokenExpiredException is rethrown here. InvalidBiometricException and
            // AccessDeniedException decoded from the reply reach the general catch, are logged,
            // and the method returns null.
            response = EnsureCreateDeviceKeyResponse.fromJson(
                    getStringResultOrThrowCryptoLibException("operation_mdl_ensure_create_device_key",
                            EnsureCreateDeviceKeyRequest.newBuilder(requesterUniqueId, partnerUniqueId, challenge)
                                    .build().toJson()));
        } catch (BiometricTokenExpiredException e) {
            Log.e(TAG, "CryptoLibException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Decrypt Bulk data
     * @param data List<byte[]> for decryption
     * @param ek EK
     * @param aad AAD for JCE operation
     * @param decryptedListConsumer receives decrypted data, empty on failure
     * **/
    public void decryptBulk(@NonNull List<byte[]> data, @NonNull byte[] ek, @NonNull byte[] aad, Consumer<List<byte[]>> decryptedListConsumer){
        Log.i(TAG, "dcb - start");

        // Unlike the JSON operations, this calls a dedicated remote method directly, so it repeats
        // the binding check that process would otherwise make.
        PassServiceConnection connection = sConnection.get();

        if (connection != null && connection.isBound()) {
            try {
                // Needs service version 2 or higher. A lower version throws IllegalStateException,
                // caught below, and the consumer then receives an empty list.
                checkVersion(connection, 2);

                // Each array is Base64-encoded with DEFAULT flags to match base64decode on the way
                // back, and the input order is kept in the list.
                List<String> param = data.stream()
                        .map(byteArray -> Base64.encodeToString(byteArray, Base64.DEFAULT))
                        .collect(Collectors.toList());

                // On success the consumer is fed from this callback rather than from decryptBulk's
                // return, so results reach the caller only when the service calls complete.
                IDecryptBulkCompleteCallback callback = new IDecryptBulkCompleteCallback.Stub() {
                    @Override
                    public void complete(List<String> resultList) {
                        Log.i(TAG, "dcb - c");
                        decryptedListConsumer.accept(base64decode.apply(resultList));
                    }
                };

                // The remote call receives the encoded strings, the raw ek and aad arrays, and the
                // callback to report through.
                connection.getIOperation().decryptBulk(param, ek, aad, callback);
            } catch (RemoteException | IllegalStateException e) {
                // Errors reach the consumer as an empty list instead of an exception, so callers
                // handle success and failure in one place. An empty input list can also yield an
                // empty result, so an empty list alone does not prove failure.
                Log.e(TAG, "decryptBulk - Exception : " + e.getMessage());
                decryptedListConsumer.accept(new ArrayList<>());
            }

            Log.i(TAG, "dcb - s");
        } else {
            Log.e(TAG, "Not initialized");
            // An unbound or missing connection is reported the same way, with an empty list given
            // to the consumer before the method returns.
            decryptedListConsumer.accept(new ArrayList<>());
        }

        return;
    }

    /**
     * encrypt Bulk data
     * @param data List<byte[]> for encryption
     * @param ek EK
     * @param encryptedListConsumer receives encrypted data, empty on failure
     * **/
    public void encryptBulk(@NonNull List<byte[]> data, @NonNull byte[] ek, Consumer<List<byte[]>> encryptedListConsumer){
        Log.i(TAG, "ecb - start");

        PassServiceConnection connection = sConnection.get();

        if (connection != null && connection.isBound()) {
            try {
                // Needs version 3, one higher than decryptBulk; no aad is sent with this
                // operation.
                checkVersion(connection, 3);

                List<String> param = data.stream()
                        .map(byteArray -> Base64.encodeToString(byteArray, Base64.DEFAULT))
                        .collect(Collectors.toList());

                // Reuses the decrypt-bulk callback interface: the encrypted strings come back
                // through complete and are decoded with the same base64decode.
                IDecryptBulkCompleteCallback callback = new IDecryptBulkCompleteCallback.Stub() {
                    @Override
                    public void complete(List<String> resultList) {
                        Log.i(TAG, "dcb - c");
                        encryptedListConsumer.accept(base64decode.apply(resultList));
                    }
                };

                // Only the encoded data and ek go to the remote method, together with the callback
                // that delivers the result.
                connection.getIOperation().encryptBulk(param, ek, callback);
            } catch (RemoteException | IllegalStateException e) {
                Log.e(TAG, "encryptBulk - Exception : " + e.getMessage());
                encryptedListConsumer.accept(new ArrayList<>());
            }

            Log.i(TAG, "ecb - s");
        } else {
            Log.e(TAG, "Not initialized");
            // Without a bound connection the consumer receives an empty list at once, as in
            // decryptBulk.
            encryptedListConsumer.accept(new ArrayList<>());
        }

        return;
    }

    /**
     * decrypt with alias
     * @param address address
     * @param alias keystore alias
     * @param chunk data for dec
     * @param ek ek
     * @param enc_iv iv
     * @param  additional_data for dec
     * @return DecryptChunkResponse, null on failure
     * @throws InvalidBiometricException BiometricTokenExpiredException
     */
    public DecryptChunkResponse decryptChunkResponse(@NonNull String address, @NonNull byte[] alias, @NonNull byte[] chunk,
                                                     @NonNull byte[] ek, @NonNull byte[] enc_iv, @NonNull byte[] additional_data)
            throws InvalidBiometricException, BiometricTokenExpiredException {
        DecryptChunkResponse response = null;

        try {
            // Single-chunk decryption through the crypto-library path: address, alias, chunk, ek,
            // iv and additional data go into one JSON request. Only the two biometric exceptions
            // are rethrown; everything else gives null.
            response = DecryptChunkResponse.fromJson(
                    getStringResultOrThrowCryptoLibException("operation_mdl_decrypt_chunk",
                            DecryptChunkRequest.newBuilder(
                                    address,
                                    alias,
                                    chunk,
                                    ek,
                                    enc_iv,
                                    additional_data).build().toJson()));
        } catch (InvalidBiometricException | BiometricTokenExpiredException e) {
            Log.e(TAG, "CryptoLibException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * decrypt with alias
     * @param addresses list of address
     * @param chunks data for dec
     * @param alias keystore alias
     * @param ek ek
     * @param enc_iv iv
     * @param  additional_data for dec
     * @return DecryptChunkListResponse, null on failure
     * @throws InvalidBiometricException BiometricTokenExpiredException
     */
    public DecryptChunkListResponse decryptChunkListResponse(@NonNull List<String> addresses, @NonNull List<byte[]> chunks,
                                                     @NonNull byte[] alias, @NonNull byte[] ek, @NonNull byte[] enc_iv, @NonNull byte[] additional_data)
            throws InvalidBiometricException, BiometricTokenExpiredException {
        DecryptChunkListResponse response = null;

        try {
            // Sends the lists of addresses and chunks in one request, together with the alias, ek,
            // iv and additional data shared by all of them, so one round trip covers the whole
            // list.
            response = DecryptChunkListResponse.fromJson(
                    getStringResultOrThrowCryptoLibException("operation_mdl_decrypt_chunk_list",
                            DecryptChunkListRequest.newBuilder(
                                    addresses,
                                    chunks,
                                    alias,
                                    ek,
                                    enc_iv,
                                    additional_data).build().toJson()));
        } catch (InvalidBiometricException | BiometricTokenExpiredException e) {
            Log.e(TAG, "CryptoLibException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * encrypt with alias
     * @param address address
     * @param alias keystore alias
     * @param chunk data for enc
     * @param ek ek
     * @param enc_iv iv
     * @param  additional_data for enc
     * @return EncryptChunkResponse, null on failure
     * @throws InvalidBiometricException BiometricTokenExpiredException
     */
    public EncryptChunkResponse encryptChunkResponse(@NonNull String address, @NonNull byte[] alias, @NonNull byte[] chunk,
                                                     @NonNull byte[] ek, @NonNull byte[] enc_iv, @NonNull byte[] additional_data)
            throws InvalidBiometricException, BiometricTokenExpiredException {
        EncryptChunkResponse response = null;

        try {
            // Encrypting counterpart of decryptChunkResponse with the same six inputs and the same
            // rethrow rules; any other failure leaves the response null.
            response = EncryptChunkResponse.fromJson(
                    getStringResultOrThrowCryptoLibException("operation_mdl_encrypt_chunk",
                            EncryptChunkRequest.newBuilder(
                                    address,
                                    alias,
                                    chunk,
                                    ek,
                                    enc_iv,
                                    additional_data).build().toJson()));
        } catch (InvalidBiometricException | BiometricTokenExpiredException e) {
            Log.e(TAG, "CryptoLibException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * encrypt with alias
     * @param chunks map of address to data for encryption
     * @param alias keystore alias
     * @param ek ek
     * @param enc_iv iv
     * @param  additional_data for enc
     * @return EncryptChunkListResponse, null on failure
     * @throws InvalidBiometricException BiometricTokenExpiredException
     */
    public EncryptChunkListResponse encryptChunkListResponse(@NonNull Map<String, byte[]> chunks,
                                                     @NonNull byte[] alias, @NonNull byte[] ek,
                                                     @NonNull byte[] enc_iv, @NonNull byte[] additional_data)
            throws InvalidBiometricException, BiometricTokenExpiredException {
        EncryptChunkListResponse response = null;

        try {
            // Takes one map from address to data in place of the two lists used by
            // decryptChunkListResponse; the alias, ek, iv and additional data are shared by every
            // entry.
            response = EncryptChunkListResponse.fromJson(
                    getStringResultOrThrowCryptoLibException("operation_mdl_encrypt_chunk_list",
                            EncryptChunkListRequest.newBuilder(
                                    chunks,
                                    alias,
                                    ek,
                                    enc_iv,
                                    additional_data).build().toJson()));
        } catch (InvalidBiometricException | BiometricTokenExpiredException e) {
            Log.e(TAG, "CryptoLibException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Open the TA.
     * @return true on success, otherwise false
     */
    public boolean openTa() {
        // Sends no payload. false means either a failed call or a false answer from the service.
        return getBooleanResult("operation_pass_open_ta");
    }

    /**
     * Close the TA.
     * @return true on success, otherwise false
     */
    public boolean closeTa() {
        // Sends no payload; false covers both failure and a false answer, as in openTa.
        return getBooleanResult("operation_pass_close_ta");
    }

    /**
     * Sign operation.
     * @param serviceId     Service package id
     * @param requestorId   requestor's uvi
     * @param resp_id       Signed app's id
     * @param nonce         nonce
     * @param attestedData  Data to be signed
     * @param aad           additional data
     * @param authMethod    Current using auth Method type
     * @param autoClean     auto clean flag
     * @return SignResponse, null on failure
     * @throws           InvalidBiometricException, AccessDeniedException
     */
    public SignResponse signResponse(@NonNull String serviceId, @NonNull byte[] requestorId,
                                     @NonNull byte[] resp_id,  @NonNull byte[] nonce, @NonNull byte[] attestedData,
                                     @NonNull byte[] aad, int authMethod, boolean autoClean)
            throws InvalidBiometricException, AccessDeniedException {
        SignResponse response = null;
        try {
            // Uses the Cmp variant. Only InvalidBiometricException and AccessDeniedException are
            // rethrown; BiometricTokenExpiredException, which that helper can also throw, falls to
            // the general catch and leaves the response null.
            String str = getStringResultOrThrowCmpException("operation_cmp_sign",
                    SignRequest.newBuilder(
                            serviceId,
                            requestorId,
                            resp_id,
                            nonce,
                            attestedData,
                            aad,
                            authMethod,
                            autoClean).build().toJson());
            response = SignResponse.fromJson(str);

        } catch (InvalidBiometricException | AccessDeniedException e) {
            Log.e(TAG, "CmpException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Continuous sign operation.
     * @param fidoParam     including authMethodType and fido msg and requestorId
     * @param data          Data to be signed
     * @param serviceName   Service package id
     * @return SignContinuousResponse, null on failure
     */
    public SignContinuousResponse signContinuousResponse(@NonNull byte[] fidoParam, @NonNull byte[] pin,
                                                      int authMethod, @NonNull byte[] userToken,
                                                      @NonNull byte[] data, @NonNull byte[] serviceName) {
        SignContinuousResponse response = null;
        try {
            // Uses the plain string path, so an error code in the reply is never decoded or thrown
            // here. pin, authMethod and userToken travel in the same JSON request as the data and
            // service name.
            String str = getStringResult("operation_sign_continuos",
                    SignContinuousReqeust.newBuilder(
                            fidoParam,
                            pin,
                            authMethod,
                            userToken,
                            data,
                            serviceName).build().toJson());
            response = SignContinuousResponse.fromJson(str);

        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }


    /**
     * Same six inputs and flow as signContinuousResponse, sent under the full-sign operation name
     * and parsed into SignFullResponse; returns null on any failure.
     */
    public SignFullResponse signFullResponse(@NonNull byte[] fidoParam, @NonNull byte[] pin,
                                             int authMethod, @NonNull byte[] userToken,
                                             @NonNull byte[] data, @NonNull byte[] serviceName) {
        SignFullResponse response = null;
        try {
            String str = getStringResult("operation_sign_full",
                    SignFullReqeust.newBuilder(
                            fidoParam,
                            pin,
                            authMethod,
                            userToken,
                            data,
                            serviceName).build().toJson());
            response = SignFullResponse.fromJson(str);
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return response;
    }

    /**
     * Generate PSK, requires service version 4
     * @param userId        user id
     * @param accountId     account id
     * @param key_algo      Psk key algorithm
     * @param mac_algo      Enc mac algorithm
     * @return AccountGeneratePskResponse, null on failure
     */
    public AccountGeneratePskResponse generatePsk(@NonNull long userId, @NonNull long accountId, @NonNull byte[] key_algo, @NonNull byte[] mac_algo) {
        // The binding is checked before checkVersion, since checkVersion reads the version through
        // the connection and needs a non-null one.
        PassServiceConnection connection = sConnection.get();
        if (connection == null || !connection.isBound()) {
            Log.e(TAG, "Not initialized");
            return null;
        }

        AccountGeneratePskResponse response = null;
        try {
            // Requires version 4 or higher; a lower version throws IllegalStateException, which is
            // logged below, and the method returns null.
            checkVersion(connection, 4);
            response = AccountGeneratePskResponse.fromJson(
                    getStringResult("operation_account_generate_psk",
                            AccountGeneratePskRequest.newBuilder(userId, accountId, key_algo, mac_algo)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Make public key
     * @param requesterUniqueId requester unique id
     * @param pubkey   public key
     * @param key_algo key algorithm
     * @param mac_algo mac algorithm
     * @return MakePubKeyResponse, null on failure
     */
    public MakePubKeyResponse makePubKey(@NonNull String requesterUniqueId, @NonNull byte[] pubkey,
                                           @NonNull String key_algo, @NonNull String mac_algo) {
        MakePubKeyResponse result = null;
        try {
            // Unlike generatePsk, the algorithms are passed as strings and no service version is
            // checked.
            result = MakePubKeyResponse.fromJson(
                    getStringResult("operation_account_make_pub_key",
                            MakePubKeyRequest.newBuilder(requesterUniqueId, pubkey, key_algo, mac_algo)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Make wrapped KEK
     * @param remoteSaId   remote sa's guid
     * @param salt      salt
     * @return MakeWrappedKEKResponse, null on failure
     */
    public MakeWrappedKEKResponse makeWrappedKEK(@NonNull String remoteSaId, @NonNull byte[] salt) {
        MakeWrappedKEKResponse result = null;
        try {
            // Sends the remote SA id and salt as one JSON request; a failure at any step yields
            // null.
            result = MakeWrappedKEKResponse.fromJson(
                    getStringResult("operation_account_make_wrapped_kek",
                            MakeWrappedKEKRequest.newBuilder(remoteSaId, salt)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Verify password
     * @return AccountConfirmPinResponse, null on failure
     */
    public AccountConfirmPinResponse accountConfirmPin(@NonNull byte[] puid, @NonNull byte[] okek,
                                                       @NonNull byte[] wkek) {
        AccountConfirmPinResponse result = null;
        try {
            // Sends the three arrays together; the result is parsed from the reply and is null on
            // any failure.
            result = AccountConfirmPinResponse.fromJson(
                    getStringResult("operation_account_confirm_pin",
                            AccountConfirmPinRequest.newBuilder(puid, okek, wkek)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Generate recovery key, requires service version 4
     * @param userId         user id
     * @param pin            password
     * @param device_salt    device's salt
     * @param server_salt    server's salt
     * @param keyType        key type
     * @return AccountRecoveryKeyResponse, null on failure
     */
    public AccountRecoveryKeyResponse recoveryKey(@NonNull long userId, @NonNull byte[] pin, @NonNull byte[] device_salt,
                                                  @NonNull byte[] server_salt, @NonNull AccountRecoveryKeyRequest.KeyType keyType) {
        // Same binding check as generatePsk, needed before checkVersion can read the service
        // version.
        PassServiceConnection connection = sConnection.get();
        if (connection == null || !connection.isBound()) {
            Log.e(TAG, "Not initialized");
            return null;
        }

        AccountRecoveryKeyResponse response = null;
        try {
            checkVersion(connection, 4);
            // keyType is an enum nested in the request class and goes to the builder as the enum
            // value; version 4 is required before the request is sent.
            response = AccountRecoveryKeyResponse.fromJson(
                    getStringResult("operation_account_recovery_key",
                            AccountRecoveryKeyRequest.newBuilder(userId, pin, device_salt, server_salt, keyType)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Generate sign in password
     * @param userId    Requesting user id
     * @param accountId account id
     * @param pin       PIN
     * @param salt      Saved salt on disk
     * @return AccountSignInResponse, null on failure
     */
    public AccountSignInResponse accountSignIn(@NonNull long userId, @NonNull long accountId,
                                               @NonNull byte[] pin, @NonNull byte[] salt) {
        AccountSignInResponse response = null;
        try {
            // No version check, unlike generatePsk and recoveryKey, so this request is sent to any
            // bound service.
            response = AccountSignInResponse.fromJson(
                    getStringResult("operation_account_sign_in",
                            AccountSignInRequest.newBuilder(userId, accountId, pin, salt)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Generate sign up password
     * @param userId      user id
     * @param accountId   accountId
     * @param pin         PIN
     * @return AccountSignUpResponse, null on failure
     */
    public AccountSignUpResponse accountSignUp(long userId, long accountId, @NonNull byte[] pin) {
        AccountSignUpResponse response = null;
        try {
            // userId and accountId are primitives here without NonNull marks; only pin must be
            // non-null.
            response = AccountSignUpResponse.fromJson(
                    getStringResult("operation_account_sign_up",
                            AccountSignUpRequest.newBuilder(userId, accountId, pin).build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Set fingerprint challenge
     * @param challenge challenge
     * @return true on success, otherwise false
     */
    public boolean setFingerprintChallenge(byte[] challenge) {
        // A fixed service name is sent as UTF-8 bytes together with the caller's challenge.
        String sName = "passese";
        boolean result = false;
        try {
            // false covers a failed call, an exception while building the request, and a false
            // answer from the service.
            result = getBooleanResult("operation_set_fingerprint_challenge",
                    BioChallengeRequest.newBuilder(sName.getBytes(StandardCharsets.UTF_8), challenge).build().toJson());
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Update navigation bar
     * @param show show navigation bar
     * @return true on success, otherwise false
     */
    public boolean updateNavigationBar(boolean show) {

        boolean result = false;
        try {
            // The show flag is wrapped in a JSON request rather than sent as a bare boolean; the
            // reply is read as a boolean.
            result = getBooleanResult("operation_update_navigation_bar",
                    UpdateNavigationBarReqeust.newBuilder(show).build().toJson());
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Wrap nw data
     * @param uvi               user's uvi
     * @param nonce             nonce
     * @param aad               additional data
     * @param data              message
     * @return WrapNwDataResponse, null on failure
     */
    public WrapNwDataResponse wrapNwDataResponse(@NonNull byte[] uvi, @NonNull byte[] nonce,
                                                 @NonNull byte[] aad, @NonNull byte[] data) {
        WrapNwDataResponse result = null;
        try {
            // Sends uvi, nonce, aad and data in one request; no error code is checked on this
            // path, so every failure ends as null.
            result = WrapNwDataResponse.fromJson(
                    getStringResult("operation_cmp_warp_nw_data",
                            WrapNwDataRequest.newBuilder(uvi, nonce, aad, data)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Unwrap nw data
     * @param app_id            wrap application id
     * @param signed_data       signed data
     * @param nonce             nonce
     * @param data              message
     * @return UnwrapNwDataResponse, null on failure
     */
    public UnwrapNwDataResponse unwrapNwDataResponse(@NonNull byte[] app_id, @NonNull byte[] signed_data,
                                                     @NonNull byte[] nonce, @NonNull byte[] data) {
        UnwrapNwDataResponse result = null;
        try {
            // Counterpart of wrapNwDataResponse with app id, signed data, nonce and data; failures
            // also give null.
            result = UnwrapNwDataResponse.fromJson(
                    getStringResult("operation_cmp_unwarp_nw_data",
                            UnwrapNwDataRequest.newBuilder(app_id, signed_data, nonce, data)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Generate key pair
     * @param serviceName       service name
     * @param tpm_keyalg        key algorithm
     * @param tpm_publickey     public key
     * @return GenerateKeyPairResponse, null on failure
     */
    public GenerateKeyPairResponse generateKeyPairResponse(@NonNull String serviceName, @NonNull byte[] tpm_keyalg, @NonNull byte[] tpm_publickey) {
        GenerateKeyPairResponse result = null;
        try {
            // serviceName is a string while the algorithm and public key are raw bytes; all three
            // go into one JSON request.
            result = GenerateKeyPairResponse.fromJson(
                    getStringResult("operation_cmp_generate_key_pair",
                            GenerateKeyPairRequest.newBuilder(serviceName, tpm_keyalg, tpm_publickey)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Verify Fido Operation
     * @param message          message
     * @return FidoVerifyOperationResponse, null on failure
     */
    public FidoVerifyOperationResponse fidoVerifyOperationResponse(String message) {
        FidoVerifyOperationResponse result = null;
        try {
            // message has no nullability annotation and is handed to the builder unchanged; any
            // resulting exception leaves the result null.
            result = FidoVerifyOperationResponse.fromJson(
                    getStringResult("operation_fido_verify_operation",
                            FidoVerifyOperationRequest.newBuilder(message)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Get encrypted user keys
     * @param request request message
     * @return response, empty on failure
     */
    public Optional<GetEncryptedUserKeysResponse> getEncryptedUserKeys(GetEncryptedUserKeysRequest request) {
        // Optional.of is used, so a null from fromJson, like a null request or a parse failure,
        // throws and is caught, giving an empty Optional as well.
        try {
            String response = getStringResult("operation_get_encrypted_user_keys", request.toJson());
            return Optional.of(GetEncryptedUserKeysResponse.fromJson(response));
        } catch (Exception e) {
            Log.e(TAG, "getEncryptedUserKeys failed: " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Recover user's key
     * @param request request message
     * @return response, empty on failure
     */
    public Optional<RecoverUserKeysResponse> recoverUserKeys(RecoverUserKeysRequest request) {
        try {
            // Same Optional handling as getEncryptedUserKeys: any exception, including a parse
            // failure on an empty reply, gives an empty Optional.
            String response = getStringResult("operation_recover_user_keys", request.toJson());
            return Optional.of(RecoverUserKeysResponse.fromJson(response));
        } catch (Exception e) {
            Log.e(TAG, "recoverUserKeys failed: " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Rsa verify
     * @return RsaVerifyResponse, null on failure
     */
    public RsaVerifyResponse rsaVerifyResponse(@NonNull byte[] keySize, @NonNull byte[] uvi, @NonNull byte[] alias) {
        RsaVerifyResponse result = null;
        try {
            // Uses the plain string path, so unlike rsaSignResponse no biometric exception reaches
            // the caller; any error code in the reply is ignored.
            result = RsaVerifyResponse.fromJson(
                    getStringResult("operation_mdl_rsa_verify",
                            RsaVerifyRequest.newBuilder(keySize, uvi, alias)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Rsa sign
     * @param data message
     * @param keyId rsa keyId
     * @throws InvalidBiometricException BiometricTokenExpiredException
     * @return RsaSignResponse, null on failure
     */
    public RsaSignResponse rsaSignResponse(@NonNull byte[] permit_pubkey, @NonNull byte[] permit_prvkey,
                                           @NonNull byte[] data, @NonNull byte[] keySize,
                                           @NonNull byte[] keyId, @NonNull byte[] uvi, @NonNull byte[] aad)
            throws InvalidBiometricException, BiometricTokenExpiredException {
        RsaSignResponse result = null;
        try {
            // Permit keys, data, key size, key id, uvi and aad all travel in one request. The two
            // biometric exceptions are rethrown; any other failure leaves the result null.
            result = RsaSignResponse.fromJson(
                    getStringResultOrThrowCryptoLibException("operation_mdl_rsa_sign",
                            RsaSignRequest.newBuilder(permit_pubkey, permit_prvkey, data, keySize, keyId, uvi, aad)
                                    .build().toJson()));
        } catch (InvalidBiometricException | BiometricTokenExpiredException e) {
            Log.e(TAG, "CryptoLibException : " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Get random number
     * @param length random number length
     * @return GetRandomNumberResponse, null on failure
     */
    public GetRandomNumberResponse getRandomNumberResponse(int length) {
        GetRandomNumberResponse result = null;
        try {
            // length is put into the request without checks, so a zero or negative value is left
            // for the service to accept or reject.
            result = GetRandomNumberResponse.fromJson(
                    getStringResult("operation_mdl_get_random_number",
                            GetRandomNumberRequest.newBuilder(length)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return result;
    }

    public boolean isTamperedDevice() {
        // Returns false when the service is unbound or the call fails, the same as an untampered
        // answer, so false does not prove the check ran.
        return getBooleanResult("operation_device_check_tamper");
    }

    /**
     * Whether the connected service supports passkeys (version 4 or higher).
     * @return true if supported, otherwise false
     */
    public boolean supportPasskey() {
        // Reports whether checkVersion with 4 succeeds. A RemoteException while reading the
        // version also yields false and is logged with its stack trace.
        PassServiceConnection connection = sConnection.get();
        if (connection == null || !connection.isBound()) {
            Log.e(TAG, "Not initialized");
            return false;
        }

        try {
            checkVersion(connection, 4);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Generate credential without SAK certificate, signature and public key.
     */
    public KmxGenerateCredentialResponse generateCredential(@NonNull byte[] challengeCert, @NonNull byte[] tlk,
                                                            @NonNull String aeAdData, @NonNull byte[] sakCertPub) {
        // Passes null for the three optional parts, so none of the optional setters run.
        return generateCredential(challengeCert, tlk, aeAdData, sakCertPub, null, null, null);
    }

    /**
     * Builds a credential request from the four required values and adds each optional part only
     * when it is non-null; publicKey is sent in the encoded form returned by getEncoded. It needs
     * a bound connection and version 4, and returns null otherwise or on any failure.
     */
    public KmxGenerateCredentialResponse generateCredential(@NonNull byte[] challengeCert, @NonNull byte[] tlk,
                                                            @NonNull String aeAdData, @NonNull byte[] sakCertPub,
                                                            @Nullable String sakCert, @Nullable byte[] signature,
                                                            @Nullable PublicKey publicKey) {
        PassServiceConnection connection = sConnection.get();
        if (connection == null || !connection.isBound()) {
            Log.e(TAG, "Not initialized");
            return null;
        }

        KmxGenerateCredentialResponse response = null;
        try {
            checkVersion(connection, 4);
            KmxGenerateCredentialRequest.Builder builder =
                    KmxGenerateCredentialRequest.newBuilder(challengeCert, tlk, aeAdData, sakCertPub);
            if (sakCert != null) {
                builder.setSakCert(sakCert);
            }
            if (signature != null) {
                builder.setSignature(signature);
            }
            if (publicKey != null) {
                builder.setEncodedPublicKey(publicKey.getEncoded());
            }
            response = KmxGenerateCredentialResponse.fromJson(
                    getStringResult("operation_kmx_generate_credential",
                            builder.build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Sends a request with no arguments, still serialized as JSON, after the same binding and
     * version-4 checks as generateCredential.
     */
    public KmxPreRecoverCredentialResponse preRecoverCredential() {
        PassServiceConnection connection = sConnection.get();
        if (connection == null || !connection.isBound()) {
            Log.e(TAG, "Not initialized");
            return null;
        }

        KmxPreRecoverCredentialResponse response = null;
        try {
            checkVersion(connection, 4);
            response = KmxPreRecoverCredentialResponse.fromJson(
                    getStringResult("operation_kmx_pre_recover_credential",
                            KmxPreRecoverCredentialRequest.newBuilder()
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Recover credential without SAK certificate.
     */
    public KmxRecoverCredentialResponse recoverCredential(@NonNull byte[] signature, @NonNull byte[] tlk,
                                                          @NonNull String aeAdData, @NonNull byte[] sakCertPub) {
        // Delegates with null for sakCert, which the longer overload passes straight to
        // setSakCert.
        return recoverCredential(signature, tlk, aeAdData, sakCertPub, null);
    }

    /**
     * Unlike generateCredential, sakCert is always handed to setSakCert without a null test. It
     * needs a bound connection and version 4, and returns null on any failure.
     */
    public KmxRecoverCredentialResponse recoverCredential(@NonNull byte[] signature, @NonNull byte[] tlk,
                                                          @NonNull String aeAdData, @NonNull byte[] sakCertPub,
                                                          @NonNull String sakCert) {
        PassServiceConnection connection = sConnection.get();
        if (connection == null || !connection.isBound()) {
            Log.e(TAG, "Not initialized");
            return null;
        }

        KmxRecoverCredentialResponse response = null;
        try {
            checkVersion(connection, 4);
            response = KmxRecoverCredentialResponse.fromJson(
                    getStringResult("operation_kmx_recover_credential",
                            KmxRecoverCredentialRequest.newBuilder(signature, tlk, aeAdData, sakCertPub)
                                    .setSakCert(sakCert)
                                    .build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Sends the bind proof, srGuid, nonce, certificate and trustId as one JSON request with no
     * version check; returns null on any failure.
     */
    public ProcessPreBindResponse processPreBindResponse(@NonNull byte[] bindProof, @NonNull byte[] srGuid,
                                                         @NonNull byte[] nonce, @NonNull byte[] cert, int trustId) {
        ProcessPreBindResponse response = null;
        try {
            response = ProcessPreBindResponse.fromJson(
                    getStringResult("operation_saas_bind_process_pre_bind",
                            ProcessPreBindRequest.newBuilder(bindProof, srGuid, nonce, cert, trustId).build().toJson()));
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage(), e);
        }
        return response;
    }

    /**
     * Asks the service to provision a key of the given type and reports the outcome through
     * callback.onResult with the integer the service passes to complete. It needs version 5; an
     * unbound service, a lower version or a RemoteException is reported as -1 at once instead of
     * as an exception.
     */
    public void provisionDeviceKey(@NonNull DeviceKeyType keyType, @NonNull ProvisionDeviceKeyCallback callback) {
        Log.i(TAG, "pdk - start");

        PassServiceConnection connection = sConnection.get();

        if (connection != null && connection.isBound()) {
            try {
                checkVersion(connection, 5);

                // The integer from complete is forwarded unchanged, so its meaning is defined by
                // the service, not here.
                IProvisionDeviceKeyResultCallback resultCallback = new IProvisionDeviceKeyResultCallback.Stub() {
                    @Override
                    public void complete(int cmpErrCode) {
                        callback.onResult(cmpErrCode);
                    }
                };

                // The key type is sent by its enum name, as in checkDeviceKeyExist.
                connection.getIOperation().provisionDeviceKey(keyType.name(), resultCallback);
            } catch (RemoteException | IllegalStateException e) {
                Log.e(TAG, "provisionDeviceKey - Exception : " + e.getMessage());
                // -1 is the local failure value; it is given to the callback before the method
                // returns, on the caller's thread.
                callback.onResult(-1);
            }

            Log.i(TAG, "pdk - end");
        } else {
            Log.e(TAG, "Not initialized");
            callback.onResult(-1);
        }

        return;
    }
}

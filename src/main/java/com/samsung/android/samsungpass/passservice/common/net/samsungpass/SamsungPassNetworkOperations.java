/*
 * Turns app and partner data into server requests and hands each one to an operation object that
 * is started with sendRequest and answers through a NetworkOperationResponseListener. Many post
 * methods build a message with a partner audit block, turn it into JSON and pass it through
 * postServiceOperation, which sends a stats event first for authentication. The cert, secret and
 * secret-transaction calls wrap the listener, so callers get a boolean, a map or a string, and any
 * failure gives false, an empty map or an empty string. Fetched server and root certs are kept as
 * shared static state in SessionCrypto. TransactionArguments carries the inputs for the two
 * transaction calls and checks its required fields when it is built.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.common.net.message.AuthenticateRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.BindRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.LocationDetail;
import com.samsung.android.samsungpass.passservice.common.net.message.MaciTransactionRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.PartnerAuditSupport;
import com.samsung.android.samsungpass.passservice.common.net.message.TimezoneDetail;
import com.samsung.android.samsungpass.passservice.common.net.message.TransactionRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.UnbindRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.UviDetail;
import com.samsung.android.samsungpass.passservice.common.net.message.WebAuthRequest;
import com.samsung.android.samsungpass.passservice.common.stats.SamsungPassStats;
import com.samsung.android.samsungpass.passservice.common.stats.SamsungPassStatsOnlinePayload;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SamsungPassNetworkOperations {
    private static final String TAG = SamsungPassNetworkOperations.class.getSimpleName();

    /**
     * Builds the audit block that the bind, unbind, authenticate and web-auth messages carry. A
     * single currentTimeMillis reading feeds both the timezone and the verification details, so
     * both hold the same instant. The event id is read from SettingStorage at call time rather
     * than passed in, so it is whatever value was stored most recently.
     */
    private static PartnerAuditSupport createPartnerAuditSupport(@NonNull String svcBizCode) {
        long currentTime = System.currentTimeMillis();
        PartnerAuditSupport partnerAuditSupport =
                PartnerAuditSupport.newBuilder(SettingStorage.getAuthEventId(), svcBizCode, new LocationDetail(),
                        new TimezoneDetail(currentTime), new UviDetail(currentTime)).build();
        PSLog.d(TAG, "partnerAuditSupport {" + partnerAuditSupport.toString() + "}");
        return partnerAuditSupport;
    }

    /**
     * Returns null instead of throwing when setup reports a missing algorithm or a certificate
     * problem. Callers must check the result for null.
     */
    public static SessionCrypto createSessionCrypto(@NonNull String seId) {
        try {
            return new SessionCrypto(seId);
        } catch (NoSuchAlgorithmException | CertificateException ex) {
            PSLog.w(TAG, "create SessionCrypto failed : " + ex.getMessage());
            return null;
        }
    }

    /**
     * Sends one stats event for an authentication request. The site id is the given name, status
     * and value are fixed to TXN and REQ, and the transaction code is SAAS_AUTH's code as text, so
     * 12 becomes "12".
     */
    public static void doVasLogging(@NonNull String packageName, @NonNull String eventId) {
        SamsungPassStatsOnlinePayload payload =
                new SamsungPassStatsOnlinePayload(SamsungPassApplicationContext.getApplicationContext());
        payload.setSiteId(packageName);
        payload.setEventId(eventId);
        payload.setSta("TXN");
        payload.setValue("REQ");
        payload.setTxCode(Integer.toString(TransactionType.SAAS_AUTH.getCode()));
        payload.makePayload();
        PSLog.v(TAG, "doVasLogging payload : " + payload.toString());

        SamsungPassStats msamsungPassStats =
                SamsungPassStats.getInstance(SamsungPassApplicationContext.getApplicationContext());
        // When no stats instance is available the event is dropped, and the caller is not told.
        if (msamsungPassStats != null)
        {
            msamsungPassStats.sendNow(payload.getType(), payload.toString());
            PSLog.i(TAG, "doVasLogging, getType : " +String.valueOf(payload.getType()) + "// payLoad : " +payload.toString());
        }
    }

    // Get the Channel List
    public static void getChannelListRequest(int skipCount, long requestTime, @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "getChannelListRequest");
        // The channel list and the partner list both use GetWhiteListNetworkOperation and differ
        // only in PartnerInfoType. skipCount and requestTime are passed on unchanged.
        new GetWhiteListNetworkOperation(GetWhiteListNetworkOperation.PartnerInfoType.CHANNEL_LIST, skipCount, requestTime, listener).sendRequest();
    }

    // Get the CI status
    public static void getCiStatus(@NonNull String appId, @NonNull String appVersionCode, @NonNull String appCertHash, @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "getCiStatus");
        // Passes the app identity straight to the operation, so the listener gets the server's
        // reply without any parsing here.
        new GetCiExistenceOperation(appId, appVersionCode, appCertHash, listener).sendRequest();
    }

    // Get the Partner List
    public static void getPartnerListRequest(int skipCount, long requestTime, @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "getPartnerListRequest");
        new GetWhiteListNetworkOperation(GetWhiteListNetworkOperation.PartnerInfoType.WHITE_LIST, skipCount, requestTime, listener).sendRequest();
    }

    /**
     * Adapts the raw listener into a true or false result. Only true means that new certs were
     * stored.
     */
    public static void getPassServerCerts(@NonNull UpdateServerCertsListener callback) {
        NetworkOperationResponseListener listener = new NetworkOperationResponseListener() {
            @Override
            public void onResult(@NonNull String value) {
                GetPassServerCert.ServerCertResponse passServerCertsResponse;

                try {
                    // A body that can't be parsed reports false, and no stored cert is touched.
                    passServerCertsResponse = GetPassServerCert.ServerCertResponse.fromJson(value);
                } catch (IllegalArgumentException iae) {
                    PSLog.w(TAG, "SecretValuesResponse parsing failed = {" + value + "}");
                    callback.onResult(false);
                    return;
                }

                // Both certs must be non-empty. If either is missing the result is false and
                // SessionCrypto keeps its previous values.
                if (TextUtils.isEmpty(passServerCertsResponse.getServerCert())) {
                    PSLog.w(TAG, "ServerCert is empty");
                    callback.onResult(false);
                    return;
                }

                if (TextUtils.isEmpty(passServerCertsResponse.getServiceRootCert())) {
                    PSLog.w(TAG, "ServerCert is empty");
                    callback.onResult(false);
                    return;
                }

                // Both certs are stored only after both checks pass, so this response never
                // updates SessionCrypto with just one of them. Setting them before the callback
                // means that a caller reacting to true already sees the new values.
                SessionCrypto.setServerCert(passServerCertsResponse.getServerCert());
                SessionCrypto.setServiceRootCert(passServerCertsResponse.getServiceRootCert());

                callback.onResult(true);
            }

            @Override
            public void onError(int resultCode) {
                PSLog.w(TAG, "getPassServerCerts Error : " + resultCode);
                // A network error is reported as false, and the result code is only logged.
                callback.onResult(false);
            }
        };
        new GetPassServerCert(listener).sendRequest();
    }

    /**
     * keyList is sent unchanged. The reply is reduced to a map for the caller.
     */
    public static void getSecrets(@NonNull String keyList, @NonNull SecretsListener callback) {
        NetworkOperationResponseListener listener = new NetworkOperationResponseListener() {
            // Each failure path hands back a new empty map, never null. As a result, callers can't
            // tell apart a parse failure, an empty server answer and a network error.
            private void sendEmptyMap() {
                callback.onResult(new HashMap<>());
            }

            @Override
            public void onResult(@NonNull String value) {
                GetSecretValues.SecretValuesResponse secretsResponse;
                try {
                    secretsResponse = GetSecretValues.SecretValuesResponse.fromJson(value);
                } catch (IllegalArgumentException iae) {
                    PSLog.w(TAG, "SecretValuesResponse parsing failed");
                    sendEmptyMap();
                    return;
                }
                final Map<String, String> secrets = secretsResponse.getSecrets();
                // A null map and an empty map both count as failure.
                if (secrets == null || secrets.isEmpty()) {
                    PSLog.w(TAG, "secrets is empty");
                    sendEmptyMap();
                    return;
                }
                callback.onResult(secrets);
            }

            @Override
            public void onError(int resultCode) {
                PSLog.w(TAG, "GetSecretValues Error : " + resultCode);
                sendEmptyMap();
            }
        };
        new GetSecretValues(keyList, listener).sendRequest();
    }

    /**
     * Builds the authenticate message from the partner transaction id and the verification type,
     * with appHash as the audit business code and svcTransId as the service event id. It is then
     * posted as AUTHENTICATION, so postServiceOperation also sends the stats event.
     */
    public static void postAuthenticationRequest(@NonNull String appId,
                                                 @NonNull String appVersionCode,
                                                 @NonNull String appCertHash,
                                                 @NonNull String partnerTransId,
                                                 @NonNull String svcTransId,
                                                 @NonNull String appHash,
                                                 @Nullable String authEventId,
                                                 int verificationType,
                                                 @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postAuthenticationRequest");
        final AuthenticateRequest authenticateRequest = AuthenticateRequest.newBuilder(partnerTransId, verificationType, createPartnerAuditSupport(appHash))
                .setSvcEventId(svcTransId)
                .build();
        postServiceOperation(PostPassServiceOperation.OperationType.AUTHENTICATION, appId, appVersionCode, appCertHash, authenticateRequest.toJson(), authEventId, listener);
    }

    /**
     * The JSON string is sent unchanged, with no audit block and no app identity.
     */
    public static void postAutoFillStatistics(@NonNull String jsonStr, @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postAutoFillStatistics");
        new PostAutoFillStatisticsOperation(jsonStr, listener).sendRequest();
    }


    // Bind request to PASS server
    public static void postBindRequest(@NonNull String appId,
                                       @NonNull String appVersionCode,
                                       @NonNull String appCertHash,
                                       @NonNull String partnerTransId,
                                       @NonNull String svcTransId,
                                       @NonNull String appHash,
                                       @Nullable String authEventId,
                                       int verificationType,
                                       String fcmToken,
                                       @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postBindRequest");
        // The account key cert and the device root key cert are requested only when none is
        // stored: an empty stored value turns the matching flag true. For example, with an account
        // key cert saved and no device root key cert, the flags come out false and true.
        final BindRequest bindRequest = BindRequest.newBuilder(partnerTransId, verificationType, fcmToken,
                TextUtils.isEmpty(SettingStorage.getAccountKeyCert()),        // need Account Key
                false,
                TextUtils.isEmpty(SettingStorage.getDRKCert()),  // need Device Root Key Cert
                createPartnerAuditSupport(appHash))
                .setSvcEventId(svcTransId)
                .build();
        postServiceOperation(PostPassServiceOperation.OperationType.BIND, appId, appVersionCode, appCertHash, bindRequest.toJson(), authEventId, listener);
    }

    // Complete CI authentication
    public static void postCiAuthenticate(@NonNull String appId,
                                          @NonNull String packageName,
                                          @NonNull String versionCode,
                                          @NonNull String ciAuthHandle,
                                          @NonNull String appCertHash,
                                          @NonNull String authEventId,
                                          int verificationType,
                                          @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postCiAuthenticate");
        // The CI auth handle goes in the first slot, and the same fixed literal fills both site
        // slots. The audit business code here comes from appCertHash. The message is posted as
        // MCI_AUTH, so no stats event is sent.
        final WebAuthRequest webAuthRequest = WebAuthRequest.newBuilder(ciAuthHandle, "__SPASS_PARAM_NA__", "__SPASS_PARAM_NA__", verificationType,
                createPartnerAuditSupport(appCertHash))
                .build();
        postServiceOperation(PostPassServiceOperation.OperationType.MCI_AUTH, appId, packageName, versionCode, webAuthRequest.toJson(), authEventId, listener);
    }

    // Request CI authentication
    public static void postCiTransaction(@NonNull String appId,
                                         @NonNull String packageName,
                                         @NonNull String versionCode,
                                         @NonNull String ciId,
                                         @NonNull String appHash,
                                         boolean needServerCert,
                                         @Nullable String regId,
                                         @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postCiTransaction");

        String jsonStr;
        try {
            // regId may be null and becomes the attachment. The transaction code is CI_AUTH's
            // code, 142.
            final MaciTransactionRequest transactionRequest =
                    MaciTransactionRequest.newBuilder(ciId, TransactionType.CI_AUTH.getCode(), appHash, needServerCert)
                            .setAttachment(regId)
                            .build();
            jsonStr = transactionRequest.toJson();
        } catch (IllegalArgumentException iae) {
            PSLog.w(TAG, "MaciTransactionRequest build failed : " + iae.getMessage());
            listener.onError(255);
            return;
        }
        // Uses the constructor without an auth event id. It skips postServiceOperation, so no
        // stats event is sent.
        final PostPassServiceOperation operation = new PostPassServiceOperation(
                PostPassServiceOperation.OperationType.MCI_TRANSACTION, appId, packageName, versionCode, jsonStr, listener);
        operation.sendRequest();
    }

    /**
     * Always uses the BILLING secret group and reduces the reply to the encrypted id string.
     */
    public static void postSecretTransaction(@NonNull String seKey, @NonNull PostSecretTransactionCallback callback) {
        NetworkOperationResponseListener listener = new NetworkOperationResponseListener() {
            private void sendEmptyString() {
                callback.onResult("");
            }

            @Override
            public void onResult(@NonNull String value) {

                PostSecretTransaction.SecretTransactionResponse response;
                try {
                    response = PostSecretTransaction.SecretTransactionResponse.fromJson(value);
                } catch (IllegalArgumentException iae) {
                    PSLog.w(TAG, "SecretTransactionResponse parsing failed");
                    sendEmptyString();
                    return;
                }
                // An empty seIdEnc in a reply that parsed counts as failure, the same as a parse
                // error.
                final String seEnc = response.getSeIdEnc();
                if (TextUtils.isEmpty(seEnc)) {
                    PSLog.w(TAG, "seIdEnc is empty");
                    sendEmptyString();
                    return;
                }
                callback.onResult(seEnc);
            }

            @Override
            public void onError(int resultCode) {
                PSLog.w(TAG, "PostSecretTransaction Error : " + resultCode);
                // On result code 80, the stored server and root certs in SessionCrypto are set to
                // empty before the failure is reported. Other codes leave them as they are.
                if (resultCode == 80) {
                    SessionCrypto.setServiceRootCert("");
                    SessionCrypto.setServerCert("");
                }
                sendEmptyString();
            }
        };

        new PostSecretTransaction(PostSecretTransaction.SecretGroup.BILLING, seKey, listener).sendRequest();
    }

    /**
     * Shared path for the audit-carrying messages. It creates the operation with the auth event
     * id, may send a stats event, and then sends the request.
     */
    private static void postServiceOperation(
            @NonNull PostPassServiceOperation.OperationType type,
            @NonNull String appId,
            @NonNull String packageName,
            @NonNull String versionCode,
            @NonNull String message,
            @Nullable String authEventId,
            @NonNull NetworkOperationResponseListener listener) {
        PostPassServiceOperation operation = new PostPassServiceOperation(type, appId, packageName, versionCode , authEventId, message, listener);

        // Only AUTHENTICATION sends the stats event. The app is looked up by the x-spass-appId
        // header that the operation built, not by the appId parameter, and the event's site id is
        // the app's display label rather than its package name.
        if (type == PostPassServiceOperation.OperationType.AUTHENTICATION) {
            WhiteListAppInfo appInfo = AppInfoStorage.get((String) operation.getHeaders().get("x-spass-appId"));
            // An app missing from storage skips logging. A package that isn't installed only
            // prints a stack trace. In both cases the request below is still sent, so a logging
            // failure never blocks it.
            if (appInfo != null) {
                String siteId = appInfo.getPackageName();
                PackageManager packageManager =
                        SamsungPassApplicationContext.getApplicationContext().getPackageManager();
                try {
                    String appName = (String) packageManager.getApplicationLabel(
                            packageManager.getApplicationInfo(siteId, PackageManager.GET_META_DATA));
                    doVasLogging(appName, authEventId);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent after logging, so the stats event always comes before the request.
        operation.sendRequest();
    }

    public static void postSignTransaction(@NonNull TransactionArguments transactionArguments, @NonNull NetworkOperationResponseListener listener) {

        // The log tag says postTransaction, so log lines from this method and from postTransaction
        // look the same.
        PSLog.d(TAG, "postTransaction");

        String requestJson;
        try {
            // Never asks for the server cert and ignores siteId and siteUrlHash. Optional fields
            // that are null or empty are left out of the message instead of being sent empty.
            final TransactionRequest.Builder builder = TransactionRequest.newBuilder(TransactionArguments.getTransactionType(transactionArguments).getCode(), false);
            if (!TextUtils.isEmpty(TransactionArguments.getSvcUserId(transactionArguments))) {
                builder.setSvcUserId(TransactionArguments.getSvcUserId(transactionArguments));
            }
            if (!TextUtils.isEmpty(TransactionArguments.getSvcEventId(transactionArguments))) {
                builder.setSvcEventId(TransactionArguments.getSvcEventId(transactionArguments));
            }
            final TransactionRequest transactionRequest = builder.build();
            requestJson = transactionRequest.toJson();
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            listener.onError(255);
            return;
        }

        // The version and cert hash come from the arguments, which have already been checked as
        // non-empty in their constructor.
        PostPassServiceOperation operation = new PostPassServiceOperation(
                PostPassServiceOperation.OperationType.SIGN_TRANSACTION,
                TransactionArguments.getAppId(transactionArguments),
                TransactionArguments.getAppVersion(transactionArguments),
                TransactionArguments.getAppCertHash(transactionArguments),
                requestJson,
                listener);
        operation.sendRequest();
    }

    public static void postSimpleLogInResult(@NonNull String appId, @NonNull String packageName, @NonNull String versionCode,
                                             @NonNull PartnerInfo partnerInfo, @Nullable String authEventId, int verificationType,
                                             @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postSimpleLogInResult");
        // Same message fields as postWebAuthenticateResult, but posted as MCI_AUTH instead of
        // MBI_AUTH.
        final WebAuthRequest simpleLogInRequest =
                WebAuthRequest.newBuilder(
                        partnerInfo.getSvcEventId(),
                        partnerInfo.getSiteId(),
                        partnerInfo.getSiteUrlHash(),
                        verificationType,
                        createPartnerAuditSupport(partnerInfo.getSvcBizCode()))
                        .build();
        postServiceOperation(PostPassServiceOperation.OperationType.MCI_AUTH, appId, packageName, versionCode, simpleLogInRequest.toJson(), authEventId, listener);
    }

    // Request PASS server
    public static void postTransaction(@NonNull TransactionArguments transactionArguments, @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postTransaction");

        String requestJson;
        try {
            // Asks for the server cert when the caller set the flag or when either stored cert is
            // empty. For example, with the flag false, a server cert stored and the root cert
            // empty, the value is true.
            boolean isNeedServerCert = TransactionArguments.isNeedServerCert(transactionArguments) ||
                    TextUtils.isEmpty(SettingStorage.getServerCert()) ||
                    TextUtils.isEmpty(SettingStorage.getServiceRootCert());
            final TransactionRequest.Builder builder = TransactionRequest.newBuilder(TransactionArguments.getTransactionType(transactionArguments).getCode(), isNeedServerCert);
            if (!TextUtils.isEmpty(TransactionArguments.getSvcUserId(transactionArguments))) {
                builder.setSvcUserId(TransactionArguments.getSvcUserId(transactionArguments));
            }
            if (!TextUtils.isEmpty(TransactionArguments.getSvcEventId(transactionArguments))) {
                builder.setSvcEventId(TransactionArguments.getSvcEventId(transactionArguments));
            }
            // The site id and URL hash are added only when non-empty. This is the only transaction
            // call that sends them.
            if (!TextUtils.isEmpty(TransactionArguments.getSiteId(transactionArguments))) {
                builder.setSiteId(TransactionArguments.getSiteId(transactionArguments));
            }
            if (!TextUtils.isEmpty(TransactionArguments.getSiteUrlHash(transactionArguments))) {
                builder.setSiteUrlHash(TransactionArguments.getSiteUrlHash(transactionArguments));
            }
            final TransactionRequest transactionRequest = builder.build();
            requestJson = transactionRequest.toJson();
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            listener.onError(255);
            return;
        }

        // Posted as TRANSACTION, while postSignTransaction uses SIGN_TRANSACTION with the same
        // argument layout.
        PostPassServiceOperation operation = new PostPassServiceOperation(
                PostPassServiceOperation.OperationType.TRANSACTION,
                TransactionArguments.getAppId(transactionArguments),
                TransactionArguments.getAppVersion(transactionArguments),
                TransactionArguments.getAppCertHash(transactionArguments),
                requestJson,
                listener);
        operation.sendRequest();
    }

    public static void postUafRequest(@NonNull String appId, @NonNull String packageName, @NonNull String versionCode, @NonNull String message,
                                      @Nullable String authEventId, int verificationType, @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postUafRequest");
        // The message is sent as given. The request call and postUafResponse differ only in
        // UafOperationType.
        new PostUafServiceOperation(PostUafServiceOperation.UafOperationType.REQUEST,
                appId, packageName, versionCode, message, authEventId, verificationType, listener).sendRequest();
    }

    public static void postUafResponse(@NonNull String appId, @NonNull String packageName, @NonNull String versionCode, @NonNull String message,
                                       @Nullable String authEventId, int verificationType, @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postUafResponse");
        new PostUafServiceOperation(PostUafServiceOperation.UafOperationType.RESPONSE,
                appId, packageName, versionCode, message, authEventId, verificationType, listener).sendRequest();
    }

    // Unbind request to PASS server
    public static void postUnbindRequest(@NonNull String appId,
                                         @NonNull String appVersionCode,
                                         @NonNull String appCertHash,
                                         @NonNull String partnerTransId,
                                         @NonNull String svcTransId,
                                         @NonNull String appHash,
                                         @NonNull String authEventId,
                                         int verificationType,
                                         @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postUnbindRequest");
        // Mirrors postAuthenticationRequest but builds an UnbindRequest and posts it as UNBIND, so
        // no stats event is sent. Here authEventId must not be null.
        final UnbindRequest unbindRequest = UnbindRequest.newBuilder(partnerTransId, verificationType, createPartnerAuditSupport(appHash))
                .setSvcEventId(svcTransId)
                .build();
        postServiceOperation(PostPassServiceOperation.OperationType.UNBIND, appId, appVersionCode, appCertHash, unbindRequest.toJson(), authEventId, listener);
    }

    public static void postWebAuthenticateResult(@NonNull String appId, @NonNull String packageName, @NonNull String versionCode,
                                                 @NonNull PartnerInfo partnerInfo, @Nullable String authEventId, int verificationType,
                                                 @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postWebAuthenticateResult");
        // PartnerInfo supplies the event id, site id, URL hash and audit business code. The
        // message is posted as MBI_AUTH.
        final WebAuthRequest webAuthRequest =
                WebAuthRequest.newBuilder(
                        partnerInfo.getSvcEventId(),
                        partnerInfo.getSiteId(),
                        partnerInfo.getSiteUrlHash(),
                        verificationType,
                        createPartnerAuditSupport(partnerInfo.getSvcBizCode()))
                        .build();
        postServiceOperation(PostPassServiceOperation.OperationType.MBI_AUTH, appId, packageName, versionCode, webAuthRequest.toJson(), authEventId, listener);
    }

    public static void postWebBindResult(@NonNull String appId, @NonNull String packageName, @NonNull String versionCode,
                                         @NonNull PartnerInfo partnerInfo, @Nullable String authEventId, int verificationType,
                                         @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postWebBindResult");
        // Always turns off the device root key cert request, while postBindRequest decides that
        // from storage.
        final WebAuthRequest webBindRequest =
                WebAuthRequest.newBuilder(
                        partnerInfo.getSvcEventId(),
                        partnerInfo.getSiteId(),
                        partnerInfo.getSiteUrlHash(),
                        verificationType,
                        createPartnerAuditSupport(partnerInfo.getSvcBizCode()))
                        .setNeedDeviceRootKeyCert(false)
                        .build();
        postServiceOperation(PostPassServiceOperation.OperationType.MBI_BIND, appId, packageName, versionCode, webBindRequest.toJson(), authEventId, listener);
    }

    public static void postWebUnbindResult(@NonNull String appId, @NonNull String packageName, @NonNull String versionCode,
                                           @NonNull PartnerInfo partnerInfo, @Nullable String authEventId, int verificationType,
                                           @NonNull NetworkOperationResponseListener listener) {
        PSLog.d(TAG, "postWebUnbindResult");
        // Same fields as the web auth message, posted as MBI_UNBIND.
        final WebAuthRequest webUnbindRequest =
                WebAuthRequest.newBuilder(
                        partnerInfo.getSvcEventId(),
                        partnerInfo.getSiteId(),
                        partnerInfo.getSiteUrlHash(),
                        verificationType,
                        createPartnerAuditSupport(partnerInfo.getSvcBizCode()))
                        .build();
        postServiceOperation(PostPassServiceOperation.OperationType.MBI_UNBIND, appId, packageName, versionCode, webUnbindRequest.toJson(), authEventId, listener);
    }

    /**
     * Receives true only after both certs have been stored in SessionCrypto.
     */
    public interface UpdateServerCertsListener {
        void onResult(boolean result);
    }

    /**
     * Never receives null. An empty map stands for every failure.
     */
    public interface SecretsListener {
        void onResult(@NonNull Map<String, String> seList);
    }

    /**
     * Receives an empty string on every failure.
     */
    public interface PostSecretTransactionCallback {
        void onResult(@NonNull String seEnc);
    }

    /**
     * The codes are fixed integers sent to the server, not ordinals, and they are not contiguous:
     * CI_AUTH is 142 although it is listed before TICKET_BIND at 30. Reordering the constants
     * leaves the codes unchanged, but editing a number changes what is sent.
     */
    public enum TransactionType {
        PASS_REG(0),
        PASS_DEREG(1),
        PASS_AUTH(2),
        SAAS_BIND(10),
        SAAS_UNBIND(11),
        SAAS_AUTH(12),
        CI_AUTH(142),
        TICKET_BIND(30),
        TICKET_UNBIND(31),
        TICKET_AUTH(32),
        TID_AUTH(42),
        CERT_SIGN(72);

        private final int value;

        TransactionType(int value) {
            this.value = value;
        }

        public int getCode() {
            return value;
        }
    }

    /**
     * Inputs for postTransaction and postSignTransaction. Three required identity strings are
     * checked at construction, and the optional fields stay null until set. Values are read
     * through static getters that take the instance.
     */
    public static final class TransactionArguments {
        private final TransactionType transactionType;
        /**
         * Defaults to false. postTransaction still asks for the cert when either stored cert is
         * empty.
         */
        private boolean needServerCert = false;

        @NonNull
        private final String appId;
        @NonNull
        private final String appVersion;
        @NonNull
        private final String appCertHash;

        @Nullable
        private String svcUserId;
        @Nullable
        private String svcEventId;
        @Nullable
        private String siteId;
        @Nullable
        private String siteUrlHash;

        /**
         * Optional fields start as null. validate runs last, after all required fields are
         * assigned, so a bad value is rejected before the object can be used.
         */
        public TransactionArguments(
                @NonNull TransactionType transactionType,
                @NonNull String appId,
                @NonNull String appVersion,
                @NonNull String appCertHash) {

            this.transactionType = transactionType;
            this.appId = appId;
            this.appVersion = appVersion;
            this.appCertHash = appCertHash;

            this.svcUserId = null;
            this.svcEventId = null;
            this.siteId = null;
            this.siteUrlHash = null;

            validate();
        }

        public static TransactionType getTransactionType(TransactionArguments transactionArguments) {
            return transactionArguments.transactionType;
        }

        public static String getAppId(TransactionArguments transactionArguments) {
            return transactionArguments.appId;
        }

        public static String getAppVersion(TransactionArguments transactionArguments) {
            return transactionArguments.appVersion;
        }

        public static String getAppCertHash(TransactionArguments transactionArguments) {
            return transactionArguments.appCertHash;
        }

        public static String getSvcUserId(TransactionArguments transactionArguments) {
            return transactionArguments.svcUserId;
        }

        public static String getSvcEventId(TransactionArguments transactionArguments) {
            return transactionArguments.svcEventId;
        }

        public static String getSiteId(TransactionArguments transactionArguments) {
            return transactionArguments.siteId;
        }

        public static String getSiteUrlHash(TransactionArguments transactionArguments) {
            return transactionArguments.siteUrlHash;
        }

        public static boolean isNeedServerCert(TransactionArguments transactionArguments) {
            return transactionArguments.needServerCert;
        }

        /**
         * TextUtils.isEmpty treats null as empty, so a null or empty value in any of the three
         * required strings is rejected, with the bad value in the message. Optional fields are not
         * checked.
         */
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(appId), "appId is invalid : " + appId);
            Preconditions.checkArgument(!TextUtils.isEmpty(appVersion), "appVersion is invalid : " + appVersion);
            Preconditions.checkArgument(!TextUtils.isEmpty(appCertHash), "appHash is invalid : " + appCertHash);
        }

        /**
         * Read only by postTransaction. postSignTransaction ignores it.
         */
        public void setNeedServerCert(boolean needServerCert) {
            this.needServerCert = needServerCert;
        }

        /**
         * None of the setters check for emptiness. An empty value acts as unset, because the
         * request builders skip empty strings.
         */
        public void setSiteId(@NonNull String siteId) {
            this.siteId = siteId;
        }

        public void setSiteUrlHash(@NonNull String siteUrlHash) {
            this.siteUrlHash = siteUrlHash;
        }

        public void setSvcEventId(@NonNull String svcEventId) {
            this.svcEventId = svcEventId;
        }

        public void setSvcUserId(@NonNull String svcUserId) {
            this.svcUserId = svcUserId;
        }
    }
}

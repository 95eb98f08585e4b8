/*
 * Builds a request to the secrets transaction resource for one secret group. The encrypted session
 * key goes in a JSON body and the group goes in as a query parameter. The base class drives
 * sending: it calls getParams, getHeaders, getUri and getBody, then hands the server reply to the
 * listener given here. SecretTransactionResponse is a separate parser a caller can apply to that
 * reply string; it checks the result fields before exposing them.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.AppIdUtil;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PostSecretTransaction extends SamsungPassNetworkOperation {
    private static final String API_RESOURCE = "/p/v2/secrets/transaction";

    private static final String QUERY_SECRET_GROUP = "secretGroup";

    /**
     * Only its enum name reaches the server, as the secretGroup query value.
     */
    private final SecretGroup mSecretGroup;
    /**
     * Already encrypted by the caller; it is placed in the body unchanged through RequestBody.
     */
    private final String mSessionKeyEnc;

    /**
     * The constant name is sent verbatim, so renaming BILLING changes the query value, e.g.
     * secretGroup=BILLING.
     */
    public enum SecretGroup {
        BILLING,
    }

    private static final String TAG = PostSecretTransaction.class.getSimpleName();

    public PostSecretTransaction(@NonNull SecretGroup secretGroup,
                                 @NonNull String sessionKeyEnc,
                                 @NonNull NetworkOperationResponseListener listener) {
        super(listener);

        mSecretGroup = secretGroup;
        mSessionKeyEnc = sessionKeyEnc;
    }

    @NonNull
    @Override
    public String getBody() {
        try {
            // RequestBody validates in its constructor, so an empty key throws before any JSON is
            // produced.
            return new RequestBody(mSessionKeyEnc).toJson();
        } catch (Exception e) {
            // Any failure, including that validation, yields an empty body string here, and the
            // request is still sent with it.
            return "";
        }
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        // Copied into a mutable map because the common headers come back immutable; the three app
        // identity headers are added on top, and their keys differ from the common ones.
        Map<String, String> headers = new HashMap<>(getCommonHeaders());
        headers.put("x-spass-appId", AppIdUtil.getSamsungPassAppId());
        headers.put("x-spass-appVer", "15.3.00.9");
        // The hash is taken for this app's own package name and looked up again on each call.
        headers.put("x-spass-appCertHash", PackageVerifier.getAppCertificationHash(
                SamsungPassApplicationContext.getApplicationContext().getPackageName()));

        // ImmutableMap.copyOf rejects null values, so every header value here must be non-null or
        // the copy throws.
        return ImmutableMap.copyOf(headers);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(getCommonParams());
        // Added after the common params; building those also creates a fresh reqId on each call.
        params.put(QUERY_SECRET_GROUP, mSecretGroup.name());

        return ImmutableMap.copyOf(params);
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    @NonNull
    @Override
    public String getUri(Map<String, String> params) {
        // The query string is built from whatever map is passed, so the base class can pass a copy
        // with the access token masked for logging.
        return getCommonUri() + API_RESOURCE + "?" +
                NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
    }

    /**
     * Serialized through the shared Gson instance; its single field carries the encrypted key.
     */
    public static final class RequestBody implements Message {
        private final String sessionKeyEnc;

        public RequestBody(@NonNull String sessionKeyEnc) {
            this.sessionKeyEnc = sessionKeyEnc;

            // Validating here means no instance with an empty key can be constructed.
            validate();
        }

        @Override
        public String toJson() {
            return GsonHelper.getGson().toJson(this);
        }

        @Override
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(sessionKeyEnc), "sessionKeyEnc is invalid");
        }
    }

    /**
     * Built only through fromJson, which rejects replies lacking a result code or message; seIdEnc
     * is not checked and may be null or empty.
     */
    public static final class SecretTransactionResponse {
        private String resultCode;
        private String resultMessage;
        private String seIdEnc;

        public static SecretTransactionResponse fromJson(String json) {
            SecretTransactionResponse response;
            try {
                // The cast to Type selects the Type overload of GsonHelper.fromJson.
                response = GsonHelper.fromJson(json,
                        (Type) SecretTransactionResponse.class);
            } catch (JsonSyntaxException | NullPointerException |
                    ClassCastException | JsonIOException ex) {
                // All the caught parse failures are turned into IllegalArgumentException, so
                // callers catch one type.
                throw new IllegalArgumentException(ex);
            }
            // A null parse result is rejected with the same exception type.
            Preconditions.checkArgument(response != null, "json is empty");
            response.validate();
            return response;
        }

        private void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(resultCode), "resultCode is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(resultMessage), "resultMessage is invalid");
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public String getSeIdEnc() {
            return seIdEnc;
        }
    }
}

/*
 * Groups two certificate strings, an event id string and four byte arrays (AAT signature, nonce,
 * auth token, continuous nonce) into one message built through Builder or parsed from JSON. Both
 * build and fromJson call validate, which demands non-empty strings for the two certificates and
 * the event id and non-empty arrays for the signature, nonce and auth token. continuousNonce is
 * the one field validate does not check, so it may be null or empty. Values pass by reference from
 * Builder to message to getters.
 */
package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class VerifyAuthAuthTokenRequest implements Message {
    private String serverCert;
    private String serviceRootCert;
    private byte[] aatSignature;
    private String eventId;
    private byte[] nonce;
    private byte[] authToken;
    private byte[] continuousNonce;

    /**
     * Private, so instances come only from newBuilder(...).build() or fromJson, both of which
     * validate.
     */
    private VerifyAuthAuthTokenRequest(Builder builder) {
        this.serverCert = builder.serverCert;
        this.serviceRootCert = builder.serviceRootCert;
        this.aatSignature = builder.aatSignature;
        this.eventId = builder.eventId;
        this.nonce = builder.nonce;
        this.authToken = builder.authToken;
        this.continuousNonce = builder.continuousNonce;
    }

    public static VerifyAuthAuthTokenRequest fromJson(String json) {
        VerifyAuthAuthTokenRequest verifyAuthAuthTokenRequest;
        try {
            // Gson sets the fields directly without the Builder, so validate below is the only
            // check on parsed input.
            verifyAuthAuthTokenRequest = GsonHelper.fromJson(json, VerifyAuthAuthTokenRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Runs outside the try, so a rejected field is not wrapped together with the parse errors.
        verifyAuthAuthTokenRequest.validate();
        return verifyAuthAuthTokenRequest;
    }

    public static Builder newBuilder(@NonNull String serverCert, @NonNull String serviceRootCert, @NonNull byte[] aatSignature, @NonNull String eventId, @NonNull byte[] nonce, @NonNull byte[] authToken, @Nullable byte[] continuousNonce) {
        return new Builder(serverCert, serviceRootCert, aatSignature, eventId, nonce, authToken, continuousNonce);
    }

    public byte[] getAatSignature() {
        return this.aatSignature;
    }

    public byte[] getAuthToken() {
        return this.authToken;
    }

    public byte[] getContinuousNonce() {
        return this.continuousNonce;
    }

    public String getEventId() {
        return this.eventId;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    public String getServerCert() {
        return this.serverCert;
    }

    public String getServiceRootCert() {
        return this.serviceRootCert;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty treats null and "" alike; the message appends the value, so an empty
        // serverCert gives "serverCert is invalid : " and a null one gives "serverCert is invalid
        // : null".
        Preconditions.checkArgument(!TextUtils.isEmpty(this.serverCert), "serverCert is invalid : " + this.serverCert);
        Preconditions.checkArgument(!TextUtils.isEmpty(this.serviceRootCert), "serviceRootCert is invalid : " + this.serviceRootCert);
        byte[] aatSignature = this.aatSignature;
        Preconditions.checkArgument(aatSignature != null && aatSignature.length > 0, "aatSignature is invalid");
        byte[] nonce = this.nonce;
        Preconditions.checkArgument(nonce != null && nonce.length > 0, "nonce is invalid");
        byte[] authToken = this.authToken;
        Preconditions.checkArgument(authToken != null && authToken.length > 0, "authToken is invalid");
        // eventId is checked last, after the arrays, even though it comes fourth in the Builder's
        // parameter list.
        Preconditions.checkArgument(!TextUtils.isEmpty(this.eventId), "eventId is invalid : " + this.eventId);
    }

    public static final class Builder implements Message.Builder {
        private byte[] aatSignature;
        private byte[] authToken;
        /**
         * May stay null; nothing in validate requires it.
         */
        private byte[] continuousNonce;
        private String eventId;
        private byte[] nonce;
        private String serverCert;
        private String serviceRootCert;

        private Builder(@NonNull String serverCert, @NonNull String serviceRootCert, @NonNull byte[] aatSignature, @NonNull String eventId, @NonNull byte[] nonce, @NonNull byte[] authToken, @Nullable byte[] continuousNonce) {
            this.serverCert = serverCert;
            this.serviceRootCert = serviceRootCert;
            this.aatSignature = aatSignature;
            this.eventId = eventId;
            this.nonce = nonce;
            this.authToken = authToken;
            this.continuousNonce = continuousNonce;
        }

        @Override
        public VerifyAuthAuthTokenRequest build() {
            VerifyAuthAuthTokenRequest verifyAuthAuthTokenRequest = new VerifyAuthAuthTokenRequest(this);
            verifyAuthAuthTokenRequest.validate();
            return verifyAuthAuthTokenRequest;
        }
    }
}

/*
 * Packages a certificate list, a wrapped autofill secret key and an optional wrapped pass key
 * secret key into a JSON message. The two required values go into newBuilder, the only way to
 * reach the private Builder, and setWrappedPassKeySecretKey may add the third before build. Both
 * build and fromJson call validate, which demands at least two non-empty certificates and a
 * non-empty autofill key, and checks the pass key only when it is present.
 * getWrappedPassKeySecretKey turns the nullable field into an Optional for callers.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Optional;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class GetEncryptedUserKeysRequest implements Message {

    public static final class Builder implements Message.Builder {
        private final List<byte[]> certificates;
        private final byte[] wrappedAutofillSecretKey;
        /**
         * Stays null unless the setter is called; null means absent, and because this Gson does
         * not serialize nulls, toJson then leaves the key out of the JSON.
         */
        private byte[] wrappedPassKeySecretKey;

        private Builder(
                @NonNull final List<byte[]> certificates,
                @NonNull final byte[] wrappedAutofillSecretKey) {
            this.certificates = certificates;
            this.wrappedAutofillSecretKey = wrappedAutofillSecretKey;
            this.wrappedPassKeySecretKey = null;
        }

        /**
         * Returns the same builder so calls can be chained before build; calling it twice keeps
         * the last array.
         */
        public GetEncryptedUserKeysRequest.Builder setWrappedPassKeySecretKey(
                @NonNull final byte[] wrappedPassKeySecretKey) {
            this.wrappedPassKeySecretKey = wrappedPassKeySecretKey;
            return this;
        }

        @Override
        public GetEncryptedUserKeysRequest build() {
            GetEncryptedUserKeysRequest request = new GetEncryptedUserKeysRequest(this);
            request.validate();
            return request;
        }
    }

    public static GetEncryptedUserKeysRequest.Builder newBuilder(
            @NonNull final List<byte[]> certificates,
            @NonNull final byte[] wrappedAutofillSecretKey) {
        return new GetEncryptedUserKeysRequest.Builder(certificates, wrappedAutofillSecretKey);
    }


    private final List<byte[]> certificates;
    private final byte[] wrappedAutofillSecretKey;
    private final byte[] wrappedPassKeySecretKey;

    private GetEncryptedUserKeysRequest(GetEncryptedUserKeysRequest.Builder builder) {
        certificates = builder.certificates;
        wrappedAutofillSecretKey = builder.wrappedAutofillSecretKey;
        wrappedPassKeySecretKey = builder.wrappedPassKeySecretKey;
    }

    @NonNull
    public List<byte[]> getCertificates() {
        return certificates;
    }

    @NonNull
    public byte[] getWrappedAutofillSecretKey() {
        return wrappedAutofillSecretKey;
    }

    public Optional<byte[]> getWrappedPassKeySecretKey() {
        if (wrappedPassKeySecretKey == null) {
            return Optional.empty();
        }

        return Optional.of(wrappedPassKeySecretKey);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(certificates != null, "certificates is null");
        // The null check must come first because the message argument reads certificates.size()
        // before checkArgument runs; a list holding one certificate fails here with "certificates
        // size is invalid: 1".
        Preconditions.checkArgument(certificates.size() >= 2,
                "certificates size is invalid: " + certificates.size());
        for (byte[] cert : certificates) {
            // Same ordering reason: cert.length in the next message is evaluated eagerly and would
            // throw on a null cert without this check first.
            Preconditions.checkArgument(cert != null, "one of certificates is null");
            Preconditions.checkArgument(cert.length > 0,
                    "one of certificates length is invalid: " + cert.length);
        }

        Preconditions.checkArgument(wrappedAutofillSecretKey != null, "wrappedAutofillSecretKey null");
        Preconditions.checkArgument(wrappedAutofillSecretKey.length > 0,
                "wrappedAutofillSecretKey length is invalid: " + wrappedAutofillSecretKey.length);

        // An absent pass key is allowed, but a present one of zero length is rejected.
        if (wrappedPassKeySecretKey != null) {
            Preconditions.checkArgument(wrappedPassKeySecretKey.length > 0,
                    "wrappedPassKeySecretKey length is invalid: "
                            + wrappedPassKeySecretKey.length);
        }
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static GetEncryptedUserKeysRequest fromJson(String jsonString) {
        GetEncryptedUserKeysRequest request;
        try {
            request = GsonHelper.fromJson(jsonString, GetEncryptedUserKeysRequest.class);
        } catch (JsonSyntaxException
                 | NullPointerException
                 | ClassCastException
                 | JsonIOException e) {
            // The thrown exception carries the input text in its message and does not chain the
            // Gson exception as its cause.
            throw new IllegalArgumentException(
                    "GetEncryptedUserKeyRequest fromJson failed : " + jsonString);
        }
        request.validate();
        return request;
    }
}

/*
 * Holds three byte arrays, mobileIdDocMgtPubKey, sig1 and sig2, and moves them to and from JSON
 * through GsonHelper. Both newBuilder(...).build() and fromJson call validate(), which requires
 * each array to be non-null and non-empty. The public constructor copies the Builder's fields
 * without running that check.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SignInstChallengeResponse implements Message {
    private final byte[] mobileIdDocMgtPubKey;
    private final byte[] sig1;
    private final byte[] sig2;

    /**
     * This constructor is public, unlike the request classes' constructors, and it does not
     * validate. Only build() and fromJson run validate().
     */
    public SignInstChallengeResponse(Builder builder) {
        this.mobileIdDocMgtPubKey = builder.mobileIdDocMgtPubKey;
        this.sig1 = builder.sig1;
        this.sig2 = builder.sig2;
    }

    /**
     * Parse errors are wrapped as IllegalArgumentException. A validate() failure leaves from
     * outside the try, exactly as Preconditions throws it.
     */
    public static SignInstChallengeResponse fromJson(String str) {
        SignInstChallengeResponse signInstChallengeResponse;
        try {
            // Gson fills the fields directly, so a key missing from the JSON leaves its field
            // null, and validate() below rejects it.
            signInstChallengeResponse = GsonHelper.fromJson(str, SignInstChallengeResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        signInstChallengeResponse.validate();
        return signInstChallengeResponse;
    }

    public static Builder newBuilder(@NonNull byte[] mobileIdDocMgtPubKey, @NonNull byte[] sig1, @NonNull byte[] sig2) {
        return new Builder(mobileIdDocMgtPubKey, sig1, sig2);
    }

    public byte[] getMobileIdDocMgtPubKey() {
        return this.mobileIdDocMgtPubKey;
    }

    public byte[] getSig1() {
        return this.sig1;
    }

    public byte[] getSig2() {
        return this.sig2;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Checks run in field order and stop at the first failure. For example, with both sig1 and
        // sig2 empty, the error names resultSig1. The messages use a result prefix, not the field
        // names.
        byte[] mobileIdDocMgtPubKey = this.mobileIdDocMgtPubKey;
        Preconditions.checkArgument(mobileIdDocMgtPubKey != null && mobileIdDocMgtPubKey.length > 0, "resultMobileIdDocMgtPubKey is invalid");
        byte[] sig1 = this.sig1;
        Preconditions.checkArgument(sig1 != null && sig1.length > 0, "resultSig1 is invalid");
        byte[] sig2 = this.sig2;
        Preconditions.checkArgument(sig2 != null && sig2.length > 0, "resultSig2 is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final byte[] mobileIdDocMgtPubKey;
        private final byte[] sig1;
        private final byte[] sig2;

        public Builder(@NonNull byte[] mobileIdDocMgtPubKey, @NonNull byte[] sig1, @NonNull byte[] sig2) {
            this.mobileIdDocMgtPubKey = mobileIdDocMgtPubKey;
            this.sig1 = sig1;
            this.sig2 = sig2;
        }

        @Override
        public SignInstChallengeResponse build() {
            SignInstChallengeResponse signInstChallengeResponse = new SignInstChallengeResponse(this);
            signInstChallengeResponse.validate();
            return signInstChallengeResponse;
        }
    }
}

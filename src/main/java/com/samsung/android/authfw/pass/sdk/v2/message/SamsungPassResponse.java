/*
 * Carries the answer to an operation: a request code, an operation code and a result string. It is
 * built through Builder or read from JSON. The request code is whatever the caller gives
 * newBuilder, so a response can carry the value a SamsungPassRequest reported through
 * getRequestCode(). build() and fromJson both finish with validate(). validate() checks the
 * operation code against SamsungPassRequest's shared list and requires a non-null result.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;

public class SamsungPassResponse
        implements Message
{
    public static final String KEY_SAMSUNG_PASS_RESPONSE = "key_samsung_pass_response";
    private final int requestCode;
    private final String operationCode;
    private final String result;

    // The tag parameter only tells this constructor apart from the private one.
    public SamsungPassResponse(final Builder builder, final SamsungPassResponseCtorTag tag) {
        // Runs no checks; only build() and fromJson call validate().
        this(builder);
    }

    private SamsungPassResponse(final Builder builder) {
        // Unlike the request, the code is copied from the Builder rather than drawn from a Random.
        this.requestCode = Builder.readRequestCode(builder);
        this.operationCode = Builder.readOperationCode(builder);
        this.result = Builder.readResult(builder);
    }

    /**
     * Four kinds of parser exception become IllegalArgumentException, with the cause kept.
     * validate() runs afterwards, and its failures pass through as they are.
     */
    public static SamsungPassResponse fromJson(final String json) {
        SamsungPassResponse samsungPassResponse;
        try {
            samsungPassResponse = GsonHelper.fromJson(json, SamsungPassResponse.class);
        }
        catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        }
        catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
        catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        samsungPassResponse.validate();
        return samsungPassResponse;
    }

    public static Builder newBuilder(final int requestCode, @NonNull final String operationCode, @NonNull final String result) {
        return new Builder(requestCode, operationCode, result, null);
    }

    public String getOperationCode() {
        return this.operationCode;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public String getResult() {
        return this.result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return this.toJson();
    }

    @Override
    public void validate() {
        // Same rule as the request: a null, empty or unlisted code fails. For example,
        // "operation_unknown" gives "OperationCode is invalid [operation_unknown]".
        Preconditions.checkArgument(!TextUtils.isEmpty(this.operationCode) && SamsungPassRequest.PASS_OPERATION_LIST.contains(this.operationCode), "OperationCode is invalid [" + this.operationCode + "]");
        // An empty result passes; only null is rejected. Any int request code is accepted,
        // including zero or negative values.
        Preconditions.checkArgument(this.result != null, "result is null");
    }

    public static final class Builder implements Message.Builder
    {
        private final String operationCode;
        private final int requestCode;
        private final String result;

        // The tag parameter only tells this constructor apart from the private one.
        public Builder(final int requestCode, final String operationCode, final String result, final SamsungPassResponseBuilderCtorTag tag) {
            this(requestCode, operationCode, result);
        }

        private Builder(final int requestCode, @NonNull final String operationCode, @NonNull final String result) {
            this.requestCode = requestCode;
            this.operationCode = operationCode;
            this.result = result;
        }

        @Override
        public SamsungPassResponse build() {
            // Passes a null tag, then validates, so an unlisted operation code or a null result
            // makes build() throw.
            final SamsungPassResponse samsungPassResponse = new SamsungPassResponse(this, null);
            samsungPassResponse.validate();
            return samsungPassResponse;
        }

        /**
         * The private response constructor copies each Builder field through these read methods.
         */
        public static String readOperationCode(final Builder builder) {
            return builder.operationCode;
        }

        public static int readRequestCode(final Builder builder) {
            return builder.requestCode;
        }

        public static String readResult(final Builder builder) {
            return builder.result;
        }
    }
}

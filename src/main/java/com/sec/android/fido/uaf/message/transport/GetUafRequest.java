/*
 * Holds an optional operation name, previous request and context string, serialized to and from
 * JSON through Gson. Instances are made either by the Builder or by fromJson, and both paths call
 * validate before returning, so a malformed field is rejected when the object is created.
 * Validation lets any field be null but rejects empty strings and any operation name that
 * Operation does not contain.
 */
package com.sec.android.fido.uaf.message.transport;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.protocol.Operation;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class GetUafRequest implements Message {

    private final String op;
    private final String previousRequest;
    private final String context;

    private GetUafRequest(Builder builder) {
        this.op = builder.mOperation;
        this.previousRequest = builder.mPreviousRequest;
        this.context = builder.mContext;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static GetUafRequest fromJson(String json) {
        GetUafRequest result;
        boolean isNull;
        try {
            // Gson sets the final fields reflectively without going through the Builder, which is
            // why validate is called explicitly below.
            result = GsonHelper.fromJson(json, GetUafRequest.class);
            isNull = (result == null);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Gson can yield null, for example on empty input; this check runs outside the try, so its
        // failure is not converted to IllegalArgumentException.
        Preconditions.checkState(!isNull, "gson.fromJson() return NULL");
        result.validate();
        return result;
    }

    public String getContext() {
        return context;
    }

    public String getOperation() {
        return op;
    }

    public String getPreviousRequest() {
        return previousRequest;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return "GetUafRequest{" +
                "op='" + op + '\'' +
                ", previousRequest='" + previousRequest + '\'' +
                ", context='" + context + '\'' +
                '}';
    }

    @Override
    public void validate() {
        // Null means absent and is accepted for every field; only values that are present are
        // checked.
        if (this.op != null) {
            Preconditions.checkArgument(Operation.contains(this.op), "op is NOT supported request");
        }
        if (this.previousRequest != null) {
            Preconditions.checkArgument(!this.previousRequest.isEmpty(), "previousRequest is EMPTY");
        }
        if (this.context != null) {
            Preconditions.checkArgument(!this.context.isEmpty(), "context is EMPTY");
        }
    }

    public static final class Builder implements Message.Builder {
        private String mOperation = null;
        private String mPreviousRequest = null;
        private String mContext = null;

        private Builder () {
        }

        @Override
        public GetUafRequest build() {
            GetUafRequest getUafRequest = new GetUafRequest(this);
            getUafRequest.validate();
            return getUafRequest;
        }

        public Builder setContext(String context) {
            this.mContext = context;
            return this;
        }

        public Builder setOperation(String op) {
            this.mOperation = op;
            return this;
        }

        public Builder setPreviousRequest(String previousRequest) {
            this.mPreviousRequest = previousRequest;
            return this;
        }
    }
}

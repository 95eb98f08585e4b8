/*
 * Carries the UAF response a client posts, with an optional context string, and is made through
 * Builder. newBuilder fixes the response, setContext adds the context, and build constructs the
 * object and validates it before returning it. toJson serialises the fields through GsonHelper.
 */
package com.sec.android.fido.uaf.message.transport;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * What the client posts to a UAF server: the UAF response and, optionally, a context.
 */
public class SendUafResponse implements Message {

    private final String uafResponse;
    private final String context;

    public static Builder newBuilder(String uafResponse) {
        return new Builder(uafResponse);
    }

    private SendUafResponse(Builder builder) {
        this.uafResponse = builder.uafResponse;
        this.context = builder.context;
    }

    public String getUafResponse() {
        return uafResponse;
    }

    public String getContext() {
        return context;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // The response is required and may not be an empty string.
        Preconditions.checkState(uafResponse != null && !uafResponse.isEmpty(), "uafResponse is invalid");
        // A null context is allowed, but an empty string fails, so callers pass null rather than
        // "" when there is no context.
        if (context != null) {
            Preconditions.checkState(!context.isEmpty(), "context is EMPTY");
        }
    }

    @Override
    public String toString() {
        return "SendUafResponse{uafResponse='" + uafResponse + "', context='" + context + "'}";
    }

    public static final class Builder implements Message.Builder {
        private final String uafResponse;
        private String context;

        private Builder(String uafResponse) {
            this.uafResponse = uafResponse;
        }

        public Builder setContext(String context) {
            this.context = context;
            return this;
        }

        @Override
        public SendUafResponse build() {
            // Validation runs here, so a bad response or empty context makes build throw instead
            // of returning an object.
            SendUafResponse response = new SendUafResponse(this);
            response.validate();
            return response;
        }
    }
}

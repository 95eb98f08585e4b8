/*
 * Wraps a list of byte arrays returned by provisioning and converts it to and from JSON. The
 * builder's build() and fromJson both call validate(), which requires a non-null, non-empty list.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ProvisioningResponse implements Message {
    private final List<byte[]> rapdus;

    /**
     * This constructor is public and does not validate. An instance created directly from a
     * Builder skips the check that build() and fromJson perform.
     */
    public ProvisioningResponse(Builder builder) {
        this.rapdus = builder.rapdus;
    }

    /**
     * Parsing bypasses the constructor, so validate() is applied afterwards. The caught parse
     * failures become IllegalArgumentException with the cause kept.
     */
    public static ProvisioningResponse fromJson(String json) {
        ProvisioningResponse response;
        try {
            response = GsonHelper.fromJson(json, ProvisioningResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        response.validate();

        return response;
    }

    public static Builder newBuilder(
            @NonNull List<byte[]> rapdus) {
        return new Builder(rapdus);
    }

    public List<byte[]> getRapdus() {
        return this.rapdus;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only the list's presence and size are checked. For example, a list holding one empty
        // array passes.
        Preconditions.checkArgument(rapdus != null && rapdus.size() > 0, "rapdus is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final List<byte[]> rapdus;

        public Builder(
                @NonNull List<byte[]> rapdus) {
            this.rapdus = rapdus;
        }

        @Override
        public ProvisioningResponse build() {
            ProvisioningResponse provisioningResponse = new ProvisioningResponse(this);
            provisioningResponse.validate();
            return provisioningResponse;
        }
    }
}

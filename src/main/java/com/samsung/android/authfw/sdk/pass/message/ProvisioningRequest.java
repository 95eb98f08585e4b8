/*
 * Wraps a list of byte arrays for a provisioning request and converts it to and from JSON. Both
 * build() and fromJson end in validate(), which requires the list to be present and non-empty.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ProvisioningRequest implements Message {
    /**
     * Only the list itself is validated, and its entries are not inspected.
     */
    private final List<byte[]> capdus;

    private ProvisioningRequest(Builder builder) {
        this.capdus = builder.capdus;
    }

    /**
     * Gson fills the field reflectively, so validate() runs afterwards. The caught parse failures
     * are rethrown as IllegalArgumentException with the cause attached.
     */
    public static ProvisioningRequest fromJson(String json) {
        ProvisioningRequest request;
        try {
            request = GsonHelper.fromJson(json, ProvisioningRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        request.validate();

        return request;
    }

    public static Builder newBuilder(
            @NonNull List<byte[]> capdus) {
        return new Builder(capdus);
    }

    public List<byte[]> getCapdus() {
        return capdus;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // An empty list fails this check, while a list holding a single zero-length array passes
        // because entries are not checked.
        Preconditions.checkArgument(capdus != null && capdus.size() > 0, "capdus is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final List<byte[]> capdus;

        public Builder(
                @NonNull List<byte[]> capdus) {
            this.capdus = capdus;
        }

        @Override
        public ProvisioningRequest build() {
            ProvisioningRequest provisioningRequest = new ProvisioningRequest(this);
            // Validation happens here and not in the builder constructor, so a null list is
            // accepted until build().
            provisioningRequest.validate();
            return provisioningRequest;
        }
    }
}

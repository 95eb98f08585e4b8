/*
 * Carries a status code, optional response data and optional extensions sent back for a request.
 * fromJson and build both run validate. validate requires a status code that StatusCode.contains
 * accepts, and extensions that are non-null and validate themselves. Response data is stored as an
 * Object and handed back to callers as JSON text, not as a typed object.
 */
package com.sec.android.fido.uaf.message.asm;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.protocol.Extension;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AsmResponse implements Message {

    private final Short statusCode;
    private final Object responseData;
    private final List<Extension> exts;

    private AsmResponse(Builder builder) {
        this.statusCode = builder.statusCode;
        this.responseData = builder.responseData;
        this.exts = builder.exts;
    }

    public static AsmResponse fromJson(String jsonString) {
        AsmResponse message;
        try {
            message = GsonHelper.fromJson(jsonString, AsmResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Unlike the sibling parsers, this one puts the raw JSON text into the exception
            // message.
            throw new IllegalArgumentException(jsonString, e);
        }
        Preconditions.checkArgument(message != null, "gson.fromJson() return NULL");

        message.validate();
        return message;
    }

    public static Builder newBuilder(short statusCode) {
        return new Builder(statusCode);
    }

    public List<Extension> getExtensionList() {
        if (null == exts) {
            return null;
        }
        return ImmutableList.copyOf(exts);

    }

    public String getResponseData() {
        if (null == responseData) {
            return null;
        }

        // After fromJson this field is whatever Gson built for an Object field; after the builder
        // it is the Message that was passed in. Either way it is serialized again with the shared
        // Gson, so callers receive JSON and must parse it by type themselves.
        return GsonHelper.getGson().toJson(responseData);
    }

    public short getStatusCode() {
        // Unboxes the stored Short; a validated instance has a non-null code, so this does not
        // throw for one.
        return statusCode;
    }

    public String toJson() {
        return GsonHelper.toJson(this);
    }

    public String toString() {
        return "AsmResponse{" +
                ", statusCode=" + StatusCode.stringValueOf(statusCode) +
                ", responseData=" + responseData +
                ", exts=" + exts +
                '}';
    }

    public void validate() {
        Preconditions.checkState(statusCode != null, "statusCode is NULL");
        Preconditions.checkState(StatusCode.contains(statusCode), "statusCode is invalid : " + statusCode);

        // An empty list is accepted here, whereas AsmRequest.validate rejects an empty exts.
        if (exts != null) {
            for (Extension extension : exts) {
                Preconditions.checkState(extension != null, "exts has NULL");

                extension.validate();
            }
        }
    }

    public static final class Builder implements Message.Builder {
        private Short statusCode;
        private Object responseData;
        private List<Extension> exts;

        /**
         * The primitive parameter keeps null out of builder-made responses; the null check in
         * validate matters for Gson-parsed input.
         */
        private Builder(short statusCode) {
            this.statusCode = statusCode;
            this.responseData = null;
            this.exts = null;
        }

        public AsmResponse build() {
            AsmResponse o = new AsmResponse(this);
            o.validate();
            return o;
        }

        public Builder setExtensionList(List<Extension> exts) {

            if (exts != null) {
                this.exts = new ArrayList<Extension>(exts);
            }
            return this;
        }

        public Builder setResponseData(Message responseData) {

            this.responseData = responseData;
            return this;
        }
    }
}

/*
 * Models a request made of a requestType, an optional version, an optional authenticator index,
 * typed args and optional extensions. fromJson parses in two passes. First Gson fills the plain
 * fields. Then the raw args object is read again from the JSON text and parsed by RegisterIn,
 * DeregisterIn or AuthenticateIn, chosen by requestType. Everything is then fed through the
 * Builder, whose build calls validate. validate checks requestType with Request.contains and casts
 * args to the class that matches that type.
 */
package com.sec.android.fido.uaf.message.asm;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.common.Version;
import com.sec.android.fido.uaf.message.protocol.Extension;
import com.sec.android.fido.uaf.message.util.GsonHelper;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AsmRequest implements Message {

    private final String requestType;
    private final Version asmVersion;
    private final Short authenticatorIndex;
    private final Object args;
    private final List<Extension> exts;

    private AsmRequest(final Builder builder) {
        this.requestType = builder.requestType;
        this.asmVersion = builder.asmVersion;
        this.authenticatorIndex = builder.authenticatorIndex;
        this.args = builder.args;
        this.exts = builder.exts;
    }

    public static AsmRequest fromJson(String jsonString) {
        AsmRequest message;
        try {
            message = GsonHelper.fromJson(jsonString, AsmRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkArgument(message != null, "gson.fromJson() return NULL");

        // The Gson object is not returned as is, because its Object-typed args field holds Gson's
        // generic map rather than one of the typed input classes.
        Builder builder = newBuilder(message.getRequestType())
                .setAsmVersion(message.getAsmVersion())
                .setAuthenticatorIndex(message.getAuthenticatorIndex())
                .setExtensionList(message.getExtensionList());

        // Non-object JSON, parse errors and the unsupported-type failure all leave this block as
        // IllegalStateException wrapping the cause. Errors thrown inside the typed fromJson calls
        // are IllegalArgumentException and pass through unchanged.
        try {
            // set args
            if(message.getArgs() != null) {
                // The whole input is parsed a second time only to pull out the args subtree as a
                // JSON string for the typed parser.
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(jsonString);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JsonElement argsElement = jsonObject.get("args");
                String argsString = argsElement.toString();

                Message args;

                // Without this check, switching on a null string would throw NullPointerException,
                // which the catch below does not handle.
                Preconditions.checkState(message.getRequestType() != null, "requestType is NOT initialized");

                // parse args according to the request type
                switch (message.getRequestType()) {
                    case "Register": {
                        args = RegisterIn.fromJson(argsString);
                        break;
                    }
                    case "Deregister": {
                        args = DeregisterIn.fromJson(argsString);
                        break;
                    }
                    case "Authenticate": {
                        args = AuthenticateIn.fromJson(argsString);
                        break;
                    }
                    default: {
                        throw new IllegalStateException("Unsupported RequestType");
                    }
                }

                // save args
                builder.setArgs(args);
            }
        } catch (ClassCastException | JsonParseException | IllegalStateException e) {
            throw new IllegalStateException(e);
        }

        // build runs validate, so a requestType without args is still checked against
        // Request.contains.
        return builder.build();
    }

    public static Builder newBuilder(final String requestType) {
        return new Builder(requestType);
    }

    public Object getArgs() {
        return args;
    }

    public Version getAsmVersion() {
        return asmVersion;
    }

    public Short getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    /**
     * Null means no extensions were given; otherwise the caller gets an immutable copy.
     */
    public List<Extension> getExtensionList() {
        if(exts == null) {
            return null;
        }
        return ImmutableList.copyOf(exts);
    }

    public String getRequestType() {
        return requestType;
    }

    public String toJson() {
        return GsonHelper.toJson(this);
    }

    public String toString() {
        return "AsmRequest{" +
                "requestType='" + requestType + '\'' +
                ", asmVersion=" + asmVersion +
                ", authenticatorIndex=" + authenticatorIndex +
                ", args=" + args +
                ", exts=" + exts +
                '}';
    }

    public void validate() {
        Preconditions.checkState(requestType != null, "requestType is NULL");
        // Request.contains decides which request types are allowed at all; args are type-checked
        // separately below.
        Preconditions.checkStateFormat(Request.contains(requestType),
                "requestType is invalid. %s is not supported in Request", requestType);

        if(asmVersion != null) {
            asmVersion.validate();
        }

        if(authenticatorIndex != null) {
            // The allowed range is left to TypeValidator.isUnsignedShort; a null index skips the
            // check because the field is optional.
            Preconditions.checkStateFormat(TypeValidator.isUnsignedShort(authenticatorIndex), "authenticatorIndex is invalid value(cur:%d)", authenticatorIndex);
        }

        // args is stored as Object, so each branch casts to the class its requestType expects. A
        // mismatch, such as a DeregisterIn under "Register", becomes an IllegalStateException.
        if(args != null) {
            try {
                switch (requestType) {
                    case "Register": {
                        ((RegisterIn) args).validate();
                        break;
                    }
                    case "Deregister": {
                        ((DeregisterIn) args).validate();
                        break;
                    }
                    case "Authenticate": {
                        ((AuthenticateIn) args).validate();
                        break;
                    }
                    default: {
                        throw new IllegalStateException("Unsupported RequestType");
                    }
                }
            } catch (ClassCastException e) {
                throw new IllegalStateException("ClassCastException is occurred for casting of args");
            }
        }

        if(exts != null) {
            // A present extension list must be non-empty and free of nulls, and each entry
            // validates itself.
            Preconditions.checkState(!exts.isEmpty(), "exts is EMPTY");
            for(Extension extension : exts) {
                Preconditions.checkState(extension != null, "exts has NULL");

                extension.validate();
            }
        }
    }

    public static final class Builder implements Message.Builder {
        private String requestType;
        private Version asmVersion;
        private Short authenticatorIndex;
        private Object args;
        private List<Extension> exts;

        /**
         * Only requestType is needed up front; the optional fields start null, and the setters
         * return this for chaining.
         */
        private Builder(final String requestType) {
            this.requestType = requestType;
            this.asmVersion = null;
            this.authenticatorIndex = null;
            this.args = null;
            this.exts = null;
        }

        public AsmRequest build() {
            AsmRequest o = new AsmRequest(this);
            o.validate();
            return o;
        }

        /* Set arguments(optional) */
        public Builder setArgs(final Message args) {
            // Any Message is accepted here; build fails unless its class matches the requestType.
            this.args = args;
            return this;
        }

        /* Set asmVersion(optional) */
        public Builder setAsmVersion(final Version asmVersion) {
            this.asmVersion = asmVersion;
            return this;
        }

        /* Set authenticatorIndex(optional) */
        public Builder setAuthenticatorIndex(final Short authenticatorIndex) {
            this.authenticatorIndex = authenticatorIndex;
            return this;
        }

        /**
         * A null argument leaves exts as it was, which validate treats as absent when never set.
         * Otherwise a copy is kept, so later changes by the caller don't reach the request.
         */
        public Builder setExtensionList(final List<Extension> exts) {

            if(exts != null) {
                this.exts = new ArrayList<Extension>(exts);
            }

            return this;
        }
    }
}

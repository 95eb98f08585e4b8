/*
 * Carries the inputs for a verification step: an authenticator type name, an argument string and
 * an optional byte payload. Instances come either from the Builder, whose build() runs validate(),
 * or from fromJson, which parses with the shared JsonHelper and then runs validate() itself, so
 * both paths enforce the same rules. toJson serializes the fields by reflection, so renaming a
 * field changes the JSON this class produces and reads back.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class ArgumentVerifyArgs implements Arguments {
    private final String usedVerificationType;
    private final String arguments;
    /**
     * Not checked by validate(), so it may be null or empty.
     */
    private final byte[] wrappedData;

    /**
     * Private, so outside code reaches it only through Builder.build(), which validates right
     * after.
     */
    private ArgumentVerifyArgs(Builder builder) {
        this.usedVerificationType = builder.usedVerificationType;
        this.arguments = builder.arguments;
        this.wrappedData = builder.wrappedData;
    }

    public static Builder newBuilder(String type, String args, byte[] wrappedData) {
        return new Builder(type, args, wrappedData);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // The null and empty test comes first so AuthenticatorType.contains is never handed a null
        // or empty string.
        Preconditions.checkArgument(usedVerificationType!=null && usedVerificationType.length()>0, "usedVerificationType is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(usedVerificationType), "not supported authenticator type");
        Preconditions.checkArgument(arguments!=null && arguments.length()>0, "arguments is invalid");
    }

    public static ArgumentVerifyArgs fromJson(String json) {
        ArgumentVerifyArgs args;

        // Each caught exception is rethrown as the same type. Callers therefore see JsonSyntaxException, JsonIOException,
        // NullPointerException or ClassCastException here, not the IllegalArgumentException the
        // sibling fromJson methods throw.
        try {
            args = JsonHelper.fromJson(json, ArgumentVerifyArgs.class);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        } catch (JsonIOException e) {
            throw new JsonIOException(e);
        }

        // Covers a parse that returns null instead of throwing; validate() then applies the
        // Builder's rules, since this path does not go through Builder.build().
        Preconditions.checkArgument(args != null, "json is invalid");
        args.validate();
        return args;
    }

    public String getUsedVerificationType() {
        return usedVerificationType;
    }

    public String getArguments() {
        return arguments;
    }

    public byte[] getWrappedData() {
        return wrappedData;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ArgumentVerifyArgs{");
        builder.append("usedVerificationType = ").append(usedVerificationType);
        builder.append(", arguments = ").append(arguments);
        // The byte array is shown Base64-encoded rather than as an array reference.
        builder.append(", wrappedData = ").append(Encoding.Base64.encode(wrappedData));
        builder.append("}");
        return builder.toString();
    }

    /**
     * Holds the three values fixed at newBuilder time; there are no setters, so build() is the
     * only step left.
     */
    public final static class Builder implements com.samsung.android.authfw.pass.common.args.Arguments.Builder {
        private final String usedVerificationType;
        private final String arguments;
        private final byte[] wrappedData;

        private Builder(String type, String args, byte[] wrappedData) {
            this.usedVerificationType = type;
            this.arguments = args;
            this.wrappedData = wrappedData;
        }

        @Override
        public ArgumentVerifyArgs build() {
            ArgumentVerifyArgs args = new ArgumentVerifyArgs(this);
            args.validate();
            return args;
        }
    }
}

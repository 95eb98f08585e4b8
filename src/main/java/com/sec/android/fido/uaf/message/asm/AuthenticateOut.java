/*
 * Holds the result of authentication: an assertion string and the name of its assertion scheme.
 * fromJson and the builder both run validate. validate requires a non-empty base64url assertion
 * and a scheme known to AssertionSchemes or AssertionSchemesExtension. Neither field is optional,
 * so a builder cannot leave either one unset without build failing.
 */
package com.sec.android.fido.uaf.message.asm;

import com.google.common.io.BaseEncoding;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.internal.ext.AssertionSchemesExtension;
import com.sec.android.fido.uaf.message.registry.AssertionSchemes;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AuthenticateOut implements Message {

    private final String assertion;
    private final String assertionScheme;

    private AuthenticateOut(final Builder builder) {
        this.assertion = builder.assertion;
        this.assertionScheme = builder.assertionScheme;
    }

    /**
     * Errors in Gson parsing become IllegalArgumentException, a null result fails checkArgument,
     * and field checks follow in validate.
     */
    public static AuthenticateOut fromJson(String jsonString) {
        AuthenticateOut message;
        try {
            message = GsonHelper.fromJson(jsonString, AuthenticateOut.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkArgument(message != null, "gson.fromJson() return NULL");

        message.validate();
        return message;
    }

    public static Builder newBuilder(String assertion, String assertionScheme) {
        return new Builder(assertion, assertionScheme);
    }

    
    public String getAssertion() {
        return this.assertion;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public String toJson() {
        return GsonHelper.toJson(this);
    }

    public String toString() {
        return "AuthenticateOut{" +
                "assertion='" + assertion + '\'' +
                ", assertionScheme='" + assertionScheme + '\'' +
                '}';
    }

    public void validate() {
        Preconditions.checkState(assertion != null, "assertion is NULL");
        Preconditions.checkState(!assertion.isEmpty(), "assertion is EMPTY");

        try {
            // The decoded bytes are discarded; a malformed assertion is reported as
            // IllegalStateException instead of Guava's IllegalArgumentException.
            BaseEncoding.base64Url().decode(assertion);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("assertion is NOT encoded as base64url");
        }

        Preconditions.checkState(assertionScheme != null, "assertionScheme is NULL");
        // Either registry may recognize the scheme. No emptiness check is done here, so an empty
        // scheme passes only if one of those lookups accepts it.
        Preconditions.checkState(AssertionSchemes.contains(assertionScheme)
                || AssertionSchemesExtension.contains(assertionScheme),
                "assertionScheme isn't supported");
    }

    public static final class Builder implements Message.Builder {
        private String assertion;
        private String assertionScheme;

        /**
         * No checks run here; a null or malformed value is reported only when build calls
         * validate.
         */
        private Builder(String assertion, String assertionScheme) {
            this.assertion = assertion;
            this.assertionScheme = assertionScheme;
        }

        public AuthenticateOut build() {
            AuthenticateOut o = new AuthenticateOut(this);
            o.validate();
            return o;
        }

    }
}

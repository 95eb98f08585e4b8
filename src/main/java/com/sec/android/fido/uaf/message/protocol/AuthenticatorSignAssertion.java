/*
 * Holds one authenticator's signature result as an immutable message. The scheme and assertion are
 * fixed when newBuilder is called, extensions are optional, and build() creates the object and
 * validates it. Every instance it returns has both strings non-empty and no null extension. The
 * extension getter gives a read-only copy, while the builder keeps its own copy of the list it was
 * given.
 */
package com.sec.android.fido.uaf.message.protocol;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * One authenticator's signature answer: the assertion scheme, the base64url assertion (an
 * authentication TLV) and extensions.
 */
public class AuthenticatorSignAssertion implements Message {

    private final String assertionScheme;
    private final String assertion;
    private final List<Extension> exts;

    /**
     * No check happens here; nulls or empty strings are rejected later by build().
     */
    public static Builder newBuilder(String assertionScheme, String assertion) {
        return new Builder(assertionScheme, assertion);
    }

    private AuthenticatorSignAssertion(Builder builder) {
        this.assertionScheme = builder.assertionScheme;
        this.assertion = builder.assertion;
        this.exts = builder.exts;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public String getAssertion() {
        return assertion;
    }

    /**
     * Returns null when no extensions were set, otherwise an immutable copy that callers cannot
     * use to change this message.
     */
    public List<Extension> getExtensionList() {
        return exts == null ? null : ImmutableList.copyOf(exts);
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkState(assertionScheme != null, "assertionScheme is NULL");
        Preconditions.checkState(!assertionScheme.isEmpty(), "assertionScheme is EMPTY");
        Preconditions.checkState(assertion != null, "assertion is NULL");
        Preconditions.checkState(!assertion.isEmpty(), "assertion is EMPTY");
        // Extensions are optional, but each entry in a present list must be non-null and pass its
        // own validate().
        if (exts != null) {
            for (Extension ext : exts) {
                Preconditions.checkState(ext != null, "exts has NULL");
                ext.validate();
            }
        }
    }

    @Override
    public String toString() {
        return "AuthenticatorSignAssertion{assertionScheme='" + assertionScheme + "', assertion='" + assertion
                + "', exts=" + exts + '}';
    }

    public static final class Builder implements Message.Builder {
        private final String assertionScheme;
        private final String assertion;
        private List<Extension> exts;

        private Builder(String assertionScheme, String assertion) {
            this.assertionScheme = assertionScheme;
            this.assertion = assertion;
        }

        public Builder setExtensionList(List<Extension> exts) {
            // Copied on the way in so the built message does not share the caller's list; null
            // clears any earlier value.
            this.exts = exts == null ? null : new ArrayList<>(exts);
            return this;
        }

        @Override
        public AuthenticatorSignAssertion build() {
            AuthenticatorSignAssertion signAssertion = new AuthenticatorSignAssertion(this);
            signAssertion.validate();
            return signAssertion;
        }
    }
}

package com.sec.android.fido.uaf.message.protocol;

import com.google.common.io.BaseEncoding;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Charsets;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * An Auth response is a message sent as a response to an Auth request object.
 */
@SuppressWarnings("WeakerAccess")
public class AuthenticationResponse implements ProtocolMessage {

    /**
     * Holds the encoded form; getDecodedFcParams() turns it back into a FinalChallengeParams on
     * each call.
     */
    private final OperationHeader header;
    private final String fcParams;
    private final List<AuthenticatorSignAssertion> assertions;

    /**
     * Returns a new instance of {@link Builder} to create a new instance of {@link AuthenticationResponse}.
     *
     * @param header The operation header of this authentication response message.
     * @param fcParams The base64url encoded Final challenge parameters.
     * @param authSignAssertions The authentication assertion signed by the authenticator.
     * @return The instance of {@link Builder}.
     */
    public static Builder newBuilder(
            OperationHeader header,
            String fcParams,
            List<AuthenticatorSignAssertion> authSignAssertions) {
        return new Builder(header, fcParams, authSignAssertions);
    }

    private AuthenticationResponse(Builder in) {
        this.header = in.header;
        this.fcParams = in.fcParams;
        this.assertions = in.assertions;
    }

    /**
     * Returns a new instance of {@link Builder} to create a new instance of {@link AuthenticationResponse}.
     *
     * @param header The operation header of this authentication response message.
     * @param fc The decoded Final challenge parameters.
     * @param authSignAssertions The authentication assertion signed by the authenticator.
     * @return The instance of {@link Builder}.
     */
    public static Builder newBuilder(
            OperationHeader header,
            FinalChallengeParams fc,
            List<AuthenticatorSignAssertion> authSignAssertions) {
        return new Builder(header, fc, authSignAssertions);
    }

    /**
     * Returns a new instance of {@link AuthenticationResponse} from json.
     *
     * @param json The json String of {@link AuthenticationResponse}.
     * @return The instance of {@link AuthenticationResponse}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static AuthenticationResponse fromJson(String json) {
        AuthenticationResponse retval;
        boolean parsed;
        try {
            retval = GsonHelper.fromJson(json, AuthenticationResponse.class);
            // Gson can return null instead of throwing, for example on empty input. checkParsed
            // rejects that case outside the try.
            parsed = retval != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        // Gson bypasses the Builder, so validate() must be called here.
        retval.validate();
        return retval;
    }

    public List<AuthenticatorSignAssertion> getAuthSignAssertionList() {
        // Read-only copy; validation has already ruled out a null list and null entries.
        return ImmutableList.copyOf(assertions);
    }

    /**
     * Returns the Final challenge params.
     *
     * @return The decoded Final challenge params.
     */
    public FinalChallengeParams getDecodedFcParams() {
        // Decodes, then reads the bytes as UTF-8 JSON. Nothing is cached, so failures from
        // FinalChallengeParams.fromJson reach the caller on every call.
        byte[] decoded = BaseEncoding.base64Url().decode(fcParams);
        return FinalChallengeParams.fromJson(new String(decoded, Charsets.UTF_8));
    }

    /**
     * Returns the Final challenge params.
     *
     * @return Final challenge params.
     */
    public String getFcParams() {
        return fcParams;
    }

    /**
     * Returns UAF protocol operation header.
     *
     * @return UAF protocol operation header.
     */
    @Override
    public OperationHeader getOperationHeader() {
        return header;
    }

    /**
     * Serializes this UafAuthenticationResponse object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "AuthenticationResponse{" +
                "header=" + header +
                ", fcParams='" + fcParams + '\'' +
                ", assertions=" + assertions +
                '}';
    }

    @Override
    public void validate() {
        Preconditions.checkState(header != null, "header is NULL");
        Preconditions.checkState(header.getOp() != null, "header.op is NOT initialized");
        // op is null-checked before equals so a missing op gets its own message instead of a
        // NullPointerException.
        Preconditions.checkStateFormat(header.getOp().equals("Auth"), "header.op must be \"Auth\"(cur:%s)", header.getOp());
        header.validate();

        Preconditions.checkState(fcParams != null, "fcParams is NULL");
        Preconditions.checkState(!fcParams.isEmpty(), "fcParams is EMPTY");
        try {
            // Decoding here only checks the format, and the result is discarded. The decoder's
            // IllegalArgumentException becomes IllegalStateException, matching the other
            // validate() failures.
            BaseEncoding.base64Url().decode(fcParams);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("fcParams is NOT encoded as base64url");
        }

        Preconditions.checkState(assertions != null, "assertions is NULL");
        Preconditions.checkState(!assertions.isEmpty(), "assertions is EMPTY");
        // Every assertion must be non-null and valid; one bad entry fails the whole response.
        for (AuthenticatorSignAssertion authSignAssertions : assertions) {
            Preconditions.checkState(authSignAssertions != null, "assertions has NULL");
            authSignAssertions.validate();
        }
    }

    /**
     * Provides a builder for {@link AuthenticationResponse} objects.
     */
    public static final class Builder implements Message.Builder {

        private OperationHeader header;
        private String fcParams; //Base64URL encoded
        private List<AuthenticatorSignAssertion> assertions;

        private Builder(
                OperationHeader header,
                String fcParams, //Base64URL encoded
                List<AuthenticatorSignAssertion> assertions) {
            this.header = header;
            this.fcParams = fcParams;
            // A null list stays null so validate() reports "assertions is NULL". Otherwise a copy
            // decouples the builder from the caller's list.
            if (assertions != null) {
                this.assertions = new ArrayList<>(assertions);
            }
        }

        private Builder(
                OperationHeader header,
                FinalChallengeParams fc,
                List<AuthenticatorSignAssertion> assertions) {
            this.header = header;
            // A null fc leaves fcParams null, which validate() rejects in build().
            if (fc != null) {
                try {
                    // Stores the encoded UTF-8 bytes of fc's JSON. This is the same form the other
                    // constructor takes directly and getDecodedFcParams() reverses.
                    this.fcParams = BaseEncoding.base64Url().encode(fc.toJson().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    throw new RuntimeException("UnsupportedEncodingException is occurred");
                }
            }
            if (assertions != null) {
                this.assertions = new ArrayList<>(assertions);
            }
        }

        /**
         * Returns a new AuthenticationResponse.
         *
         * @return An AuthenticationResponse object.
         * @throws IllegalStateException If any of the field of {@link AuthenticationResponse} are invalid.
         */
        @Override
        public AuthenticationResponse build() {
            AuthenticationResponse gen = new AuthenticationResponse(this);
            gen.validate();
            return gen;
        }
    }
}

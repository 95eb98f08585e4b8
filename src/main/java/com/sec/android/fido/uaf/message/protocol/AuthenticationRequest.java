package com.sec.android.fido.uaf.message.protocol;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * An Auth request is used by the server to ask the user to authenticate with a registered key.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AuthenticationRequest implements ProtocolMessage {

    // Fields are set only by the Builder or by Gson in fromJson. Both paths end in validate(), so
    // a returned instance has passed every check below.
    private final OperationHeader header;
    private final String challenge;
    private final Policy policy;

    /**
     * Returns a new instance of {@code AuthenticationRequest} from json.
     *
     * @param json The json String of {@link AuthenticationRequest}.
     * @return The instance of {@code AuthenticationRequest}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static AuthenticationRequest fromJson(String json) {
        AuthenticationRequest retval;
        boolean parsed;
        // Any of the listed parse failures reaches the caller as IllegalArgumentException, the
        // type the javadoc promises.
        try {
            retval = GsonHelper.fromJson(json, AuthenticationRequest.class);
            // Gson can return null instead of throwing, for example on empty input. The flag
            // carries that case out of the try so checkParsed can reject it.
            parsed = retval != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        // Deserialization bypasses the Builder, so validation must be run here explicitly.
        retval.validate();
        return retval;
    }

    /**
     * Returns a new instance of {@link Builder} to create a new instance of {@link AuthenticationRequest}.
     *
     * @param header The operation header of this message.
     * @param challenge The challenge of the server.
     * @param policy The authenticators acceptable by the server.
     * @return The instance of {@link Builder}.
     */
    public static Builder newBuilder(OperationHeader header, String challenge, Policy policy) {
        return new Builder(header, challenge, policy);
    }

    // Copies references only; checks happen in build(), after construction.
    private AuthenticationRequest(Builder in) {
        this.header = in.header;
        this.challenge = in.challenge;
        this.policy = in.policy;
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
     * Returns {@link Policy} accepted by the server.
     *
     * @return A Policy object accepted by the server.
     */
    public Policy getPolicy() {
        return policy;
    }

    /**
     * Returns the server challenge sent in Auth request sent by server(RP).
     *
     * @return The server challenge.
     */
    public String getServerChallenge() {
        return challenge;
    }

    /**
     * Serializes this RegRequest object to a JSON string.
     *
     * @return A JSON string representing this object.
     */
    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "AuthenticationRequest{" +
                "header=" + header +
                ", challenge='" + challenge + '\'' +
                ", policy=" + policy +
                '}';
    }

    @Override
    public void validate() {
        // Order matters: header and op are checked for null before op is compared or
        // header.validate() runs. Each failure then gets its own message instead of a
        // NullPointerException.
        Preconditions.checkState(header != null, "header is NULL");
        Preconditions.checkState(header.getOp() != null, "header.op is NOT initialized");
        Preconditions.checkStateFormat(header.getOp().equals("Auth"), "header.op must be \"Auth\"(cur:%s)", header.getOp());
        header.validate();

        Preconditions.checkState(challenge != null, "challenge is NULL");
        // Checked ahead of the length rule so an empty challenge gets a distinct message.
        Preconditions.checkState(!challenge.isEmpty(), "challenge is EMPTY");
        Preconditions.checkState(TypeValidator.isValidServerChallenge(challenge), "Length of raw challenge is invalid(min:8, max:64)");

        // Inclusive bounds: lengths 1 through 128 pass, while 0 and 129 fail.

        Preconditions.checkState(policy != null, "policy is NULL");
        policy.validate();
    }

    /**
     * Provides a builder for {@link AuthenticationRequest} objects.
     */
    public static final class Builder implements Message.Builder {

        private OperationHeader header;
        private String challenge;
        private Policy policy;

        private Builder(OperationHeader header, String challenge, Policy policy) {
            this.header = header;
            this.challenge = challenge;
            this.policy = policy;
        }

        /**
         * Returns a new RegRequest.
         *
         * @return A RegRequest object.
         * @throws IllegalStateException If any of the field of {@link AuthenticationRequest} are invalid.
         */
        @Override
        public AuthenticationRequest build() {
            // Validation runs on the built object, so an invalid Builder throws
            // IllegalStateException and never yields an instance.
            AuthenticationRequest gen = new AuthenticationRequest(this);
            gen.validate();
            return gen;
        }

    }
}

package com.sec.android.fido.uaf.message.protocol;

import com.google.common.collect.Range;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A Reg request is used by the server to request the generation of a new authentication key pair.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class RegistrationRequest implements ProtocolMessage {

    // Fields are set only by the Builder or by Gson in fromJson. Both paths end in validate(), so
    // a returned instance has passed every check below.
    private final OperationHeader header;
    private final String challenge;
    private final String username;
    private final Policy policy;

    /**
     * Returns a new instance of {@code RegistrationRequest} from json.
     *
     * @param json The json String of {@link RegistrationRequest}.
     * @return The instance of {@code RegistrationRequest}.
     * @throws IllegalArgumentException If json is incorrect.
     */
    public static RegistrationRequest fromJson(String json) {
        RegistrationRequest retval;
        boolean parsed;
        // Any of the listed parse failures reaches the caller as IllegalArgumentException, the
        // type the javadoc promises.
        try {
            retval = GsonHelper.fromJson(json, RegistrationRequest.class);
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
     * Returns a new instance of {@link Builder} to create a new instance of {@link RegistrationRequest}.
     *
     * @param header The operation header of this message.
     * @param challenge The challenge of the server.
     * @param username The human-readable accountName specifying the FIDO User.
     * @param policy The authenticators acceptable by the server.
     * @return The instance of {@link Builder}.
     */
    public static Builder newBuilder(OperationHeader header, String challenge, String username, Policy policy) {
        return new Builder(header, challenge, username, policy);
    }

    // Copies references only; checks happen in build(), after construction.
    private RegistrationRequest(Builder in) {
        this.header = in.header;
        this.challenge = in.challenge;
        this.username = in.username;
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
     * Returns the server challenge sent in Reg request sent by server(RP).
     *
     * @return The server challenge.
     */
    public String getServerChallenge() {
        return challenge;
    }

    /**
     * Returns the human-readable username specifying the FIDO User being authenticated.
     *
     * @return The username specifying the FIDO User.
     */
    public String getUsername() {
        return username;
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
        return "RegisterRequest{" +
                "header=" + header +
                ", challenge='" + challenge + '\'' +
                ", username='" + username + '\'' +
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
        Preconditions.checkStateFormat(header.getOp().equals("Reg"), "header.op must be \"Reg\"(cur:%s)", header.getOp());
        header.validate();

        Preconditions.checkState(challenge != null, "challenge is NULL");
        // Checked ahead of the length rule so an empty challenge gets a distinct message.
        Preconditions.checkState(!challenge.isEmpty(), "challenge is EMPTY");
        Preconditions.checkState(TypeValidator.isValidServerChallenge(challenge), "Length of raw challenge is invalid(min:8, max:64)");

        Preconditions.checkState(username != null, "username is NULL");
        // Inclusive bounds: lengths 1 through 128 pass, while 0 and 129 fail.
        Preconditions.checkStateFormat(Range.closed(1, 128).contains(username.length()), "Length of username is invalid(cur:%s, max:128)", username.length());

        Preconditions.checkState(policy != null, "policy is NULL");
        policy.validate();
    }

    /**
     * Provides a builder for {@link RegistrationRequest} objects.
     */
    public static final class Builder implements Message.Builder {

        private OperationHeader header;
        private String challenge;
        private String username;
        private Policy policy;

        private Builder(OperationHeader header, String challenge, String username, Policy policy) {
            this.header = header;
            this.challenge = challenge;
            this.username = username;
            this.policy = policy;
        }

        /**
         * Returns a new RegRequest.
         *
         * @return A RegRequest object.
         * @throws IllegalStateException If any of the field of {@link RegistrationRequest} are invalid.
         */
        @Override
        public RegistrationRequest build() {
            // Validation runs on the built object, so an invalid Builder throws
            // IllegalStateException and never yields an instance.
            RegistrationRequest gen = new RegistrationRequest(this);
            gen.validate();
            return gen;
        }

    }
}

/*
 * Models a command with tag 13579 carrying a required server auth-token assertion, plus an
 * optional nonce and an optional AVT option. The byte constructor reads the assertion first, then
 * peeks at the next tag to decide whether each optional child is present. encode writes only
 * non-null optional children in the same order, and Builder sets the optional ones through setters
 * before build validates.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvVerifyAuthAuthTokenCommand implements Tlv {
    private static final short sTag = (short) 13579;
    private final TlvServerAuthAuthTokenAssertion tlvServerAuthAuthTokenAssertion;
    private final TlvNonce tlvNonce;
    private final TlvAvtOption tlvAvtOption;

    private TlvVerifyAuthAuthTokenCommand(Builder builder) {
        this.tlvServerAuthAuthTokenAssertion = builder.tlvServerAuthAuthTokenAssertion;
        this.tlvNonce = builder.tlvNonce;
        this.tlvAvtOption = builder.tlvAvtOption;
    }

    public TlvVerifyAuthAuthTokenCommand(byte[] data) {
        TlvDecoder decoder = TlvDecoder.newDecoder((short) 13579, data);
        // The assertion must be the first child; decoding reads it unconditionally.
        this.tlvServerAuthAuthTokenAssertion = new TlvServerAuthAuthTokenAssertion(decoder.getTlv());
        // isTag is checked before getTlv so that an absent nonce does not consume the next child;
        // if the next tag is 10576 instead, the nonce is null and that child is read as the AVT
        // option.
        if (decoder.isTag((short) 10508)) {
            this.tlvNonce = new TlvNonce(decoder.getTlv());
        } else {
            this.tlvNonce = null;
        }
        // Checked only after the nonce step, so the AVT option is recognised only when it follows
        // the nonce or directly follows the assertion.
        if (decoder.isTag((short) 10576)) {
            this.tlvAvtOption = new TlvAvtOption(decoder.getTlv());
        } else {
            this.tlvAvtOption = null;
        }
    }

    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder((short) 13579);
        encoder.putValue(this.tlvServerAuthAuthTokenAssertion.encode());
        // Omitting null children keeps the output decodable: the decoder finds them absent by tag
        // rather than by position.
        if (this.tlvNonce != null) {
            encoder.putValue(this.tlvNonce.encode());
        }
        if (this.tlvAvtOption != null) {
            encoder.putValue(this.tlvAvtOption.encode());
        }
        return encoder.encode();
    }

    public String toString() {
        return "hidden field";
    }

    /**
     * The assertion is mandatory; the optional children are validated only when present, so a null
     * nonce or AVT option passes.
     */
    public void validate() {
        if (this.tlvServerAuthAuthTokenAssertion == null) {
            throw new IllegalArgumentException("tlvServerAuthAuthTokenAssertion is null");
        }
        this.tlvServerAuthAuthTokenAssertion.validate();
        if (this.tlvNonce != null) {
            this.tlvNonce.validate();
        }
        if (this.tlvAvtOption != null) {
            this.tlvAvtOption.validate();
        }
    }

    public static Builder newBuilder(TlvServerAuthAuthTokenAssertion tlvServerAuthAuthTokenAssertion) {
        return new Builder(tlvServerAuthAuthTokenAssertion);
    }

    public TlvAvtOption getTlvAvtOption() {
        return this.tlvAvtOption;
    }

    public TlvNonce getTlvNonce() {
        return this.tlvNonce;
    }

    public TlvServerAuthAuthTokenAssertion getTlvServerAuthAuthTokenAssertion() {
        return this.tlvServerAuthAuthTokenAssertion;
    }

    public static final class Builder {
        private final TlvServerAuthAuthTokenAssertion tlvServerAuthAuthTokenAssertion;
        /**
         * Both optional fields start null, so a Builder used with no setter produces a command
         * with only the assertion.
         */
        private TlvAvtOption tlvAvtOption = null;
        private TlvNonce tlvNonce = null;

        private Builder(TlvServerAuthAuthTokenAssertion tlvServerAuthAuthTokenAssertion) {
            this.tlvServerAuthAuthTokenAssertion = tlvServerAuthAuthTokenAssertion;
        }

        public Builder setTlvAvtOption(TlvAvtOption tlvAvtOption) {
            this.tlvAvtOption = tlvAvtOption;
            return this;
        }

        public Builder setTlvNonce(TlvNonce tlvNonce) {
            this.tlvNonce = tlvNonce;
            return this;
        }

        /**
         * Validation on build means a null assertion fails here with IllegalArgumentException.
         */
        public TlvVerifyAuthAuthTokenCommand build() {
            TlvVerifyAuthAuthTokenCommand object = new TlvVerifyAuthAuthTokenCommand(this);
            object.validate();
            return object;
        }
    }
}

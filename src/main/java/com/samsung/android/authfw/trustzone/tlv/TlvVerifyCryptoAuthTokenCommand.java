/*
 * Wraps a single server crypto auth-token assertion in a command with tag 13575. The assertion is
 * the only child: the byte constructor reads it as the first nested TLV, and encode writes it back
 * as the only value. Builder takes the assertion as its single argument, and build validates it
 * before returning.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvVerifyCryptoAuthTokenCommand implements Tlv {
    private static final short sTag = (short) 13575;
    private final TlvServerCryptoAuthTokenAssertion tlvServerCryptoAuthTokenAssertion;

    private TlvVerifyCryptoAuthTokenCommand(Builder builder) {
        this.tlvServerCryptoAuthTokenAssertion = builder.tlvServerCryptoAuthTokenAssertion;
    }

    public TlvVerifyCryptoAuthTokenCommand(byte[] data) {
        // The decoder is bound to tag 13575, and only its first nested TLV is read as the
        // assertion.
        this.tlvServerCryptoAuthTokenAssertion = new TlvServerCryptoAuthTokenAssertion(TlvDecoder.newDecoder((short) 13575, data).getTlv());
    }

    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder((short) 13575);
        // The assertion is encoded and placed as the only value inside the outer 13575 record.
        encoder.putValue(this.tlvServerCryptoAuthTokenAssertion.encode());
        return encoder.encode();
    }

    public String toString() {
        return "hidden field";
    }

    /**
     * A null assertion fails first; otherwise the assertion's own validate decides.
     */
    public void validate() {
        if (this.tlvServerCryptoAuthTokenAssertion == null) {
            throw new IllegalArgumentException("tlvServerCryptoAuthTokenAssertion is null");
        }
        this.tlvServerCryptoAuthTokenAssertion.validate();
    }

    public static Builder newBuilder(TlvServerCryptoAuthTokenAssertion tlvServerCryptoAuthTokenAssertion) {
        return new Builder(tlvServerCryptoAuthTokenAssertion);
    }

    public TlvServerCryptoAuthTokenAssertion getTlvServerCryptoAuthTokenAssertion() {
        return this.tlvServerCryptoAuthTokenAssertion;
    }

    public static final class Builder {
        private final TlvServerCryptoAuthTokenAssertion tlvServerCryptoAuthTokenAssertion;

        private Builder(TlvServerCryptoAuthTokenAssertion tlvServerCryptoAuthTokenAssertion) {
            this.tlvServerCryptoAuthTokenAssertion = tlvServerCryptoAuthTokenAssertion;
        }

        /**
         * Validation here means a null or invalid assertion throws IllegalArgumentException before
         * any command object is returned.
         */
        public TlvVerifyCryptoAuthTokenCommand build() {
            TlvVerifyCryptoAuthTokenCommand object = new TlvVerifyCryptoAuthTokenCommand(this);
            object.validate();
            return object;
        }
    }
}

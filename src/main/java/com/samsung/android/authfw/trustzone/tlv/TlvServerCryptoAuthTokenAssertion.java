/*
 * Carries a server-signed crypto auth token under tag 0x3913 as exactly two nested entries, the
 * token and then its signature. Builder.build validates both parts before returning. The
 * byte-array constructor reads the same two entries by position and does not validate. It has no
 * nonce and no certificate entries.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvServerCryptoAuthTokenAssertion implements Tlv {
    private final TlvCryptoAuthToken tlvCryptoAuthToken;
    private final TlvSignature tlvSignature;
    private static final short sTag = (short) 0x3913;

    private TlvServerCryptoAuthTokenAssertion(Builder builder) {
        this.tlvCryptoAuthToken = builder.tlvCryptoAuthToken;
        this.tlvSignature = builder.tlvSignature;
    }

    public TlvServerCryptoAuthTokenAssertion(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The first nested entry is read as the token and the second as the signature, the same
        // order encode uses. A change to the order on either side must be matched on the other.
        tlvCryptoAuthToken = new TlvCryptoAuthToken(decoder.getTlv());
        tlvSignature = new TlvSignature(decoder.getTlv());
    }

    public static Builder newBuilder(TlvCryptoAuthToken tlvCryptoAuthTokenData, TlvSignature tlvSignature) {
        return new Builder(tlvCryptoAuthTokenData, tlvSignature);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvCryptoAuthToken.encode());
        encoder.putValue(tlvSignature.encode());
        return encoder.encode();
    }

    public TlvCryptoAuthToken getTlvCryptoAuthToken() {
        return tlvCryptoAuthToken;
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // The token is checked before the signature, so when both are missing the exception names
        // the token. Each part that is present also runs its own validate.
        if (tlvCryptoAuthToken == null) {
            throw new IllegalArgumentException("tlvCryptoAuthTokenData is null");
        }
        tlvCryptoAuthToken.validate();

        if (tlvSignature == null) {
            throw new IllegalArgumentException("tlvSignature is null");
        }
        tlvSignature.validate();
    }

    public static final class Builder {
        private final TlvCryptoAuthToken tlvCryptoAuthToken;
        private final TlvSignature tlvSignature;

        /**
         * Private, so instances start from newBuilder, which sets both required parts at once.
         */
        private Builder(TlvCryptoAuthToken tlvCryptoAuthToken, TlvSignature tlvSignature) {
            this.tlvCryptoAuthToken = tlvCryptoAuthToken;
            this.tlvSignature = tlvSignature;
        }

        public TlvServerCryptoAuthTokenAssertion build() {
            TlvServerCryptoAuthTokenAssertion tlvCryptoAuthTokenAssertion = new TlvServerCryptoAuthTokenAssertion(this);
            tlvCryptoAuthTokenAssertion.validate();
            return tlvCryptoAuthTokenAssertion;
        }
    }
}

/*
 * Models a response message with a fixed outer tag that carries a status element and, only when
 * the status code is 0, a second element holding a crypto verify token. Decoding and encoding
 * follow the same order: status first, then the token if the status is 0. Instances come either
 * from the builder, which validates before returning, or from raw bytes, which are parsed without
 * validation.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvVerifyCryptoAuthTokenResponse implements Tlv {
    /**
     * Outer tag passed to both the decoder and the encoder, so decoding and encoding use the same
     * tag value.
     */
    private static final short sTag = 14087;

    private final TlvStatusCode tlvStatusCode;
    /**
     * Left null for a nonzero status, since the decoding constructor assigns it only when the
     * status is 0.
     */
    private TlvCryptoVerifyToken tlvCryptoVerifyToken;

    private TlvVerifyCryptoAuthTokenResponse(final Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvCryptoVerifyToken = builder.tlvCryptoVerifyToken;
    }

    public TlvVerifyCryptoAuthTokenResponse(final byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // The second element is read only for status 0; for any other status decoding stops after
        // the status element.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvCryptoVerifyToken = new TlvCryptoVerifyToken(decoder.getTlv());
        }
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvStatusCode.encode());
        // Must follow the decoding constructor's rule so that encoded bytes decode back to the
        // same shape.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(this.tlvCryptoVerifyToken.encode());
        }
        return encoder.encode();
    }

    public TlvCryptoVerifyToken getTlvCryptoVerifyToken() {
        return this.tlvCryptoVerifyToken;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        // A nonzero status accepts an absent token, while status 0 requires a present, valid one.
        if (this.tlvStatusCode.getStatusCode() == 0) {
            if (this.tlvCryptoVerifyToken == null) {
                throw new IllegalArgumentException("tlvCryptoVerifyToken is null");
            }
            this.tlvCryptoVerifyToken.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvCryptoVerifyToken tlvCryptoVerifyToken;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvVerifyCryptoAuthTokenResponse build() {
            final TlvVerifyCryptoAuthTokenResponse tlv = new TlvVerifyCryptoAuthTokenResponse(this);
            tlv.validate();
            return tlv;
        }

        public Builder setTlvCryptoVerifyToken(final TlvCryptoVerifyToken tlvCryptoVerifyToken) {
            this.tlvCryptoVerifyToken = tlvCryptoVerifyToken;
            return this;
        }
    }
}

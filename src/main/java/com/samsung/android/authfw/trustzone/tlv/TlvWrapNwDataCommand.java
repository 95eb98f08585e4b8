/*
 * Represents a command with four nested elements in a fixed order: plain data, key type, nonce and
 * auth verify token. The decoding constructor reads them in that order and encode writes them in
 * the same order, so the sequence must stay in step across both. All four are required; validate
 * checks each for null and then calls its own validate, stopping at the first failure. Only the
 * plain data has a getter.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvWrapNwDataCommand implements Tlv {
    private static final short sTag = 13593;

    private final TlvPlainData tlvPlainData;
    private final TlvKeyType tlvKeyType;
    private final TlvNonce tlvNonce;
    /**
     * All four fields are final and set together, either from the builder or from the decoder.
     */
    private final TlvAuthVerifyToken tlvAuthVerifyToken;

    private TlvWrapNwDataCommand(final Builder builder) {
        this.tlvPlainData = builder.tlvPlainData;
        this.tlvKeyType = builder.tlvKeyType;
        this.tlvNonce = builder.tlvNonce;
        this.tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
    }

    public TlvWrapNwDataCommand(final byte[] bytes) {
        // Each getTlv call takes the next element, so swapping these lines would hand bytes to the
        // wrong element type.
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        this.tlvPlainData = new TlvPlainData(decoder.getTlv());
        this.tlvKeyType = new TlvKeyType(decoder.getTlv());
        this.tlvNonce = new TlvNonce(decoder.getTlv());
        this.tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
    }

    public static Builder newBuilder(final TlvPlainData tlvPlainData, final TlvKeyType tlvKeyType,
                                     final TlvNonce tlvNonce, final TlvAuthVerifyToken tlvAuthVerifyToken) {
        return new Builder(tlvPlainData, tlvKeyType, tlvNonce, tlvAuthVerifyToken);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvPlainData.encode());
        encoder.putValue(this.tlvKeyType.encode());
        encoder.putValue(this.tlvNonce.encode());
        encoder.putValue(this.tlvAuthVerifyToken.encode());
        return encoder.encode();
    }

    public TlvPlainData getTlvPlainData() {
        return this.tlvPlainData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // If several fields are null, only the first in this order is reported, e.g. a missing
        // nonce and token reports the nonce.
        if (this.tlvPlainData == null) {
            throw new IllegalArgumentException("tlvPlainData is null");
        }
        this.tlvPlainData.validate();
        if (this.tlvKeyType == null) {
            throw new IllegalArgumentException("tlvKeyType is null");
        }
        this.tlvKeyType.validate();
        if (this.tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        this.tlvNonce.validate();
        if (this.tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }
        this.tlvAuthVerifyToken.validate();
    }

    public static final class Builder {
        private final TlvPlainData tlvPlainData;
        private final TlvKeyType tlvKeyType;
        private final TlvNonce tlvNonce;
        private final TlvAuthVerifyToken tlvAuthVerifyToken;

        /**
         * The builder takes every field at once since none is optional; build then runs validate.
         */
        private Builder(final TlvPlainData tlvPlainData, final TlvKeyType tlvKeyType,
                        final TlvNonce tlvNonce, final TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvPlainData = tlvPlainData;
            this.tlvKeyType = tlvKeyType;
            this.tlvNonce = tlvNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
        }

        public TlvWrapNwDataCommand build() {
            final TlvWrapNwDataCommand tlv = new TlvWrapNwDataCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}

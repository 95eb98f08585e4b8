/*
 * Builds or parses an unwrap request under tag 0x351A that holds four children: wrapped data, key
 * type, nonce and auth verify token. encode writes their encodings in that order, and the buffer
 * constructor reads them back with four successive getTlv calls in the same order, so both
 * sequences must be kept in step. Builder validates each child and decoding does not. Only the
 * wrapped data has a getter.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvUnwrapNwDataCommand implements Tlv {
    private static final short sTag = 0x351A;
    private final TlvWrappedData tlvWrappedData;
    private final TlvKeyType tlvKeyType;
    private final TlvNonce tlvNonce;
    private final TlvAuthVerifyToken tlvAuthVerifyToken;

    private TlvUnwrapNwDataCommand(Builder builder) {
        tlvWrappedData = builder.tlvWrappedData;
        tlvKeyType = builder.tlvKeyType;
        tlvNonce = builder.tlvNonce;
        tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
    }

    /**
     * Each getTlv call takes the next child TLV from the buffer. No validate runs, so a caller
     * that needs checks must call it.
     */
    public TlvUnwrapNwDataCommand(byte[] buffer) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, buffer);

        tlvWrappedData = new TlvWrappedData(decoder.getTlv());
        tlvKeyType = new TlvKeyType(decoder.getTlv());
        tlvNonce = new TlvNonce(decoder.getTlv());
        tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
    }

    public static Builder newBuilder(
            TlvWrappedData tlvWrappedData,
            TlvKeyType tlvKeyType,
            TlvNonce tlvNonce,
            TlvAuthVerifyToken tlvAuthVerifyToken) {
        return new Builder(tlvWrappedData, tlvKeyType, tlvNonce, tlvAuthVerifyToken);
    }

    @Override
    public byte[] encode() {
        // Requires all four children to be non-null. A decoded instance has them all, and a built
        // one is checked by validate.
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvWrappedData.encode());
        encoder.putValue(tlvKeyType.encode());
        encoder.putValue(tlvNonce.encode());
        encoder.putValue(tlvAuthVerifyToken.encode());
        return encoder.encode();
    }

    public TlvWrappedData getTlvWrappedData() {
        return tlvWrappedData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Example: a builder given a null nonce passes the wrapped data and key type checks, then
        // throws "tlvNonce is null" before the token is looked at.
        if (tlvWrappedData == null) {
            throw new IllegalArgumentException("tlvWrappedData is null");
        }
        tlvWrappedData.validate();
        if (tlvKeyType == null) {
            throw new IllegalArgumentException("tlvKeyType is null");
        }
        tlvKeyType.validate();
        if (tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        tlvNonce.validate();
        if (tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }
        tlvAuthVerifyToken.validate();
    }

    public static final class Builder {
        private final TlvWrappedData tlvWrappedData;
        private final TlvKeyType tlvKeyType;
        private final TlvNonce tlvNonce;
        private final TlvAuthVerifyToken tlvAuthVerifyToken;

        private Builder(TlvWrappedData tlvWrappedData,
                        TlvKeyType tlvKeyType,
                        TlvNonce tlvNonce,
                        TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvWrappedData = tlvWrappedData;
            this.tlvKeyType = tlvKeyType;
            this.tlvNonce = tlvNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
        }

        /**
         * Throws IllegalArgumentException from validate instead of returning an incomplete
         * command.
         */
        public TlvUnwrapNwDataCommand build() {
            final TlvUnwrapNwDataCommand tlv = new TlvUnwrapNwDataCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}

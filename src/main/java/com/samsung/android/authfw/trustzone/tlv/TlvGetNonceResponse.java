/*
 * Holds a response that nests a status code TLV and, only for status 0, a nonce TLV under this
 * message's own tag. Decoding reads the nonce only after a zero status. The Builder's build() runs
 * validate(), which demands a valid 32-byte nonce in that same case. encode() writes status then
 * nonce, the order the decoding constructor expects.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvGetNonceResponse implements Tlv {

    private static final short sTag = (short) 0x3706;

    private final TlvStatusCode tlvStatusCode;
    private TlvNonce tlvNonce;

    private TlvGetNonceResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvNonce = builder.tlvNonce;
    }

    /**
     * For a nonzero status the nonce field stays null and nothing after the status is read. No
     * validation runs on this path, so a decoded nonce of any length is accepted.
     */
    public TlvGetNonceResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        if (this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvNonce = new TlvNonce(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // This must stay in step with the decoding constructor's condition. A status of 0 with a
        // null nonce would throw NullPointerException here.
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvNonce.encode());
        }
        return encoder.encode();
    }

    public TlvNonce getTlvNonce() {
        return tlvNonce;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }

        tlvStatusCode.validate();
        // For status 0 the nonce must be present and pass its own 32-byte check. Any other status
        // skips the nonce entirely.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvNonce == null) {
                throw new IllegalArgumentException("tlvNonce is null");
            }
            tlvNonce.validate();
        }
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvNonce tlvNonce;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvGetNonceResponse build() {
            TlvGetNonceResponse tlv = new TlvGetNonceResponse(this);
            tlv.validate();
            return tlv;
        }

        /**
         * Needed only for a zero status; chainable before build().
         */
        public Builder setTlvNonce(TlvNonce tlvNonce) {
            this.tlvNonce = tlvNonce;
            return this;
        }
    }
}

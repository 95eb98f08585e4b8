/*
 * Wraps a single status code as the response, under tag 0x371C, to the access-control-list
 * verification command. The builder path checks that the status code is present and valid. The
 * byte-array constructor decodes the one nested element without validating it, and encode nests
 * the status code's own encoding under the outer tag.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvServerVerifyAccessControlListResponse implements Tlv {

    private static final short sTag = 0x371C;
    private final TlvStatusCode tlvStatusCode;

    private TlvServerVerifyAccessControlListResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvServerVerifyAccessControlListResponse build() {
            final TlvServerVerifyAccessControlListResponse tlvServerVerifyAccessControlListResponse = new TlvServerVerifyAccessControlListResponse(this);
            tlvServerVerifyAccessControlListResponse.validate();
            return tlvServerVerifyAccessControlListResponse;
        }
    }

    public TlvServerVerifyAccessControlListResponse(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // encode assumes a non-null status code, which build guarantees through validate.
        encoder.putValue(this.tlvStatusCode.encode());
        return encoder.encode();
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

        // After the null check, the status code's own validate applies its rules.
        this.tlvStatusCode.validate();
    }
}

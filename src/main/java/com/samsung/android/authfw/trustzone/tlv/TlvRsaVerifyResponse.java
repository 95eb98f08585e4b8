/*
 * Models the reply to a verification command as one element tagged sTag wrapping only a status
 * code; the code is carried as-is and no branch here depends on its value. Build via
 * newBuilder(...).build(), which validates, or decode with the byte-array constructor, which does
 * not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRsaVerifyResponse implements Tlv {
    private static final short sTag = 14122;

    private final TlvStatusCode tlvStatusCode;

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    /**
     * Only one getTlv() call is made, so only the first nested element is used as the status code.
     */
    public TlvRsaVerifyResponse(byte[] rawData) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
    }

    private TlvRsaVerifyResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        return encoder.encode();
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Rejects a null status code before returning the instance.
         */
        public TlvRsaVerifyResponse build() {
            TlvRsaVerifyResponse tlvRsaVerifyResponse = new TlvRsaVerifyResponse(this);
            tlvRsaVerifyResponse.validate();
            return tlvRsaVerifyResponse;
        }
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}

/*
 * Models the base sign response under tag 0x370D. A status code is always present, and a signature
 * follows it only when the status code is 0. The decoding constructor, encode and validate all
 * branch on that same status test. A non-zero status therefore yields an object with a null
 * signature, which encodes to the status element alone.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvBaseSignResponse implements Tlv {
    /*
     * Base Sign Response (0x370D) = TlvStatusCode + [TlvSignature]
     */

    final private TlvStatusCode tlvStatusCode;
    /**
     * Not final because the byte constructor assigns it only on the success branch; it stays null
     * otherwise.
     */
    private TlvSignature tlvSignature;

    private static final short sTag = 0x370D;

    private TlvBaseSignResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvSignature = builder.tlvSignature;
    }

    public TlvBaseSignResponse(byte[] data) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, data);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // For example, status 0 reads two elements, status then signature. Any other status reads
        // only the status element.
        if(tlvStatusCode.getStatusCode() == 0) {
            this.tlvSignature = new TlvSignature(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        if(tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvSignature.encode());
        }
        return encoder.encode();
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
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
        // The signature is required only on status 0. With any other status, a supplied signature
        // is neither checked nor encoded.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvSignature == null) {
                throw new IllegalArgumentException("tlvSignature is null");
            }
            tlvSignature.validate();
        }
    }

    public static final class Builder {
        final private TlvStatusCode tlvStatusCode;
        private TlvSignature tlvSignature;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvBaseSignResponse build() {
            TlvBaseSignResponse object = new TlvBaseSignResponse(this);
            object.validate();
            return object;
        }

        /**
         * Optional on the builder; build rejects a missing signature only when the status code is
         * 0.
         */
        public Builder setTlvSignature(TlvSignature tlvSignature) {
            this.tlvSignature = tlvSignature;
            return this;
        }
    }
}

/*
 * Carries a status code and, only when that code is 0, a wrapped key. The same zero test gates
 * parsing, encoding and validation. With a nonzero status the element holds only the status and
 * the key field stays null. The Builder takes the status up front and the key through an optional
 * setter, and build validates the result.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvProvisionKekResponse implements Tlv {

    private final TlvStatusCode tlvStatusCode;
    /**
     * Not final because the parsing constructor assigns it only on the zero-status path.
     */
    private TlvWrappedKey tlvWrappedKek;

    private static final short sTag = 0x3710;

    private TlvProvisionKekResponse(final Builder builder) {
        tlvStatusCode = builder.tlvStatusCode;
        tlvWrappedKek = builder.tlvWrappedKek;
    }

    public TlvProvisionKekResponse(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // Example: a status of 0 reads a second nested element as the wrapped key. Any other
        // status, such as 5, stops after the status and leaves this field null.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvWrappedKek = new TlvWrappedKey(decoder.getTlv());
        }
    }

    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // The key is written only for status 0, matching the constructor, which reads a key only
        // in that case.
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvWrappedKek.encode());
        }
        return encoder.encode();
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    public TlvWrappedKey getTlvWrappedKek() {
        return tlvWrappedKek;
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

        // For a nonzero status the key is not checked at all. A key set through the builder is
        // still stored, but encode leaves it out.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvWrappedKek == null) {
                throw new IllegalArgumentException("tlvWrappedKek is null");
            }
            tlvWrappedKek.validate();
        }
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvWrappedKey tlvWrappedKek;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvProvisionKekResponse build() {
            TlvProvisionKekResponse tlvProvisionKekResponse;

            tlvProvisionKekResponse = new TlvProvisionKekResponse(this);
            tlvProvisionKekResponse.validate();

            return tlvProvisionKekResponse;
        }

        /**
         * Optional, but build succeeds only when this is set if the status code is 0.
         */
        public Builder setTlvWrappedKey(final TlvWrappedKey tlvWrappedKek) {
            this.tlvWrappedKek = tlvWrappedKek;
            return this;
        }

    }

}

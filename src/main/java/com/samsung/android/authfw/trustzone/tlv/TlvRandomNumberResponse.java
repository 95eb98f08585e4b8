/*
 * Carries a status code and, only when that code is 0, a random-number element, inside one outer
 * TLV. The zero test appears in parsing, encoding and validate alike, so a failed status produces
 * an element with the status alone and a null random number. The Builder requires the status and
 * takes the random number through an optional setter. build validates the result.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRandomNumberResponse implements Tlv {

    private final TlvStatusCode tlvStatusCode;
    /**
     * Left non-final because the parsing constructor sets it only on the zero-status path.
     */
    private TlvRandomNumber tlvRandomNumber;

    private static final short sTag = 0x372B;

    private TlvRandomNumberResponse(final Builder builder) {
        tlvStatusCode = builder.tlvStatusCode;
        tlvRandomNumber = builder.tlvRandomNumber;
    }

    public TlvRandomNumberResponse(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // Example: status 0 parses the next nested element as the random number. A status of 3
        // parses nothing more and leaves the field null.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvRandomNumber = new TlvRandomNumber(decoder.getTlv());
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
        // The random number is written only for status 0, the same condition the parsing
        // constructor uses to read it.
        if (tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(tlvRandomNumber.encode());
        }

        return encoder.encode();
    }

    public TlvRandomNumber getTlvRandomNumber() {
        return tlvRandomNumber;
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

        // With a nonzero status the random number is skipped entirely. If one was set anyway,
        // encode omits it.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvRandomNumber == null) {
                throw new IllegalArgumentException("tlvRandomNumber is null");
            }
            tlvRandomNumber.validate();
        }
    }

    public static final class Builder {

        private final TlvStatusCode tlvStatusCode;
        private TlvRandomNumber tlvRandomNumber;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvRandomNumberResponse build() {
            TlvRandomNumberResponse tlvRandomNumberResponse;

            tlvRandomNumberResponse = new TlvRandomNumberResponse(this);
            tlvRandomNumberResponse.validate();

            return tlvRandomNumberResponse;
        }

        /**
         * Needed only when the status is 0, where build rejects a missing random number.
         */
        public Builder setTlvRandomNumber(final TlvRandomNumber tlvRandomNumber) {
            this.tlvRandomNumber = tlvRandomNumber;
            return this;
        }

    }

}

/*
 * Holds random bytes as one TLV element under a fixed tag. The Builder path validates that the
 * bytes are present and non-empty. The byte-array constructor takes the decoded value as is.
 * getRandomNumber hands back the stored array itself rather than a copy made here.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRandomNumber implements Tlv {

    private final byte[] randomNumber;

    /**
     * Shared by encode and the decoder, so a parsed element must carry exactly this tag.
     */
    private static final short sTag = 0x294F;

    private TlvRandomNumber(final Builder builder) {
        randomNumber = builder.randomNumber;
    }

    public TlvRandomNumber(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        randomNumber = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] randomNumber) {
        return new Builder(randomNumber);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(randomNumber);

        return encoder.encode();
    }

    public byte[] getRandomNumber() {
        return randomNumber;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (randomNumber == null) {
            throw new IllegalArgumentException("randomNumber is null");
        }
        // An empty array fails; any length of at least one byte passes, with no maximum.
        if (0 == randomNumber.length) {
            throw new IllegalArgumentException("randomNumber is invalid");
        }
    }

    public static final class Builder {

        private final byte[] randomNumber;

        private Builder(final byte[] randomNumber) {
            this.randomNumber = randomNumber;
        }

        /**
         * Validates before returning, so an invalid array surfaces as IllegalArgumentException at
         * build time, not at encode.
         */
        public TlvRandomNumber build() {
            TlvRandomNumber tlvRandomNumber;

            tlvRandomNumber = new TlvRandomNumber(this);
            tlvRandomNumber.validate();

            return tlvRandomNumber;
        }

    }

}

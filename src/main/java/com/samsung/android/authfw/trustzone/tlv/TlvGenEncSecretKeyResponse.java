package com.samsung.android.authfw.trustzone.tlv;

/**
 * The type Genenck response.
 */
public class TlvGenEncSecretKeyResponse implements Tlv {

    /**
     * Tlv status code.
     */
    private final TlvStatusCode tlvStatusCode;
    /**
     * Tlv enc sek.
     */
    private TlvEncryptedKey tlvEncSEK;
    /**
     * Tlv wrapped sek.
     */
    private TlvWrappedKey tlvWrappedSEK;

    /**
     * Ctor.
     *
     * @param builder builder
     */
    private TlvGenEncSecretKeyResponse(TlvGenEncSecretKeyResponse.Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvEncSEK = builder.tlvEncSEK;
        this.tlvWrappedSEK = builder.tlvWrappedSEK;
    }

    /**
     * Ctor.
     *
     * @param data byte array
     */
    public TlvGenEncSecretKeyResponse(byte[] data) {
        // The same tag is used in encode(), so the bytes encode() produces decode back through
        // this constructor.
        final short sTag = (short) 0x3720;
        final TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);

        // The status entry always comes first, and its value decides whether any key entries
        // follow.
        this.tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());

        // Key entries are read in the order encode() writes them. With a non-zero status nothing
        // more is read and both key fields stay null.
        if (tlvStatusCode.getStatusCode() == 0) {
            this.tlvEncSEK = new TlvEncryptedKey(tlvDecoder.getTlv());
            this.tlvWrappedSEK = new TlvWrappedKey(tlvDecoder.getTlv());
        }

    }

    /**
     * New builder.
     *
     * @param tlvStatusCode tlv status code
     * @return builder builder
     */
    public static TlvGenEncSecretKeyResponse.Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final short sTag = (short) 0x3720;
        final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

        tlvEncoder.putValue(tlvStatusCode.encode());

        // This mirrors the decoding constructor. Key entries are written only for status 0, with
        // the encrypted key before the wrapped key.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvEncoder.putValue(tlvEncSEK.encode());
            tlvEncoder.putValue(tlvWrappedSEK.encode());
        }

        return tlvEncoder.encode();
    }

    /**
     * Gets tlv enc sek.
     *
     * @return the tlv enc sek
     */
    public TlvEncryptedKey getTlvEncSEK() {
        return tlvEncSEK;
    }

    /**
     * Gets tlv status code.
     *
     * @return the tlv status code
     */
    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    /**
     * Gets tlv wrapped sek.
     *
     * @return the tlv wrapped sek
     */
    public TlvWrappedKey getTlvWrappedSEK() {
        return tlvWrappedSEK;
    }

    @Override
    public String toString() {
        // Field values never appear in the string, so printing or logging this object shows none
        // of them.
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }

        tlvStatusCode.validate();

        // With status 0, both key entries must be present and each is validated.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvEncSEK == null) {
                throw new IllegalArgumentException("tlvEncSEK is null");
            }
            tlvEncSEK.validate();

            if (tlvWrappedSEK == null) {
                throw new IllegalArgumentException("tlvWrappedSEK is null");
            }
            tlvWrappedSEK.validate();
        }
    }

    /**
     * The type Builder.
     */
    public static final class Builder {

        /**
         * Tlv status code.
         */
        private final TlvStatusCode tlvStatusCode;
        /**
         * Tlv enc sek.
         */
        private TlvEncryptedKey tlvEncSEK;
        /**
         * Tlv wrapped sek.
         */
        private TlvWrappedKey tlvWrappedSEK;

        /**
         * Ctor.
         *
         * @param tlvStatusCode tlv status code
         */
        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Build genenck response.
         *
         * @return the genenck response
         */
        public TlvGenEncSecretKeyResponse build() {
            // Validation runs on the finished object. build() throws IllegalArgumentException when
            // the status code is null, a key entry is missing for status 0, or an entry fails its
            // own check.
            final TlvGenEncSecretKeyResponse tlvGenEncSecretKeyResponse = new TlvGenEncSecretKeyResponse(this);
            tlvGenEncSecretKeyResponse.validate();
            return tlvGenEncSecretKeyResponse;
        }

        /**
         * Sets tlv enc sek.
         *
         * @param tlvEncSecretKey tlv encryptedkey
         * @return builder builder
         */
        public Builder setTlvEncryptedKey(TlvEncryptedKey tlvEncSecretKey) {
            this.tlvEncSEK = tlvEncSecretKey;
            return this;
        }

        /**
         * Sets tlv wrapped sek.
         *
         * @param tlvPlainSecretKey tlv wrapped key
         * @return builder builder
         */
        public Builder setTlvWrappedKey(TlvWrappedKey tlvPlainSecretKey) {
            this.tlvWrappedSEK = tlvPlainSecretKey;
            return this;
        }
    }
}

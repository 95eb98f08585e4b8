package com.samsung.android.authfw.trustzone.tlv;

/**
 * The type Generate_key_pair response.
 */
public class TlvGenerateKeyPairResponse implements Tlv {

    /**
     * Tlv status code.
     */
    private final TlvStatusCode tlvStatusCode;
    /**
     * Tlv public key.
     */
    private TlvPublicKey tlvPublicKey;
    /**
     * Tlv wrapped private key.
     */
    private TlvWrappedPrivateKey tlvWrappedPrivateKey;

    /**
     * Ctor.
     *
     * @param builder builder
     */
    private TlvGenerateKeyPairResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvPublicKey = builder.tlvPublicKey;
        this.tlvWrappedPrivateKey = builder.tlvWrappedPrivateKey;

    }

    /**
     * Ctor.
     *
     * @param data byte array
     */
    public TlvGenerateKeyPairResponse(byte[] data) {
        // The same tag is used in encode(), so the bytes encode() produces decode back through
        // this constructor.
        final short sTag = (short) 0x3708;
        final TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);

        this.tlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());

        // Only status 0 is followed by the public key and then the wrapped private key. Any other
        // status leaves both fields null.
        if (tlvStatusCode.getStatusCode() == 0) {
            this.tlvPublicKey = new TlvPublicKey(tlvDecoder.getTlv());
            this.tlvWrappedPrivateKey = new TlvWrappedPrivateKey(tlvDecoder.getTlv());
        }
    }

    /**
     * New builder.
     *
     * @param tlvStatusCode tlv status code
     * @return builder builder
     */
    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final short sTag = (short) 0x3708;
        final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

        tlvEncoder.putValue(tlvStatusCode.encode());

        // The keys are written only for status 0, public key first, matching the read order in the
        // decoding constructor.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvEncoder.putValue(tlvPublicKey.encode());
            tlvEncoder.putValue(tlvWrappedPrivateKey.encode());
        }

        return tlvEncoder.encode();
    }

    /**
     * Gets tlv public key.
     *
     * @return the tlv public key
     */
    public TlvPublicKey getTlvPublicKey() {
        return tlvPublicKey;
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
     * Gets tlv wrapped private key.
     *
     * @return the tlv wrapped private key
     */
    public TlvWrappedPrivateKey getTlvWrappedPrivateKey() {
        return tlvWrappedPrivateKey;
    }

    @Override
    public String toString() {
        // Field values never appear in the string, so printing or logging this response shows none
        // of them.
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }

        tlvStatusCode.validate();

        // With status 0 both keys are required, and a null one throws IllegalArgumentException.
        // With any other status neither key is checked, even if set.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvPublicKey == null) {
                throw new IllegalArgumentException("tlvPublicKey is null");
            }

            tlvPublicKey.validate();

            if (tlvWrappedPrivateKey == null) {
                throw new IllegalArgumentException("tlvWrappedPrivateKey is null");
            }

            tlvWrappedPrivateKey.validate();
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
         * Tlv public key.
         */
        private TlvPublicKey tlvPublicKey;
        /**
         * Tlv wrapped private key.
         */
        private TlvWrappedPrivateKey tlvWrappedPrivateKey;

        /**
         * Ctor.
         *
         * @param tlvStatusCode TlvStatusCode
         */
        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Build generate_key_pair response.
         *
         * @return the generate_key_pair response
         */
        public TlvGenerateKeyPairResponse build() {
            // Validation runs on the finished object, so a status-0 response built without both
            // keys throws here.
            final TlvGenerateKeyPairResponse tlvGenerateKeyPairResponse = new TlvGenerateKeyPairResponse(this);
            tlvGenerateKeyPairResponse.validate();
            return tlvGenerateKeyPairResponse;
        }

        /**
         * Sets tlv public key.
         *
         * @param tlvPublicKey the tlv public key
         * @return builder builder
         */
        public Builder setTlvPublicKey(TlvPublicKey tlvPublicKey) {
            this.tlvPublicKey = tlvPublicKey;
            return this;
        }

        /**
         * Sets tlv wrapped private key.
         *
         * @param tlvWrappedPrivateKey the tlv wrapped private key
         * @return builder builder
         */
        public Builder setTlvWrappedPrivateKey(TlvWrappedPrivateKey tlvWrappedPrivateKey) {
            this.tlvWrappedPrivateKey = tlvWrappedPrivateKey;
            return this;
        }

    }

}

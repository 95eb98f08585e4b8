package com.samsung.android.authfw.trustzone.tlv;

/**
 * The type Generatekeypaircommand command.
 */
public class TlvGenerateKeyPairCommand implements Tlv {

    /**
     * Tlv crypto algorithm.
     */
    private final TlvCryptoAlgorithm tlvCryptoAlgorithm;
    /**
     * Tlv nonce.
     */
    private final TlvNonce tlvNonce;
    /**
     * Tlv auth verify token.
     */
    private final TlvAuthVerifyToken tlvAuthVerifyToken;

    /**
     * Ctor.
     *
     * @param builder builder
     */
    private TlvGenerateKeyPairCommand(Builder builder) {
        this.tlvCryptoAlgorithm = builder.tlvCryptoAlgorithm;
        this.tlvNonce = builder.tlvNonce;
        this.tlvAuthVerifyToken = builder.tlvAuthVerifyToken;

    }

    /**
     * Ctor.
     *
     * @param data byte array
     */
    public TlvGenerateKeyPairCommand(byte[] data) {
        // The same tag is used in encode(), so the bytes encode() produces decode back through
        // this constructor.
        final short sTag = (short) 0x3508;
        final TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);

        // Entries are read by position: algorithm, nonce, auth verify token, matching encode(). No
        // status entry precedes them.
        this.tlvCryptoAlgorithm = new TlvCryptoAlgorithm(tlvDecoder.getTlv());
        this.tlvNonce = new TlvNonce(tlvDecoder.getTlv());
        // The decoded command is not validated here. Call validate() before relying on its fields.
        this.tlvAuthVerifyToken = new TlvAuthVerifyToken(tlvDecoder.getTlv());

    }

    /**
     * New builder.
     *
     * @param tlvCryptoAlgorithm tlv crypto algorithm
     * @param tlvNonce           tlv nonce
     * @param tlvAuthVerifyToken tlv auth verify token
     * @return builder builder
     */
    public static Builder newBuilder(TlvCryptoAlgorithm tlvCryptoAlgorithm,
                                     TlvNonce tlvNonce,
                                     TlvAuthVerifyToken tlvAuthVerifyToken) {
        return new Builder(tlvCryptoAlgorithm, tlvNonce, tlvAuthVerifyToken);
    }

    @Override
    public byte[] encode() {
        final short sTag = (short) 0x3508;
        final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

        // Write order must stay algorithm, nonce, token, because the decoding constructor reads
        // them positionally.
        tlvEncoder.putValue(tlvCryptoAlgorithm.encode());
        tlvEncoder.putValue(tlvNonce.encode());
        tlvEncoder.putValue(tlvAuthVerifyToken.encode());

        return tlvEncoder.encode();
    }

    /**
     * Gets tlv auth verify token.
     *
     * @return the tlv auth verify token
     */
    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return tlvAuthVerifyToken;
    }

    /**
     * Gets tlv crypto algorithm.
     *
     * @return the tlv crypto algorithm
     */
    public TlvCryptoAlgorithm getTlvCryptoAlgorithm() {
        return tlvCryptoAlgorithm;
    }

    /**
     * Gets tlv nonce.
     *
     * @return the tlv nonce
     */
    public TlvNonce getTlvNonce() {
        return tlvNonce;
    }

    @Override
    public String toString() {
        // Field values never appear in the string, so printing or logging this command shows none
        // of them.
        return "hidden field";
    }

    @Override
    public void validate() {
        // All three entries are mandatory. The first null found throws IllegalArgumentException
        // naming that field.
        if (tlvCryptoAlgorithm == null) {
            throw new IllegalArgumentException("tlvCryptoAlgorithm is null");
        }

        tlvCryptoAlgorithm.validate();

        if (tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }

        tlvNonce.validate();

        if (tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }

        tlvAuthVerifyToken.validate();
    }

    /**
     * The type Builder.
     */
    public static final class Builder {

        /**
         * Tlv crypto algorithm.
         */
        private final TlvCryptoAlgorithm tlvCryptoAlgorithm;
        /**
         * Tlv nonce.
         */
        private final TlvNonce tlvNonce;
        /**
         * Tlv auth verify token.
         */
        private final TlvAuthVerifyToken tlvAuthVerifyToken;


        /**
         * Ctor.
         *
         * @param tlvCryptoAlgorithm TlvCryptoAlgorithm
         * @param tlvNonce           TlvNonce
         * @param tlvAuthVerifyToken TlvAuthVerifyToken
         */
        private Builder(TlvCryptoAlgorithm tlvCryptoAlgorithm,
                        TlvNonce tlvNonce,
                        TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvCryptoAlgorithm = tlvCryptoAlgorithm;
            this.tlvNonce = tlvNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
        }

        /**
         * Build generate key pair command.
         *
         * @return the generate key pair command
         */
        public TlvGenerateKeyPairCommand build() {
            // Because build() validates, a built command has no null entries, so encode() cannot
            // hit a null field.
            final TlvGenerateKeyPairCommand tlvCreateAccountCommand = new TlvGenerateKeyPairCommand(this);
            tlvCreateAccountCommand.validate();
            return tlvCreateAccountCommand;
        }
    }
}

/*
 * Holds the sign command under tag 0x3509: seven required nested elements (algorithm, plain data,
 * wrapped private key, public key, nonce, auth verify token and key policy) and an optional UVI
 * policy. The builder takes the seven required parts up front and the UVI policy through a setter.
 * build calls validate, which null-checks and validates each required part and validates the UVI
 * policy only when it is present. Decoding reads the required parts in a fixed order and then
 * checks for the UVI tag; encode writes them in the same order with the UVI policy last.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSignCommand implements Tlv{

    private static final short sTag = 0x3509;
    private final TlvCryptoAlgorithm tlvCryptoAlgorithm;
    private final TlvPlainData tlvPlainData;
    private final TlvWrappedPrivateKey tlvWrappedPrivateKey;
    private final TlvPublicKey tlvPublicKey;
    private final TlvNonce tlvNonce;
    private final TlvAuthVerifyToken tlvAuthVerifyToken;
    private final TlvKeyPolicy tlvKeyPolicy;
    /**
     * Null when the command carries no UVI policy; this is the only optional element.
     */
    private final TlvUviPolicy tlvUviPolicy;

    private TlvSignCommand(Builder builder) {
        this.tlvCryptoAlgorithm = builder.tlvCryptoAlgorithm;
        this.tlvPlainData = builder.tlvPlainData;
        this.tlvWrappedPrivateKey = builder.tlvWrappedPrivateKey;
        this.tlvPublicKey = builder.tlvPublicKey;
        this.tlvNonce = builder.tlvNonce;
        this.tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
        this.tlvKeyPolicy = builder.tlvKeyPolicy;
        this.tlvUviPolicy = builder.tlvUviPolicy;
    }

    public static final class Builder {

        private final TlvCryptoAlgorithm tlvCryptoAlgorithm;
        private final TlvPlainData tlvPlainData;
        private final TlvWrappedPrivateKey tlvWrappedPrivateKey;
        private final TlvPublicKey tlvPublicKey;
        private final TlvNonce tlvNonce;
        private final TlvAuthVerifyToken tlvAuthVerifyToken;
        private final TlvKeyPolicy tlvKeyPolicy;
        /**
         * Not final, unlike the other builder fields, because it is assigned after construction
         * through setTlvUviPolicy.
         */
        private TlvUviPolicy tlvUviPolicy;

        private Builder(TlvCryptoAlgorithm tlvCryptoAlgorithm, TlvPlainData tlvPlainData, TlvWrappedPrivateKey tlvWrappedPrivateKey, TlvPublicKey tlvPublicKey, TlvNonce tlvNonce, TlvAuthVerifyToken tlvAuthVerifyToken, TlvKeyPolicy tlvKeyPolicy) {
            this.tlvCryptoAlgorithm = tlvCryptoAlgorithm;
            this.tlvPlainData = tlvPlainData;
            this.tlvWrappedPrivateKey = tlvWrappedPrivateKey;
            this.tlvPublicKey = tlvPublicKey;
            this.tlvNonce = tlvNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
            this.tlvKeyPolicy = tlvKeyPolicy;
        }

        public TlvSignCommand build() {
            final TlvSignCommand tlvSignCommand = new TlvSignCommand(this);
            tlvSignCommand.validate();
            return tlvSignCommand;
        }

        /**
         * Calling this is optional; leaving it unset or passing null omits the UVI element from
         * the encoding.
         */
        public Builder setTlvUviPolicy(TlvUviPolicy tlvUviPolicy) {
            this.tlvUviPolicy = tlvUviPolicy;
            return this;
        }
    }

    public TlvSignCommand(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        // The getTlv calls consume elements in sequence, so the reads must stay in the order
        // encode uses; swapping two lines would hand one element's bytes to another element's
        // constructor. Decoding does not call validate.
        this.tlvCryptoAlgorithm = new TlvCryptoAlgorithm(decoder.getTlv());
        this.tlvPlainData = new TlvPlainData(decoder.getTlv());
        this.tlvWrappedPrivateKey = new TlvWrappedPrivateKey(decoder.getTlv());
        this.tlvPublicKey = new TlvPublicKey(decoder.getTlv());
        this.tlvNonce = new TlvNonce(decoder.getTlv());
        this.tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
        this.tlvKeyPolicy = new TlvKeyPolicy(decoder.getTlv());

        // optional UVI policy tag
        if (decoder.isTag((short) 10578)) {
            this.tlvUviPolicy = new TlvUviPolicy(decoder.getTlv());
        } else {
            this.tlvUviPolicy = null;
        }
    }

    public static Builder newBuilder(TlvCryptoAlgorithm tlvCryptoAlgorithm, TlvPlainData tlvPlainData, TlvWrappedPrivateKey tlvWrappedPrivateKey, TlvPublicKey tlvPublicKey, TlvNonce tlvNonce, TlvAuthVerifyToken tlvAuthVerifyToken, TlvKeyPolicy tlvKeyPolicy) {
        return new Builder(tlvCryptoAlgorithm, tlvPlainData, tlvWrappedPrivateKey, tlvPublicKey, tlvNonce, tlvAuthVerifyToken, tlvKeyPolicy);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.tlvCryptoAlgorithm.encode());
        encoder.putValue(this.tlvPlainData.encode());
        encoder.putValue(this.tlvWrappedPrivateKey.encode());
        encoder.putValue(this.tlvPublicKey.encode());
        encoder.putValue(this.tlvNonce.encode());
        encoder.putValue(this.tlvAuthVerifyToken.encode());
        encoder.putValue(this.tlvKeyPolicy.encode());

        // Omitting the element when it is null keeps the output readable by the decoding
        // constructor, which treats a missing UVI tag as no policy.
        if (this.tlvUviPolicy != null) {
            encoder.putValue(this.tlvUviPolicy.encode());
        }
        return encoder.encode();
    }

    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return this.tlvAuthVerifyToken;
    }

    public TlvCryptoAlgorithm getTlvCryptoAlgorithm() {
        return this.tlvCryptoAlgorithm;
    }

    public TlvKeyPolicy getTlvKeyPolicy() {
        return this.tlvKeyPolicy;
    }

    public TlvNonce getTlvNonce() {
        return this.tlvNonce;
    }

    public TlvPlainData getTlvPlainData() {
        return this.tlvPlainData;
    }

    public TlvPublicKey getTlvPublicKey() {
        return this.tlvPublicKey;
    }

    public TlvUviPolicy getTlvUviPolicy() {
        return this.tlvUviPolicy;
    }

    public TlvWrappedPrivateKey getTlvWrappedPrivateKey() {
        return this.tlvWrappedPrivateKey;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Checks run in encoding order and stop at the first failure. For example, a command
        // missing both the algorithm and the nonce reports only the algorithm.
        if (this.tlvCryptoAlgorithm == null) {
            throw new IllegalArgumentException("tlvCryptoAlgorithm is null");
        }

        this.tlvCryptoAlgorithm.validate();

        if (this.tlvPlainData == null) {
            throw new IllegalArgumentException("tlvPlainData is null");
        }

        this.tlvPlainData.validate();

        if (this.tlvWrappedPrivateKey == null) {
            throw new IllegalArgumentException("tlvWrappedPrivateKey is null");
        }

        this.tlvWrappedPrivateKey.validate();

        if (this.tlvPublicKey == null) {
            throw new IllegalArgumentException("tlvPublicKey is null");
        }

        this.tlvPublicKey.validate();

        if (this.tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }

        this.tlvNonce.validate();

        if (this.tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }

        this.tlvAuthVerifyToken.validate();

        if (this.tlvKeyPolicy == null) {
            throw new IllegalArgumentException("tlvKeyPolicy is null");
        }

        this.tlvKeyPolicy.validate();

        // An absent UVI policy is valid; a present one must pass its own checks.
        if (this.tlvUviPolicy != null) {
            this.tlvUviPolicy.validate();
        }
    }
}

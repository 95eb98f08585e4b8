/*
 * Builds and parses a command element with tag 0x350C that carries six nested elements in a fixed
 * order: nonce, auth verify token, access token, DRK key handle, a second nonce called svc nonce,
 * and public key algorithm. Both nonces have type TlvNonce and are told apart only by position. So
 * the decoding constructor, encode and validate must all keep the same order. The Builder takes
 * all six children at once and build validates them. The byte-array constructor decodes without
 * validating.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvBaseAttestKeyCommand implements Tlv {
    private static final short sTag = (short) 0x350C;

    /**
     * The first nested element, both when encoding and when decoding.
     */
    private final TlvNonce           tlvNonce;
    private TlvAuthVerifyToken       tlvAuthVerifyToken;
    private final TlvAccessToken     tlvAccessToken;
    private final TlvDrkKeyHandle    tlvDrkKeyHandle;
    /**
     * Same type as tlvNonce. It is distinguished only by being the fifth nested element, so moving
     * it in encode or decode would silently swap the two nonces.
     */
    private final TlvNonce           tlvSvcNonce;
    private final TlvPublicKeyAlgorithm        tlvPublicKeyAlgorithm;

    /**
     * Only Builder.build reaches this constructor, and it validates right after, so null children
     * surface as IllegalArgumentException from validate.
     */
    private TlvBaseAttestKeyCommand(Builder builder) {
        this. tlvNonce = builder. tlvNonce;
        this. tlvAuthVerifyToken = builder. tlvAuthVerifyToken;
        this. tlvAccessToken = builder. tlvAccessToken;
        this. tlvDrkKeyHandle = builder. tlvDrkKeyHandle;
        this. tlvSvcNonce = builder. tlvSvcNonce;
        this. tlvPublicKeyAlgorithm = builder. tlvPublicKeyAlgorithm;
    }

    public TlvBaseAttestKeyCommand(byte[] input) {
        // Reads six nested elements one after another, and each getTlv consumes the next one.
        // Swapping the first and fifth lines would still parse, but would put the svc nonce into
        // tlvNonce.
        TlvDecoder dec = TlvDecoder.newDecoder(sTag, input);
        this. tlvNonce = new TlvNonce(dec.getTlv());
        this. tlvAuthVerifyToken = new TlvAuthVerifyToken(dec.getTlv());
        this. tlvAccessToken = new TlvAccessToken(dec.getTlv());
        this. tlvDrkKeyHandle = new TlvDrkKeyHandle(dec.getTlv());
        this. tlvSvcNonce = new TlvNonce(dec.getTlv());
        this. tlvPublicKeyAlgorithm = new TlvPublicKeyAlgorithm(dec.getTlv());
    }

    /**
     * @param  tlvNonce (REQUIRED)
     * @param  tlvAuthVerifyToken (REQUIRED)
     * @param  tlvAccessToken (REQUIRED)
     * @param  tlvDrkKeyHandle (REQUIRED)
     * @param  tlvSvcNonce (REQUIRED)
     * @param  tlvPublicKeyAlgorithm (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(TlvNonce  tlvNonce, TlvAuthVerifyToken  tlvAuthVerifyToken, TlvAccessToken  tlvAccessToken, TlvDrkKeyHandle  tlvDrkKeyHandle, TlvNonce  tlvSvcNonce, TlvPublicKeyAlgorithm  tlvPublicKeyAlgorithm) {
        // All six children are required. A null argument is not rejected here but by validate
        // inside build.
        return new Builder(tlvNonce, tlvAuthVerifyToken, tlvAccessToken, tlvDrkKeyHandle, tlvSvcNonce, tlvPublicKeyAlgorithm);
    }

    @Override
    public byte[] encode() {
        // Mirrors the decoding constructor exactly: nonce first, svc nonce fifth, algorithm last.
        // Any change here needs the same change there.
        TlvEncoder enc = TlvEncoder.newEncoder(sTag);
        enc.putValue(this.tlvNonce.encode());
        enc.putValue(this.tlvAuthVerifyToken.encode());
        enc.putValue(this.tlvAccessToken.encode());
        enc.putValue(this.tlvDrkKeyHandle.encode());
        enc.putValue(this.tlvSvcNonce.encode());
        enc.putValue(this.tlvPublicKeyAlgorithm.encode());
        return enc.encode();
    }

    public TlvAccessToken getTlvAccessToken() {
        return this.tlvAccessToken;
    }
    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return this.tlvAuthVerifyToken;
    }
    public TlvDrkKeyHandle getTlvDrkKeyHandle() {
        return this.tlvDrkKeyHandle;
    }
    public TlvNonce getTlvNonce() {
        return this.tlvNonce;
    }
    public TlvPublicKeyAlgorithm getTlvPublicKeyAlgorithm() {
        return this.tlvPublicKeyAlgorithm;
    }
    public TlvNonce getTlvSvcNonce() {
        return this.tlvSvcNonce;
    }

    @Override
    public String toString() {
        // Fixed text, so tokens, handles and nonces never appear in string output.
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        this.tlvNonce.validate();
        if (this.tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }
        this.tlvAuthVerifyToken.validate();
        if (this.tlvAccessToken == null) {
            throw new IllegalArgumentException("tlvAccessToken is null");
        }
        this.tlvAccessToken.validate();
        if (this.tlvDrkKeyHandle == null) {
            throw new IllegalArgumentException("tlvDrkKeyHandle is null");
        }
        this.tlvDrkKeyHandle.validate();
        if (this.tlvSvcNonce == null) {
            throw new IllegalArgumentException("tlvSvcNonce is null");
        }
        this.tlvSvcNonce.validate();
        if (this.tlvPublicKeyAlgorithm == null) {
            throw new IllegalArgumentException("tlvPublicKeyAlgorithm is null");
        }
        this.tlvPublicKeyAlgorithm.validate();
    }

    /**
     * Holds the six children passed to newBuilder. There are no setters, so build's result is
     * fully decided at newBuilder time.
     */
    public static final class Builder {

        private final TlvNonce           tlvNonce;
        private TlvAuthVerifyToken       tlvAuthVerifyToken;
        private final TlvAccessToken     tlvAccessToken;
        private final TlvDrkKeyHandle    tlvDrkKeyHandle;
        private final TlvNonce           tlvSvcNonce;
        private final TlvPublicKeyAlgorithm         tlvPublicKeyAlgorithm;

        private Builder(TlvNonce  mTlvNonce, TlvAuthVerifyToken  mTlvAuthVerifyToken, TlvAccessToken  mTlvAccessToken, TlvDrkKeyHandle  mTlvDrkKeyHandle, TlvNonce  mTlvSvcNonce, TlvPublicKeyAlgorithm  mTlvPublicKeyAlgorithm) {
            this. tlvNonce = mTlvNonce;
            this. tlvAuthVerifyToken = mTlvAuthVerifyToken;
            this. tlvAccessToken = mTlvAccessToken;
            this. tlvDrkKeyHandle = mTlvDrkKeyHandle;
            this. tlvSvcNonce = mTlvSvcNonce;
            this. tlvPublicKeyAlgorithm = mTlvPublicKeyAlgorithm;
        }

        /**
         * Constructs and then validates, so a returned command has all six children present and
         * each one individually valid.
         */
        public TlvBaseAttestKeyCommand build() {
            final TlvBaseAttestKeyCommand tlv = new TlvBaseAttestKeyCommand(this);
            tlv.validate();
            return tlv;
        }

    }

}

/*
 * Models the element with tag 0x3924, whose value holds four nested elements in a fixed order:
 * version, nonce, public key algorithm and public key. Instances come from two paths. The Builder
 * runs validate when it builds. The byte-array constructor decodes the nested elements one after
 * another and does not validate. encode writes the children in the same order that constructor
 * reads them, so encoded bytes decode back into the same fields. toString never shows field
 * contents.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAttestKeyData implements Tlv {
    private static final short sTag = (short) 0x3924;

    private final TlvVersion         tlvVersion;
    private final TlvNonce           tlvNonce;
    private final TlvPublicKeyAlgorithm        tlvPublicKeyAlgorithm;
    private final TlvPublicKey       tlvPublicKey;

    /**
     * Only Builder.build reaches this constructor, and it calls validate right after, so a Builder
     * holding a null child fails there rather than here.
     */
    private TlvAttestKeyData(Builder builder) {
        this.tlvVersion = builder.tlvVersion;
        this.tlvNonce = builder.tlvNonce;
        this.tlvPublicKeyAlgorithm = builder.tlvPublicKeyAlgorithm;
        this.tlvPublicKey = builder.tlvPublicKey;
    }

    /**
     * Each getTlv call takes the next nested element, so this order must match encode. The result
     * is not validated, so call validate before relying on non-null, well-formed children.
     */
    public TlvAttestKeyData(byte[] input) {
        TlvDecoder dec = TlvDecoder.newDecoder(sTag, input);
        this.tlvVersion = new TlvVersion(dec.getTlv());
        this.tlvNonce = new TlvNonce(dec.getTlv());
        this.tlvPublicKeyAlgorithm = new TlvPublicKeyAlgorithm(dec.getTlv());
        this.tlvPublicKey = new TlvPublicKey(dec.getTlv());
    }

    /**
     * @param tlvVersion (REQUIRED)
     * @param tlvNonce (REQUIRED)
     * @param tlvPublicKeyAlgorithm (REQUIRED)
     * @param tlvPublicKey (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(TlvVersion tlvVersion, TlvNonce tlvNonce, TlvPublicKeyAlgorithm tlvPublicKeyAlgorithm, TlvPublicKey tlvPublicKey) {
        return new Builder(tlvVersion, tlvNonce, tlvPublicKeyAlgorithm, tlvPublicKey);
    }

    @Override
    public byte[] encode() {
        // Each child is fully encoded on its own and appended as part of this element's value. A
        // null child throws NullPointerException here, whereas validate would have reported it by
        // name.
        TlvEncoder enc = TlvEncoder.newEncoder(sTag);
        enc.putValue(tlvVersion.encode());
        enc.putValue(tlvNonce.encode());
        enc.putValue(tlvPublicKeyAlgorithm.encode());
        enc.putValue(tlvPublicKey.encode());
        return enc.encode();
    }

    public TlvNonce getTlvNonce() {
        return this.tlvNonce;
    }
    public TlvPublicKey getTlvPublicKey() {
        return this.tlvPublicKey;
    }
    public TlvPublicKeyAlgorithm getTlvPublicKeyAlgorithm() {
        return this.tlvPublicKeyAlgorithm;
    }
    public TlvVersion getTlvVersion() {
        return this.tlvVersion;
    }

    @Override
    public String toString() {
        // Returns fixed text, so the version, nonce and key material never reach logs through
        // string conversion.
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvVersion == null) {
            throw new IllegalArgumentException("tlvVersion is null");
        }
        this.tlvVersion.validate();
        if (this.tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        this.tlvNonce.validate();
        if (this.tlvPublicKeyAlgorithm == null) {
            throw new IllegalArgumentException("tlvPublicKeyAlgorithm is null");
        }
        this.tlvPublicKeyAlgorithm.validate();
        if (this.tlvPublicKey == null) {
            throw new IllegalArgumentException("tlvPublicKey is null");
        }
        this.tlvPublicKey.validate();
    }

    /**
     * All four children are fixed when newBuilder is called, and there are no setters.
     */
    public static final class Builder {

        private final TlvVersion         tlvVersion;
        private final TlvNonce           tlvNonce;
        private final TlvPublicKeyAlgorithm        tlvPublicKeyAlgorithm;
        private final TlvPublicKey       tlvPublicKey;

        private Builder(TlvVersion mTlvVersion, TlvNonce mTlvNonce, TlvPublicKeyAlgorithm mTlvPublicKeyAlgorithm, TlvPublicKey mTlvPublicKey) {
            this.tlvVersion = mTlvVersion;
            this.tlvNonce = mTlvNonce;
            this.tlvPublicKeyAlgorithm = mTlvPublicKeyAlgorithm;
            this.tlvPublicKey = mTlvPublicKey;
        }

        public TlvAttestKeyData build() {
            final TlvAttestKeyData tlv = new TlvAttestKeyData(this);
            tlv.validate();
            return tlv;
        }

    }

}

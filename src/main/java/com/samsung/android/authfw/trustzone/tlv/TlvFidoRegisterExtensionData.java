/*
 * Bundles four nested elements into one composite TLV under sTag: version, challenge, nonce and
 * UVI info. encode writes each child's full encoded form, tag included, as the parent's value in a
 * fixed order. The byte[] constructor reads the children back with successive getTlv calls in that
 * same order. Builder.build checks every child, down through the nested ones, before the object is
 * handed out.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvFidoRegisterExtensionData implements Tlv {

    private static final short sTag = 0x392B;

    private final TlvVersion tlvVersion;

    private final TlvFidoChallenge tlvFidoChallenge;

    private final TlvNonce tlvNonce;

    private final TlvFidoUviInfo tlvFidoUviInfo;

    private TlvFidoRegisterExtensionData(Builder builder) {
        this.tlvVersion = builder.tlvVersion;
        this.tlvFidoChallenge = builder.tlvFidoChallenge;
        this.tlvNonce = builder.tlvNonce;
        this.tlvFidoUviInfo = builder.tlvFidoUviInfo;
    }

    /**
     * Each getTlv call hands the next nested element to its own class's decoding constructor.
     * These four reads follow the same order as the writes in encode, so the two must change
     * together. No validate runs on this path.
     */
    public TlvFidoRegisterExtensionData(byte[] value) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        this.tlvVersion = new TlvVersion(decoder.getTlv());
        this.tlvFidoChallenge = new TlvFidoChallenge(decoder.getTlv());
        this.tlvNonce = new TlvNonce(decoder.getTlv());
        this.tlvFidoUviInfo = new TlvFidoUviInfo(decoder.getTlv());
    }

    public static Builder newBuilder(TlvVersion tlvVersion, TlvFidoChallenge tlvFidoChallenge, TlvNonce tlvNonce, TlvFidoUviInfo tlvFidoUviInfo) {
        return new Builder(tlvVersion, tlvFidoChallenge, tlvNonce, tlvFidoUviInfo);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Child encodings are appended in the order version, challenge, nonce, UVI info. encode
        // needs all four children non-null; build guarantees that, and the decoding constructor
        // creates all four.
        encoder.putValue(this.tlvVersion.encode());
        encoder.putValue(this.tlvFidoChallenge.encode());
        encoder.putValue(this.tlvNonce.encode());
        encoder.putValue(this.tlvFidoUviInfo.encode());
        return encoder.encode();
    }

    public TlvFidoChallenge getTlvFidoChallenge() {
        return tlvFidoChallenge;
    }

    public TlvFidoUviInfo getTlvFidoUviInfo() {
        return tlvFidoUviInfo;
    }

    public TlvNonce getTlvNonce() {
        return tlvNonce;
    }

    public TlvVersion getTlvVersion() {
        return tlvVersion;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Children are checked in field order, and each non-null child runs its own validate. The
        // first failing field, at any depth, supplies the exception.
        if (tlvVersion == null) {
            throw new IllegalArgumentException("tlvVersion is null");
        }
        tlvVersion.validate();

        if (tlvFidoChallenge == null) {
            throw new IllegalArgumentException("tlvFidoChallenge is null");
        }
        tlvFidoChallenge.validate();

        if (tlvNonce == null) {
            throw new IllegalArgumentException("tlvNonce is null");
        }
        tlvNonce.validate();

        if (tlvFidoUviInfo == null) {
            throw new IllegalArgumentException("tlvFidoUviInfo is null");
        }
        tlvFidoUviInfo.validate();
    }

    public static final class Builder {

        private final TlvVersion tlvVersion;

        private final TlvFidoChallenge tlvFidoChallenge;

        private final TlvNonce tlvNonce;

        private final TlvFidoUviInfo tlvFidoUviInfo;

        private Builder(TlvVersion tlvVersion, TlvFidoChallenge tlvFidoChallenge, TlvNonce tlvNonce, TlvFidoUviInfo tlvFidoUviInfo) {
            this.tlvVersion = tlvVersion;
            this.tlvFidoChallenge = tlvFidoChallenge;
            this.tlvNonce = tlvNonce;
            this.tlvFidoUviInfo = tlvFidoUviInfo;
        }

        public TlvFidoRegisterExtensionData build() {
            TlvFidoRegisterExtensionData tlv = new TlvFidoRegisterExtensionData(this);
            tlv.validate();
            return tlv;
        }
    }
}

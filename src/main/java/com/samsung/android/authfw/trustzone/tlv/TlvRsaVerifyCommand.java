/*
 * Models a verification command as one element tagged sTag holding three children in fixed order:
 * plain data, a signature and a public key. Instances are built and validated through
 * newBuilder(...).build() or decoded from bytes by the public constructor; encode() writes the
 * children in the order that constructor reads them, so the two round-trip.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRsaVerifyCommand implements Tlv {
    private static final short sTag = 13610;

    private final TlvPlainData tlvPlainData;
    private final TlvSignature tlvSignature;
    private final TlvPublicKey tlvPublicKey;

    private TlvRsaVerifyCommand(Builder builder) {
        this.tlvPlainData = builder.tlvPlainData;
        this.tlvSignature = builder.tlvSignature;
        this.tlvPublicKey = builder.tlvPublicKey;
    }

    public static Builder newBuilder(TlvPlainData tlvPlainData,
            TlvSignature tlvSignature, TlvPublicKey tlvPublicKey) {
        return new Builder(tlvPlainData, tlvSignature, tlvPublicKey);
    }

    /**
     * Reads plain data, signature and public key in that order; this sequence must stay aligned
     * with encode(). No validate() call is made on this path.
     */
    public TlvRsaVerifyCommand(byte[] rawData) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        this.tlvPlainData = new TlvPlainData(decoder.getTlv());
        this.tlvSignature = new TlvSignature(decoder.getTlv());
        this.tlvPublicKey = new TlvPublicKey(decoder.getTlv());
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvPlainData.encode());
        encoder.putValue(tlvSignature.encode());
        encoder.putValue(tlvPublicKey.encode());
        return encoder.encode();
    }

    public TlvPlainData getTlvPlainData() {
        return tlvPlainData;
    }

    public TlvPublicKey getTlvPublicKey() {
        return tlvPublicKey;
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    /**
     * Checks each field in encoding order; the first null throws IllegalArgumentException with its
     * name, otherwise that child's own validate() runs before moving on.
     */
    @Override
    public void validate() {
        if (tlvPlainData == null) {
            throw new IllegalArgumentException("tlvPlainData is null");
        }
        tlvPlainData.validate();
        if (tlvSignature == null) {
            throw new IllegalArgumentException("tlvSignature is null");
        }
        tlvSignature.validate();
        if (tlvPublicKey == null) {
            throw new IllegalArgumentException("tlvPublicKey is null");
        }
        tlvPublicKey.validate();
    }

    public static final class Builder {
        private final TlvPlainData tlvPlainData;
        private final TlvSignature tlvSignature;
        private final TlvPublicKey tlvPublicKey;

        private Builder(TlvPlainData tlvPlainData,
                TlvSignature tlvSignature, TlvPublicKey tlvPublicKey) {
            this.tlvPlainData = tlvPlainData;
            this.tlvSignature = tlvSignature;
            this.tlvPublicKey = tlvPublicKey;
        }

        /**
         * Validates before returning, so a built command always has all three children present.
         */
        public TlvRsaVerifyCommand build() {
            TlvRsaVerifyCommand tlvRsaVerifyCommand = new TlvRsaVerifyCommand(this);
            tlvRsaVerifyCommand.validate();
            return tlvRsaVerifyCommand;
        }
    }

    /**
     * Fixed text keeps element contents out of logs and debug output.
     */
    @Override
    public String toString() {
        return "hidden field";
    }
}

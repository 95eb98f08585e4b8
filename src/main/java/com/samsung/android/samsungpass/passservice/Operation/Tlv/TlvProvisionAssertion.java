/*
 * Wraps provisioning data together with a signature as one tagged element under tag 14598. There
 * are two ways to make one: newBuilder(...).build(), which validates before returning, or the byte
 * constructor, which decodes the provisioning-data child first and the signature child second.
 * encode() writes the two children in that same order, so its output keeps the layout the byte
 * constructor expects. The byte constructor does not call validate() on what it reads.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

public class TlvProvisionAssertion implements Tlv {

    private static final short sTag = 14598;
    private final TlvProvisionData tlvProvisionData;
    private final TlvSignature tlvSignature;

    /**
     * Holds the two children exactly as passed to newBuilder; the private outer constructor reads
     * them back through the static getters.
     */
    public static final class Builder {
        private final TlvProvisionData tlvProvisionData;
        private final TlvSignature tlvSignature;

        private Builder(TlvProvisionData tlvProvisionData, TlvSignature tlvSignature) {
            this.tlvProvisionData = tlvProvisionData;
            this.tlvSignature = tlvSignature;
        }

        public static TlvProvisionData getTlvProvisionData(Builder builder) {
            return builder.tlvProvisionData;
        }

        public static TlvSignature getTlvSignature(Builder builder) {
            return builder.tlvSignature;
        }

        public TlvProvisionAssertion build() {
            TlvProvisionAssertion tlvProvisionAssertion = new TlvProvisionAssertion(this);
            // validate() runs on the finished object, so a null or invalid child makes build()
            // throw IllegalArgumentException and no object is returned.
            tlvProvisionAssertion.validate();
            return tlvProvisionAssertion;
        }
    }

    private TlvProvisionAssertion(Builder builder) {
        this.tlvProvisionData = Builder.getTlvProvisionData(builder);
        this.tlvSignature = Builder.getTlvSignature(builder);
    }

    public TlvProvisionAssertion(byte[] bytes) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        // The order of these two reads matters: swapping them would hand the signature element to
        // TlvProvisionData, whose decoder expects a different tag.
        this.tlvProvisionData = new TlvProvisionData(decoder.getTlv());
        this.tlvSignature = new TlvSignature(decoder.getTlv());
    }

    public TlvProvisionData getTlvProvisionData() {
        return this.tlvProvisionData;
    }

    public TlvSignature getTlvSignature() {
        return this.tlvSignature;
    }

    public static Builder newBuilder(TlvProvisionData tlvProvisionData, TlvSignature tlvSignature) {
        return new Builder(tlvProvisionData, tlvSignature);
    }

    @Override
    public void validate() {
        // Each null check comes before that child's own validate(), so a missing child raises a
        // named IllegalArgumentException rather than a NullPointerException; the data child is
        // checked before the signature.
        if (this.tlvProvisionData == null) {
            throw new IllegalArgumentException("tlvProvisionData is null");
        }
        this.tlvProvisionData.validate();
        if (this.tlvSignature == null) {
            throw new IllegalArgumentException("tlvSignature is null");
        }
        this.tlvSignature.validate();
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Assumes both children are non-null; calling encode() on an object that would fail
        // validate() throws here.
        encoder.putValue(this.tlvProvisionData.encode());
        encoder.putValue(this.tlvSignature.encode());
        return encoder.encode();
    }

    @Override
    public String toString() {
        // Keeps the wrapped contents out of any string output such as logs.
        return "hidden field";
    }
}

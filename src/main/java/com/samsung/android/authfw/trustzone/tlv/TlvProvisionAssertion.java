/*
 * Joins a provisioning-data element and a signature element inside one outer TLV. encode writes
 * the data first and the signature second. The byte-array constructor reads them back in that same
 * order, so the two sides must stay in step. Builder.build calls validate, which checks each child
 * in turn. The parsing constructor builds both children from the nested bytes but runs no
 * validate.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvProvisionAssertion implements Tlv {

    private final TlvProvisionData tlvProvisionData;
    private final TlvSignature tlvSignature;

    private static final short sTag = 0x3906;

    private TlvProvisionAssertion(final Builder builder) {
        tlvProvisionData = builder.tlvProvisionData;
        tlvSignature = builder.tlvSignature;
    }

    public TlvProvisionAssertion(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        // The two getTlv calls follow the order encode writes: the first nested element becomes
        // the provisioning data and the second the signature. Swapping these lines would pair each
        // element with the wrong parser.
        tlvProvisionData = new TlvProvisionData(decoder.getTlv());
        tlvSignature = new TlvSignature(decoder.getTlv());
    }

    public static Builder newBuilder(final TlvProvisionData tlvProvisionData,
            final TlvSignature tlvSignature) {
        return new Builder(tlvProvisionData, tlvSignature);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvProvisionData.encode());
        encoder.putValue(tlvSignature.encode());

        return encoder.encode();
    }

    public TlvProvisionData getTlvProvisionData() {
        return tlvProvisionData;
    }

    public TlvSignature getTlvSignature() {
        return tlvSignature;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Each null check comes before that child's own validate, so a missing part fails with a
        // message that names it instead of failing on a null reference.
        if (tlvProvisionData == null) {
            throw new IllegalArgumentException("tlvProvisionData is null");
        }
        tlvProvisionData.validate();

        if (tlvSignature == null) {
            throw new IllegalArgumentException("tlvSignature is null");
        }
        tlvSignature.validate();
    }

    public static final class Builder {

        private final TlvProvisionData tlvProvisionData;
        private final TlvSignature tlvSignature;

        private Builder(final TlvProvisionData tlvProvisionData,
                final TlvSignature tlvSignature) {
            this.tlvProvisionData = tlvProvisionData;
            this.tlvSignature = tlvSignature;
        }

        /**
         * Checks the finished object before returning it, so a builder with a null or invalid
         * child never yields an instance.
         */
        public TlvProvisionAssertion build() {
            TlvProvisionAssertion tlvProvisionAssertion;

            tlvProvisionAssertion = new TlvProvisionAssertion(this);
            tlvProvisionAssertion.validate();

            return tlvProvisionAssertion;
        }

    }

}

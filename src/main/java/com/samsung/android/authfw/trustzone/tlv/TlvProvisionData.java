/*
 * Holds a version element followed by a server key handle element, nested in one outer TLV.
 * Encoding and parsing both go version first, then handle, so that order is part of the format.
 * Builder.build validates both children. The byte-array constructor only parses, and leaves
 * validation to the caller.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvProvisionData implements Tlv {

    private final TlvVersion tlvVersion;
    private final TlvServerKeyHandle tlvServerKeyHandle;

    private static final short sTag = 0x3907;

    private TlvProvisionData(final Builder builder) {
        tlvVersion = builder.tlvVersion;
        tlvServerKeyHandle = builder.tlvServerKeyHandle;
    }

    public TlvProvisionData(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        // Reads nested elements in the order encode writes them: version first, then server key
        // handle. A child constructor rejects the bytes if its tag does not match, assuming
        // TlvDecoder checks the expected tag.
        tlvVersion = new TlvVersion(decoder.getTlv());
        tlvServerKeyHandle = new TlvServerKeyHandle(decoder.getTlv());
    }

    public static Builder newBuilder(final TlvVersion tlvVersion,
            final TlvServerKeyHandle tlvServerKeyHandle) {
        return new Builder(tlvVersion, tlvServerKeyHandle);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvVersion.encode());
        encoder.putValue(tlvServerKeyHandle.encode());
        return encoder.encode();
    }

    public TlvServerKeyHandle getTlvServerKeyHandle() {
        return tlvServerKeyHandle;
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
        // Children are checked in field order, and each null check runs before the child's own
        // validate. A null version therefore fails before the handle is examined at all.
        if (tlvVersion == null) {
            throw new IllegalArgumentException("tlvVersion is null");
        }
        tlvVersion.validate();

        if (tlvServerKeyHandle == null) {
            throw new IllegalArgumentException("tlvServerKeyHandle is null");
        }
        tlvServerKeyHandle.validate();
    }

    public static final class Builder {

        private final TlvVersion tlvVersion;
        private final TlvServerKeyHandle tlvServerKeyHandle;

        private Builder(final TlvVersion tlvVersion,
                final TlvServerKeyHandle tlvServerKeyHandle) {
            this.tlvVersion = tlvVersion;
            this.tlvServerKeyHandle = tlvServerKeyHandle;
        }

        /**
         * Validation happens here, after construction, so an invalid combination throws
         * IllegalArgumentException and the caller gets no half-checked instance.
         */
        public TlvProvisionData build() {
            TlvProvisionData tlvProvisionData;

            tlvProvisionData = new TlvProvisionData(this);
            tlvProvisionData.validate();

            return tlvProvisionData;
        }

    }

}

/*
 * Groups a protocol version with a server key handle under tag 14599, and is used as the data half
 * of TlvProvisionAssertion. It is built through newBuilder(version, keyHandle).build(), which
 * validates first, or decoded from bytes, which reads the version child and then the key-handle
 * child. encode() writes the children in that same order, so its output and the byte constructor
 * agree on layout.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

public class TlvProvisionData implements Tlv {

    private static final short sTag = 14599;
    private final TlvServerKeyHandle tlvServerKeyHandle;
    private final TlvVersion tlvVersion;

    public static final class Builder {
        private final TlvServerKeyHandle tlvServerKeyHandle;
        private final TlvVersion tlvVersion;

        /**
         * The argument order is version first, then key handle, which matches the encode and
         * decode order rather than the order in which the fields are declared.
         */
        private Builder(TlvVersion tlvVersion, TlvServerKeyHandle tlvServerKeyHandle) {
            this.tlvVersion = tlvVersion;
            this.tlvServerKeyHandle = tlvServerKeyHandle;
        }

        public static TlvServerKeyHandle getTlvServerKeyHandle(Builder builder) {
            return builder.tlvServerKeyHandle;
        }

        public static TlvVersion getTlvVersion(Builder builder) {
            return builder.tlvVersion;
        }

        public TlvProvisionData build() {
            TlvProvisionData tlvProvisionData = new TlvProvisionData(this);
            // Because build() validates, a builder given a null child, or a child that fails its
            // own check such as an empty key handle, throws IllegalArgumentException instead of
            // returning an object.
            tlvProvisionData.validate();
            return tlvProvisionData;
        }
    }

    private TlvProvisionData(Builder builder) {
        this.tlvVersion = Builder.getTlvVersion(builder);
        this.tlvServerKeyHandle = Builder.getTlvServerKeyHandle(builder);
    }

    public TlvProvisionData(byte[] bytes) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        // Children are read positionally: the version must come first and the key handle second,
        // or the tag each child's decoder expects will not match.
        this.tlvVersion = new TlvVersion(decoder.getTlv());
        this.tlvServerKeyHandle = new TlvServerKeyHandle(decoder.getTlv());
    }

    public TlvServerKeyHandle getTlvServerKeyHandle() {
        return this.tlvServerKeyHandle;
    }

    public TlvVersion getTlvVersion() {
        return this.tlvVersion;
    }

    public static Builder newBuilder(TlvVersion tlvVersion, TlvServerKeyHandle tlvServerKeyHandle) {
        return new Builder(tlvVersion, tlvServerKeyHandle);
    }

    @Override
    public void validate() {
        // The version is checked before the key handle, so when both are bad the error names the
        // version.
        if (this.tlvVersion == null) {
            throw new IllegalArgumentException("tlvVersion is null");
        }
        this.tlvVersion.validate();
        if (this.tlvServerKeyHandle == null) {
            throw new IllegalArgumentException("tlvServerKeyHandle is null");
        }
        this.tlvServerKeyHandle.validate();
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Writes the version and then the key handle, the same order the byte constructor reads
        // them back in.
        encoder.putValue(this.tlvVersion.encode());
        encoder.putValue(this.tlvServerKeyHandle.encode());
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }
}

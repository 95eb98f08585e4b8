/*
 * Carries a wrapped session-data package as raw bytes under its own tag. newBuilder(bytes).build()
 * stores the array through the builder and validates it. The byte-array constructor reads the
 * value from the decoder without validating. encode() puts the stored array back as the value
 * under the tag.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSessionDataPackageResponse implements Tlv {
    private static final int sTag = 0x7000200B;
    private final byte[] wrappedSessionDataPackage;

    private TlvSessionDataPackageResponse(Builder builder) {
        this.wrappedSessionDataPackage = builder.wrappedUserConsentPackage;
    }

    public TlvSessionDataPackageResponse(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);
        this.wrappedSessionDataPackage = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] wrappedSessionDataPackage) {
        return new Builder(wrappedSessionDataPackage);
    }


    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(wrappedSessionDataPackage);
        return encoder.encode();
    }

    /**
     * Returns the stored array itself rather than a copy, so changes the caller makes to it show
     * up in later encode() output.
     */
    public byte[] getWrappedSessionDataPackage() {
        return wrappedSessionDataPackage;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Rejects only a null array, so an empty array passes. build() calls this check, but the
     * decoding constructor does not.
     */
    @Override
    public void validate() {
        if (wrappedSessionDataPackage == null)
            throw new IllegalArgumentException("wrappedUserConsentPackage is invalid");
    }

    public static final class Builder {
        private final byte[] wrappedUserConsentPackage;

        private Builder(final byte[] wrappedUserConsentPackage) {
            this.wrappedUserConsentPackage = wrappedUserConsentPackage;
        }

        public TlvSessionDataPackageResponse build() {
            TlvSessionDataPackageResponse tlv = new TlvSessionDataPackageResponse(this);
            tlv.validate();
            return tlv;
        }
    }
}

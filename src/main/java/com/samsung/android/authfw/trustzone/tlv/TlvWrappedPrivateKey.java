/*
 * Carries a wrapped private key as opaque bytes in a single tagged element, created through a
 * builder that validates or decoded from an encoded element, and re-encoded unchanged under the
 * same tag.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvWrappedPrivateKey implements Tlv {
    private static final short sTag = 10520;

    private final byte[] wrappedPrivateKey;

    private TlvWrappedPrivateKey(final Builder builder) {
        this.wrappedPrivateKey = builder.wrappedPrivateKey;
    }

    public TlvWrappedPrivateKey(final byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, bytes);
        // This constructor does not call validate, so its result is checked only if the caller
        // runs validate afterwards.
        this.wrappedPrivateKey = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] wrappedPrivateKey) {
        return new Builder(wrappedPrivateKey);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(this.wrappedPrivateKey);
        return encoder.encode();
    }

    public byte[] getWrappedPrivateKey() {
        return this.wrappedPrivateKey;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null and empty arrays are reported with separate messages, with null checked first so
        // the length read never sees null.
        if (this.wrappedPrivateKey == null) {
            throw new IllegalArgumentException("publicKey is null");
        } else if (this.wrappedPrivateKey.length == 0) {
            throw new IllegalArgumentException("publicKey is invalid");
        }
    }

    public static final class Builder {
        private final byte[] wrappedPrivateKey;

        private Builder(final byte[] wrappedPrivateKey) {
            this.wrappedPrivateKey = wrappedPrivateKey;
        }

        public TlvWrappedPrivateKey build() {
            final TlvWrappedPrivateKey tlv = new TlvWrappedPrivateKey(this);
            tlv.validate();
            return tlv;
        }
    }
}

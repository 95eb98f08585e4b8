/*
 * Wraps an opaque session-data byte array in a TLV with its own tag. The builder path validates
 * that the array is not null. The decoding constructor takes the value bytes from the decoder and
 * skips validation. encode() writes the array as the value under the tag.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSessionData implements Tlv {
    private static final int sTag = 0x70003016;
    private final byte[] sessionData;

    private TlvSessionData(Builder builder) {
        this.sessionData = builder.sessionData;
    }
    public TlvSessionData(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);
        this.sessionData = decoder.getValue();
    }

    public static Builder newBuilder(final byte[] sessionData) {
        return new Builder(sessionData);
    }


    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(sessionData);
        return encoder.encode();
    }

    public byte[] getSessionData() {
        return sessionData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Only null is rejected, so an empty array passes. TlvSignature differs here, since it also
     * rejects length zero.
     */
    @Override
    public void validate() {
        if (sessionData == null)
            throw new IllegalArgumentException("sessionData is invalid");
    }

    public static final class Builder {
        private final byte[] sessionData;

        private Builder(final byte[] sessionData) {
            this.sessionData = sessionData;
        }

        public TlvSessionData build() {
            TlvSessionData tlv = new TlvSessionData(this);
            tlv.validate();
            return tlv;
        }
    }
}

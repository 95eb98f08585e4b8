/*
 * Carries a disagree-IDs byte string as a single TLV under sTag. build() validates before
 * returning, encode() writes the header plus the bytes, and the byte[] constructor reverses that.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvDisagreeIds implements Tlv {
    private static final int sTag = 1879060503;
    private final byte[] disagreeIds;

    private TlvDisagreeIds(Builder builder) {
        this.disagreeIds = builder.disagreeIds;
    }

    public static Builder newBuilder(byte[] disagreeIds) {
        return new Builder(disagreeIds);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        // Only null is refused. An empty array is allowed: it encodes to an 8-byte header with
        // length 0, which decodes back to an empty array.
        if (this.disagreeIds == null) {
            throw new IllegalArgumentException("disagreeIds is invalid");
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(this.disagreeIds);
        return encoder.encode();
    }

    public byte[] getDisagreeIds() {
        return this.disagreeIds;
    }

    /**
     * No validate() call here, so any value the header length agrees with is accepted.
     */
    public TlvDisagreeIds(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.disagreeIds = decoder.getValue();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private final byte[] disagreeIds;

        private Builder(byte[] disagreeIds) {
            this.disagreeIds = disagreeIds;
        }

        public TlvDisagreeIds build() {
            TlvDisagreeIds result = new TlvDisagreeIds(this);
            result.validate();
            return result;
        }
    }
}

/*
 * Builds an outgoing command whose outer tag encloses one encoded plain-data element; it can only
 * be created through the builder and encoded, not decoded from bytes.
 */
package com.samsung.android.authfw.trustzone.tlv;

import androidx.annotation.NonNull;

public class TlvWrapCommand implements Tlv {
    private static final short sTag = 13602;

    private final TlvPlainData tlvPlainData;

    private TlvWrapCommand(final Builder builder) {
        this.tlvPlainData = builder.tlvPlainData;
    }

    public static Builder newBuilder(final TlvPlainData tlvPlainData) {
        return new Builder(tlvPlainData);
    }

    @NonNull
    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The nested element is encoded first and its bytes become the value of the outer element.
        encoder.putValue(this.tlvPlainData.encode());
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Null is rejected here before the nested element's own validate runs, so build fails with
        // a named message.
        if (this.tlvPlainData == null) {
            throw new IllegalArgumentException("tlvPlainData is null");
        }
        this.tlvPlainData.validate();
    }

    public static final class Builder {
        private final TlvPlainData tlvPlainData;

        private Builder(final TlvPlainData tlvPlainData) {
            this.tlvPlainData = tlvPlainData;
        }

        public TlvWrapCommand build() {
            final TlvWrapCommand tlv = new TlvWrapCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}

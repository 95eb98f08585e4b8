/*
 * Wraps a single TlvWrappedData child in an outer TLV with tag 0x3523. It can only be built, not
 * decoded, and it has no getter.
 */
package com.samsung.android.authfw.trustzone.tlv;

import androidx.annotation.NonNull;

public class TlvUnwrapCommand implements Tlv {
    private static final short sTag = 0x3523;
    private final TlvWrappedData tlvWrappedData;

    private TlvUnwrapCommand(Builder builder) {
        tlvWrappedData = builder.tlvWrappedData;
    }

    public static Builder newBuilder(TlvWrappedData tlvWrappedData) {
        return new Builder(tlvWrappedData);
    }

    @NonNull
    @Override
    public byte[] encode() {
        // The output is the outer tag around the child's complete encoding. The child must
        // therefore be non-null, which validate in build guarantees.
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvWrappedData.encode());
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // The null check runs first and then the child's own validate, so a built command always
        // holds a child that passed validation.
        if (tlvWrappedData == null) {
            throw new IllegalArgumentException("tlvWrappedData is null");
        }
        tlvWrappedData.validate();
    }

    public static final class Builder {
        private final TlvWrappedData tlvWrappedData;

        private Builder(TlvWrappedData tlvWrappedData) {
            this.tlvWrappedData = tlvWrappedData;
        }

        public TlvUnwrapCommand build() {
            final TlvUnwrapCommand tlv = new TlvUnwrapCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}

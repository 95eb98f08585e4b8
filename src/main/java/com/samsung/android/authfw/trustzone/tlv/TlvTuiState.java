/*
 * Encodes one 16-bit TUI state value under tag 0x2926, built through Builder or decoded from a
 * buffer.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvTuiState implements Tlv {
    private static final short sTag = 0x2926;
    private final Short useTui;

    private TlvTuiState(Builder builder) {
        useTui = builder.useTui;
    }

    public TlvTuiState(byte[] buffer) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, buffer);

        // Read as uint16 with no validation.
        useTui = decoder.getUint16();
    }

    public static Builder newBuilder(short useTui) {
        return new Builder(useTui);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putUint16(useTui).encode();
    }

    public short getUseTui() {
        return useTui;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Any short value is accepted and only null fails. A builder-made instance cannot hold
        // null because the builder takes a primitive.
        if (useTui == null) {
            throw new IllegalArgumentException("useTui is null");
        }
    }

    public static final class Builder {
        private final Short useTui;

        private Builder(short useTui) {
            this.useTui = useTui;
        }

        public TlvTuiState build() {
            final TlvTuiState tlv = new TlvTuiState(this);
            tlv.validate();
            return tlv;
        }
    }
}

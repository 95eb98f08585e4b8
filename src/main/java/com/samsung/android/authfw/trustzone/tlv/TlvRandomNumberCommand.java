/*
 * Wraps a single size element in an outer command TLV. encode nests the size element's full
 * encoding as this element's value. The byte-array constructor parses that one nested element back
 * into a TlvSize. Builder.build validates by delegating to the size element, and parsing does not
 * validate.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRandomNumberCommand implements Tlv {

    private final TlvSize tlvSize;

    private static final short sTag = 0x352B;

    private TlvRandomNumberCommand(final Builder builder) {
        tlvSize = builder.tlvSize;
    }

    public TlvRandomNumberCommand(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        // Exactly one nested element is read, matching the single value encode writes.
        tlvSize = new TlvSize(decoder.getTlv());
    }

    public static Builder newBuilder(final TlvSize tlvSize) {
        return new Builder(tlvSize);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvSize.encode());
        return encoder.encode();
    }

    public TlvSize getTlvSize() {
        return tlvSize;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // After the null check, range rules are left entirely to TlvSize.validate.
        if (tlvSize == null) {
            throw new IllegalArgumentException("tlvSize is null");
        }
        tlvSize.validate();
    }

    public static final class Builder {

        private final TlvSize tlvSize;

        private Builder(final TlvSize tlvSize) {
            this.tlvSize = tlvSize;
        }

        public TlvRandomNumberCommand build() {
            TlvRandomNumberCommand tlvRandomNumberCommand;

            tlvRandomNumberCommand = new TlvRandomNumberCommand(this);
            tlvRandomNumberCommand.validate();

            return tlvRandomNumberCommand;
        }

    }

}

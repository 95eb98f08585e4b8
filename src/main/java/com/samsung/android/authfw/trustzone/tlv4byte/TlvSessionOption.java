/*
 * Encodes one 32-bit option value under its own tag, and SessionOption names the values 0, 1 and
 * 2. Building validates the value. Decoding reads it with getUint32 and does not validate.
 * encode() writes the value back with putUint32.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvSessionOption implements Tlv {
    private static final int sTag = 0x70003002;
    private final int option;

    /**
     * getValue returns the number each constant was declared with, e.g. CloseSpi gives 2.
     */
    public enum SessionOption{
        None(0x00000000),
        OpenSpi(0x00000001),
        CloseSpi(0x00000002);

        private int mOption;

        SessionOption(int option) {
            this.mOption = option;
        }

        public int getValue(){
            return mOption;
        }
    }

    private TlvSessionOption(Builder builder) {
        this.option = builder.option;
    }

    public TlvSessionOption(final byte[] tlv) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlv);
        this.option = decoder.getUint32();
    }


    public static Builder newBuilder(final int option) {
        return new Builder(option);
    }


    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putUint32(option);
        return encoder.encode();
    }

    public int getOption() {
        return option;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Checks only the sign, so any non-negative int passes. For example, 5 is accepted even though
     * no SessionOption has that value.
     */
    @Override
    public void validate() {
        if (option < 0)
            throw new IllegalArgumentException("option less then 0");
    }

    public static final class Builder {
        private final int option;

        private Builder(final int option) {
            this.option = option;
        }

        public TlvSessionOption build() {
            TlvSessionOption tlv = new TlvSessionOption(this);
            tlv.validate();
            return tlv;
        }
    }
}

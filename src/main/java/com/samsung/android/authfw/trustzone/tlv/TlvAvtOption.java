/*
 * Holds one integer encoded as the element with tag 0x2950. It is written with putUint32 and read
 * back with getUint32. build validates, while decoding does not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAvtOption implements Tlv {
    private static final short sTag = (short) 0x2950;

    /**
     * Boxed so that validate can test for null. The Builder takes a primitive int, so an instance
     * made by build always holds a value.
     */
    private final Integer        avtOption;

    private TlvAvtOption(Builder builder) {
        this.avtOption = builder.avtOption;
    }

    public TlvAvtOption(byte[] input) {
        this.avtOption = TlvDecoder.newDecoder(sTag, input).getUint32();
    }

    /**
     * @param avtOption (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(int avtOption) {
        return new Builder(avtOption);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putUint32(this.avtOption)
                .encode();
    }

    public int getAvtOption() {
        // Unboxes the stored Integer to return a primitive int.
        return this.avtOption;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Only null is rejected. Every int value passes, so any range check is left to the code
        // that reads the option.
        if (this.avtOption == null) {
            throw new IllegalArgumentException("avtOption is null");
        }
    }

    public static final class Builder {

        private final Integer        avtOption;

        private Builder(int mAvtOption) {
            this.avtOption = mAvtOption;
        }

        public TlvAvtOption build() {
            final TlvAvtOption tlv = new TlvAvtOption(this);
            tlv.validate();
            return tlv;
        }

    }

}

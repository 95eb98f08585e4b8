/*
 * Wraps one raw byte array as the value of the element with tag 0x2922. The Builder path checks
 * that the array is non-null and non-empty. The byte-array constructor takes the decoded value as
 * it is, without checking.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAttestKeyKeyHandle implements Tlv {
    private static final short sTag = (short) 0x2922;

    private final byte[]         attestKeyKeyHandle;

    private TlvAttestKeyKeyHandle(Builder builder) {
        this.attestKeyKeyHandle = builder.attestKeyKeyHandle;
    }

    public TlvAttestKeyKeyHandle(byte[] input) {
        // The decoded value is stored with no length check, so an empty handle is only caught if
        // validate is called later.
        this.attestKeyKeyHandle = TlvDecoder.newDecoder(sTag, input).getValue();
    }

    /**
     * @param attestKeyKeyHandle (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(byte[] attestKeyKeyHandle) {
        return new Builder(attestKeyKeyHandle);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(this.attestKeyKeyHandle)
                .encode();
    }

    public byte[] getAttestKeyKeyHandle() {
        // Returns the stored array itself, not a copy, so changes the caller makes alter what
        // encode writes.
        return this.attestKeyKeyHandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // A zero-length array is rejected just like null, so build fails on an empty handle.
        if (this.attestKeyKeyHandle == null || this.attestKeyKeyHandle.length == 0) {
            throw new IllegalArgumentException("attestKeyKeyHandle is invalid");
        }
    }

    public static final class Builder {

        private final byte[]         attestKeyKeyHandle;

        private Builder(byte[] mAttestKeyKeyHandle) {
            this.attestKeyKeyHandle = mAttestKeyKeyHandle;
        }

        public TlvAttestKeyKeyHandle build() {
            final TlvAttestKeyKeyHandle tlv = new TlvAttestKeyKeyHandle(this);
            tlv.validate();
            return tlv;
        }

    }

}

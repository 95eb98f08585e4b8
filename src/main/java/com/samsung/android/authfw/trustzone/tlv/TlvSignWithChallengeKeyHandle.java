/*
 * Wraps a sign-with-challenge key handle as a raw byte string under tag 0x2949. build rejects a
 * null or empty handle through validate. The byte-array constructor takes the decoded value
 * without checking it, and encode writes the same tag around the stored bytes.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSignWithChallengeKeyHandle implements Tlv {

    private static final short sTag = 0x2949;
    /**
     * Holds the array as given by the builder or the decoder; getSignWithChallengeKeyHandle
     * returns this same array.
     */
    private final byte[] signWithChallengeKeyHandle;

    private TlvSignWithChallengeKeyHandle(Builder builder) {
        this.signWithChallengeKeyHandle = builder.signWithChallengeKeyHandle;
    }

    public static final class Builder {

        private final byte[] signWithChallengeKeyHandle;

        private Builder(byte[] signWithChallengeKeyHandle) {
            this.signWithChallengeKeyHandle = signWithChallengeKeyHandle;
        }

        public TlvSignWithChallengeKeyHandle build() {
            final TlvSignWithChallengeKeyHandle tlvSignWithChallengeKeyHandle = new TlvSignWithChallengeKeyHandle(this);
            tlvSignWithChallengeKeyHandle.validate();
            return tlvSignWithChallengeKeyHandle;
        }
    }

    public TlvSignWithChallengeKeyHandle(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.signWithChallengeKeyHandle = decoder.getValue();
    }

    public static Builder newBuilder(byte[] signWithChallengeKeyHandle) {
        return new Builder(signWithChallengeKeyHandle);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(signWithChallengeKeyHandle)
                .encode();
    }

    public byte[] getSignWithChallengeKeyHandle() {
        return signWithChallengeKeyHandle;
    }

    @Override
    public String toString() {
        // A fixed string keeps the handle bytes out of the text form.
        return "hidden field";
    }

    @Override
    public void validate() {
        // A zero-length array fails the same way as null.
        if (this.signWithChallengeKeyHandle == null || this.signWithChallengeKeyHandle.length == 0) {
            throw new IllegalArgumentException("signWithChallengeKeyHandle is invalid");
        }
    }
}

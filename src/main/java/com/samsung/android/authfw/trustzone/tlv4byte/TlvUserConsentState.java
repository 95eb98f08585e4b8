/*
 * Holds one unsigned 32-bit consent state under a fixed tag, stored in a signed Java int. The
 * byte-array constructor reads it with getUint32 and encode() writes it back with putUint32.
 * validate() limits the value to the range a Java int can show as non-negative.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvUserConsentState implements Tlv {

    private static final int sTag = 0x70003015;

    /**
     * Because Java int is signed, any value from 0x80000000 upward appears negative here.
     */
    private final int userConsentState; // uint32

    private TlvUserConsentState(Builder builder) {
        this.userConsentState = builder.userConsentState;
    }

    public TlvUserConsentState(byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvUserConsentState.sTag, bytes);
        // validate() is not run on this path, so a decoded value with the top bit set is kept as a
        // negative int.
        this.userConsentState = decoder.getUint32();
    }

    public static Builder newBuilder(int userConsentState) {
        return new Builder(userConsentState);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvUserConsentState.sTag);
        encoder.putUint32(this.userConsentState);
        return encoder.encode();
    }

    public int getUserConsentState() {
        return this.userConsentState;
    }

    @Override
    public String toString() {
		return "hidden field";
    }

    @Override
    public void validate() {
        // Accepts only 0 through 2147483647. For example, a state of 0xFFFFFFFF is held as -1 and
        // is rejected, as is any value with the top bit set.
        if(this.userConsentState < 0) { //UINT32
            throw new IllegalArgumentException("option less then 0");
        }
    }

    /**
     * Builder class for {@link TlvUserConsentState}
     * <pre>
     *     final TlvUserConsentState tlvUserConsentState
     *         = TlvUserConsentState.newBuilder(userConsentState)
     *             .build();
     * </pre>
     */
    public static final class Builder {

        private final int userConsentState;

        private Builder(int userConsentState) {
            this.userConsentState = userConsentState;
        }

        /**
         * Build {@link TlvUserConsentState}
         * <pre>
         *     final TlvUserConsentState tlvUserConsentState
         *         = TlvUserConsentState.newBuilder(userConsentState)
         *             .build();
         * </pre>
         *
         * @return The TlvUserConsentState
         */
        public TlvUserConsentState build() {
            final TlvUserConsentState tlvUserConsentState = new TlvUserConsentState(this);
            // Runs validate(), so a negative state throws IllegalArgumentException before the
            // object is returned.
            tlvUserConsentState.validate();
            return tlvUserConsentState;
        }
    }
}

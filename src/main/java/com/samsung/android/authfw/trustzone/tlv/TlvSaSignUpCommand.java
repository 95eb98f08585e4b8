/*
 * Carries a sign-up command under tag 0x3511 made of exactly two nested entries, a wrapped key and
 * then a TlvDrkKeyHandle, with no status branching. The builder takes both values when it is
 * created and build runs validate. The byte-array constructor reads the two entries by position
 * and does not validate.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvSaSignUpCommand implements Tlv {
    private final TlvWrappedKey tlvWrappedKek;
    private final TlvDrkKeyHandle tlvDrkKeyHandle;
    private static final short sTag = (short) 0x3511;

    private TlvSaSignUpCommand(Builder builder) {
        this.tlvWrappedKek = builder.tlvWrappedKek;
        this.tlvDrkKeyHandle = builder.tlvDrkKeyHandle;
    }

    public TlvSaSignUpCommand(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The read order is fixed: the first nested entry is parsed as the wrapped key and the
        // second as the handle, matching the order encode writes them. Changing the order on only
        // one side would misparse both fields.
        tlvWrappedKek = new TlvWrappedKey(decoder.getTlv());
        tlvDrkKeyHandle = new TlvDrkKeyHandle(decoder.getTlv());
    }

    public static Builder newBuilder(TlvWrappedKey tlvWrappedKek, TlvDrkKeyHandle tlvDrkKeyHandle) {
        return new Builder(tlvWrappedKek, tlvDrkKeyHandle);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvWrappedKek.encode());
        encoder.putValue(tlvDrkKeyHandle.encode());
        return encoder.encode();
    }

    public TlvDrkKeyHandle getTlvDrkKeyHandle() {
        return tlvDrkKeyHandle;
    }

    public TlvWrappedKey getTlvWrappedKek() {
        return tlvWrappedKek;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (tlvWrappedKek == null) {
            throw new IllegalArgumentException("tlvWrappedKek is null");
        }
        tlvWrappedKek.validate();
        if (tlvDrkKeyHandle == null) {
            throw new IllegalArgumentException("tlvDrkKeyHandle is null");
        }
        tlvDrkKeyHandle.validate();
    }

    public static final class Builder {
        private final TlvDrkKeyHandle tlvDrkKeyHandle;
        private final TlvWrappedKey tlvWrappedKek;

        /**
         * Private, so newBuilder is the only way in. Both fields are fixed here because the
         * command has no optional parts.
         */
        private Builder(TlvWrappedKey tlvWrappedKek, TlvDrkKeyHandle tlvDrkKeyHandle) {
            this.tlvWrappedKek = tlvWrappedKek;
            this.tlvDrkKeyHandle = tlvDrkKeyHandle;
        }

        public TlvSaSignUpCommand build() {
            TlvSaSignUpCommand tlvSaSignUpCommand = new TlvSaSignUpCommand(this);
            tlvSaSignUpCommand.validate();
            return tlvSaSignUpCommand;
        }
    }
}

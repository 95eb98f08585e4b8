/*
 * Wraps a server key handle as a raw byte string under tag 0x2903. The builder path rejects a null
 * or empty handle through validate. The byte-array constructor decodes an encoded TLV and takes
 * its value as is. encode writes the same tag around the stored bytes.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvServerKeyHandle implements Tlv {

    private static final short sTag = 0x2903;
    private final byte[] serverKeyHandle;

    private TlvServerKeyHandle(Builder builder) {
        this.serverKeyHandle = builder.serverKeyHandle;
    }

    public static final class Builder {

        private final byte[] serverKeyHandle;

        private Builder(byte[] serverKeyHandle) {
            this.serverKeyHandle = serverKeyHandle;
        }

        public TlvServerKeyHandle build() {
            final TlvServerKeyHandle tlvServerKeyHandle = new TlvServerKeyHandle(this);
            tlvServerKeyHandle.validate();
            return tlvServerKeyHandle;
        }
    }

    /**
     * Decoding does not call validate, so a TLV with an empty value yields an object whose
     * validate would throw.
     */
    public TlvServerKeyHandle(byte[] tlvEncoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        this.serverKeyHandle = decoder.getValue();
    }

    public static Builder newBuilder(byte[] serverKeyHandle) {
        return new Builder(serverKeyHandle);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(serverKeyHandle)
                .encode();
    }

    public byte[] getServerKeyHandle() {
        return serverKeyHandle;
    }

    @Override
    public String toString() {
        // A fixed string is returned, so the handle bytes never show up in the text form.
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.serverKeyHandle == null || this.serverKeyHandle.length == 0) {
            throw new IllegalArgumentException("serverKeyHandle is invalid");
        }
    }
}

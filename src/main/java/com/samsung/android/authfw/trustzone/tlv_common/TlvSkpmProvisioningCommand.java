/*
 * Provisioning request: an outer TAG_COMMON_SKPM_PROVISIONING_COMMAND element holding one nested
 * key handle element. build() checks that the key handle is present and valid. The byte[]
 * constructor extracts the first nested element with getTlv and has TlvKeyhandle decode it.
 * encode() wraps the key handle's full encoding as the outer value.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvSkpmProvisioningCommand implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_SKPM_PROVISIONING_COMMAND;

    private final TlvKeyhandle tlvKeyhandle;

    private TlvSkpmProvisioningCommand(Builder builder) {
        this.tlvKeyhandle = builder.tlvKeyhandle;
    }

    public TlvSkpmProvisioningCommand(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The nested element must start right after the outer header, and bytes after it are
        // ignored. A 2-byte key handle AA BB gives 02 32 06 00 01 29 02 00 AA BB.
        this.tlvKeyhandle = new TlvKeyhandle(decoder.getTlv());
    }

    public final static class Builder {
        private final TlvKeyhandle tlvKeyhandle;

        private Builder(TlvKeyhandle tlvKeyhandle) {
            this.tlvKeyhandle = tlvKeyhandle;
        }

        public TlvSkpmProvisioningCommand build() {
            TlvSkpmProvisioningCommand tlv = new TlvSkpmProvisioningCommand(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(TlvKeyhandle tlvKeyhandle) {
        return new Builder(tlvKeyhandle);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvKeyhandle.encode());
        return encoder.encode();
    }

    @Override
    public void validate() {
        // Checked before delegating, because calling validate() on null would throw
        // NullPointerException.
        if (this.tlvKeyhandle == null) {
            throw new IllegalArgumentException("tlvKeyhandle is null");
        }
        this.tlvKeyhandle.validate();
    }

    public TlvKeyhandle getTlvKeyhandle() {
        return this.tlvKeyhandle;
    }

    public String toString() {
        return "hidden field";
    }
}

/*
 * Represents a command with no payload. encode() creates an encoder with this tag and adds no
 * value, so the tag alone identifies the request.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvIsDeviceTamperedCommand implements Tlv {

    private static final short sTag = (short) 0x350e;

    private TlvIsDeviceTamperedCommand(Builder builder) {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    /**
     * Left empty because the command holds no fields to check. build() still calls it.
     */
    @Override
    public void validate() {
    }

    public static final class Builder {

        private Builder() {
        }

        /**
         * The Builder argument is unused by the constructor; build() just returns a fresh,
         * field-less instance.
         */
        public TlvIsDeviceTamperedCommand build() {
            TlvIsDeviceTamperedCommand tlv = new TlvIsDeviceTamperedCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}

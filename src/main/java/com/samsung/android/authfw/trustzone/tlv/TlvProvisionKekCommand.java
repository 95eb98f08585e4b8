/*
 * Builds or parses a command element that carries an encrypted-data element followed by a
 * wrapped-data element inside one outer TLV. The order in encode matches the order the byte-array
 * constructor reads, and changing one requires changing the other. Builder.build validates both
 * children through validate. A parsed instance is not validated unless the caller does so.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvProvisionKekCommand implements Tlv {

    private final TlvEncryptedData tlvEncryptedData;
    private final TlvWrappedData tlvWrappedData;

    private static final short sTag = 0x3510;

    private TlvProvisionKekCommand(final Builder builder) {
        tlvEncryptedData = builder.tlvEncryptedData;
        tlvWrappedData = builder.tlvWrappedData;
    }

    public TlvProvisionKekCommand(final byte[] arrays) {
        TlvDecoder decoder;

        decoder = TlvDecoder.newDecoder(sTag, arrays);
        // The first nested element is parsed as encrypted data and the second as wrapped data,
        // mirroring encode.
        tlvEncryptedData = new TlvEncryptedData(decoder.getTlv());
        tlvWrappedData = new TlvWrappedData(decoder.getTlv());
    }

    public static Builder newBuilder(final TlvEncryptedData tlvEncryptedData,
            final TlvWrappedData tlvWrappedData) {
        return new Builder(tlvEncryptedData, tlvWrappedData);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder;

        encoder = TlvEncoder.newEncoder(sTag);
        // Each child encodes itself fully, tag included, and the result becomes part of this
        // element's value. Here that is the encrypted data, then the wrapped data.
        encoder.putValue(tlvEncryptedData.encode());
        encoder.putValue(tlvWrappedData.encode());
        return encoder.encode();
    }

    public TlvEncryptedData getTlvEncryptedData() {
        return tlvEncryptedData;
    }

    public TlvWrappedData getTlvWrappedData() {
        return tlvWrappedData;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // A null child throws with its own name before that child's validate is reached. Encrypted
        // data is checked before wrapped data.
        if (tlvEncryptedData == null) {
            throw new IllegalArgumentException("tlvEncryptedData is null");
        }
        tlvEncryptedData.validate();

        if (tlvWrappedData == null) {
            throw new IllegalArgumentException("tlvWrappedData is null");
        }
        tlvWrappedData.validate();
    }

    public static final class Builder {

        private final TlvEncryptedData tlvEncryptedData;
        private final TlvWrappedData tlvWrappedData;

        private Builder(final TlvEncryptedData tlvEncryptedData,
                final TlvWrappedData tlvWrappedData) {
            this.tlvEncryptedData = tlvEncryptedData;
            this.tlvWrappedData = tlvWrappedData;
        }

        public TlvProvisionKekCommand build() {
            TlvProvisionKekCommand tlvProvisionKekCommand;

            tlvProvisionKekCommand = new TlvProvisionKekCommand(this);
            tlvProvisionKekCommand.validate();

            return tlvProvisionKekCommand;
        }

    }

}

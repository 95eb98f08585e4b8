package com.samsung.android.authfw.trustzone.tlv;

/**
 * The type GetDrkCertificate command.
 */
public class TlvGetDrkCertificateCommand implements Tlv {

    /**
     * Tlv drk key handle.
     */
    private final TlvDrkKeyHandle tlvDrkKeyHandle;

    /**
     * Ctor.
     *
     * @param builder builder
     */
    private TlvGetDrkCertificateCommand(Builder builder) {
        this.tlvDrkKeyHandle = builder.tlvDrkKeyHandle;

    }

    /**
     * Ctor.
     *
     * @param data byte array
     */
    public TlvGetDrkCertificateCommand(byte[] data) {
        // The same tag is used in encode(). The body holds a single entry, the DRK key handle.
        final short sTag = (short) 0x352C;
        final TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, data);

        // Only the first entry is read, and no validation runs here.
        this.tlvDrkKeyHandle = new TlvDrkKeyHandle(tlvDecoder.getTlv());
    }

    /**
     * New builder.
     *
     * @param tlvDrKKeyHandle tlv drk key handle
     * @return builder builder
     */
    public static Builder newBuilder(TlvDrkKeyHandle tlvDrKKeyHandle) {
        return new Builder(tlvDrKKeyHandle);
    }

    @Override
    public byte[] encode() {
        final short sTag = (short) 0x352C;
        final TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

        // This is the only entry written, which keeps the output readable by the decoding
        // constructor.
        tlvEncoder.putValue(tlvDrkKeyHandle.encode());

        return tlvEncoder.encode();
    }

    /**
     * Gets tlv drk key handle.
     *
     * @return the tlv drk key handle
     */
    public TlvDrkKeyHandle getTlvDrkKeyHandle() {
        return tlvDrkKeyHandle;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // The key handle is mandatory. Null throws IllegalArgumentException before the handle's
        // own check runs.
        if (tlvDrkKeyHandle == null) {
            throw new IllegalArgumentException("tlvDrkKeyHandle is null");
        }

        tlvDrkKeyHandle.validate();
    }

    /**
     * The type Builder.
     */
    public static final class Builder {
        /**
         * Tlv drk key handle.
         */
        private TlvDrkKeyHandle tlvDrkKeyHandle;

        /**
         * Ctor.
         *
         * @param tlvDrKKeyHandle TlvDrkKeyHandle
         */
        private Builder(TlvDrkKeyHandle tlvDrKKeyHandle) {
            this.tlvDrkKeyHandle = tlvDrKKeyHandle;
        }


        /**
         * Build GetDrkCertificate comamnd.
         *
         * @return the GetDrkCertificate comamnd
         */
        public TlvGetDrkCertificateCommand build() {
            // Because build() validates, encode() never sees a null key handle on a built command.
            final TlvGetDrkCertificateCommand tlvGetDrkCertificateCommand = new TlvGetDrkCertificateCommand(this);
            tlvGetDrkCertificateCommand.validate();
            return tlvGetDrkCertificateCommand;
        }
    }
}

package com.samsung.android.authfw.trustzone.tlv4byte;

/**
 * Instances of the class represents data structures in TLV format for TLV4Byte for Pass.
 */
public class TlvAppletInfo implements Tlv {
    private static final int sTag = Tag.TAG_PASS_ESE_MDL_APPLET_INFO;

    private final byte[] info;

    /**
     * The value is exactly 3 bytes: a status type byte, then a 16-bit big-endian version.
     */
    private static final int INFO_SIZE = 3;

    private TlvAppletInfo(final Builder oBuilder) {
        this.info = oBuilder.info;
    }

    /**
     * Instantiates a new instance from the byte array of TLV.
     * @param encoded the byte array of TLV
     */
    public TlvAppletInfo(final byte[] encoded) {
        TlvDecoder oTlvDecoder = TlvDecoder.newDecoder(sTag, encoded);
        // The decoding constructor does not call validate(). A value shorter than 3 bytes is kept,
        // and the getters below then throw ArrayIndexOutOfBoundsException.
        this.info = oTlvDecoder.getValue();
    }

    /**
     * Creates a new instance of the {@link Builder}.
     * @param info value of TAG_PASS_ESE_MDL_APPLET_INFO
     * @return builder
     */
    public static Builder newBuilder(final byte[] info) {
        return new Builder(info);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
            .putValue(this.info)
            .encode();
    }

    /**
     * Returns value of TAG_PASS_ESE_MDL_APPLET_INFO.
     * @return info
     */
    public byte[] getInfo() {
        return this.info;
    }

    /**
     * Returns the status type byte in info.
     * @return the status type byte
     */
    public byte getStatusType() {
        return this.info[0];
    }

    /**
     * Returns version in info.
     * @return version
     */
    public short getVersion() {
        // The high byte keeps its sign, but the cast to short drops the extended bits. The low
        // byte is masked to stop sign extension. For example, {t, 0x01, 0x02} gives 0x0102 = 258,
        // and {t, 0xFF, 0xFF} gives -1.
        return (short)((this.info[1] << 8) | (this.info[2] & 0xFF));
    }

    @Override
    public String toString() {
        // Returns a fixed text so the value never reaches logs.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Both a null value and any length other than 3 are rejected.
        if ((this.info == null) || ((INFO_SIZE != this.info.length))) {
            throw new IllegalArgumentException("applet info is invalid");
        }
    }

    /**
     * The Builder for the enclosing TlvAppletInfo class.
     */
    public static final class Builder {
        private final byte[] info;

        private Builder(final byte[] info) {
            this.info = info;
        }

        /**
         * Creates a new instance of the enclosing TlvAppletInfo class.
         * @return new TlvAppletInfo instance
         */
        public TlvAppletInfo build() {
            TlvAppletInfo oTlvAppletInfo = new TlvAppletInfo(this);
            oTlvAppletInfo.validate();

            return oTlvAppletInfo;
        }
    }

}

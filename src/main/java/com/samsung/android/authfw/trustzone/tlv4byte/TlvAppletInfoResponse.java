package com.samsung.android.authfw.trustzone.tlv4byte;

/**
 * Instances of the class represents data structures in TLV format for TLV4Byte for Pass.
 */
public class TlvAppletInfoResponse implements Tlv {
    private static final int sTag = Tag.TAG_PASS_ESE_MDL_APPLET_INFO_RESPONSE;

    private final TlvStatusCode tlvStatusCode;
    /**
     * Not final because it is set only when the status is OK. Otherwise it stays null.
     */
    private TlvAppletInfo tlvAppletInfo;

    private TlvAppletInfoResponse(final Builder oBuilder) {
        this.tlvStatusCode = oBuilder.tlvStatusCode;
        this.tlvAppletInfo = oBuilder.tlvAppletInfo;
    }

    /**
     * Instantiates a new instance from the byte array of TLV.
     * @param encoded the byte array of TLV
     */
    public TlvAppletInfoResponse(final byte[] encoded) {
        TlvDecoder oTlvDecoder = TlvDecoder.newDecoder(sTag, encoded);

        byte[] bTlvStatusCode;

        // The status code must be the first nested TLV, because it decides whether anything else
        // is read. Changing this order breaks the pairing with encode().
        bTlvStatusCode = oTlvDecoder.getTlv();
        this.tlvStatusCode = new TlvStatusCode(bTlvStatusCode);

        // On any status other than OK, nothing more is read and getTlvAppletInfo() returns null.
        // Callers must check the status first.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.PASS_ESE_CMD_STATUS_OK) {
            byte[] tlvAppletInfo = oTlvDecoder.getTlv();
            this.tlvAppletInfo = new TlvAppletInfo(tlvAppletInfo);
        }
    }

    /**
     * Creates a new instance of the {@link Builder}.
     * @param tlvStatusCode TLV structure of TAG_PASS_ESE_STATUS_CODE
     * @return builder
     */
    public static Builder newBuilder(final TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encode() {
        TlvEncoder oTlvEncoder = TlvEncoder.newEncoder(sTag);

        byte[] tlvStatusCode = this.tlvStatusCode.encode();
        oTlvEncoder.putValue(tlvStatusCode);

        // Mirrors the decoding constructor. When the status is not OK, an applet info set through
        // the builder is left out of the encoding without notice.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.PASS_ESE_CMD_STATUS_OK) {
            byte[] tlvAppletInfo = this.tlvAppletInfo.encode();
            oTlvEncoder.putValue(tlvAppletInfo);
        }

        return oTlvEncoder.encode();
    }

    /**
     * Returns TLV structure of TAG_PASS_ESE_MDL_APPLET_INFO.
     * @return TlvAppletInfo instance
     */
    public TlvAppletInfo getTlvAppletInfo() {
        return this.tlvAppletInfo;
    }

    /**
     * Returns TLV structure of TAG_PASS_ESE_STATUS_CODE.
     * @return tlvStatusCode
     */
    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        } else {
            tlvStatusCode.validate();
        }

        // Applet info is required only for OK. For other statuses a null value is allowed and is
        // not checked.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.PASS_ESE_CMD_STATUS_OK) {
            if (this.tlvAppletInfo == null) {
                throw new IllegalArgumentException("tlvAppletInfo is null");
            } else {
                tlvAppletInfo.validate();
            }
        }
    }

    /**
     * The Builder for the enclosing TlvAppletInfoResponse class.
     */
    public static final class Builder {
        private TlvAppletInfo tlvAppletInfo;
        private final TlvStatusCode tlvStatusCode;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Creates a new instance of the enclosing TlvAppletInfoResponse class.
         * @return new TlvAppletInfoResponse instance
         */
        public TlvAppletInfoResponse build() {
            // The builder always validates. Instances from the byte constructor are not validated.
            TlvAppletInfoResponse oTlvAppletInfoResponse = new TlvAppletInfoResponse(this);
            oTlvAppletInfoResponse.validate();

            return oTlvAppletInfoResponse;
        }

        /**
         * Sets TLV structure of TAG_PASS_ESE_MDL_APPLET_INFO.
         * @param tlvAppletInfo TLV structure of TAG_PASS_ESE_MDL_APPLET_INFO
         * @return this
         */
        public Builder setTlvAppletInfo(final TlvAppletInfo tlvAppletInfo) {
            this.tlvAppletInfo = tlvAppletInfo;
            return this;
        }

    }
}

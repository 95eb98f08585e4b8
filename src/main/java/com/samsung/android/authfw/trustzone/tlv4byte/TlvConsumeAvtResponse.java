package com.samsung.android.authfw.trustzone.tlv4byte;

/**
 * Instances of the class represents data structures in TLV format for TLV4Byte for Pass.
 */
public class TlvConsumeAvtResponse implements Tlv {
    private static final int sTag = Tag.TAG_PASS_ESE_CONSUME_AVT_RESPONSE;

    private final TlvStatusCode tlvStatusCode;
    /**
     * Not final because it is set only when the status is OK. Otherwise it stays null.
     */
    private TlvWrappedObject tlvWrappedData;

    private TlvConsumeAvtResponse(final Builder oBuilder) {
        this.tlvStatusCode = oBuilder.tlvStatusCode;
        this.tlvWrappedData = oBuilder.tlvWrappedData;
    }

    /**
     * Instantiates a new instance from the byte array of TLV.
     * @param encoded the byte array of TLV
     */
    public TlvConsumeAvtResponse(final byte[] encoded) {
        TlvDecoder oTlvDecoder = TlvDecoder.newDecoder(sTag, encoded);

        byte[] bTlvStatusCode;

        // The status code must be the first nested TLV, because it decides whether the wrapped
        // object is read.
        bTlvStatusCode = oTlvDecoder.getTlv();
        this.tlvStatusCode = new TlvStatusCode(bTlvStatusCode);

        // On any status other than OK, nothing more is read and getTlvWrappedData() returns null.
        // Callers must check the status first.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.PASS_ESE_CMD_STATUS_OK) {
            byte[] tlvWrappedData = oTlvDecoder.getTlv();
            this.tlvWrappedData = new TlvWrappedObject(tlvWrappedData);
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

        // Mirrors the decoding constructor. When the status is not OK, a wrapped object set
        // through the builder is left out of the encoding without notice.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.PASS_ESE_CMD_STATUS_OK) {
            // Holds the encoded wrapped object, which is placed after the status code.
            byte[] bSessionData = this.tlvWrappedData.encode();
            oTlvEncoder.putValue(bSessionData);
        }

        return oTlvEncoder.encode();
    }

    /**
     * Returns TLV structure of TAG_PASS_ESE_STATUS_CODE.
     * @return tlvStatusCode
     */
    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    /**
     * Returns TLV structure of TAG_PASS_ESE_WRAPPED_OBJECT.
     * @return tlvWrappedData
     */
    public TlvWrappedObject getTlvWrappedData() {
        return this.tlvWrappedData;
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

        // The wrapped object is required only for OK. For other statuses a null value is allowed
        // and is not checked.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.PASS_ESE_CMD_STATUS_OK) {
            if (this.tlvWrappedData == null) {
                throw new IllegalArgumentException("tlvWrappedData is null");
            } else {
                tlvWrappedData.validate();
            }
        }
    }

    /**
     * The Builder for the enclosing TlvConsumeAvtResponse class.
     */
    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvWrappedObject tlvWrappedData;

        private Builder(final TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        /**
         * Creates a new instance of the enclosing TlvConsumeAvtResponse class.
         * @return new TlvConsumeAvtResponse instance
         */
        public TlvConsumeAvtResponse build() {
            // The builder always validates, so an OK status without a wrapped object fails here
            // rather than in encode().
            TlvConsumeAvtResponse oTlvConsumeAvtResponse = new TlvConsumeAvtResponse(this);
            oTlvConsumeAvtResponse.validate();

            return oTlvConsumeAvtResponse;
        }

        /**
         * Sets TLV structure of TAG_PASS_ESE_WRAPPED_OBJECT.
         * @param tlvWrappedData TLV structure of TAG_PASS_ESE_WRAPPED_OBJECT
         * @return this
         */
        public Builder setTlvWrappedData(final TlvWrappedObject tlvWrappedData) {
            this.tlvWrappedData = tlvWrappedData;
            return this;
        }

    }
}

/*
 * Response to the version request: an outer element holding a nested status-code element and, only
 * when that status is STATUS_COMMON_SUCCESS, a nested version element. Builders take the status
 * code up front and the version through setTlvVersion, and build() validates. Decoding, encoding
 * and validation all branch on the same success test, so a failed response carries and emits only
 * the status element.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public class TlvGetTaVersionResponse implements Tlv {
    private final static short sTag = Tag.TAG_COMMON_GET_TA_VERSION_RESPONSE;

    private final TlvStatusCode tlvStatusCode;
    /**
     * Not final, because it stays null when the status is not success.
     */
    private TlvVersion tlvVersion;

    private TlvGetTaVersionResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvVersion = builder.tlvVersion;
    }

    public TlvGetTaVersionResponse(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // On any status other than success the version is not read. Any bytes after the status
        // element are left unread without error.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.STATUS_COMMON_SUCCESS) {
            this.tlvVersion = new TlvVersion(decoder.getTlv());
        }
    }

    public final static class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvVersion tlvVersion;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvVersion(TlvVersion tlvVersion) {
            this.tlvVersion = tlvVersion;
            return this;
        }

        public TlvGetTaVersionResponse build() {
            TlvGetTaVersionResponse tlv = new TlvGetTaVersionResponse(this);
            tlv.validate();
            return tlv;
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvStatusCode.encode());
        // Mirrors the decoder: a version set on a failed response is dropped from the output.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.STATUS_COMMON_SUCCESS) {
            encoder.putValue(tlvVersion.encode());
        }
        return encoder.encode();
    }

    @Override
    public void validate() {
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();

        // Only success requires a version, so newBuilder(status).build() is valid for an error
        // status.
        if (this.tlvStatusCode.getStatusCode() == StatusCode.STATUS_COMMON_SUCCESS) {
            if (this.tlvVersion == null) {
                throw new IllegalArgumentException("tlvVersion is null");
            }
            this.tlvVersion.validate();
        }
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public TlvVersion getTlvVersion() {
        return this.tlvVersion;
    }

    public String toString() {
        return "hidden field";
    }
}

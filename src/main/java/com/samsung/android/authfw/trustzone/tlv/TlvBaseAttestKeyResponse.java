/*
 * Handles a response element with tag 0x370C whose content depends on a status code. The status
 * code element always comes first. Only when its value is 0 do a key handle, an assertion and a
 * run of certificates follow. Decoding, encoding and validation all branch on that same test. The
 * Builder requires only the status code and gets the other parts through setters. build then
 * demands those parts for status 0, with exactly two certificates.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.ArrayList;
import java.util.List;

public class TlvBaseAttestKeyResponse implements Tlv {
    private static final short sTag = (short) 0x370C;

    private final TlvStatusCode      tlvStatusCode;
    /**
     * Not final because it stays null when the status code is nonzero. The same holds for the
     * assertion and the certificate list.
     */
    private TlvAttestKeyKeyHandle    tlvAttestKeyKeyHandle;
    private TlvAttestKeyAssertion    tlvAttestKeyAssertion;
    private List<TlvCertificate>     tlvCertificates;

    /**
     * Copies whatever the Builder holds, including parts set for a nonzero status. encode and
     * validate then ignore those parts.
     */
    private TlvBaseAttestKeyResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvAttestKeyKeyHandle = builder.tlvAttestKeyKeyHandle;
        this.tlvAttestKeyAssertion = builder.tlvAttestKeyAssertion;
        this.tlvCertificates = builder.tlvCertificates;
    }

    /**
     * For a nonzero status nothing after the status element is read, and the other three fields
     * stay null.
     */
    public TlvBaseAttestKeyResponse(byte[] input) {
        TlvDecoder dec = TlvDecoder.newDecoder(sTag, input);
        this.tlvStatusCode = new TlvStatusCode(dec.getTlv());
        if (this.tlvStatusCode.getStatusCode() == 0) {{
            this.tlvAttestKeyKeyHandle = new TlvAttestKeyKeyHandle(dec.getTlv());
            this.tlvAttestKeyAssertion = new TlvAttestKeyAssertion(dec.getTlv());
            this.tlvCertificates = new ArrayList<>();
            // Reads certificates for as long as the next element's tag is 0x290D, so the list can
            // hold zero or more entries. The count is enforced only by validate.
            while (dec.isTag((short) 0x290D)) {{
                this.tlvCertificates.add(new TlvCertificate(dec.getTlv()));
            }}
        }}
    }

    /**
     * @param tlvStatusCode (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder enc = TlvEncoder.newEncoder(sTag);
        enc.putValue(this.tlvStatusCode.encode());
        // For a nonzero status only the status element is written, so anything else set on the
        // Builder is dropped. For example, status 3 with a handle set encodes to just the status
        // element.
        if (this.tlvStatusCode.getStatusCode() == 0) {{
            enc.putValue(this.tlvAttestKeyKeyHandle.encode());
            enc.putValue(this.tlvAttestKeyAssertion.encode());
            // Certificates are written in list order. With status 0 and a null list, this loop
            // throws NullPointerException.
            for (TlvCertificate v : this.tlvCertificates) {
                enc.putValue(v.encode());
            }
        }}
        return enc.encode();
    }

    public TlvAttestKeyAssertion getTlvAttestKeyAssertion() {
        return this.tlvAttestKeyAssertion;
    }
    public TlvAttestKeyKeyHandle getTlvAttestKeyKeyHandle() {
        return this.tlvAttestKeyKeyHandle;
    }
    public List<TlvCertificate> getTlvCertificates() {
        // Returns the stored list itself, which is null when the status is nonzero.
        return this.tlvCertificates;
    }
    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // The status code must be present because every other check depends on its value.
        if (this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();
        // The remaining parts are required only on success. For any other status they may be null
        // and are not checked.
        if (this.tlvStatusCode.getStatusCode() == 0) {{
            if (this.tlvAttestKeyKeyHandle == null) {
                throw new IllegalArgumentException("tlvAttestKeyKeyHandle is null");
            }
            this.tlvAttestKeyKeyHandle.validate();
            if (this.tlvAttestKeyAssertion == null) {
                throw new IllegalArgumentException("tlvAttestKeyAssertion is null");
            }
            this.tlvAttestKeyAssertion.validate();
            // Requires exactly two certificates. A list of one or three fails with the same
            // message as a null list.
            if (this.tlvCertificates == null || 2 != this.tlvCertificates.size()) {
                throw new IllegalArgumentException("tlvCertificates is null");
            }
            // Each certificate applies its own rules. The first invalid one throws.
            for (TlvCertificate v : this.tlvCertificates) {
                v.validate();
            }
        }}
    }

    public static final class Builder {

        private final TlvStatusCode      tlvStatusCode;
        private TlvAttestKeyKeyHandle    tlvAttestKeyKeyHandle;
        private TlvAttestKeyAssertion    tlvAttestKeyAssertion;
        private List<TlvCertificate>     tlvCertificates;

        private Builder(TlvStatusCode mTlvStatusCode) {
            this.tlvStatusCode = mTlvStatusCode;
        }

        /**
         * Returns nothing, so it cannot be chained like the other setters and must be called as a
         * separate statement.
         */
        public void setTlvCertificates(List<TlvCertificate> tlvCertificates) {
            this.tlvCertificates = tlvCertificates;
        }

        /**
         * Validates right away, so a success response built without the handle, the assertion or
         * two certificates throws here.
         */
        public TlvBaseAttestKeyResponse build() {
            final TlvBaseAttestKeyResponse tlv = new TlvBaseAttestKeyResponse(this);
            tlv.validate();
            return tlv;
        }

        /**
         * Returns the Builder so calls can be chained. The value is used only when the status code
         * is 0.
         */
        public Builder setTlvAttestKeyAssertion(TlvAttestKeyAssertion tlvAttestKeyAssertion) {
            this.tlvAttestKeyAssertion = tlvAttestKeyAssertion;
            return this;
        }

        public Builder setTlvAttestKeyKeyHandle(TlvAttestKeyKeyHandle tlvAttestKeyKeyHandle) {
            this.tlvAttestKeyKeyHandle = tlvAttestKeyKeyHandle;
            return this;
        }

    }

}

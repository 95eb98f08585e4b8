/*
 * Models a consent reply built from nested TLVs: a status code is always present, and a session
 * data package and a consent id list follow only when the status is 0. The byte-array constructor
 * reads the nested items in that fixed order and stops after the status when it is non-zero.
 * encode() writes them in the same order and under the same condition, so the two stay symmetric.
 * validate() checks the status first, then requires and validates both children for status 0. The
 * builder takes the status up front and the two children through setters.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvUserConsentResponse implements Tlv {

    private static final int sTag = 0x70002003;

    private final TlvStatusCode tlvStatusCode; // mandatory
    /**
     * These fields are not final because the byte-array constructor assigns them only when the
     * status is 0; for any other status they stay null.
     */
    private TlvSessionDataPackageResponse tlvSessionDataPackageResponse; // mandatory if tlvStatusCode = 0x00000000
    private TlvUserConsentIdsResponse tlvUserConsentIdsResponse; // mandatory if tlvStatusCode = 0x00000000

    private TlvUserConsentResponse(Builder builder) {
        this.tlvStatusCode = builder.tlvStatusCode;
        this.tlvSessionDataPackageResponse = builder.tlvSessionDataPackageResponse;
        this.tlvUserConsentIdsResponse = builder.tlvUserConsentIdsResponse;
    }

    public TlvUserConsentResponse(byte[] bytes) {
        final TlvDecoder decoder = TlvDecoder.newDecoder(TlvUserConsentResponse.sTag, bytes);

        // Each getTlv() call takes the next nested item. The status must be read first, and the
        // session data before the id list; reordering these calls would hand the wrong bytes to
        // each constructor.
        this.tlvStatusCode = new TlvStatusCode(decoder.getTlv());

        // When the status is non-zero, any nested items after it are left unread.
        if(this.tlvStatusCode.getStatusCode() == 0) {
            this.tlvSessionDataPackageResponse = new TlvSessionDataPackageResponse(decoder.getTlv());
            this.tlvUserConsentIdsResponse = new TlvUserConsentIdsResponse(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(TlvUserConsentResponse.sTag);

        // Each child is encoded with its own tag and then appended as a value, so the outer
        // encoding holds complete nested TLVs in the order the byte-array constructor reads them.
        encoder.putValue(this.tlvStatusCode.encode());

        // When the status is non-zero, any children set on the builder are left out of the output.
        // For status 0, build() has already run validate(), which ensures both children are
        // present.
        if( this.tlvStatusCode.getStatusCode() == 0) {
            encoder.putValue(this.tlvSessionDataPackageResponse.encode());
            encoder.putValue(this.tlvUserConsentIdsResponse.encode());
        }

        return encoder.encode();
    }

    /**
     * After decoding a reply with a non-zero status, this returns null.
     */
    public TlvSessionDataPackageResponse getTlvSessionDataPackageResponse() {
        return this.tlvSessionDataPackageResponse;
    }

    public TlvStatusCode getTlvStatusCode() {
        return this.tlvStatusCode;
    }

    public TlvUserConsentIdsResponse getTlvUserConsentIdsResponse() {
        return this.tlvUserConsentIdsResponse;
    }

    @Override
    public String toString() {
		return "hidden field";
    }

    @Override
    public void validate() {
        // The null check has to come before getStatusCode() is called on the status below.
        if(this.tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        this.tlvStatusCode.validate();

        // For a non-zero status, the children are neither required nor checked, even if they were
        // set.
        if(this.tlvStatusCode.getStatusCode() == 0) {
            if(this.tlvSessionDataPackageResponse == null) {
                throw new IllegalArgumentException("tlvSessionDataPackageResponse is null");
            }
            this.tlvSessionDataPackageResponse.validate();

            if(this.tlvUserConsentIdsResponse == null) {
                throw new IllegalArgumentException("tlvUserConsentIdsResponse is null");
            }
            this.tlvUserConsentIdsResponse.validate();
        }

    }

    /**
     * Builder class for {@link TlvUserConsentResponse}
     * <pre>
     *     final TlvUserConsentResponse tlvUserConsentResponse
     *         = TlvUserConsentResponse.newBuilder(tlvStatusCode)
     *              .setTlvSessionDataPackageResponse(tlvSessionDataPackageResponse)
     *              .setTlvUserConsentIdsResponse(tlvUserConsentIdsResponse)
     *              .build();
     * </pre>
     */
    public static final class Builder {

        // Required Tlv(s) in constructor param
        private final TlvStatusCode tlvStatusCode; // mandatory
        private TlvSessionDataPackageResponse tlvSessionDataPackageResponse; // mandatory if tlvStatusCode = 0x00000000
        private TlvUserConsentIdsResponse tlvUserConsentIdsResponse; // mandatory if tlvStatusCode = 0x00000000

        private Builder(TlvStatusCode tlvStatusCode) {
            // Only the status is required up front; whether the children are needed depends on its
            // value and is checked in build().
            this.tlvStatusCode = tlvStatusCode;
        }

        public Builder setTlvSessionDataPackageResponse(
            TlvSessionDataPackageResponse tlvSessionDataPackageResponse) {
            this.tlvSessionDataPackageResponse = tlvSessionDataPackageResponse;
            return this;
        }

        public Builder setTlvUserConsentIdsResponse(
            TlvUserConsentIdsResponse tlvUserConsentIdsResponse) {
            this.tlvUserConsentIdsResponse = tlvUserConsentIdsResponse;
            return this;
        }

        /**
         * Build {@link TlvUserConsentResponse}
         * <pre>
         *     final TlvUserConsentResponse tlvUserConsentResponse
         *         = TlvUserConsentResponse.newBuilder(tlvStatusCode)
         *              .setTlvSessionDataPackageResponse(tlvSessionDataPackageResponse)
         *              .setTlvUserConsentIdsResponse(tlvUserConsentIdsResponse)
         *              .build();
         * </pre>
         * @return The TlvUserConsentResponse
         */
        public TlvUserConsentResponse build() {
            final TlvUserConsentResponse tlvUserConsentResponse = new TlvUserConsentResponse(this);
            // validate() makes a status-0 reply that lacks either child fail here with
            // IllegalArgumentException.
            tlvUserConsentResponse.validate();
            return tlvUserConsentResponse;
        }

    }
}

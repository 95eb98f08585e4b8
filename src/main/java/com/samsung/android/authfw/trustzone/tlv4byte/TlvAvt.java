package com.samsung.android.authfw.trustzone.tlv4byte;

/**
 * Instances of the class represents data structures in TLV format for TLV4Byte for Pass.
 */
public class TlvAvt implements Tlv {
    private static final int sTag = Tag.TAG_PASS_ESE_AVT;

    private final byte[] avt;

    private TlvAvt(final Builder oBuilder) {
        this.avt = oBuilder.avt;
    }

    /**
     * Instantiates a new instance from the byte array of TLV.
     * @param encoded the byte array of TLV
     */
    public TlvAvt(final byte[] encoded) {
        TlvDecoder oTlvDecoder = TlvDecoder.newDecoder(sTag, encoded);

        // Not validated here, so a decoded empty value is accepted even though build() rejects it.
        this.avt = oTlvDecoder.getValue();
    }

    /**
     * Creates a new instance of the {@link Builder}.
     * @param avt value of TAG_PASS_ESE_AVT
     * @return builder
     */
    public static Builder newBuilder(final byte[] avt) {
        return new Builder(avt);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
            .putValue(this.avt)
            .encode();
    }

    /**
     * Returns value of TAG_PASS_ESE_AVT.
     * @return avt
     */
    public byte[] getAvt() {
        // Returns the stored array itself, so changes made by the caller alter this instance and
        // its later encoding.
        return this.avt;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Any non-empty content passes. Only null and a length of 0 are rejected.
        if ((this.avt == null) || (this.avt.length == 0) ) {
            throw new IllegalArgumentException("avt is invalid");
        }
    }

    /**
     * The Builder for the enclosing TlvAvt class.
     */
    public static final class Builder {
        private final byte[] avt;

        private Builder(final byte[] avt) {
            // Keeps the caller's array reference. The array is not copied.
            this.avt = avt;
        }

        /**
         * Creates a new instance of the enclosing TlvAvt class.
         * @return new TlvAvt instance
         */
        public TlvAvt build() {
            TlvAvt oTlvAvt = new TlvAvt(this);
            oTlvAvt.validate();

            return oTlvAvt;
        }
    }

}

/*
 * Holds one byte array as the value of the element with tag 0x2951, following the same pattern as
 * the other single-value byte elements. The Builder validates on build, while the byte-array
 * constructor decodes without validating. encode writes the array unchanged as the value under
 * this tag.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAuthVerifyTokenForPassese implements Tlv {
    private static final short sTag = (short) 0x2951;

    private final byte[]         authVerifyTokenForPassese;

    private TlvAuthVerifyTokenForPassese(Builder builder) {
        this.authVerifyTokenForPassese = builder.authVerifyTokenForPassese;
    }

    public TlvAuthVerifyTokenForPassese(byte[] input) {
        // The decoded value is kept without a length check, so an empty value passes here and only
        // fails if validate is called.
        this.authVerifyTokenForPassese = TlvDecoder.newDecoder(sTag, input).getValue();
    }

    /**
     * @param authVerifyTokenForPassese (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(byte[] authVerifyTokenForPassese) {
        return new Builder(authVerifyTokenForPassese);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(this.authVerifyTokenForPassese)
                .encode();
    }

    public byte[] getAuthVerifyTokenForPassese() {
        // Returns the same array that encode uses, so a caller must not modify it unless that
        // change should be sent.
        return this.authVerifyTokenForPassese;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Rejects null and zero length alike, so build always yields a token of at least one byte.
        if (this.authVerifyTokenForPassese == null || this.authVerifyTokenForPassese.length == 0) {
            throw new IllegalArgumentException("authVerifyTokenForPassese is invalid");
        }
    }

    public static final class Builder {

        private final byte[]         authVerifyTokenForPassese;

        private Builder(byte[] mAuthVerifyTokenForPassese) {
            this.authVerifyTokenForPassese = mAuthVerifyTokenForPassese;
        }

        public TlvAuthVerifyTokenForPassese build() {
            final TlvAuthVerifyTokenForPassese tlv = new TlvAuthVerifyTokenForPassese(this);
            tlv.validate();
            return tlv;
        }

    }

}

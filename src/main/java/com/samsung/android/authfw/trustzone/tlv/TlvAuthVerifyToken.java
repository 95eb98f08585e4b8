/*
 * Stores one byte array under the element tag 0x291F. The Builder path enforces non-null and
 * non-empty through validate. The decoding constructor accepts whatever value the decoder returns.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAuthVerifyToken implements Tlv {
    private static final short sTag = (short) 0x291F;

    private final byte[]         authVerifyToken;

    private TlvAuthVerifyToken(Builder builder) {
        this.authVerifyToken = builder.authVerifyToken;
    }

    public TlvAuthVerifyToken(byte[] input) {
        // Not validated here. A caller that needs a usable token must call validate itself.
        this.authVerifyToken = TlvDecoder.newDecoder(sTag, input).getValue();
    }

    /**
     * @param authVerifyToken (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(byte[] authVerifyToken) {
        return new Builder(authVerifyToken);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(this.authVerifyToken)
                .encode();
    }

    public byte[] getAuthVerifyToken() {
        // Exposes the internal array directly, so a caller's writes change later encodings.
        return this.authVerifyToken;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // An empty array counts as invalid, the same as a missing one.
        if (this.authVerifyToken == null || this.authVerifyToken.length == 0) {
            throw new IllegalArgumentException("authVerifyToken is invalid");
        }
    }

    public static final class Builder {

        private final byte[]         authVerifyToken;

        private Builder(byte[] mAuthVerifyToken) {
            this.authVerifyToken = mAuthVerifyToken;
        }

        public TlvAuthVerifyToken build() {
            final TlvAuthVerifyToken tlv = new TlvAuthVerifyToken(this);
            tlv.validate();
            return tlv;
        }

    }

}

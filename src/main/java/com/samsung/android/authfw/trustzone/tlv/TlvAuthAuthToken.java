/*
 * Carries one raw byte array as the value of the element with tag 0x291D. build validates that the
 * array is present and non-empty. Decoding from bytes skips that check.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAuthAuthToken implements Tlv {
    private static final short sTag = (short) 0x291D;

    private final byte[]         authAuthToken;

    private TlvAuthAuthToken(Builder builder) {
        this.authAuthToken = builder.authAuthToken;
    }

    public TlvAuthAuthToken(byte[] input) {
        // The value is taken from the decoder as is, and validate is not run.
        this.authAuthToken = TlvDecoder.newDecoder(sTag, input).getValue();
    }

    /**
     * @param authAuthToken (REQUIRED)
     * @return Builder
     */
    public static Builder newBuilder(byte[] authAuthToken) {
        return new Builder(authAuthToken);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(this.authAuthToken)
                .encode();
    }

    public byte[] getAuthAuthToken() {
        // Hands back the stored array reference, so edits by the caller change later encodings.
        return this.authAuthToken;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Both null and length 0 fail, so the smallest accepted token is one byte.
        if (this.authAuthToken == null || this.authAuthToken.length == 0) {
            throw new IllegalArgumentException("authAuthToken is invalid");
        }
    }

    public static final class Builder {

        private final byte[]         authAuthToken;

        private Builder(byte[] mAuthAuthToken) {
            this.authAuthToken = mAuthAuthToken;
        }

        public TlvAuthAuthToken build() {
            final TlvAuthAuthToken tlv = new TlvAuthAuthToken(this);
            tlv.validate();
            return tlv;
        }

    }

}

package com.samsung.android.authfw.sdk.pass.tlv;

/**
 * This class is used to send a IV Tlv format
 */
public class TlvIv implements Tlv {
    private final static short sTag = Tag.TAG_PASS_IV;
    private final byte[] iv;

    /**
     * Create a TlvIv
     *
     * @param builder A builder to build TlvIv
     */
    private TlvIv(TlvIv.Builder builder) {
        this.iv = builder.iv;
    }

    /**
     * Create a TlvIv
     *
     * @param encodedData A TlvIv encoded data
     */
    public TlvIv(byte[] encodedData) {
        // Takes everything after the 4-byte header; an empty IV passes here because validate() is
        // not called.
        this.iv = TlvDecoder.newDecoder(sTag, encodedData).getValue();
    }

    /**
     * Start to construct TlvIv;
     * @param iv IV
     * @return TlvIv builder
     */
    public static TlvIv.Builder newBuilder(byte[] iv) {
        return new TlvIv.Builder(iv);
    }

    @Override
    public byte[] encode() {
        // A 12-byte IV encodes to 16 bytes: tag, length 12 stored as 0C 00, then the IV.
        return TlvEncoder.newEncoder(sTag)
                .putValue(iv)
                .encode();
    }

    public byte[] getIv() {
        return iv;
    }

    @Override
    public String toString() {
        // Keeps the IV bytes out of string output.
        return "hidden field";
    }

    @Override
    public void validate() {
        // Both null and empty IVs are rejected.
        if (iv == null) {
            throw new IllegalArgumentException("iv is null");
        } else if (iv.length == 0) {
            throw new IllegalArgumentException("iv is invalid");
        }
    }

    /**
     * This class is used to generate TlvIv
     */
    public static final class Builder {
        private final byte[] iv;

        private Builder(byte[] iv) {
            this.iv = iv;
        }

        public TlvIv build() {
            TlvIv tlv = new TlvIv(this);
            tlv.validate();
            return tlv;
        }
    }
}

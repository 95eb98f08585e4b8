/*
 * Holds one opaque token value under tag 0x2914 and converts it to and from a single TLV element.
 * Apart from the tag, it mirrors the auth-token element. The decoding constructor keeps everything
 * after the 4-byte header, and build rejects a null or empty value.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCryptoVerifyToken implements Tlv {
    private static final short sTag = (short) 0x2914;

    private final byte[] cryptoVerifyToken;

    private TlvCryptoVerifyToken(Builder builder) {
        cryptoVerifyToken = builder.cryptoVerifyToken;
    }

    public TlvCryptoVerifyToken(byte[] value) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        // An input of just a header whose length field is 0 decodes to an empty array. That is
        // accepted here but would fail validate.
        cryptoVerifyToken = decoder.getValue();
    }

    public static Builder newBuilder(byte[] cryptoVerifyToken) {
        return new Builder(cryptoVerifyToken);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(cryptoVerifyToken).encode();
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter the element's contents.
     */
    public byte[] getCryptoVerifyToken() {
        return cryptoVerifyToken;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("hidden field");
        return sb.toString();
    }

    @Override
    public void validate() {
        if (cryptoVerifyToken == null || cryptoVerifyToken.length == 0) {
            throw new IllegalArgumentException("cryptoVerifyToken is invalid");
        }
    }

    public static final class Builder {
        private final byte[] cryptoVerifyToken;

        private Builder(byte[] cryptoVerifyToken) {
            this.cryptoVerifyToken = cryptoVerifyToken;
        }

        public TlvCryptoVerifyToken build() {
            TlvCryptoVerifyToken tlvCryptoVerifyToken = new TlvCryptoVerifyToken(this);
            tlvCryptoVerifyToken.validate();
            return tlvCryptoVerifyToken;
        }
    }
}

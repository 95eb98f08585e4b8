/*
 * Holds a single opaque token value under tag 0x2912, encoded as one TLV element with no nested
 * children. Instances come either from newBuilder and build, which rejects a null or empty value,
 * or from received bytes. In the second case the value is whatever follows the header and is not
 * checked.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCryptoAuthToken implements Tlv {
    private static final short sTag = (short) 0x2912;

    private final byte[] cryptoAuthToken;

    private TlvCryptoAuthToken(Builder builder) {
        cryptoAuthToken = builder.cryptoAuthToken;
    }

    public TlvCryptoAuthToken(byte[] value) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        // The value is a fresh copy of the bytes after the header, so it does not share the
        // caller's input array.
        cryptoAuthToken = decoder.getValue();
    }

    public static Builder newBuilder(byte[] cryptoAuthToken) {
        return new Builder(cryptoAuthToken);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(cryptoAuthToken).encode();
    }

    public byte[] getCryptoAuthToken() {
        return cryptoAuthToken;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("hidden field");
        return sb.toString();
    }

    @Override
    public void validate() {
        // Null and zero length fall under one check with a single message, unlike
        // TlvCryptoAlgorithm, which reports them separately.
        if (cryptoAuthToken == null || cryptoAuthToken.length == 0) {
            throw new IllegalArgumentException("cryptoAuthToken is invalid");
        }
    }

    public static final class Builder {
        private final byte[] cryptoAuthToken;

        private Builder(byte[] cryptoAuthToken) {
            this.cryptoAuthToken = cryptoAuthToken;
        }

        public TlvCryptoAuthToken build() {
            TlvCryptoAuthToken tlvCryptoAuthToken = new TlvCryptoAuthToken(this);
            tlvCryptoAuthToken.validate();
            return tlvCryptoAuthToken;
        }
    }
}

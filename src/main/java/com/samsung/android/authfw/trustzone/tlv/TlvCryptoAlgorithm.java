/*
 * Wraps one opaque byte value under tag 0x291a. encode places the bytes inside a single TLV
 * element, and the byte-array constructor takes everything after the decoded header as the value.
 * Building through newBuilder checks that the value is present and non-empty.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCryptoAlgorithm implements Tlv {
    private static final short sTag = (short) 0x291a;

    private final byte[] cryptoAlgorithm;

    private TlvCryptoAlgorithm(Builder builder) {
        cryptoAlgorithm = builder.cryptoAlgorithm;
    }

    public TlvCryptoAlgorithm(byte[] value) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        // getValue copies the bytes from just past the 4-byte header to the end, so a 10-byte
        // input yields a 6-byte value.
        cryptoAlgorithm = decoder.getValue();
    }

    public static Builder newBuilder(byte[] cryptoAlgorithm) {
        return new Builder(cryptoAlgorithm);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(cryptoAlgorithm).encode();
    }

    public byte[] getCryptoAlgorithm() {
        return cryptoAlgorithm;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("hidden field");
        return sb.toString();
    }

    @Override
    public void validate() {
        // Null and empty values get separate messages, so the exception text tells which case
        // failed.
        if (cryptoAlgorithm == null) {
            throw new IllegalArgumentException("cryptoAlgorithm is null");
        }
        if (cryptoAlgorithm.length == 0) {
            throw new IllegalArgumentException("cryptoAlgorithm is invalid");
        }
    }

    public static final class Builder {
        private final byte[] cryptoAlgorithm;

        private Builder(byte[] cryptoAlgorithm) {
            // The caller's array is kept by reference, so later changes to it show up in the built
            // element and its encoding.
            this.cryptoAlgorithm = cryptoAlgorithm;
        }

        public TlvCryptoAlgorithm build() {
            TlvCryptoAlgorithm tlvCryptoAlgorithm = new TlvCryptoAlgorithm(this);
            tlvCryptoAlgorithm.validate();
            return tlvCryptoAlgorithm;
        }
    }
}

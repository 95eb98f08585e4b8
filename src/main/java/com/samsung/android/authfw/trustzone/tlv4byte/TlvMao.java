/*
 * Carries MAO bytes as one TLV under sTag, and is one of the parts of TlvGenerateMaoResponse.
 * build() validates and encode() writes the header and the bytes; the byte[] constructor reads the
 * value back after TlvDecoder checks tag and length.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvMao implements Tlv {
    private static final int sTag = 1879060494;
    private final byte[] mao;

    private TlvMao(Builder builder) {
        this.mao = builder.mao;
    }

    public static Builder newBuilder(byte[] mao) {
        return new Builder(mao);
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public void validate() {
        // Null and empty both fail, so a built response that embeds this carries at least one MAO
        // byte.
        if (this.mao == null || this.mao.length == 0) {
            throw new IllegalArgumentException("mao is invalid");
        }
    }

    @Override // com.samsung.android.authfw.trustzone.tlv4byte.Tlv
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(this.mao);
        return encoder.encode();
    }

    public byte[] getMao() {
        return this.mao;
    }

    public TlvMao(byte[] encoded) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // No validate() runs on this path.
        this.mao = decoder.getValue();
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    public static final class Builder {
        private final byte[] mao;

        private Builder(byte[] mao) {
            this.mao = mao;
        }

        public TlvMao build() {
            TlvMao result = new TlvMao(this);
            result.validate();
            return result;
        }
    }
}

/*
 * Represents the reply to the RSA key-pair creation command under tag 0x3728. It holds a status
 * code followed, when the status is 0, by a public key and a wrapped private key. Decoding,
 * encoding and validation all branch on the same status test. For status 0 both key elements
 * appear in that order, and for any other status only the status element is carried. The builder
 * takes the status up front and the two keys through optional setters, and build runs validate
 * before returning.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCreateRsaKeyPairResponse implements Tlv {
    private static final short sTag = (short) 0x3728;

    private final TlvStatusCode tlvStatusCode;
    private TlvPublicKey tlvPublicKey;
    private TlvWrappedPrivateKey tlvWrappedPrivateKey;

    private TlvCreateRsaKeyPairResponse(Builder builder) {
        tlvStatusCode = builder.tlvStatusCode;
        tlvPublicKey = builder.tlvPublicKey;
        tlvWrappedPrivateKey = builder.tlvWrappedPrivateKey;
    }

    public TlvCreateRsaKeyPairResponse(byte[] value) {
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        tlvStatusCode = new TlvStatusCode(decoder.getTlv());
        // Both keys are read only for status 0 and always as a pair, public key first; for other
        // statuses both fields stay null.
        if (tlvStatusCode.getStatusCode() == 0) {
            tlvPublicKey = new TlvPublicKey(decoder.getTlv());
            tlvWrappedPrivateKey = new TlvWrappedPrivateKey(decoder.getTlv());
        }
    }

    public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
        return new Builder(tlvStatusCode);
    }

    @Override
    public byte[] encode() {
        TlvEncoder encoder = TlvEncoder.newEncoder(sTag).putValue(tlvStatusCode.encode());
        if (tlvStatusCode.getStatusCode() == 0) {
            // The order here must match the two reads in the decoding constructor: public key,
            // then wrapped private key.
            encoder.putValue(tlvPublicKey.encode()).putValue(tlvWrappedPrivateKey.encode());
        }
        return encoder.encode();
    }

    public TlvPublicKey getTlvPublicKey() {
        return tlvPublicKey;
    }

    public TlvStatusCode getTlvStatusCode() {
        return tlvStatusCode;
    }

    public TlvWrappedPrivateKey getTlvWrappedPrivateKey() {
        return tlvWrappedPrivateKey;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("hidden field");
        return sb.toString();
    }

    @Override
    public void validate() {
        if (tlvStatusCode == null) {
            throw new IllegalArgumentException("tlvStatusCode is null");
        }
        tlvStatusCode.validate();
        // Both keys are required together for status 0. For other statuses, keys supplied through
        // the setters are ignored here and omitted by encode.
        if (tlvStatusCode.getStatusCode() == 0) {
            if (tlvPublicKey == null) {
                throw new IllegalArgumentException("tlvPublicKey is null");
            }
            tlvPublicKey.validate();
            if (tlvWrappedPrivateKey == null) {
                throw new IllegalArgumentException("tlvWrappedPrivateKey is null");
            }
            tlvWrappedPrivateKey.validate();
        }
    }

    public static final class Builder {
        private final TlvStatusCode tlvStatusCode;
        private TlvPublicKey tlvPublicKey;
        private TlvWrappedPrivateKey tlvWrappedPrivateKey;

        private Builder(TlvStatusCode tlvStatusCode) {
            this.tlvStatusCode = tlvStatusCode;
        }

        public TlvCreateRsaKeyPairResponse build() {
            TlvCreateRsaKeyPairResponse tlvCreateRsaKeyPairResponse = new TlvCreateRsaKeyPairResponse(this);
            tlvCreateRsaKeyPairResponse.validate();
            return tlvCreateRsaKeyPairResponse;
        }

        /**
         * Setters return the builder so calls can be chained before build.
         */
        public Builder setTlvPublicKey(TlvPublicKey tlvPublicKey) {
            this.tlvPublicKey = tlvPublicKey;
            return this;
        }

        public Builder setTlvWrappedPrivateKey(TlvWrappedPrivateKey tlvWrappedPrivateKey) {
            this.tlvWrappedPrivateKey = tlvWrappedPrivateKey;
            return this;
        }
    }
}

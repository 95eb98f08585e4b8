/*
 * Holds the three sub-elements of one command message under tag 0x3527: a device-key access token,
 * a nonce and an auth verify token. It turns them into a single TLV byte array and back. Callers
 * either assemble it through newBuilder and build, which validates every part, or parse received
 * bytes with the byte-array constructor. That constructor reads the three nested elements in a
 * fixed order and does not validate them. encode writes them back in that same order.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCreateDeviceKeyCommand implements Tlv {
    private static final short sTag = (short) 0x3527;

    private final TlvAccessToken tlvDkAccessToken;
    private final TlvNonce tlvAvtNonce;
    private final TlvAuthVerifyToken tlvAuthVerifyToken;

    private TlvCreateDeviceKeyCommand(Builder builder) {
        tlvDkAccessToken = builder.tlvDkAccessToken;
        tlvAvtNonce = builder.tlvAvtNonce;
        tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
    }

    public TlvCreateDeviceKeyCommand(byte[] value) {
        // Nested elements are read by position, so this sequence must stay identical to the one in
        // encode; a swap would hand one element's bytes to the wrong type's constructor.
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        tlvDkAccessToken = new TlvAccessToken(decoder.getTlv());
        tlvAvtNonce = new TlvNonce(decoder.getTlv());
        tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
    }

    public static Builder newBuilder(TlvAccessToken tlvDkAccessToken, TlvNonce tlvAvtNonce, TlvAuthVerifyToken tlvAuthVerifyToken) {
        return new Builder(tlvDkAccessToken, tlvAvtNonce, tlvAuthVerifyToken);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(tlvDkAccessToken.encode())
                .putValue(tlvAvtNonce.encode())
                .putValue(tlvAuthVerifyToken.encode())
                .encode();
    }

    public TlvAuthVerifyToken getTlvAuthVerifyToken() {
        return tlvAuthVerifyToken;
    }

    public TlvNonce getTlvAvtNonce() {
        return tlvAvtNonce;
    }

    public TlvAccessToken getTlvDkAccessToken() {
        return tlvDkAccessToken;
    }

    @Override
    public String toString() {
        // Returns a fixed text instead of the field values, so token and nonce contents never
        // appear in string output.
        StringBuilder sb = new StringBuilder();
        sb.append("hidden field");
        return sb.toString();
    }

    @Override
    public void validate() {
        // Checks run in this order (access token, verify token, nonce), so the first null or
        // invalid field decides which exception the caller sees.
        if (tlvDkAccessToken == null) {
            throw new IllegalArgumentException("tlvDkAccessToken is null");
        }
        tlvDkAccessToken.validate();
        if (tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }
        tlvAuthVerifyToken.validate();
        if (tlvAvtNonce == null) {
            throw new IllegalArgumentException("tlvAvtNonce is null");
        }
        tlvAvtNonce.validate();
    }

    public static final class Builder {
        private final TlvAccessToken tlvDkAccessToken;
        private final TlvNonce tlvAvtNonce;
        private final TlvAuthVerifyToken tlvAuthVerifyToken;

        private Builder(TlvAccessToken tlvDkAccessToken, TlvNonce tlvAvtNonce, TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvDkAccessToken = tlvDkAccessToken;
            this.tlvAvtNonce = tlvAvtNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
        }

        public TlvCreateDeviceKeyCommand build() {
            // Validation happens here and not in the private constructor, so only builder-made
            // instances are checked; decoded ones skip it.
            TlvCreateDeviceKeyCommand tlvCreateDeviceKeyCommand = new TlvCreateDeviceKeyCommand(this);
            tlvCreateDeviceKeyCommand.validate();
            return tlvCreateDeviceKeyCommand;
        }
    }
}

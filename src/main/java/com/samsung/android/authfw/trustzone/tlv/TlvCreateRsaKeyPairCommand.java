/*
 * Packs the five sub-elements of a command under tag 0x3528: an access token for the RSA key, a
 * device-key access token, a device-key key handle, a nonce and an auth verify token. Both access
 * tokens share the TlvAccessToken type, so only their position tells them apart on the wire.
 * newBuilder takes all five at once, and build validates them. The byte-array constructor parses
 * received bytes in the same fixed order as encode and leaves validation to the caller.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvCreateRsaKeyPairCommand implements Tlv {
    private static final short sTag = (short) 0x3528;

    private final TlvAccessToken tlvRsaKeyAccessToken;
    private final TlvAccessToken tlvDkAccessToken;
    private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
    private final TlvNonce tlvAvtNonce;
    private final TlvAuthVerifyToken tlvAuthVerifyToken;

    private TlvCreateRsaKeyPairCommand(Builder builder) {
        tlvRsaKeyAccessToken = builder.tlvRsaKeyAccessToken;
        tlvDkAccessToken = builder.tlvDkAccessToken;
        tlvDeviceKeyKeyHandle = builder.tlvDeviceKeyKeyHandle;
        tlvAvtNonce = builder.tlvAvtNonce;
        tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
    }

    public TlvCreateRsaKeyPairCommand(byte[] value) {
        // Each getTlv call consumes exactly one nested element, so this sequence mirrors encode.
        // Swapping the two TlvAccessToken reads would silently exchange the RSA-key and device-key
        // tokens, since both decode as the same type.
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, value);
        tlvRsaKeyAccessToken = new TlvAccessToken(decoder.getTlv());
        tlvDkAccessToken = new TlvAccessToken(decoder.getTlv());
        tlvDeviceKeyKeyHandle = new TlvDeviceKeyKeyHandle(decoder.getTlv());
        tlvAvtNonce = new TlvNonce(decoder.getTlv());
        tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
    }

    /**
     * Every field is required, so the builder has no setters and takes all five values here. The
     * two access-token arguments share a type, so the compiler cannot catch them being transposed
     * at the call site.
     */
    public static Builder newBuilder(TlvAccessToken tlvRsaKeyAccessToken,
                                     TlvAccessToken tlvDkAccessToken,
                                     TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
                                     TlvNonce tlvAvtNonce,
                                     TlvAuthVerifyToken tlvAuthVerifyToken) {
        return new Builder(tlvRsaKeyAccessToken, tlvDkAccessToken, tlvDeviceKeyKeyHandle, tlvAvtNonce, tlvAuthVerifyToken);
    }

    @Override
    public byte[] encode() {
        // Writes the children in exactly the order the byte-array constructor reads them, RSA-key
        // token first and auth verify token last.
        return TlvEncoder.newEncoder(sTag)
                .putValue(tlvRsaKeyAccessToken.encode())
                .putValue(tlvDkAccessToken.encode())
                .putValue(tlvDeviceKeyKeyHandle.encode())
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

    public TlvDeviceKeyKeyHandle getTlvDeviceKeyKeyHandle() {
        return tlvDeviceKeyKeyHandle;
    }

    public TlvAccessToken getTlvDkAccessToken() {
        return tlvDkAccessToken;
    }

    public TlvAccessToken getTlvRsaKeyAccessToken() {
        return tlvRsaKeyAccessToken;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Returns a fixed text so no token, handle or nonce bytes reach logs or string output.
        sb.append("hidden field");
        return sb.toString();
    }

    @Override
    public void validate() {
        // Fields are checked in declaration order, stopping at the first null field or at the
        // first child whose own validate throws.
        if (tlvRsaKeyAccessToken == null) {
            throw new IllegalArgumentException("tlvRsaKeyAccessToken is null");
        }
        tlvRsaKeyAccessToken.validate();
        if (tlvDkAccessToken == null) {
            throw new IllegalArgumentException("tlvDkAccessToken is null");
        }
        tlvDkAccessToken.validate();
        if (tlvDeviceKeyKeyHandle == null) {
            throw new IllegalArgumentException("tlvDeviceKeyKeyHandle is null");
        }
        tlvDeviceKeyKeyHandle.validate();
        if (tlvAvtNonce == null) {
            throw new IllegalArgumentException("tlvAvtNonce is null");
        }
        tlvAvtNonce.validate();
        if (tlvAuthVerifyToken == null) {
            throw new IllegalArgumentException("tlvAuthVerifyToken is null");
        }
        tlvAuthVerifyToken.validate();
    }

    public static final class Builder {
        private final TlvAccessToken tlvRsaKeyAccessToken;
        private final TlvAccessToken tlvDkAccessToken;
        private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
        private final TlvNonce tlvAvtNonce;
        private final TlvAuthVerifyToken tlvAuthVerifyToken;

        private Builder(TlvAccessToken tlvRsaKeyAccessToken,
                        TlvAccessToken tlvDkAccessToken,
                        TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
                        TlvNonce tlvAvtNonce,
                        TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvRsaKeyAccessToken = tlvRsaKeyAccessToken;
            this.tlvDkAccessToken = tlvDkAccessToken;
            this.tlvDeviceKeyKeyHandle = tlvDeviceKeyKeyHandle;
            this.tlvAvtNonce = tlvAvtNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
        }

        public TlvCreateRsaKeyPairCommand build() {
            // Only builder-made instances pass through validate; a command parsed from bytes is
            // not checked unless the caller calls validate.
            TlvCreateRsaKeyPairCommand tlvCreateRsaKeyPairCommand = new TlvCreateRsaKeyPairCommand(this);
            tlvCreateRsaKeyPairCommand.validate();
            return tlvCreateRsaKeyPairCommand;
        }
    }
}

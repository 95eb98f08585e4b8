/*
 * Assembles the store request under tag 0x3525 from six child TLVs: map key, map value, access
 * token, device key handle, nonce and auth verify token. encode concatenates the children's own
 * encodings in that order. The buffer constructor reads them back with successive getTlv calls in
 * the same order, so the two sequences must change together. Builder validates every child and the
 * decoding path does not. The encoder and decoder in use are kept in fields so that clear can wipe
 * them along with the map key and value.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvStoreCommand implements Tlv {
    private static final short sTag = 0x3525;
    private final TlvMapKey tlvMapKey;
    private final TlvMapValue tlvMapValue;
    private final TlvAccessToken tlvDkAccessToken;
    private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
    private final TlvNonce tlvAvtNonce;
    private final TlvAuthVerifyToken tlvAuthVerifyToken;
    /**
     * Set by the most recent encode call and null until then; it is kept so that clear can reach
     * it.
     */
    private TlvEncoder encoder;
    /**
     * Set only by the decoding constructor, so it stays null for builder-made instances.
     */
    private TlvDecoder decoder;

    private TlvStoreCommand(Builder builder) {
        tlvMapKey = builder.tlvMapKey;
        tlvMapValue = builder.tlvMapValue;
        tlvDkAccessToken = builder.tlvDkAccessToken;
        tlvDeviceKeyKeyHandle = builder.tlvDeviceKeyKeyHandle;
        tlvAvtNonce = builder.tlvAvtNonce;
        tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
    }

    /**
     * No validate call runs here, so missing or invalid children are caught only if the caller
     * validates afterwards.
     */
    public TlvStoreCommand(byte[] buffer) {
        decoder = TlvDecoder.newDecoder(sTag, buffer);

        tlvMapKey = new TlvMapKey(decoder.getTlv());
        tlvMapValue = new TlvMapValue(decoder.getTlv());
        tlvDkAccessToken = new TlvAccessToken(decoder.getTlv());
        tlvDeviceKeyKeyHandle = new TlvDeviceKeyKeyHandle(decoder.getTlv());
        tlvAvtNonce = new TlvNonce(decoder.getTlv());
        tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
    }

    public static Builder newBuilder(
            TlvMapKey tlvMapKey,
            TlvMapValue tlvMapValue,
            TlvAccessToken tlvDkAccessToken,
            TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
            TlvNonce tlvAvtNonce,
            TlvAuthVerifyToken tlvAuthVerifyToken) {
        return new Builder(tlvMapKey, tlvMapValue, tlvDkAccessToken, tlvDeviceKeyKeyHandle,
                tlvAvtNonce, tlvAuthVerifyToken);
    }

    /**
     * Clears only the map key, the map value, the encoder and the decoder, and leaves the other
     * four children untouched. Each branch is skipped when its object is null, for example the
     * encoder before any encode call.
     */
    @Override
    public void clear() {
        if (tlvMapKey != null) {
            tlvMapKey.clear();
        }
        if (tlvMapValue != null) {
            tlvMapValue.clear();
        }
        if (encoder != null) {
            encoder.clear();
        }
        if (decoder != null) {
            decoder.clear();
        }
    }

    @Override
    public byte[] encode() {
        // Each call creates a fresh encoder and stores it for clear. Every child must be non-null
        // here, which build ensures through validate.
        encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(tlvMapKey.encode());
        encoder.putValue(tlvMapValue.encode());
        encoder.putValue(tlvDkAccessToken.encode());
        encoder.putValue(tlvDeviceKeyKeyHandle.encode());
        encoder.putValue(tlvAvtNonce.encode());
        encoder.putValue(tlvAuthVerifyToken.encode());
        return encoder.encode();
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

    public TlvMapKey getTlvMapKey() {
        return tlvMapKey;
    }

    public TlvMapValue getTlvMapValue() {
        return tlvMapValue;
    }

    @Override
    public String toString() {
        return "hidden field";
    }

    @Override
    public void validate() {
        // Children are checked in encoding order, with each null check placed before that child's
        // own validate. The first missing or invalid child stops the check with an
        // IllegalArgumentException.
        if (tlvMapKey == null) {
            throw new IllegalArgumentException("tlvAccessToken is null");
        }
        tlvMapKey.validate();
        if (tlvMapValue == null) {
            throw new IllegalArgumentException("tlvMapValue is null");
        }
        tlvMapValue.validate();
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
        private final TlvMapKey tlvMapKey;
        private final TlvMapValue tlvMapValue;
        private final TlvAccessToken tlvDkAccessToken;
        private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
        private final TlvNonce tlvAvtNonce;
        private final TlvAuthVerifyToken tlvAuthVerifyToken;

        private Builder(TlvMapKey tlvMapKey,
                        TlvMapValue tlvMapValue,
                        TlvAccessToken tlvDkAccessToken,
                        TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
                        TlvNonce tlvAvtNonce,
                        TlvAuthVerifyToken tlvAuthVerifyToken) {
            this.tlvMapKey = tlvMapKey;
            this.tlvMapValue = tlvMapValue;
            this.tlvDkAccessToken = tlvDkAccessToken;
            this.tlvDeviceKeyKeyHandle = tlvDeviceKeyKeyHandle;
            this.tlvAvtNonce = tlvAvtNonce;
            this.tlvAuthVerifyToken = tlvAuthVerifyToken;
        }

        /**
         * Validation runs before the instance is returned, so build throws rather than hand out a
         * command with a null or invalid child.
         */
        public TlvStoreCommand build() {
            final TlvStoreCommand tlv = new TlvStoreCommand(this);
            tlv.validate();
            return tlv;
        }
    }
}

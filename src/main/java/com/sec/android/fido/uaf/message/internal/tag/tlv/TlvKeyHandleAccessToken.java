/*
 * Wraps a key handle access token as one byte-string TLV under Tag.TAG_KEYHANDLE_ACCESS_TOKEN. The
 * builder path validates at build(). The decoding path stores whatever value the decoder returns
 * and leaves validate() to the caller. encode() writes the stored bytes back unchanged, so a
 * decoded token re-encodes to the same value.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Key handle access token TLV: binds key handles to the calling app and ASM.
 */
public final class TlvKeyHandleAccessToken extends Tlv {

    private static final short sTag = Tag.TAG_KEYHANDLE_ACCESS_TOKEN;

    private final byte[] mKeyHandleAccessToken;

    private TlvKeyHandleAccessToken(final Builder builder) {
        super(sTag);
        this.mKeyHandleAccessToken = builder.mKeyHandleAccessToken;
    }

    public static Builder newBuilder(final byte[] value) {
        return new Builder(value);
    }

    public static final class Builder extends Tlv.Builder {

        private final byte[] mKeyHandleAccessToken;

        /**
         * Stores the caller's array reference, not a copy; edits to that array before or after
         * build() show up in the TLV.
         */
        private Builder(final byte[] value) {
            this.mKeyHandleAccessToken = value;
        }

        @Override
        public TlvKeyHandleAccessToken build() {
            // validate() runs before the TLV is returned, so a null or empty token throws here.
            final TlvKeyHandleAccessToken tlv = new TlvKeyHandleAccessToken(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Decoding does not validate; call validate() before trusting the value.
     */
    public TlvKeyHandleAccessToken(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // No length or null check runs here, so a decoded token is unverified until validate() is
        // called.
        this.mKeyHandleAccessToken = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mKeyHandleAccessToken);
        return encoder.encode();
    }

    public byte[] getKeyHandleAccessToken() {
        // Returns the internal array directly, with no defensive copy.
        return mKeyHandleAccessToken;
    }

    @Override
    public String toString() {
        // Prints the length and never the token bytes; null prints as 0.
        return String.format("%s { sTag = %d, mKeyHandleAccessToken length = %d }", this.getClass().getSimpleName(), sTag,
                mKeyHandleAccessToken == null ? 0 : mKeyHandleAccessToken.length);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mKeyHandleAccessToken, "mKeyHandleAccessToken is NULL");
        // Requires at least one byte: length 1 passes, length 0 throws. There is no upper bound
        // here.
        Preconditions.checkCondition(mKeyHandleAccessToken.length > 0, "mKeyHandleAccessToken length is INVALID : " + mKeyHandleAccessToken.length);
    }
}

/*
 * Carries a user verification token as one opaque byte-string TLV under Tag.TAG_USERVERIFY_TOKEN.
 * The builder path checks that the token is non-null and non-empty at build(). The decoding path
 * stores the decoder's value unchecked until validate() runs. encode() writes the stored bytes
 * back as the TLV value.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * User verification token TLV from the matcher.
 */
public final class TlvUserVerifyToken extends Tlv {

    private static final short sTag = Tag.TAG_USERVERIFY_TOKEN;

    /**
     * The token bytes as given or decoded; this class never interprets them.
     */
    private final byte[] mUserVerifyToken;

    private TlvUserVerifyToken(final Builder builder) {
        super(sTag);
        this.mUserVerifyToken = builder.mUserVerifyToken;
    }

    public static Builder newBuilder(final byte[] value) {
        return new Builder(value);
    }

    public static final class Builder extends Tlv.Builder {

        private final byte[] mUserVerifyToken;

        /**
         * Keeps the caller's reference rather than a copy, so later changes to the array reach the
         * TLV.
         */
        private Builder(final byte[] value) {
            this.mUserVerifyToken = value;
        }

        @Override
        public TlvUserVerifyToken build() {
            // validate() runs before the return, so an empty or null token throws here instead of
            // at encode time.
            final TlvUserVerifyToken tlv = new TlvUserVerifyToken(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Decoding does not validate; call validate() before trusting the value.
     */
    public TlvUserVerifyToken(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // No check runs here; a decoded token is unverified until validate() is called.
        this.mUserVerifyToken = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mUserVerifyToken);
        return encoder.encode();
    }

    public byte[] getUserVerifyToken() {
        // Returns the internal array directly; callers that modify it change what encode() writes.
        return mUserVerifyToken;
    }

    @Override
    public String toString() {
        // Shows only the length so that the token bytes are never printed; null prints as 0.
        return String.format("%s { sTag = %d, mUserVerifyToken length = %d }", this.getClass().getSimpleName(), sTag,
                mUserVerifyToken == null ? 0 : mUserVerifyToken.length);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mUserVerifyToken, "mUserVerifyToken is NULL");
        // Requires at least one byte, with no maximum: length 1 passes and length 0 throws.
        Preconditions.checkCondition(mUserVerifyToken.length > 0, "mUserVerifyToken length is INVALID : " + mUserVerifyToken.length);
    }
}

/*
 * Carries a username as a raw byte-string TLV under Tag.TAG_USERNAME. No charset is applied here;
 * the bytes are stored and written as given. Built instances are length-checked in build().
 * Decoded ones, including those read inside TlvUserNameAndKeyHandle, wait for an explicit
 * validate().
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Username TLV: at most 128 bytes.
 */
public final class TlvUserName extends Tlv {

    private static final short sTag = Tag.TAG_USERNAME;

    private final byte[] mUserName;

    private TlvUserName(final Builder builder) {
        super(sTag);
        this.mUserName = builder.mUserName;
    }

    public static Builder newBuilder(final byte[] value) {
        return new Builder(value);
    }

    public static final class Builder extends Tlv.Builder {

        private final byte[] mUserName;

        /**
         * Stores the caller's array reference, so the bounds checked in build() hold only while
         * that array is left unchanged.
         */
        private Builder(final byte[] value) {
            this.mUserName = value;
        }

        @Override
        public TlvUserName build() {
            final TlvUserName tlv = new TlvUserName(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Decoding does not validate; call validate() before trusting the value.
     */
    public TlvUserName(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Stores the decoded bytes without the 1 to 128 byte check.
        this.mUserName = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mUserName);
        return encoder.encode();
    }

    public byte[] getUserName() {
        // Returns the stored array itself, so callers that modify it change the encoded name.
        return mUserName;
    }

    @Override
    public String toString() {
        // Prints only the byte length, never the name; null prints as 0.
        return String.format("%s { sTag = %d, mUserName length = %d }", this.getClass().getSimpleName(), sTag,
                mUserName == null ? 0 : mUserName.length);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mUserName, "mUserName is NULL");
        // Both bounds are inclusive: 1 and 128 bytes pass, 0 and 129 throw. The bound counts
        // bytes, not characters, so 64 two-byte UTF-8 characters sit exactly at the limit.
        Preconditions.checkCondition(mUserName.length > 0 && mUserName.length <= 128, "mUserName length is INVALID : " + mUserName.length);
    }
}

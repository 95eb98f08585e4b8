/*
 * Wraps a key handle as a single byte-string TLV under Tag.TAG_KEYHANDLE. Built instances pass
 * validate() inside build(). Decoded ones are checked only when something calls validate(), as
 * TlvUserNameAndKeyHandle does for its nested key handle. encode() writes the stored bytes back
 * unchanged.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Key handle TLV: the authenticator's wrapped key, opaque to the ASM.
 */
public final class TlvKeyHandle extends Tlv {

    private static final short sTag = Tag.TAG_KEYHANDLE;

    private final byte[] mKeyHandle;

    private TlvKeyHandle(final Builder builder) {
        super(sTag);
        this.mKeyHandle = builder.mKeyHandle;
    }

    public static Builder newBuilder(final byte[] value) {
        return new Builder(value);
    }

    public static final class Builder extends Tlv.Builder {

        private final byte[] mKeyHandle;

        /**
         * Keeps the caller's array reference without copying it, so later changes to that array
         * reach the built TLV.
         */
        private Builder(final byte[] value) {
            this.mKeyHandle = value;
        }

        @Override
        public TlvKeyHandle build() {
            // build() throws from validate() on a null or zero-length array, so no unchecked
            // instance leaves the builder.
            final TlvKeyHandle tlv = new TlvKeyHandle(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Decoding does not validate; call validate() before trusting the value.
     */
    public TlvKeyHandle(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Unlike build(), this path runs no length check; whatever getValue() returns is stored as
        // is.
        this.mKeyHandle = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mKeyHandle);
        return encoder.encode();
    }

    public byte[] getKeyHandle() {
        // Returns the stored array itself; changing it changes what encode() writes.
        return mKeyHandle;
    }

    @Override
    public String toString() {
        // Prints only the length, never the key handle bytes; a null array prints as 0.
        return String.format("%s { sTag = %d, mKeyHandle length = %d }", this.getClass().getSimpleName(), sTag,
                mKeyHandle == null ? 0 : mKeyHandle.length);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mKeyHandle, "mKeyHandle is NULL");
        // Rejects empty as well as null: a zero-length handle fails with its length in the
        // message, "INVALID : 0". A one-byte handle passes.
        Preconditions.checkCondition(mKeyHandle.length > 0, "mKeyHandle length is INVALID : " + mKeyHandle.length);
    }
}

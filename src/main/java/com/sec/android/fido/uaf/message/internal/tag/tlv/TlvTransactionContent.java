/*
 * Carries transaction content as one opaque byte-string TLV under Tag.TAG_TRANSACTION_CONTENT.
 * Built instances are checked for null and emptiness inside build(). Decoded instances hold
 * whatever value the decoder gave until validate() is called. encode() writes the stored bytes
 * back unchanged.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Transaction content TLV shown to the user before signing.
 */
public final class TlvTransactionContent extends Tlv {

    private static final short sTag = Tag.TAG_TRANSACTION_CONTENT;

    /**
     * Content bytes exactly as given or decoded; this class reads no structure inside them.
     */
    private final byte[] mTransactionContent;

    private TlvTransactionContent(final Builder builder) {
        super(sTag);
        this.mTransactionContent = builder.mTransactionContent;
    }

    public static Builder newBuilder(final byte[] value) {
        return new Builder(value);
    }

    public static final class Builder extends Tlv.Builder {

        private final byte[] mTransactionContent;

        /**
         * Keeps the caller's array reference, so later edits to that array change the built TLV.
         */
        private Builder(final byte[] value) {
            this.mTransactionContent = value;
        }

        @Override
        public TlvTransactionContent build() {
            // Validation runs inside build(), so a null or empty array throws before any instance
            // is returned.
            final TlvTransactionContent tlv = new TlvTransactionContent(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Decoding does not validate; call validate() before trusting the value.
     */
    public TlvTransactionContent(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Stores the decoded value without any length check.
        this.mTransactionContent = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mTransactionContent);
        return encoder.encode();
    }

    public byte[] getTransactionContent() {
        // Returns the internal array itself, not a copy.
        return mTransactionContent;
    }

    @Override
    public String toString() {
        // Prints the length only, never the content bytes; null prints as 0.
        return String.format("%s { sTag = %d, mTransactionContent length = %d }", this.getClass().getSimpleName(), sTag,
                mTransactionContent == null ? 0 : mTransactionContent.length);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mTransactionContent, "mTransactionContent is NULL");
        // Requires at least one byte and sets no upper bound, so 1 byte and 10000 bytes both pass,
        // and 0 throws.
        Preconditions.checkCondition(mTransactionContent.length > 0, "mTransactionContent length is INVALID : " + mTransactionContent.length);
    }
}

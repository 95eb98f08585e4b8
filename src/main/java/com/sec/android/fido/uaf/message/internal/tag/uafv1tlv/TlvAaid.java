/*
 * Carries an AAID string as a TLV under Tag.TAG_AAID and converts between the string and its UTF-8
 * bytes at each edge. Decoding turns the value bytes into a String, and encode() turns it back
 * into bytes. The format check is delegated to TypeValidator.isValidAaid and runs at build() or on
 * an explicit validate().
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.util.TypeValidator;
import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.nio.charset.StandardCharsets;

/**
 * AAID TLV: the authenticator's attestation id, nine characters such as "0015#000A".
 */
public final class TlvAaid extends Tlv {

    private static final short sTag = Tag.TAG_AAID;

    private final String mAaid;

    private TlvAaid(final Builder builder) {
        super(sTag);
        this.mAaid = builder.mAaid;
    }

    public static Builder newBuilder(final String aaid) {
        return new Builder(aaid);
    }

    public static final class Builder extends Tlv.Builder {

        private final String mAaid;

        /**
         * Stores the string as given; the format check waits for build().
         */
        private Builder(final String aaid) {
            this.mAaid = aaid;
        }

        @Override
        public TlvAaid build() {
            final TlvAaid tlv = new TlvAaid(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Decoding does not validate; call validate() before trusting the value.
     */
    public TlvAaid(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Malformed UTF-8 bytes decode to U+FFFD replacement characters, so re-encoding such a
        // value gives different bytes from those that were read.
        this.mAaid = new String(decoder.getValue(), StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // Each ASCII character becomes one UTF-8 byte, so "0015#000A" writes nine value bytes.
        encoder.putValue(mAaid.getBytes(StandardCharsets.UTF_8));
        return encoder.encode();
    }

    public String getAaid() {
        return mAaid;
    }

    @Override
    public String toString() {
        // Unlike the byte-string TLVs, this prints the full value rather than a length.
        return String.format("%s { sTag = %d, mAaid = %s }", this.getClass().getSimpleName(), sTag, mAaid);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mAaid, "mAaid is NULL");
        // The null check must come first, because the format check receives mAaid and the failure
        // message includes the rejected string itself.
        Preconditions.checkCondition(TypeValidator.isValidAaid(mAaid), "mAaid is INVALID : " + mAaid);
    }
}

/*
 * Carries a 16-bit status code as one TLV under Tag.TAG_STATUS_CODE. newBuilder takes a primitive
 * short, so the builder path never holds null. The decoding path stores what getUint16() returns.
 * encode() writes the value back with putUint16, the same width that decoding reads.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Status code TLV of an authenticator command response: a 16-bit value, 0 meaning success.
 */
public final class TlvStatusCode extends Tlv {

    private static final short sTag = Tag.TAG_STATUS_CODE;

    /**
     * Boxed so that validate() has a null case to check; getValue() unboxes it.
     */
    private final Short mStatusCode;

    private TlvStatusCode(final Builder builder) {
        super(sTag);
        this.mStatusCode = builder.mStatusCode;
    }

    public static Builder newBuilder(final short statusCode) {
        return new Builder(statusCode);
    }

    public static final class Builder extends Tlv.Builder {

        private final Short mStatusCode;

        private Builder(final short statusCode) {
            // Autoboxes the primitive argument, so this field is never null on the builder path.
            this.mStatusCode = statusCode;
        }

        @Override
        public TlvStatusCode build() {
            final TlvStatusCode tlv = new TlvStatusCode(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Decoding does not validate; call validate() before trusting the value.
     */
    public TlvStatusCode(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Stores the decoded value as is; no range or known-code check follows.
        this.mStatusCode = decoder.getUint16();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putUint16(mStatusCode);
        return encoder.encode();
    }

    public short getValue() {
        // Auto-unboxing throws NullPointerException if mStatusCode is null, so call validate()
        // first on a decoded instance.
        return mStatusCode;
    }

    @Override
    public String toString() {
        return String.format("%s { sTag = %d, mStatusCode = %s }", this.getClass().getSimpleName(), sTag, mStatusCode);
    }

    @Override
    public void validate() {
        // Checks presence only: 0, 1 and -1 all pass.
        Preconditions.checkNotNull(mStatusCode, "mStatusCode is NULL");
    }
}

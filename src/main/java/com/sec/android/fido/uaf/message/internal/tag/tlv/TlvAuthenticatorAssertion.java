/*
 * Wraps one nested assertion TLV under outer tag 10255, whose inner element is either a
 * TlvRegAssertion or a TlvAuthAssertion. Decoding inspects the inner tag to pick the class, and
 * encoding nests the inner TLV's own encoding as the outer value. validate recurses into the inner
 * TLV.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvAuthAssertion;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvRegAssertion;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvAuthenticatorAssertion extends Tlv {

    private static final short sTag = 10255;

    private final Tlv mTlvAssertion;

    private TlvAuthenticatorAssertion(final Builder builder) {
        super(sTag);

        this.mTlvAssertion = builder.mTlvAssertion;
    }

    public static Builder newBuilder(final Tlv assertion) {
        return new Builder(assertion);
    }

    public static final class Builder extends Tlv.Builder {

        /**
         * Any Tlv subtype is accepted here; only validate on the inner object constrains it.
         */
        private Tlv mTlvAssertion;

        private Builder(final Tlv assertion) {
            this.mTlvAssertion = assertion;
        }

        @Override
        public TlvAuthenticatorAssertion build() {
            final TlvAuthenticatorAssertion authenticatorAssertion = new TlvAuthenticatorAssertion(this);
            authenticatorAssertion.validate();
            return authenticatorAssertion;
        }
    }


    public TlvAuthenticatorAssertion(final byte[] encoded) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Inner tag 15873 selects TlvRegAssertion and 15874 selects TlvAuthAssertion; each
        // receives the inner TLV bytes from decoder.getTlv.
        if (decoder.isTag((short) 15873)) {
            this.mTlvAssertion = new TlvRegAssertion(decoder.getTlv());

        } else if (decoder.isTag((short) 15874)) {
            this.mTlvAssertion = new TlvAuthAssertion(decoder.getTlv());

        } else {
            // Any other inner tag aborts construction, so the outer TLV never exists with an
            // unknown payload type.
            throw new IllegalStateException("Unsupported tag");
        }
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The whole inner TLV, tag included, becomes the outer value, which is what the decoding
        // constructor expects when it reads the inner tag.
        encoder.putValue(mTlvAssertion.encode());
        return encoder.encode();
    }

    public Tlv getTlvAssertion() {
        return mTlvAssertion;
    }

    @Override
    public String toString() {
        return String.format("%s { sTag = %d, mTlvAssertion = %s }", this.getClass().getSimpleName(), sTag, mTlvAssertion);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mTlvAssertion, "mTlvAssertion is NULL");
        // Delegates to the inner assertion so the built outer TLV also enforces that assertion's
        // own rules.
        mTlvAssertion.validate();
    }
}

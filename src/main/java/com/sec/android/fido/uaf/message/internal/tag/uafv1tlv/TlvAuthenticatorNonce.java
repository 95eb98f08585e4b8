/*
 * Wraps a nonce byte array in the authenticator-nonce TLV, whose value is the raw bytes with no
 * nested items. build() checks the length through validate(). The decoding constructor keeps
 * whatever value the decoder returns, unchecked.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Authenticator nonce TLV: 8 to 64 random bytes the authenticator adds to what it signs.
 */
public final class TlvAuthenticatorNonce extends Tlv {

    private static final short sTag = Tag.TAG_AUTHENTICATOR_NONCE;

    /**
     * The array is stored and returned by reference; the Builder, the constructors and getNonce()
     * never copy it.
     */
    private final byte[] mNonce;

    private TlvAuthenticatorNonce(final Builder builder) {
        super(sTag);
        this.mNonce = builder.mNonce;
    }

    public static Builder newBuilder(final byte[] nonce) {
        return new Builder(nonce);
    }

    public static final class Builder extends Tlv.Builder {

        private final byte[] mNonce;

        private Builder(final byte[] nonce) {
            this.mNonce = nonce;
        }

        @Override
        public TlvAuthenticatorNonce build() {
            final TlvAuthenticatorNonce tlv = new TlvAuthenticatorNonce(this);
            tlv.validate();
            return tlv;
        }
    }

    public TlvAuthenticatorNonce(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        this.mNonce = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        // The nonce bytes form the whole value.
        encoder.putValue(mNonce);
        return encoder.encode();
    }

    public byte[] getNonce() {
        return mNonce;
    }

    @Override
    public String toString() {
        // Prints only the length, not the bytes; a null nonce shows as length 0.
        return String.format("%s { sTag = %d, mNonce length = %d }", this.getClass().getSimpleName(), sTag,
                mNonce == null ? 0 : mNonce.length);
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mNonce, "mNonce is NULL");
        // Inclusive bounds: lengths 8 through 64 pass, while 7 and 65 fail.
        Preconditions.checkCondition(mNonce.length >= 8 && mNonce.length <= 64, "mNonce length is INVALID : " + mNonce.length);
    }
}

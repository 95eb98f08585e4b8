/*
 * Wraps an authenticator nonce as a TLV element with tag 0x48 whose value is the raw nonce bytes.
 * The Builder keeps the caller's array reference, then builds and validates the element.
 * Validation requires a non-null nonce of at least 8 bytes. The byte-array constructor reads the
 * value back out but runs no check, and encode writes the same bytes under the same tag.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * AuthnrNonce : 0x48
 */
public final class ApTlvAuthenticatorNonce extends Tlv {

    /**
     * On the Builder path this is the caller's own array, not a copy, so later changes to that
     * array show through getAuthnrNonce and encode.
     */
    private final byte[] mAuthnrNonce;
    private static final short sTag = 0x48;

    private ApTlvAuthenticatorNonce(final Builder builder) {
        super(sTag);
        mAuthnrNonce = builder.mAuthnrNonce;
    }

    public ApTlvAuthenticatorNonce(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mAuthnrNonce = d.getValue();
    }

    public static Builder newBuilder(byte[] authnrNonce) {
        return new Builder(authnrNonce);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mAuthnrNonce)
                .encode();
    }

    public byte[] getAuthnrNonce() {
        return mAuthnrNonce;
    }

    @Override
    public String toString() {
        // Concatenating a byte[] prints its type and identity hash, not the nonce bytes.
        return "ApTlvAuthenticatorNonce { " +
                "sTag = " + sTag +
                ", mAuthnrNonce = " + mAuthnrNonce +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mAuthnrNonce, "mAuthnrNonce is NULL");
        // Only a lower bound applies: 8 bytes pass, 7 fail with the length in the message, and
        // there is no upper limit.
        Preconditions.checkArgument(8 <= mAuthnrNonce.length,
                "mAuthnrNonce is TOO SHORT : " + mAuthnrNonce.length);
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mAuthnrNonce;

        private Builder(byte[] authnrNonce) {
            mAuthnrNonce = authnrNonce;
        }

        @Override
        public ApTlvAuthenticatorNonce build() {
            ApTlvAuthenticatorNonce o = new ApTlvAuthenticatorNonce(this);
            o.validate();
            return o;
        }
    }
}

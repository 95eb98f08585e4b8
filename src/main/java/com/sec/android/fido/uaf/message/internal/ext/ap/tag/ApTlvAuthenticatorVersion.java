/*
 * Carries an authenticator version as a TLV element with tag 0x38 whose value must be exactly 4
 * bytes. Values enter in two ways. newBuilder leads to build, which constructs the element and
 * then validates it. The byte-array constructor decodes the value without checking its length.
 * encode writes the stored bytes under the same tag the constructor decodes against.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * AuthenticatorVersion : 0x38
 */
public final class ApTlvAuthenticatorVersion extends Tlv {

    /**
     * Holds exactly the bytes that were passed in or decoded; the Builder path does not copy the
     * caller's array.
     */
    private final byte[] mAuthenticatorVersion;
    private static final short sTag = 0x38;

    private ApTlvAuthenticatorVersion(final Builder builder) {
        super(sTag);
        mAuthenticatorVersion = builder.mAuthenticatorVersion;
    }

    /**
     * No length check happens here: a 3-byte or 5-byte value is stored as it is and is rejected
     * only if validate runs.
     */
    public ApTlvAuthenticatorVersion(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mAuthenticatorVersion = d.getValue();
    }

    public static Builder newBuilder(byte[] authenticatorVersion) {
        return new Builder(authenticatorVersion);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mAuthenticatorVersion)
                .encode();
    }

    public byte[] getAuthenticatorVersion() {
        return mAuthenticatorVersion;
    }

    @Override
    public String toString() {
        return "ApTlvAuthenticatorVersion { " +
                "sTag = " + sTag +
                ", mAuthenticatorVersion = " + mAuthenticatorVersion +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mAuthenticatorVersion, "mAuthenticatorVersion is NULL");
        // The length must be exactly 4; any other size, an empty array included, fails, and the
        // message reports the actual length.
        Preconditions.checkArgument(4 == mAuthenticatorVersion.length, "mAuthenticatorVersion is INVALID : " +
                mAuthenticatorVersion.length);
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mAuthenticatorVersion;

        private Builder(byte[] authenticatorVersion) {
            mAuthenticatorVersion = authenticatorVersion;
        }

        /**
         * Calling validate here means build fails instead of returning a version of the wrong
         * size.
         */
        @Override
        public ApTlvAuthenticatorVersion build() {
            ApTlvAuthenticatorVersion o = new ApTlvAuthenticatorVersion(this);
            o.validate();
            return o;
        }
    }
}

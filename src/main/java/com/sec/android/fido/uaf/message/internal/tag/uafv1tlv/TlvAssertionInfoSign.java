/*
 * Packs three fixed-width fields of a signing assertion into one TLV under Tag.TAG_ASSERTION_INFO:
 * authenticator version, authentication mode and signature algorithm-and-encoding. encode() writes
 * them in the same sequence that the decoding constructor reads, so the two must change together.
 * TlvAssertionInfoRegister shares this tag and adds a public key field, so which class the caller
 * decodes with decides the layout.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Assertion info of a signature: authenticator version, authentication mode and signature algorithm.
 */
public final class TlvAssertionInfoSign extends Tlv {

    private static final short sTag = Tag.TAG_ASSERTION_INFO;

    /**
     * Boxed fields; validate() checks each for null before the getters unbox them.
     */
    private final Short mAuthenticatorVersion;
    private final Byte mAuthenticationMode;
    private final Short mSignatureAlgAndEncoding;

    private TlvAssertionInfoSign(final Builder builder) {
        super(sTag);
        this.mAuthenticatorVersion = builder.mAuthenticatorVersion;
        this.mAuthenticationMode = builder.mAuthenticationMode;
        this.mSignatureAlgAndEncoding = builder.mSignatureAlgAndEncoding;
    }

    public static Builder newBuilder(final short authenticatorVersion, final byte authenticationMode,
                                     final short signatureAlgAndEncoding) {
        // The two shorts sit at either end with the byte between them, so swapping version and
        // signature algorithm compiles unnoticed.
        return new Builder(authenticatorVersion, authenticationMode, signatureAlgAndEncoding);
    }

    public static final class Builder extends Tlv.Builder {

        private final Short mAuthenticatorVersion;
        private final Byte mAuthenticationMode;
        private final Short mSignatureAlgAndEncoding;

        private Builder(final short authenticatorVersion, final byte authenticationMode,
                        final short signatureAlgAndEncoding) {
            // Autoboxing here means the builder path never stores null.
            this.mAuthenticatorVersion = authenticatorVersion;
            this.mAuthenticationMode = authenticationMode;
            this.mSignatureAlgAndEncoding = signatureAlgAndEncoding;
        }

        @Override
        public TlvAssertionInfoSign build() {
            final TlvAssertionInfoSign tlv = new TlvAssertionInfoSign(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Fields are read in the order encode() writes them. Decoding does not validate.
     */
    public TlvAssertionInfoSign(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The value is read as 16, 8 and 16 bits, five bytes in all, in this exact order.
        this.mAuthenticatorVersion = decoder.getUint16();
        this.mAuthenticationMode = decoder.getByte();
        this.mSignatureAlgAndEncoding = decoder.getUint16();
    }

    @Override
    public byte[] encode() {
        // Write order mirrors the decoding constructor: version, mode, then signature algorithm.
        return TlvEncoder.newEncoder(sTag)
                .putUint16(mAuthenticatorVersion)
                .putByte(mAuthenticationMode)
                .putUint16(mSignatureAlgAndEncoding)

                .encode();
    }

    public short getAuthenticatorVersion() {
        // Throws NullPointerException on a null field through unboxing; call validate() first on
        // decoded instances.
        return mAuthenticatorVersion;
    }

    public byte getAuthenticationMode() {
        // Signed byte, so a stored mode of 0xFF reads back as -1.
        return mAuthenticationMode;
    }

    public short getSignatureAlgAndEncoding() {
        return mSignatureAlgAndEncoding;
    }

    @Override
    public String toString() {
        return "TlvAssertionInfoSign { sTag = " + sTag + ", mAuthenticatorVersion = " + mAuthenticatorVersion
                + ", mAuthenticationMode = " + mAuthenticationMode + ", mSignatureAlgAndEncoding = "
                + mSignatureAlgAndEncoding + " }";
    }

    @Override
    public void validate() {
        // Checks only that each field is present, so any numeric value of each field passes.
        Preconditions.checkNotNull(mAuthenticatorVersion, "mAuthenticatorVersion is NULL");
        Preconditions.checkNotNull(mAuthenticationMode, "mAuthenticationMode is NULL");
        Preconditions.checkNotNull(mSignatureAlgAndEncoding, "mSignatureAlgAndEncoding is NULL");
    }
}

/*
 * Packs four fixed-width fields of a registration assertion into one TLV under
 * Tag.TAG_ASSERTION_INFO: authenticator version, authentication mode, signature
 * algorithm-and-encoding and public key algorithm-and-encoding. encode() writes them in a fixed
 * sequence, and the decoding constructor reads them back in the same sequence, so adding or moving
 * a field means changing both together. TlvAssertionInfoSign uses the same tag without the last
 * field, so the caller's choice of class, not the tag, decides which layout is read.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Assertion info of a registration: authenticator version, authentication mode, signature algorithm and public key encoding.
 */
public final class TlvAssertionInfoRegister extends Tlv {

    private static final short sTag = Tag.TAG_ASSERTION_INFO;

    /**
     * All four fields are boxed; validate() checks each for null, and the getters unbox them.
     */
    private final Short mAuthenticatorVersion;
    private final Byte mAuthenticationMode;
    private final Short mSignatureAlgAndEncoding;
    private final Short mPublicKeyAlgAndEncoding;

    private TlvAssertionInfoRegister(final Builder builder) {
        super(sTag);
        this.mAuthenticatorVersion = builder.mAuthenticatorVersion;
        this.mAuthenticationMode = builder.mAuthenticationMode;
        this.mSignatureAlgAndEncoding = builder.mSignatureAlgAndEncoding;
        this.mPublicKeyAlgAndEncoding = builder.mPublicKeyAlgAndEncoding;
    }

    public static Builder newBuilder(final short authenticatorVersion, final byte authenticationMode,
                                     final short signatureAlgAndEncoding, final short publicKeyAlgAndEncoding) {
        // Arguments pass positionally to the builder. The three shorts share a type, so swapping
        // two of them compiles and still passes validate().
        return new Builder(authenticatorVersion, authenticationMode, signatureAlgAndEncoding, publicKeyAlgAndEncoding);
    }

    public static final class Builder extends Tlv.Builder {

        private final Short mAuthenticatorVersion;
        private final Byte mAuthenticationMode;
        private final Short mSignatureAlgAndEncoding;
        private final Short mPublicKeyAlgAndEncoding;

        private Builder(final short authenticatorVersion, final byte authenticationMode,
                        final short signatureAlgAndEncoding, final short publicKeyAlgAndEncoding) {
            // Autoboxes the primitives, so no field built this way is ever null.
            this.mAuthenticatorVersion = authenticatorVersion;
            this.mAuthenticationMode = authenticationMode;
            this.mSignatureAlgAndEncoding = signatureAlgAndEncoding;
            this.mPublicKeyAlgAndEncoding = publicKeyAlgAndEncoding;
        }

        @Override
        public TlvAssertionInfoRegister build() {
            final TlvAssertionInfoRegister tlv = new TlvAssertionInfoRegister(this);
            tlv.validate();
            return tlv;
        }
    }

    /**
     * Fields are read in the order encode() writes them. Decoding does not validate.
     */
    public TlvAssertionInfoRegister(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // Judging by the method names, the value is 16, 8, 16 and 16 bits, seven bytes in all. The
        // reads are sequential, so any change of order shifts every later field.
        this.mAuthenticatorVersion = decoder.getUint16();
        this.mAuthenticationMode = decoder.getByte();
        this.mSignatureAlgAndEncoding = decoder.getUint16();
        this.mPublicKeyAlgAndEncoding = decoder.getUint16();
    }

    @Override
    public byte[] encode() {
        // The write order must match the decoding constructor: version, mode, signature, then
        // public key.
        return TlvEncoder.newEncoder(sTag)
                .putUint16(mAuthenticatorVersion)
                .putByte(mAuthenticationMode)
                .putUint16(mSignatureAlgAndEncoding)
                .putUint16(mPublicKeyAlgAndEncoding)
                .encode();
    }

    public short getAuthenticatorVersion() {
        // Unboxing throws NullPointerException if the field is null; validate() reports that case
        // with a named message instead.
        return mAuthenticatorVersion;
    }

    public byte getAuthenticationMode() {
        // Returned as a signed byte, so a mode above 127 on the wire comes back negative.
        return mAuthenticationMode;
    }

    public short getSignatureAlgAndEncoding() {
        return mSignatureAlgAndEncoding;
    }

    public short getPublicKeyAlgAndEncoding() {
        return mPublicKeyAlgAndEncoding;
    }

    @Override
    public String toString() {
        return "TlvAssertionInfoRegister { sTag = " + sTag + ", mAuthenticatorVersion = " + mAuthenticatorVersion
                + ", mAuthenticationMode = " + mAuthenticationMode + ", mSignatureAlgAndEncoding = "
                + mSignatureAlgAndEncoding + ", mPublicKeyAlgAndEncoding = " + mPublicKeyAlgAndEncoding + " }";
    }

    @Override
    public void validate() {
        // Presence checks only; no field value is range-checked, so a mode of 0 or a version of -1
        // passes.
        Preconditions.checkNotNull(mAuthenticatorVersion, "mAuthenticatorVersion is NULL");
        Preconditions.checkNotNull(mAuthenticationMode, "mAuthenticationMode is NULL");
        Preconditions.checkNotNull(mSignatureAlgAndEncoding, "mSignatureAlgAndEncoding is NULL");
        Preconditions.checkNotNull(mPublicKeyAlgAndEncoding, "mPublicKeyAlgAndEncoding is NULL");
    }
}

/*
 * Holds a one-byte authentication mode as a TLV element with tag 0x47. It can be built from a
 * single byte through the Builder or decoded from bytes through the byte-array constructor. The
 * Builder path boxes the byte, constructs the element and runs validate before returning, so build
 * either fails or yields a mode of 1 or 2. The decoding path reads one byte and runs no check,
 * which leaves validation to the caller. encode writes the tag and the same single byte back out.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * AuthenticationMode : 0x47
 */
public final class ApTlvAuthenticationMode extends Tlv {

    /**
     * Boxed so that validate can check for null; the Builder always fills it through Byte.valueOf,
     * so on that path it is never null.
     */
    private final Byte mAuthenticationMode;
    private static final short sTag = 0x47;

    private ApTlvAuthenticationMode(final Builder builder) {
        super(sTag);
        mAuthenticationMode = builder.mAuthenticationMode;
    }

    /**
     * Decodes b against tag 0x47 and reads a single byte value; no range check happens here, so a
     * value such as 3 is kept until validate is called.
     */
    public ApTlvAuthenticationMode(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mAuthenticationMode = d.getByte();
    }

    public static Builder newBuilder(byte authenticationMode) {
        return new Builder(authenticationMode);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putByte(mAuthenticationMode)
                .encode();
    }

    /**
     * Unboxes the stored Byte, so it would throw NullPointerException if the field were null.
     */
    public byte getAuthenticationMode() {
        return mAuthenticationMode;
    }

    @Override
    public String toString() {
        return "ApTlvAuthenticationMode { " +
                "sTag = " + sTag +
                ", mAuthenticationMode = " + mAuthenticationMode +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mAuthenticationMode, "mAuthenticationMode is NULL");
        // Only the values 1 and 2 pass; a mode of 0 or 3, for example, makes validate fail with
        // the INVALID message.
        Preconditions.checkArgument(1 == mAuthenticationMode.byteValue() || 2 == mAuthenticationMode.byteValue(),
                "mAuthenticationMode is INVALID");
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private Byte mAuthenticationMode;

        private Builder(byte authenticationMode) {
            mAuthenticationMode = Byte.valueOf(authenticationMode);
        }

        /**
         * Validates before handing out the object, so a built instance never carries a mode other
         * than 1 or 2.
         */
        @Override
        public ApTlvAuthenticationMode build() {
            ApTlvAuthenticationMode o = new ApTlvAuthenticationMode(this);
            o.validate();
            return o;
        }
    }
}

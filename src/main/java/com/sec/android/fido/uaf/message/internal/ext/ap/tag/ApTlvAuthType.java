/*
 * Carries one auth-type byte as a TLV element under TAG_AUTH_TYPE, encoded and decoded as a single
 * byte. It follows the same pattern as ApTlvAlgorithm. The Builder validates on build, the
 * byte-array constructor does not, and validate accepts only 0x01.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvAuthType extends Tlv {

    private static final short sTag = ApTag.TAG_AUTH_TYPE;

    // Only auth type 0x1 is accepted
    private final Byte mAuthType;


    private ApTlvAuthType(final Builder builder) {
        super(sTag);

        this.mAuthType = builder.mAuthType;
    }


    public ApTlvAuthType(final byte[] rawData) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        // Nothing is checked on decode. Any byte value is stored here and is rejected only when
        // validate runs.
        this.mAuthType = decoder.getByte();
    }

    public byte getAuthType() {
        return this.mAuthType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" { sTag = ");
        sb.append(sTag);
        sb.append(", mAuthType = ");
        sb.append(mAuthType);
        sb.append(" }");

        return sb.toString();
    }


    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mAuthType, "mAuthType is NULL");
        // A decoded 0x02 fails with "mAuthType is INVALID :  2". A byte such as (byte) 0x81 shows
        // up as -127 in the message, because Byte prints as a signed value.
        Preconditions.checkArgument((byte) 0x01 == mAuthType, "mAuthType is INVALID :  " + mAuthType);
    }


    public static final class Builder extends Tlv.Builder {
        private Byte mAuthType;

        private Builder(byte authType) {
            this.mAuthType = authType;
        }

        @Override
        public ApTlvAuthType build() {
            final ApTlvAuthType apTlvAuthType = new ApTlvAuthType(this);
            // build returns only instances holding 0x01; any other byte throws from validate.
            apTlvAuthType.validate();

            return apTlvAuthType;
        }
    }

    public static Builder newBuilder(byte authType) {
        return new Builder(authType);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putByte(mAuthType)
                .encode();
    }
}

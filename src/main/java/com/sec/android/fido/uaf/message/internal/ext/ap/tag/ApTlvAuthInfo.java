/*
 * Wraps a byte array as a TLV element under TAG_AUTH_INFO; the bytes are written and read back
 * without change. The only rule validate enforces is length: the array must be non-null and
 * exactly 4 bytes long. Its contents are not checked.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvAuthInfo extends Tlv {

    private static final short sTag = ApTag.TAG_AUTH_INFO;

    private final byte[] mAuthInfo;


    private ApTlvAuthInfo(final Builder builder) {
        super(sTag);

        this.mAuthInfo = builder.mAuthInfo;
    }


    public ApTlvAuthInfo(final byte[] rawData) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        // Nothing is checked on decode. A 3-byte or 5-byte value is accepted here and is rejected
        // only if validate is called later.
        this.mAuthInfo = decoder.getValue();
    }

    public byte[] getAuthInfo() {
        return this.mAuthInfo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" { sTag = ");
        sb.append(sTag);
        sb.append(", mAuthInfo = ");
        sb.append(mAuthInfo);
        sb.append(" }");

        return sb.toString();
    }


    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mAuthInfo, "mAuthInfo is NULL");
        // Any 4 bytes pass, whatever their values. A 5-byte array fails with the message
        // "mAuthInfo is INVALID :  5".
        Preconditions.checkArgument(mAuthInfo.length == 4, "mAuthInfo is INVALID :  " + mAuthInfo.length);
    }


    public static final class Builder extends Tlv.Builder {
        private byte[] mAuthInfo;

        private Builder(final byte[] authInfo) {
            // The array is stored by reference without a copy, so the caller should not reuse it
            // after building.
            this.mAuthInfo = authInfo;
        }

        @Override
        public ApTlvAuthInfo build() {
            final ApTlvAuthInfo apTlvAuthInfo = new ApTlvAuthInfo(this);
            // build returns only instances that have passed the length check.
            apTlvAuthInfo.validate();

            return apTlvAuthInfo;
        }
    }

    public static Builder newBuilder(byte[] authInfo) {
        return new Builder(authInfo);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mAuthInfo)
                .encode();
    }
}

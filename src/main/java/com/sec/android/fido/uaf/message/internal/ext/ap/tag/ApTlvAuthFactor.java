/*
 * Holds an 8-byte auth factor as a TLV element under TAG_AUTH_FACTOR, passing the bytes through
 * unchanged on both encode and decode. validate fixes the content exactly: the array must be 8
 * bytes long and equal the big-endian encoding of the long 2. Only one byte string is therefore
 * accepted, and only build enforces it.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvAuthFactor extends Tlv {

    private static final short sTag = ApTag.TAG_AUTH_FACTOR;
    private final byte[] mAuthFactor;


    private ApTlvAuthFactor(final Builder builder) {
        super(sTag);

        this.mAuthFactor = builder.mAuthFactor;
    }


    public ApTlvAuthFactor(final byte[] rawData) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        // Decoded bytes are not validated here; only build runs validate automatically.
        this.mAuthFactor = decoder.getValue();
    }

    public byte[] getAuthFactor() {
        return this.mAuthFactor;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" { sTag = ");
        sb.append(sTag);
        sb.append(", mAuthFactor = ");
        sb.append(mAuthFactor);
        sb.append(" }");

        return sb.toString();
    }


    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mAuthFactor, "mAuthFactor is NULL");
        // Length is checked first, so an array of the wrong size reports its length. For example,
        // a 4-byte array fails with "mAuthFactor is INVALID : 4" before the content is compared.
        Preconditions.checkArgument(8 == mAuthFactor.length, "mAuthFactor is INVALID : " + mAuthFactor.length);

        // It should be 2, encoded as an 8-byte long
        Preconditions.checkArgument(Arrays.equals(ByteBuffer.allocate(8).putLong(2).array(), mAuthFactor), "mAuthFactor is INVALID");

    }


    public static final class Builder extends Tlv.Builder {
        private byte[] mAuthFactor;

        private Builder(final byte[] authFactor) {
            // The array is kept by reference without a copy, so later changes by the caller reach
            // the built object.
            this.mAuthFactor = authFactor;
        }

        @Override
        public ApTlvAuthFactor build() {
            final ApTlvAuthFactor apTlvAuthFactor = new ApTlvAuthFactor(this);
            apTlvAuthFactor.validate();

            return apTlvAuthFactor;
        }
    }

    public static Builder newBuilder(byte[] authFactor) {
        return new Builder(authFactor);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mAuthFactor)
                .encode();
    }
}

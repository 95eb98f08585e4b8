/*
 * Encodes and decodes the TLV item that carries an RSA public exponent as raw bytes. An exponent
 * is either wrapped through Builder, whose build() rejects a null value, or read from encoded
 * bytes by the byte[] constructor, which uses TlvDecoder with this class's tag. encode() writes
 * the tag and value back out through TlvEncoder.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Public exponent of an RSA public key, big-endian.
 */
public final class ApTlvRsaExponent extends Tlv {

    /**
     * Holds the same array that was given to the builder or returned by the decoder, so changes to
     * that array change what encode() writes.
     */
    private final byte[] mRsaExponent;
    /**
     * Passed both to the decoder and to the encoder, so reading and writing use the same tag.
     */
    private static final short sTag = ApTag.TAG_RSA_EXPONENT;

    private ApTlvRsaExponent(final Builder builder) {
        super(sTag);
        mRsaExponent = builder.mRsaExponent;
    }

    public ApTlvRsaExponent(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        // Takes the value bytes as read, without validate().
        mRsaExponent = d.getValue();
    }

    public static Builder newBuilder(byte[] rsaExponent) {
        return new Builder(rsaExponent);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mRsaExponent)
                .encode();
    }

    public byte[] getRsaExponent() {
        return mRsaExponent;
    }

    @Override
    public String toString() {
        return "ApTlvRsaExponent { " +
                "sTag = " + sTag +
                ", mRsaExponent = " + mRsaExponent +
                " }";
    }

    @Override
    public void validate() {
        // The only check made: any non-null array passes, including an empty one.
        Preconditions.checkNotNull(mRsaExponent, "mRsaExponent is NULL");
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mRsaExponent;

        private Builder(byte[] rsaExponent) {
            mRsaExponent = rsaExponent;
        }

        @Override
        public ApTlvRsaExponent build() {
            ApTlvRsaExponent o = new ApTlvRsaExponent(this);
            // Validated before return, so a Builder never hands out an exponent whose value is
            // null.
            o.validate();
            return o;
        }
    }
}

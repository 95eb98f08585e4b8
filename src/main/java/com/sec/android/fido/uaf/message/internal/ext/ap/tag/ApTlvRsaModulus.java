/*
 * Encodes and decodes the TLV item that carries an RSA modulus as raw bytes. A modulus is either
 * wrapped through Builder, whose build() rejects a null value, or read from encoded bytes by the
 * byte[] constructor, which uses TlvDecoder with this class's tag. encode() writes the tag and
 * value back out through TlvEncoder.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Modulus of an RSA public key, big-endian.
 */
public final class ApTlvRsaModulus extends Tlv {

    /**
     * Holds the same array that was given to the builder or returned by the decoder, so changes to
     * that array change what encode() writes.
     */
    private final byte[] mRsaModulus;
    /**
     * Passed both to the decoder and to the encoder, so reading and writing use the same tag.
     */
    private static final short sTag = ApTag.TAG_RSA_MODULUS;

    private ApTlvRsaModulus(final Builder builder) {
        super(sTag);
        mRsaModulus = builder.mRsaModulus;
    }

    public ApTlvRsaModulus(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        // Takes the value bytes as read, without validate().
        mRsaModulus = d.getValue();
    }

    public static Builder newBuilder(byte[] rsaModulus) {
        return new Builder(rsaModulus);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mRsaModulus)
                .encode();
    }

    public byte[] getRsaModulus() {
        return mRsaModulus;
    }

    @Override
    public String toString() {
        return "ApTlvRsaModulus { " +
                "sTag = " + sTag +
                ", mRsaModulus = " + mRsaModulus +
                " }";
    }

    @Override
    public void validate() {
        // The only check made: any non-null array passes, including an empty one.
        Preconditions.checkNotNull(mRsaModulus, "mRsaModulus is NULL");
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mRsaModulus;

        private Builder(byte[] rsaModulus) {
            mRsaModulus = rsaModulus;
        }

        @Override
        public ApTlvRsaModulus build() {
            ApTlvRsaModulus o = new ApTlvRsaModulus(this);
            // Validated before return, so a Builder never hands out a modulus whose value is null.
            o.validate();
            return o;
        }
    }
}

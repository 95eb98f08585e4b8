/*
 * Carries an encryption algorithm identifier as a TLV element with tag 0x49 whose value is a
 * 16-bit unsigned field. validate accepts only the identifier 1, so the Builder path can produce
 * nothing else. The decoding constructor reads the field without that check, and encode writes it
 * back with the matching 16-bit put.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * EncryptAlgorithm : 0x49
 */
public final class ApTlvEncryptAlgorithm extends Tlv {

    /**
     * Boxed Short so that validate can test for null; getEncryptAlgorithm and encode unbox it,
     * which would throw NullPointerException on a null value.
     */
    private final Short mEncryptAlgorithm;
    private static final short sTag = 0x49;

    private ApTlvEncryptAlgorithm(final Builder builder) {
        super(sTag);
        mEncryptAlgorithm = builder.mEncryptAlgorithm;
    }

    public ApTlvEncryptAlgorithm(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        // Reads the 16-bit field; no check that it equals 1 happens here.
        mEncryptAlgorithm = d.getUint16();
    }

    public static Builder newBuilder(short encryptAlgorithm) {
        return new Builder(encryptAlgorithm);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putUint16(mEncryptAlgorithm)
                .encode();
    }

    public short getEncryptAlgorithm() {
        return mEncryptAlgorithm;
    }

    @Override
    public String toString() {
        return "ApTlvEncryptAlgorithm { " +
                "sTag = " + sTag +
                ", mEncryptAlgorithm = " + mEncryptAlgorithm +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mEncryptAlgorithm, "mEncryptAlgorithm is NULL");
        // Only exactly 1 passes; any other value, for example 2, fails, and the cast makes the
        // message print it as a plain int.
        Preconditions.checkArgument(1 == mEncryptAlgorithm.shortValue(),
                "mEncryptAlgorithm is INVALID :  " + (int) mEncryptAlgorithm.shortValue());
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private Short mEncryptAlgorithm;

        private Builder(short encryptAlgorithm) {
            mEncryptAlgorithm = Short.valueOf(encryptAlgorithm);
        }

        /**
         * build validates first, so a Builder started with any identifier other than 1 never
         * yields an instance.
         */
        @Override
        public ApTlvEncryptAlgorithm build() {
            ApTlvEncryptAlgorithm o = new ApTlvEncryptAlgorithm(this);
            o.validate();
            return o;
        }
    }
}

/*
 * Carries one algorithm byte as a TLV element under TAG_ALGORITHM. Instances come either from the
 * Builder, which validates, or from the decoding constructor, which reads a single byte and does
 * not validate. encode writes that byte back as the element's value. validate accepts only the
 * value 0x03.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvAlgorithm extends Tlv {

    private static final short sTag = ApTag.TAG_ALGORITHM;

    /**
     * The field is a boxed Byte, so validate has something to null-check. getAlgorithm unboxes it,
     * which throws NullPointerException if the field is null.
     */
    private final Byte mAlgorithm;

    private ApTlvAlgorithm(final Builder builder) {
        super(sTag);
        this.mAlgorithm = builder.mAlgorithm;
    }


    public ApTlvAlgorithm(final byte[] rawData) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        // Only one byte is read as the value. The result is not validated here, so any byte is
        // stored until validate is called.
        this.mAlgorithm = decoder.getByte();
    }

    public byte getAlgorithm() {
        return mAlgorithm;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ApTlvSignatureAlgorithm");
        sb.append(" { sTag = ");
        sb.append(sTag);
        sb.append(", mAlgorithm = ");
        sb.append(mAlgorithm);
        sb.append(" }");

        return sb.toString();
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mAlgorithm, "mAlgorithm is NULL");

        // Only algorithm 0x03 is accepted
        Preconditions.checkArgument((byte) 0x03 == mAlgorithm, "mAlgorithm is INVALID :  " + mAlgorithm);
    }

    public static final class Builder extends Tlv.Builder {

        private Byte mAlgorithm;

        private Builder(final byte algorithm) {
            this.mAlgorithm = algorithm;
        }

        @Override
        public ApTlvAlgorithm build() {
            ApTlvAlgorithm apTlvSignatureAlgorithm = new ApTlvAlgorithm(this);
            // Because build calls validate, newBuilder((byte) 0x01).build() throws, while
            // newBuilder((byte) 0x03).build() succeeds.
            apTlvSignatureAlgorithm.validate();

            return apTlvSignatureAlgorithm;
        }
    }

    public static Builder newBuilder(byte algorithm) {
        return new Builder(algorithm);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putByte(mAlgorithm)
                .encode();
    }
}

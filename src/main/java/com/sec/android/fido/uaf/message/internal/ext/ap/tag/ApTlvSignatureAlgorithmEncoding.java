/*
 * Holds one 16-bit value under tag 0x2A and converts it to and from TLV bytes with TlvEncoder and
 * TlvDecoder. Instances made through newBuilder are checked by validate inside build, while the
 * byte-array constructor decodes without checking. The check accepts only the value 3.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvSignatureAlgorithmEncoding extends Tlv
{
    private final static short sTag = 0x2A;

    private final Short mAlgorithmEncoding;

    // Builder
    private ApTlvSignatureAlgorithmEncoding(Builder builder)
    {
        super(sTag);

        mAlgorithmEncoding = builder.mAlgorithmEncoding;
    }

    public ApTlvSignatureAlgorithmEncoding(byte[] encoded)
    {
        super(sTag);

        // The decoder is bound to this tag. No validate call follows, so a decoded value other
        // than 3 is kept until a caller validates.
        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);

        mAlgorithmEncoding = decoder.getUint16();
    }

    public static Builder newBuilder(byte algorithmEncoding)
    {
        // The byte argument widens to the Builder's short parameter, so a byte of 3 becomes the
        // boxed Short 3.
        return new Builder(algorithmEncoding);
    }

    @Override
    public byte[] encode()
    {
        // The value is written as a 16-bit field, the same width that getUint16 reads back in the
        // decoding constructor.
        return TlvEncoder.newEncoder(sTag).putUint16(mAlgorithmEncoding).encode();
    }

    public short getAlgorithmEncoding()
    {
        return mAlgorithmEncoding;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        builder.append("ApTlvSignatureAlgorithmEncoding").append(" { ");
        builder.append("sTag = ").append(sTag).append(", ");
        builder.append("mAlgorithmEncoding = ").append(mAlgorithmEncoding).append(" ");
        builder.append("}");

        return builder.toString();
    }

    @Override
    public void validate()
    {
        Preconditions.checkNotNull(mAlgorithmEncoding, "mAlgorithmEncoding is NULL");
        // Only 3 passes. For example, a value of 2 from either path fails here, and the message
        // shows 2.
        Preconditions.checkArgument(3 == mAlgorithmEncoding.shortValue(),
                                    "mAlgorithmEncoding is INVALID :  " + mAlgorithmEncoding.shortValue());
    }

    // Builder
    public static final class Builder extends Tlv.Builder
    {
        private Short mAlgorithmEncoding;

        private Builder(short algorithmEncoding)
        {
            mAlgorithmEncoding = algorithmEncoding;
        }

        @Override
        public ApTlvSignatureAlgorithmEncoding build()
        {
            ApTlvSignatureAlgorithmEncoding tlv = new ApTlvSignatureAlgorithmEncoding(this);

            // Because build validates, every builder-made instance already holds 3.
            tlv.validate();

            return tlv;
        }
    }
}

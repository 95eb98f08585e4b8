/*
 * Wraps a byte array as a single TLV element under TAG_AAID, created either through the validating
 * Builder or by decoding received bytes. encode writes the bytes unchanged as the element's value.
 * validate requires the bytes to be non-null and, once turned into a String with the platform
 * default charset, accepted by TypeValidator.isValidAaid.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvAaid extends Tlv {

    private static final short sTag = ApTag.TAG_AAID;

    private final byte[] mAaid;

    private ApTlvAaid(final Builder builder) {
        super(sTag);

        this.mAaid = builder.mAaid;
    }


    /**
     * This decoding constructor stores whatever value the decoder yields for this tag and does not
     * call validate. Callers on this path must call validate themselves, unlike the Builder path.
     */
    public ApTlvAaid(final byte[] rawData) {
        super(sTag);

        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, rawData);
        this.mAaid = decoder.getValue();
    }

    public byte[] getAaid() {
        return this.mAaid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TlvAaid");
        sb.append(" { sTag = ");
        sb.append(sTag);
        sb.append(", mAaid = ");
        sb.append(new String(this.mAaid));
        sb.append(" }");

        return sb.toString();
    }


    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mAaid, "mAaid is NULL");
        // The String is built with the platform default charset, both for the format check and for
        // the error message.
        Preconditions.checkArgument(TypeValidator.isValidAaid(new String(mAaid)), "aaid is INVALID format : " + new String(mAaid));
    }

    public static final class Builder extends Tlv.Builder {
        /**
         * The array is kept by reference, not copied. Changes the caller makes to it after
         * newBuilder show up in the built object and in encode output.
         */
        private byte[] mAaid;

        private Builder(final byte[] aaid) {
            this.mAaid = aaid;
        }

        @Override
        public ApTlvAaid build() {
            final ApTlvAaid apTlvAaid = new ApTlvAaid(this);
            // Validation runs before the object is returned, so build either yields a checked
            // instance or throws from a Preconditions call.
            apTlvAaid.validate();

            return apTlvAaid;
        }
    }

    public static Builder newBuilder(final byte[] aaid) {
        return new Builder(aaid);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mAaid)
                .encode();
    }
}

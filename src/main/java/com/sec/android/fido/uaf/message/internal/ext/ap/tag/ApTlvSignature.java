/*
 * Holds a signature byte string as one TLV under ApTag.TAG_SIGNATURE. There are two ways to create
 * it: newBuilder(...).build() checks the value at once, while the byte[] constructor decodes it
 * without checking. encode() writes the stored bytes back as the TLV value, so a value that is
 * decoded and then encoded stays the same.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Signature over the signed data; any non-null array is accepted.
 */
public final class ApTlvSignature extends Tlv {

    private final byte[] mSignature;
    private static final short sTag = ApTag.TAG_SIGNATURE;

    /**
     * Copies the builder's array reference, not the array, so later writes to the caller's array
     * also change this object.
     */
    private ApTlvSignature(final Builder builder) {
        super(sTag);
        mSignature = builder.mSignature;
    }

    public ApTlvSignature(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        // Takes the value bytes as read, without validate().
        mSignature = d.getValue();
    }

    public static Builder newBuilder(byte[] signature) {
        return new Builder(signature);
    }

    @Override
    public byte[] encode() {
        // Runs no validate() first, so encoding a decoded instance that was never validated writes
        // whatever getValue() returned.
        return TlvEncoder.newEncoder(sTag)
                .putValue(mSignature)
                .encode();
    }

    /**
     * Returns the stored array itself, so changing it changes what encode() writes.
     */
    public byte[] getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "ApTlvSignature { " +
                "sTag = " + sTag +
                ", mSignature = " + mSignature +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mSignature, "mSignature is NULL");
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mSignature;

        private Builder(byte[] signature) {
            mSignature = signature;
        }

        @Override
        public ApTlvSignature build() {
            // validate() runs before the instance is returned, so a null signature throws here and
            // never reaches the caller.
            ApTlvSignature o = new ApTlvSignature(this);
            o.validate();
            return o;
        }
    }
}

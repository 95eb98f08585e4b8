/*
 * Wraps a key ID as a TLV element with tag 0x28 whose value is the raw key bytes. It serves as the
 * child of the deregister data element, which embeds its full encoding. Validation demands only a
 * non-null array, so any length passes.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * KeyId : 0x28
 */
public final class ApTlvKeyId extends Tlv {

    private final byte[] mKeyId;
    private static final short sTag = 0x28;

    private ApTlvKeyId(final Builder builder) {
        super(sTag);
        mKeyId = builder.mKeyId;
    }

    /**
     * Used both directly and by ApTlvDeregisterData, which passes in the nested bytes it gets from
     * getTlv; nothing is validated here.
     */
    public ApTlvKeyId(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        mKeyId = d.getValue();
    }

    public static Builder newBuilder(byte[] keyId) {
        return new Builder(keyId);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mKeyId)
                .encode();
    }

    /**
     * Returns the stored array itself, so changing it changes what encode writes afterwards.
     */
    public byte[] getKeyId() {
        return mKeyId;
    }

    @Override
    public String toString() {
        return "ApTlvKeyId { " +
                "sTag = " + sTag +
                ", mKeyId = " + mKeyId +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mKeyId, "mKeyId is NULL");
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private byte[] mKeyId;

        private Builder(byte[] keyId) {
            mKeyId = keyId;
        }

        @Override
        public ApTlvKeyId build() {
            // Because only a null check runs, build succeeds even for an empty key ID.
            ApTlvKeyId o = new ApTlvKeyId(this);
            o.validate();
            return o;
        }
    }
}

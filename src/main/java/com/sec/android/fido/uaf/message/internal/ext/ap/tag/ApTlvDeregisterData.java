/*
 * Wraps one KeyId element inside a TLV element with tag 0x32, so the key ID travels nested rather
 * than as raw bytes. Encoding writes the KeyId's complete encoding as this element's value. The
 * decoding constructor pulls the next nested TLV out and hands it to the ApTlvKeyId decoding
 * constructor, so both sides expect the KeyId as the first child. validate checks that the child
 * is present and then delegates to the child's own validate.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * DeregisterData : 0x32
 */
public final class ApTlvDeregisterData extends Tlv {

    private final ApTlvKeyId mApTlvKeyId;
    private static final short sTag = 0x32;

    private ApTlvDeregisterData(final Builder builder) {
        super(sTag);
        mApTlvKeyId = builder.mApTlvKeyId;
    }

    public ApTlvDeregisterData(final byte[] b) {
        super(sTag);
        TlvDecoder d = TlvDecoder.newDecoder(sTag, b);

        // getTlv yields the nested element's bytes, which ApTlvKeyId decodes against its own tag
        // 0x28; neither element is validated at this point.
        mApTlvKeyId = new ApTlvKeyId(d.getTlv());
    }

    public static Builder newBuilder(ApTlvKeyId apTlvKeyId) {
        return new Builder(apTlvKeyId);
    }

    @Override
    public byte[] encode() {
        TlvEncoder e = TlvEncoder.newEncoder(sTag);

        // Embeds the child's whole encoding, tag included, not just the key bytes, which is what
        // lets the decoding constructor read it back with getTlv.
        e.putValue(mApTlvKeyId.encode());

        return e.encode();
    }

    public ApTlvKeyId getApTlvKeyId() {
        return mApTlvKeyId;
    }

    @Override
    public String toString() {
        return "ApTlvDeregisterData { " +
                "sTag = " + sTag +
                ", mApTlvKeyId = " + mApTlvKeyId +
                " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mApTlvKeyId, "mApTlvKeyId is NULL");
        // Validation cascades: a null KeyId fails here, and the child's own check then fails on a
        // null key ID array.
        mApTlvKeyId.validate();
    }

    //------------------------------[ Builder ]-------------------------------//
    public static final class Builder extends Tlv.Builder {

        private ApTlvKeyId mApTlvKeyId;

        private Builder(ApTlvKeyId apTlvKeyId) {
            mApTlvKeyId = apTlvKeyId;
        }

        @Override
        public ApTlvDeregisterData build() {
            ApTlvDeregisterData o = new ApTlvDeregisterData(this);
            o.validate();
            return o;
        }
    }
}

/*
 * Holds one authenticator entry as an index TLV followed by an opaque remainder. It has no
 * builder, so the shown code creates it only by decoding. The constructor splits the encoded value
 * into the first nested TLV and the rest, and encode() joins them again in that order.
 */
package com.sec.android.fido.uaf.message.internal.tag.tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tag;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.util.Arrays;

/**
 * One authenticator of a GetInfo response: its index, then the authenticator's other info TLVs,
 * which are kept as read and written back in the same order.
 */
public final class TlvAuthenticatorInfo extends Tlv {
    private static final short sTag = Tag.TAG_AUTHENTICATOR_INFO;

    private final TlvAuthenticatorIndex mTlvAuthenticatorIndex;
    /**
     * Everything after the index TLV, kept undecoded and written back byte for byte.
     */
    private final byte[] mInfo;

    public TlvAuthenticatorInfo(final byte[] encoded) {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);
        // The index must be the first nested TLV. getTlv() is called before getValue() so that the
        // remainder excludes it.
        this.mTlvAuthenticatorIndex = new TlvAuthenticatorIndex(decoder.getTlv());
        this.mInfo = decoder.getValue();
    }

    @Override
    public byte[] encode() {
        final TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
        encoder.putValue(mTlvAuthenticatorIndex.encode());
        encoder.putValue(mInfo);
        return encoder.encode();
    }

    @Override
    public String toString() {
        return "TlvAuthenticatorInfo { sTag = " + sTag + ", mTlvAuthenticatorIndex = " + mTlvAuthenticatorIndex
                + ", mInfo = " + Arrays.toString(mInfo) + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mTlvAuthenticatorIndex, "mTlvAuthenticatorIndex is NULL");
        // Only the index is checked, so mInfo passes whether it is null or empty.
        mTlvAuthenticatorIndex.validate();
    }
}

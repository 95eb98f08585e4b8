/*
 * Wraps a raw public-key byte array as a single TLV under its own tag, created either through
 * newBuilder and build(), which rejects a null array, or by decoding an encoded TLV whose value
 * bytes become the key.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvPubKey extends Tlv {
    public static final class Builder extends Tlv.Builder {
        private byte[] mPubKey;

        private Builder(byte[] pubKey) {
            this.mPubKey = pubKey;
        }

        @Override
        public TlvPubKey build() {
            TlvPubKey pubKey = new TlvPubKey(this);
            pubKey.validate();
            return pubKey;
        }
    }

    private static final short sTag = (short) 0x2E0C; // PUB_KEY

    private final byte[] mPubKey;

    private TlvPubKey(Builder builder) {
        super(sTag);

        // Keeps the array reference from the builder as is.
        this.mPubKey = builder.mPubKey;
    }

    public TlvPubKey(byte[] encoded) {
        super(sTag);

        // The value bytes of the decoded TLV become the key.
        this.mPubKey = TlvDecoder.newDecoder(sTag, encoded).getValue();
    }

    public static Builder newBuilder(byte[] pubKey) {
        return new Builder(pubKey);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag).putValue(mPubKey).encode();
    }

    /**
     * Returns the held array itself, so changes made by the caller also change what encode writes.
     */
    public byte[] getPubKey() {
        return mPubKey;
    }

    @Override
    public String toString() {
        return "TlvPubKey { sTag = " + sTag + ", mPubKey = " + mPubKey + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(mPubKey, "mPubKey is NULL");
    }
}

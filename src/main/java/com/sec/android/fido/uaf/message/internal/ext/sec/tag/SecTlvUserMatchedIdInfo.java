/*
 * Holds a single index, expected to be 32 bytes, under the matched id info tag. Its value layout
 * and checks match the enrolled id info element; only the tag differs. The builder path validates
 * on build, while the byte-array constructor takes the decoded value without checking its length.
 * encode writes the index as the value under this tag.
 */
package com.sec.android.fido.uaf.message.internal.ext.sec.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class SecTlvUserMatchedIdInfo extends Tlv {
    private static final short sTag = SecTag.TAG_EXT_USER_MATCHED_ID_INFO;

    private final byte[] mIndex;

    private SecTlvUserMatchedIdInfo(final Builder builder) {
        super(sTag);
        this.mIndex = builder.mIndex;
    }

    public SecTlvUserMatchedIdInfo(final byte[] bytes) {
        super(sTag);
        // No length check runs here; call validate to enforce the 32 bytes.
        this.mIndex = TlvDecoder.newDecoder(sTag, bytes).getValue();
    }

    public static Builder newBuilder(final byte[] pIndex) {
        return new Builder(pIndex);
    }

    @Override
    public byte[] encode() {
        return TlvEncoder.newEncoder(sTag)
                .putValue(mIndex)
                .encode();
    }

    public byte[] getIndex() {
        // The stored array is returned directly, so caller changes reach later encodings.
        return mIndex;
    }

    @Override
    public String toString() {
        return "SecTlvUserMatchedIdInfo { "
                + "sTag = " + sTag + ", "
                + "mIndex = " + this.mIndex + " }";
    }

    @Override
    public void validate() {
        Preconditions.checkNotNull(this.mIndex, "mIndex is NULL");
        // Requires exactly 32 bytes; a shorter index fails as well as a longer one.
        Preconditions.checkArgument(this.mIndex.length == 32, "mIndex is TOO LONG(should be 32 bytes) :  " + this.mIndex.length);
    }

    public static final class Builder extends Tlv.Builder {
        private byte[] mIndex;

        private Builder(final byte[] pIndex) {
            this.mIndex = pIndex;
        }

        @Override
        public SecTlvUserMatchedIdInfo build() {
            final SecTlvUserMatchedIdInfo tlv = new SecTlvUserMatchedIdInfo(this); //NOPMD
            tlv.validate();
            return tlv;
        }
    }
}

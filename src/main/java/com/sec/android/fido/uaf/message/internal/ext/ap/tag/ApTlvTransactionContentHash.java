/*
 * Wraps an optional byte value under tag 0x39. The hash can be set through the Builder's setTcHash
 * or decoded from bytes, and it may be left null. validate performs no checks, so any content,
 * including none, is accepted.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

public final class ApTlvTransactionContentHash extends Tlv
{
    private final static short sTag = 0x39;

    private final byte[] mTcHash;

    // Builder
    private ApTlvTransactionContentHash(Builder builder)
    {
        super(sTag);

        mTcHash = builder.mTcHash;
    }

    public ApTlvTransactionContentHash(byte[] encoded)
    {
        super(sTag);

        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);

        // The raw value bytes are stored as returned by the decoder.
        mTcHash = decoder.getValue();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    @Override
    public byte[] encode()
    {
        // With no hash set, encode still emits the tag, with the encoder given no value. This lets
        // the parent signed-data TLV always contain this child.
        if (mTcHash != null)
        {
            return TlvEncoder.newEncoder(sTag).putValue(mTcHash).encode();
        }
        else
        {
            return TlvEncoder.newEncoder(sTag).encode();
        }
    }

    public byte[] getTcHash()
    {
        return mTcHash;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        builder.append("ApTlvTransactionContentHash").append(" { ");
        builder.append("sTag = ").append(sTag).append(", ");
        // The byte array is appended as an object, so the output shows the array's identity string
        // rather than its bytes, or "null" when unset.
        builder.append("mTcHash = ").append(mTcHash == null ? null : mTcHash).append(" ");
        builder.append("}");

        return builder.toString();
    }

    @Override
    public void validate()
    {
        // Do not validate
    }

    // Builder
    public static final class Builder extends Tlv.Builder
    {
        private byte[] mTcHash;

        private Builder()
        {
        }

        @Override
        public ApTlvTransactionContentHash build()
        {
            ApTlvTransactionContentHash tlv = new ApTlvTransactionContentHash(this);

            tlv.validate();

            return tlv;
        }

        /**
         * Calling setTcHash is optional. Skipping it leaves the hash null and produces the
         * tag-only encoding.
         */
        public Builder setTcHash(byte[] tcHash)
        {
            mTcHash = tcHash;
            return this;
        }
    }
}

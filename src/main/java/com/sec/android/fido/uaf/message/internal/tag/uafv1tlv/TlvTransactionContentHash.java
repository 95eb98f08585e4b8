/*
 * Carries a single byte array under one tag; it is made through Builder or decoded from bytes, and
 * encoded back with the same tag.
 */
package com.sec.android.fido.uaf.message.internal.tag.uafv1tlv;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

public final class TlvTransactionContentHash
    extends Tlv
{
    private static final short sTag = (short)0x2e10;

    /**
     * Null when the builder never set it; stored and returned without copying.
     */
    private final byte[] mTcHash;

    public static final class Builder extends Tlv.Builder
    {
        private byte[] mTcHash;

        // Constructor
        private Builder()
        {
            // No op
        }

        @Override
        public TlvTransactionContentHash build()
        {
            final TlvTransactionContentHash instance = new TlvTransactionContentHash(this);
            instance.validate();
            return instance;
        }

        public Builder setTcHash(final byte[] tcHash)
        {
            // The array is kept as given, so later changes by the caller show up in the built
            // instance.
            this.mTcHash = tcHash;
            return this;
        }
    } // public static class Builder

    // Constructor
    private TlvTransactionContentHash(final Builder builder)
    {
        super(sTag);
        this.mTcHash = builder.mTcHash;
    }

    // Constructor
    public TlvTransactionContentHash(final byte[] tlvEncoded)
    {
        super(sTag);
        final TlvDecoder decoder = TlvDecoder.newDecoder(sTag, tlvEncoded);
        // The whole decoded value becomes the hash, with no length check.
        this.mTcHash = decoder.getValue();
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    @Override
    public byte[] encode()
    {
        // A null hash encodes as the tag alone with no value, so encode still works when setTcHash
        // was never called.
        if (this.mTcHash != null)
            return TlvEncoder.newEncoder(sTag).putValue(this.mTcHash).encode();
        else
            return TlvEncoder.newEncoder(sTag).encode();
    }

    public byte[] getTcHash()
    {
        return this.mTcHash;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("TlvTransactionContentHash { sTag = ").append(sTag);
        sb.append(", mTcHash = ").append(this.mTcHash == null ? null : this.mTcHash);
        sb.append(" ").append("}");
        return sb.toString();
    }

    @Override
    public void validate()
    {
        // Accepts any value, including null or empty, so build never rejects an instance.
        return;
    }
}

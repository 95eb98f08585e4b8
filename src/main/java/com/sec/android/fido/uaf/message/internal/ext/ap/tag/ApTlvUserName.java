/*
 * Wraps a user-name byte array under tag 0x26 and converts it to and from TLV bytes. Builder-made
 * instances are validated in build, and decoded instances are not. Validation requires a non-null
 * value of at most 128 bytes.
 */
package com.sec.android.fido.uaf.message.internal.ext.ap.tag;

import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class ApTlvUserName extends Tlv
{
    private final static short sTag = 0x26;

    private final byte[] mUserName;

    // Builder
    private ApTlvUserName(Builder builder)
    {
        super(sTag);

        mUserName = builder.mUserName;
    }

    public ApTlvUserName(byte[] encoded)
    {
        super(sTag);

        TlvDecoder decoder = TlvDecoder.newDecoder(sTag, encoded);

        // The decoded name is not length-checked here, so a value over 128 bytes is kept until
        // validate runs.
        mUserName = decoder.getValue();
    }

    public static Builder newBuilder(byte[] userName)
    {
        return new Builder(userName);
    }

    @Override
    public byte[] encode()
    {
        // The name bytes are written unchanged as the TLV value.
        return TlvEncoder.newEncoder(sTag).putValue(mUserName).encode();
    }

    public byte[] getUserName()
    {
        return mUserName;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        // The label printed here is TlvUserName, not the class name.
        builder.append("TlvUserName").append(" { ");
        builder.append("sTag = ").append(sTag).append(", ");
        // The bytes are turned into text with the platform default charset. The output can differ
        // from the stored bytes when they are in another encoding.
        builder.append("mUserName = ").append(new String(mUserName)).append(" ");
        builder.append("}");

        return builder.toString();
    }

    @Override
    public void validate()
    {
        Preconditions.checkNotNull(mUserName, "mUserName is NULL");
        // The limit counts bytes, not characters. A 128-byte name passes, and 129 bytes fails with
        // the length shown in the message.
        Preconditions.checkArgument(128 >= mUserName.length, "mUserName is TOO LONG(max 128 bytes) : " + mUserName.length);
    }

    // Builder
    public static final class Builder extends Tlv.Builder
    {
        private byte[] mUserName;

        private Builder(byte[] userName)
        {
            mUserName = userName;
        }

        @Override
        public ApTlvUserName build()
        {
            ApTlvUserName tlv = new ApTlvUserName(this);

            // Validating here means a null or oversized name throws from build instead of
            // producing an instance.
            tlv.validate();

            return tlv;
        }
    }
}

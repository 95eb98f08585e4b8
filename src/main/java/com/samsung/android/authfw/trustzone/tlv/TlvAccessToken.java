/*
 * Wraps a token byte array as a single tag-length-value element under TAG_PASS_ACCESS_TOKEN. It is
 * either built through Builder, which validates, or parsed from bytes by the public constructor,
 * which does not.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvAccessToken implements Tlv
{
    private final byte[] accessToken;

    private static final short sTag = Tag.TAG_PASS_ACCESS_TOKEN;

    private TlvAccessToken(Builder builder)
    {
        accessToken = builder.accessToken;
    }

    /**
     * Keeps the decoded payload as it is, so call validate afterwards to enforce the length.
     */
    public TlvAccessToken(byte[] value)
    {
        TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, value);
        this.accessToken = tlvDecoder.getValue();
    }

    public byte[] getAccessToken()
    {
        return accessToken;
    }

    public static Builder newBuilder(byte[] accessToken)
    {
        return new Builder(accessToken);
    }

    @Override
    public byte[] encode()
    {
        // Emits the stored array without checking it, so validate a token parsed from bytes before
        // encoding it.
        return TlvEncoder.newEncoder(sTag)
                .putValue(this.accessToken)
                .encode();
    }

    @Override
    public void validate()
    {
        if (this.accessToken == null)
        {
            throw new IllegalArgumentException("accessToken is null");
        }
        // the access token is always 32 bytes long
        if (this.accessToken.length != 32)
        {
            throw new IllegalArgumentException("accessToken is invalid");
        }
    }

    @Override
    public String toString()
    {
        // Keeps the token out of logs and string output.
        return "hidden field";
    }

    public static final class Builder
    {
        private final byte[] accessToken;

        private Builder(byte[] accessToken)
        {
            this.accessToken = accessToken;
        }

        public TlvAccessToken build()
        {
            TlvAccessToken ret = new TlvAccessToken(this);
            ret.validate();
            return ret;
        }
    }
}

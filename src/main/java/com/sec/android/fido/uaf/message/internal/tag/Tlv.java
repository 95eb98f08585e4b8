/*
 * Base for TLV messages: each subclass fixes its 16-bit tag at construction, serializes itself
 * through encode, and is built by a Builder subclass.
 */
package com.sec.android.fido.uaf.message.internal.tag;

import com.google.gson.Gson;
import com.sec.android.fido.uaf.message.internal.Message;

public abstract class Tlv extends Message
{
    protected static final Gson gson = new Gson();

    private final short mTag;

    public Tlv(short tag)
    {
        mTag = tag;
    }

    public abstract byte[] encode();

    public short getTag()
    {
        return mTag;
    }

    public static abstract class Builder
    {
        public abstract Tlv build();
    }
}

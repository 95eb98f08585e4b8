package com.sec.android.fido.uaf.message.internal.tag;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder
{
    public static TlvEncoder newEncoder(short tag)
    {
        TlvEncoder encoder = new TlvEncoder(tag);
        return encoder;
    }

    private ByteBuffer buffer;

    /**
     * Position 4 skips the tag (bytes 0-1) and leaves bytes 2-3 for the length that encode() fills
     * in.
     */
    private TlvEncoder(short tag)
    {
        // Fixed capacity of 8192 bytes. Writing past it throws BufferOverflowException.
        buffer = ByteBuffer.allocate(0x2000);       // 8K byte buffer
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // write tag of the TLV message
        buffer.putShort(tag);

        // the length is not known yet, so reserve two bytes and write the length value at the end.
        buffer.position(4);
    }

    public byte[] encode()
    {
        // write length of 2-byte unsigned integer
        short length = (short) (buffer.position() - 4);
        // The absolute put at index 2 leaves the position unchanged, so encode() can be called
        // again. For example, 6 value bytes give position 10 and length 6.
        buffer.putShort(2, length);

        // return byte array of the message
        byte[] byteArray = Arrays.copyOfRange(buffer.array(), 0, buffer.position());
        return byteArray;
    }

    public TlvEncoder putByte(byte value)
    {
        buffer.put(value);
        return this;
    }

    /**
     * Writes a 2-byte length prefix before the data, the layout TlvDecoder.getBytes reads.
     */
    public TlvEncoder putBytes(byte[] value)
    {
        buffer.putShort((short) value.length);
        buffer.put(value);
        return this;
    }

    public TlvEncoder putUint16(short value)
    {
        buffer.putShort(value);
        return this;
    }

    public TlvEncoder putUint32(int value)
    {
        buffer.putInt(value);
        return this;
    }

    /**
     * Writes raw bytes with no prefix, for embedding TLVs that are already encoded.
     */
    public TlvEncoder putValue(byte[] value)
    {
        buffer.put(value);
        return this;
    }
}

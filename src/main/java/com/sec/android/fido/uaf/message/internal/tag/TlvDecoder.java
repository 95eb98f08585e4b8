/*
 * Reads a little-endian TLV element from a byte array. Construction consumes and checks the 4-byte
 * header; the getters then read the value in sequence, advancing one shared buffer position.
 * Message classes call getTlv to cut out each nested element whole, and isTag to peek at the next
 * tag before choosing how to parse it.
 */
package com.sec.android.fido.uaf.message.internal.tag;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvDecoder
{
    public static TlvDecoder newDecoder(short tag, byte[] byteArray, int offset, int length)
    {
        return new TlvDecoder(tag, byteArray, offset, length);
    }

    public static TlvDecoder newDecoder(short tag, byte[] byteArray)
    {
        return newDecoder(tag, byteArray, 0, byteArray.length);
    }

    private ByteBuffer buffer;

    private TlvDecoder(short tag, byte[] byteArray, int offset, int length)
    {
        // wrap keeps absolute array indexes, so position() can be used directly as an index into
        // array() in the copy methods below.
        buffer = ByteBuffer.wrap(byteArray, offset, length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // read tag of the message
        short readTag = buffer.getShort();
        if (readTag != tag)
        {
            throw new IllegalStateException("cannot decode tag. decodedTag = " + readTag + ", tag = " + tag);
        }

        // read length of the message
        short readLength = buffer.getShort();
        // The header itself takes 4 bytes, so a 10-byte element must declare length 6; any
        // mismatch throws.
        if (readLength != length - 4)
        {
            throw new IllegalStateException("length mismatch. decodedLength = " + readLength + ", length - 4 = " + (length - 4));
        }
    }

    public byte getByte()
    {
        return buffer.get();
    }

    public byte[] getBytes()
    {
        // Reads a 2-byte length prefix, then copies that many bytes and moves past them.
        short size = buffer.getShort();
        int offset = buffer.position();
        byte[] byteArray = buffer.array();
        byte[] result = Arrays.copyOfRange(byteArray, offset, offset + size);
        buffer.position(offset + size);
        return result;
    }

    public byte[] getTlv()
    {
        int offset = buffer.position();
        buffer.getShort();  // read tag
        short length = buffer.getShort();

        byte[] byteArray = buffer.array();
        // Copies the nested element together with its own header, e.g. a declared length of 6
        // gives 10 bytes, so the result can be passed to another decoding constructor.
        byte[] result = Arrays.copyOfRange(byteArray, offset, offset + 4 + length);
        buffer.position(offset + 4 + length);
        return result;
    }

    public short getUint16()
    {
        return buffer.getShort();
    }

    public int getUint32()
    {
        return buffer.getInt();
    }

    /**
     * Returns all unread bytes without moving the position.
     */
    public byte[] getValue()
    {
        // return remaining
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.position() + buffer.remaining());
    }

    public boolean isTag(short tag)
    {
        // Peeks by reading two bytes and then restoring the position. With fewer than two bytes
        // left it reports false, which ends the callers' extension loops.
        if (buffer.remaining() >= 2)
        {
            int offset = buffer.position();
            boolean result = (tag == buffer.getShort());
            buffer.position(offset);
            return result;
        }

        return false;
    }
}

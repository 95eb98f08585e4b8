/*
 * Builds a little-endian tag-length-value item in a fixed 8192-byte buffer. The constructor writes
 * the tag and skips two bytes for the length, the put methods append and return this for chaining,
 * and encode fills in the length and returns a copy of the bytes written. Writing past capacity
 * throws BufferOverflowException.
 */
package com.sec.android.fido.uaf.message.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder
{
    private ByteBuffer buffer = null;

    public static TlvEncoder newEncoder(final short tag)
    {
        return new TlvEncoder(tag);
    }

    private TlvEncoder(final short tag)
    {
        this.buffer = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
        this.buffer.putShort(tag);
        // leave room for the length field, filled in by encode()
        ((Buffer) this.buffer).position(4);
    }

    public byte[] encode()
    {
        // Example: tag plus putUint16 leaves the position at 6, so length 2 is written at offset 2
        // and 6 bytes are returned. The absolute putShort does not move the position, so later
        // puts and another encode still work.
        final short length = (short) (this.buffer.position() - 4);
        this.buffer.putShort(2, length);
        return Arrays.copyOfRange(this.buffer.array(), 0, this.buffer.position());
    }

    public TlvEncoder putByte(final byte value)
    {
        this.buffer.put(value);
        return this;
    }

    public TlvEncoder putBytes(final byte[] value)
    {
        this.buffer.put(value);
        return this;
    }

    public TlvEncoder putUint16(final short value)
    {
        this.buffer.putShort(value);
        return this;
    }

    public TlvEncoder putUint32(final int value)
    {
        this.buffer.putInt(value);
        return this;
    }

    public TlvEncoder putValue(final byte[] value)
    {
        this.buffer.put(value);
        return this;
    }
}

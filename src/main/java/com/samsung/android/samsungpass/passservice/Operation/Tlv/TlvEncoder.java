/*
 * Builds one little-endian TLV record in a fixed buffer. The constructor writes the tag and skips
 * two bytes for the length, the put methods append the value, and encode() fills in the length and
 * returns a copy of the bytes used.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder {
    /**
     * The capacity bounds a whole record at 9216 bytes; a put past it throws
     * BufferOverflowException.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(9216).order(ByteOrder.LITTLE_ENDIAN);

    private TlvEncoder(short tag) {
        this.buffer.putShort(tag);
        // Bytes 2 and 3 stay as zero until encode() writes the length there.
        this.buffer.position(4);
    }

    public static TlvEncoder newEncoder(short tag) {
        return new TlvEncoder(tag);
    }

    public TlvEncoder putByte(byte x) {
        this.buffer.put(x);
        return this;
    }

    public TlvEncoder putBytes(byte[] x) {
        this.buffer.put(x);
        return this;
    }

    public TlvEncoder putUint16(short x) {
        this.buffer.putShort(x);
        return this;
    }

    public TlvEncoder putUint32(int x) {
        this.buffer.putInt(x);
        return this;
    }

    public TlvEncoder putUint64(long x) {
        this.buffer.putLong(x);
        return this;
    }

    public TlvEncoder putValue(byte[] value) {
        this.buffer.put(value);
        return this;
    }

    public byte[] encode() {
        // Example: a tag plus a 3-byte value leaves the position at 7, so length 3 is stored at
        // offset 2. The absolute putShort leaves the position unchanged, so later puts and another
        // encode() extend the same record.
        short length = (short) (this.buffer.position() - 4);
        this.buffer.putShort(2, length);
        return Arrays.copyOfRange(this.buffer.array(), 0, this.buffer.position());
    }

    /**
     * After this the position is 0 and the tag is zeroed, so a later encode() would compute a
     * negative length.
     */
    public void clear() {
        if (this.buffer != null) {
            this.buffer.clear();
            if (this.buffer.hasArray() && this.buffer.array() != null) {
                this.buffer.put(new byte[this.buffer.array().length]);
            }
            this.buffer.clear();
        }
    }
}

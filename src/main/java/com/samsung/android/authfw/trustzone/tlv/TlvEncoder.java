/*
 * Builds one TLV element in a fixed 9216-byte little-endian buffer: a 2-byte tag at offset 0, a
 * 2-byte length at offset 2, then the value from offset 4. The put methods append value bytes, and
 * encode() fills in the length afterwards and copies out the used prefix.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder {

    /**
     * Writing past this capacity raises BufferOverflowException from ByteBuffer.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(9216).order(ByteOrder.LITTLE_ENDIAN);

    private TlvEncoder(short tag) {
        buffer.putShort(tag);
        // skip the 2-byte length field, filled in by encode()
        ((Buffer) buffer).position(4);
    }

    public static TlvEncoder newEncoder(short tag) {
        return new TlvEncoder(tag);
    }

    public void clear() {
        if (buffer != null) {
            ((Buffer) buffer).clear();
            if (buffer.hasArray() && buffer.array() != null) {
                // overwrite the contents with zeros
                buffer.put(new byte[buffer.array().length]);
            }
            ((Buffer) buffer).clear();
        }
    }

    public byte[] encode() {
        // A tag plus a 3-byte value leaves the position at 7, so a length of 3 goes to offset 2
        // and 7 bytes are returned; the absolute write keeps the position, so encode() can be
        // repeated.
        short length = (short) (buffer.position() - 4);
        buffer.putShort(2, length);
        return Arrays.copyOfRange(buffer.array(), 0, buffer.position());
    }

    public TlvEncoder putByte(byte value) {
        buffer.put(value);
        return this;
    }

    public TlvEncoder putBytes(byte[] value) {
        buffer.put(value);
        return this;
    }

    public TlvEncoder putUint16(short value) {
        buffer.putShort(value);
        return this;
    }

    public TlvEncoder putUint32(int value) {
        buffer.putInt(value);
        return this;
    }

    public TlvEncoder putUint64(long value) {
        buffer.putLong(value);
        return this;
    }

    public TlvEncoder putValue(byte[] value) {
        buffer.put(value);
        return this;
    }
}

/*
 * Builds one TLV in a fixed 972800-byte little-endian buffer. The constructor writes the tag and
 * skips a 4-byte length slot, and the put methods append at the cursor. encode() then backfills
 * the length and copies out only the used bytes.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder {
    /**
     * Writing past this capacity makes ByteBuffer throw BufferOverflowException.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(972800).order(ByteOrder.LITTLE_ENDIAN);

    private TlvEncoder(int tag) {
        this.buffer.putInt(tag);
        // Moving to position 8 reserves bytes 4 to 7 for the length that encode() fills in.
        this.buffer.position(8);
    }

    public static TlvEncoder newEncoder(int tag) {
        return new TlvEncoder(tag);
    }

    /**
     * Zeros all bytes and resets the cursor to 0, which also drops the tag and the length slot.
     */
    public void clear() {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer != null) {
            byteBuffer.clear();
            if (this.buffer.hasArray() && this.buffer.array() != null) {
                this.buffer.put(new byte[this.buffer.array().length]);
            }
            this.buffer.clear();
        }
    }

    /**
     * Example: after one putUint32 the cursor is 12, so length 4 goes at offset 4 and 12 bytes are
     * returned. The absolute putInt leaves the cursor alone, so further puts and a second encode()
     * still work.
     */
    public byte[] encode() {
        int length = this.buffer.position() - 8;
        this.buffer.putInt(4, length);
        return Arrays.copyOfRange(this.buffer.array(), 0, this.buffer.position());
    }

    public TlvEncoder putByte(byte b) {
        this.buffer.put(b);
        return this;
    }

    public TlvEncoder putBytes(byte[] bytes) {
        this.buffer.put(bytes);
        return this;
    }

    public TlvEncoder putUint16(short value) {
        this.buffer.putShort(value);
        return this;
    }

    public TlvEncoder putUint32(int value) {
        this.buffer.putInt(value);
        return this;
    }

    public TlvEncoder putUint64(long value) {
        this.buffer.putLong(value);
        return this;
    }

    public TlvEncoder putValue(byte[] value) {
        this.buffer.put(value);
        return this;
    }
}

/*
 * Builds one little-endian TLV element in a fixed 8192-byte buffer. The constructor writes the tag
 * and skips 2 bytes for the length. The put methods append value bytes in call order, and encode()
 * fills in the length and copies out the used bytes.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder {
    private ByteBuffer buffer;

    private TlvEncoder(short tag) {
        // Leaves room for at most 8188 value bytes, so the length stays within a signed short.
        // Writing more throws BufferOverflowException.
        final int MAX_BUF_SIZE = 8192;
        this.buffer = ByteBuffer.allocate(MAX_BUF_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        this.buffer.putShort(tag);

        //the position '4' is size of (tag + length) in encoded data at this level
        ((Buffer) this.buffer).position(4);
    }

    public static TlvEncoder newEncoder(short tag) {
        return new TlvEncoder(tag);
    }

    public byte[] encode() {
        //the length '4' is size of (tag + length) in encoded data at this level
        this.buffer.putShort(2, (short)(this.buffer.position() - 4));
        return Arrays.copyOfRange(this.buffer.array(), 0, this.buffer.position());
    }

    public TlvEncoder putByte(byte in) {
        this.buffer.put(in);
        return this;
    }

    public TlvEncoder putUint16(short in) {
        this.buffer.putShort(in);
        return this;
    }

    public TlvEncoder putUint32(int in) {
        this.buffer.putInt(in);
        return this;
    }

    public TlvEncoder putUint64(long in) {
        this.buffer.putLong(in);
        return this;
    }

    public TlvEncoder putBytes(byte[] in) {
        this.buffer.put(in);
        return this;
    }

    public TlvEncoder putValue(byte[] in) {
        this.buffer.put(in);
        return this;
    }
}

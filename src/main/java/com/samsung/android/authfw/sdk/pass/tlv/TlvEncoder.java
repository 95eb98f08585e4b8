/*
 * Builds one little-endian tag-length-value record in a fixed 9 KiB buffer. The constructor writes
 * the tag and skips two bytes; each put method appends at the shared position, and encode() fills
 * the skipped slot with the count of bytes written after the header and returns a copy up to the
 * position.
 */
package com.samsung.android.authfw.sdk.pass.tlv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvEncoder {

    private ByteBuffer buffer;

    public static TlvEncoder newEncoder(short tag) {
        return new TlvEncoder(tag);
    }

    private TlvEncoder(short tag) {
        buffer = ByteBuffer.allocate(9*1024).order(ByteOrder.LITTLE_ENDIAN);

        buffer.putShort(tag);
        // reserve two bytes for the length, written in encode()
        ((Buffer) buffer).position(4);
    }

    public void clear() {
        if (buffer != null) {
            ((Buffer) buffer).clear();

            if (buffer.hasArray() && buffer.array() != null) {
                // Zeroes the whole backing array, then the second clear resets the position.
                buffer.put(new byte[buffer.array().length]);
            }

            ((Buffer) buffer).clear();
        }
    }

    public byte[] encode() {
        // A 3-byte value leaves the position at 7, giving length 3.
        short length = (short)(buffer.position() - 4);
        buffer.putShort(2, length);

        return Arrays.copyOfRange(buffer.array(), 0, buffer.position());
    }

    public TlvEncoder putByte(byte in) {
        buffer.put(in);

        return TlvEncoder.this;
    }

    public TlvEncoder putBytes(byte[] in) {
        buffer.put(in);

        return TlvEncoder.this;
    }

    public TlvEncoder putUint16(short in) {
        buffer.putShort(in);

        return TlvEncoder.this;
    }

    public TlvEncoder putUint32(int in) {
        buffer.putInt(in);

        return TlvEncoder.this;
    }

    public TlvEncoder putUint64(long in) {
        buffer.putLong(in);

        return TlvEncoder.this;
    }

    public TlvEncoder putValue(byte[] in) {
        buffer.put(in);

        return TlvEncoder.this;
    }
}

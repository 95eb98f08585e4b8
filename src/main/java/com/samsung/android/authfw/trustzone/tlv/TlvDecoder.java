/*
 * Parses a little-endian TLV byte sequence whose header is a 2-byte tag followed by a 2-byte
 * length. The constructor checks the outer header against the expected tag and total size, leaving
 * the position just after it. Callers then pull nested elements one by one with getTlv, read the
 * rest as a raw value with getValue, or read fixed-width numbers. All reads advance one shared
 * position, so the order of calls must match the order in which the fields were written.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvDecoder {
    private short curTag;
    private ByteBuffer buffer;

    public static TlvDecoder newDecoder(short tag, byte[] input, int offset, int length) {
        return new TlvDecoder(tag, input, offset, length);
    }
    public static TlvDecoder newDecoder(short tag, byte[] input) {
        return newDecoder(tag, input, 0, input.length);
    }

    private TlvDecoder(short tag, byte[] input, int offset, int length) {
        if (input == null || length == 0) {
            throw new IllegalStateException("input array is NULL or EMPTY. tag = "
                    + tag);
        }
        // Little-endian order applies to every multi-byte read, including each tag and length.
        this.buffer = ByteBuffer.wrap(input, offset, length).order(ByteOrder.LITTLE_ENDIAN);

        short decodedTag = buffer.getShort();
        if (decodedTag != tag) {
            throw new IllegalStateException("cannot decode tag. decodedTag = "
                    + decodedTag + ", tag = " + tag);
        }

        short decodedLength = buffer.getShort();
        // The length field counts only the value, so a 12-byte input must declare 8; any extra or
        // missing bytes are rejected here.
        if (decodedLength != length - 4) {
            throw new IllegalStateException("length mismatch. decodedLength = " + decodedLength
                    + ", length - 4 = " + (length - 4));
        }
    }

    public void clear() {
        if (buffer != null) {
            buffer.clear();
            if (buffer.hasArray() && buffer.array() != null) {
                // Overwrites the whole backing array with zeros. Because wrap shares that array,
                // the caller's input bytes are wiped too.
                buffer.put(new byte[buffer.array().length]);
            }
            buffer.clear();
        }
    }

    public byte getByte() {
        return buffer.get();
    }

    public short getCurTag() {
        return curTag;
    }

    public byte[] getTlv() {
        int pos = buffer.position();
        curTag = buffer.getShort();
        short length = buffer.getShort();
        // endPos spans the nested element's 4-byte header plus its value. The returned copy keeps
        // that header, so it can be handed to another element's decoding constructor. If the
        // declared length runs past the limit, position rejects it and the failure is rethrown as
        // IllegalStateException.
        int endPos = pos + 4 + length;
        byte[] tlv = Arrays.copyOfRange(buffer.array(), pos, endPos);
        try {
            buffer.position(endPos);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Tlv length is mismatch. position = "
                    + pos + ", length = " + length, e);
        }
        return tlv;
    }

    public short getUint16() {
        return buffer.getShort();
    }

    public int getUint32() {
        return buffer.getInt();
    }

    public long getUint64() {
        return buffer.getLong();
    }

    public byte[] getValue() {
        // Copies from the current position to the limit without moving the position.
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.position() + buffer.remaining());
    }

    public boolean isTag(short tag) {
        // Peeks at the next tag and then restores the position, so a later getTlv still sees it.
        // Fewer than 2 remaining bytes means there is no tag.
        if (2 <= buffer.remaining()) {
            int pos = buffer.position();
            boolean result = tag == buffer.getShort();
            buffer.position(pos);
            return result;
        }
        return false;
    }
}

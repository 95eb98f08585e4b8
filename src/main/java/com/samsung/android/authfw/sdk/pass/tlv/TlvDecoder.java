/*
 * Reads one little-endian tag-length-value record from all or part of a byte array. The
 * constructor requires the first two bytes to equal the expected tag and the next two to equal the
 * number of bytes that follow, leaving the position at the value. Reads advance one shared
 * position, so calls must follow the value's layout; getTlv also stores the nested tag for
 * getCurTag, and isTag peeks without moving.
 */
package com.samsung.android.authfw.sdk.pass.tlv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvDecoder {

    private short curTag;
    private ByteBuffer buffer;

    public static TlvDecoder newDecoder(short tag, byte[] in, int offset, int length) {
        return new TlvDecoder(tag, in, offset, length);
    }

    public static TlvDecoder newDecoder(short tag, byte[] in) {
        return newDecoder(tag, in, 0, in.length);
    }

    private TlvDecoder(short tag, byte[] in, int offset, int length) {
        if (in == null || length == 0) {
            throw new IllegalStateException("input array is NULL or EMPTY. tag = " + tag);
        }

        buffer = ByteBuffer.wrap(in, offset, length).order(ByteOrder.LITTLE_ENDIAN);
        short decodedTag = buffer.getShort();
        if (decodedTag != tag) {
            throw new IllegalStateException("cannot decode tag. decodedTag = " + decodedTag + ", tag = " + tag);
        }
        short decodedLength = buffer.getShort();
        // With the 4 header bytes excluded, a 10-byte input must declare 6; the declared length is
        // a signed short, so inputs longer than 32771 bytes never match.
        if (decodedLength != (length - 4)) {
            throw new IllegalStateException("length mismatch. decodedLength = " + decodedLength + ", length - 4 = " + (length - 4));
        }
    }

    public void clear() {
        if (buffer != null) {
            ((Buffer) buffer).clear();

            if (buffer.hasArray() && buffer.array() != null) {
                buffer.put(new byte[buffer.array().length]);
            }

            ((Buffer) buffer).clear();
        }
    }

    public byte getByte() {
        return buffer.get();
    }

    public short getCurTag() {
        return curTag;
    }

    public byte[] getTlv() {
        int position = buffer.position();
        curTag = buffer.getShort();
        short length = buffer.getShort();

        // Copies the nested record including its header: at position 10 with length 3 it returns
        // array bytes 10 through 16, then moves past them.
        byte[] value = Arrays.copyOfRange(buffer.array(), position, position + 4 + length);
        try {
            ((Buffer) buffer).position(position + 4 + length);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Tlv length is mismatch. position = " + position + ", length = " + length, e);
        }
        return value;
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
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.position() + buffer.remaining());
    }

    public boolean isTag(short tag) {
        boolean result = false;

        if (2 <= buffer.remaining()) {
            int position = buffer.position();

            result = (tag == buffer.getShort());
            ((Buffer) buffer).position(position);
        }

        return result;
    }
}

/*
 * Reads one little-endian TLV element from a byte window. The constructor checks the outer tag and
 * that the length field equals the window size minus 4, then leaves the position at the start of
 * the value. Callers then read that value in one of three ways: as fixed-width numbers, as the raw
 * remaining bytes, or as a series of nested elements through isTag and getTlv. Each read advances
 * the shared position.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvDecoder {
    private ByteBuffer buffer;
    /**
     * Tag of the nested element most recently read by getTlv; it stays 0 until then.
     */
    private short curTag;

    public static TlvDecoder newDecoder(short expectedTag, byte[] input, int offset, int length) {
        return new TlvDecoder(expectedTag, input, offset, length);
    }

    public static TlvDecoder newDecoder(short expectedTag, byte[] input) {
        return newDecoder(expectedTag, input, 0, input.length);
    }

    private TlvDecoder(short expectedTag, byte[] input, int offset, int length) {
        if (input == null || length == 0) {
            throw new IllegalStateException("input array is NULL or EMPTY. tag = " + expectedTag);
        }

        //TLV encoding/decoding works in little endian
        buffer = ByteBuffer.wrap(input, offset, length).order(ByteOrder.LITTLE_ENDIAN);

        short decodedTag = buffer.getShort();
        if (decodedTag != expectedTag) {
            throw new IllegalStateException("cannot decode tag."
                    + " decodedTag = " + decodedTag + ", tag = " + expectedTag);
        }

        //the length '4' is size of (tag + length) in encoded data at this level
        short decodedLength = buffer.getShort();

        // For an 8-byte input the header must declare 4. Trailing bytes beyond the declared length
        // are rejected, not ignored.
        int expectedLength = length - 4;
        if (decodedLength != expectedLength) {
            throw new IllegalStateException("length mismatch."
                    + " decodedLength = " + decodedLength + ", length - 4 = " + expectedLength);
        }
    }

    public short getCurTag() {
        return curTag;
    }

    public byte getByte() {
        return buffer.get();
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

    /**
     * Copies from the current position up to the window limit, taken straight from the backing
     * array. The indices match buffer positions because wrap keeps the offset. The position does
     * not move.
     */
    public byte[] getValue() {
        return Arrays.copyOfRange(buffer.array(), buffer.position(),
                buffer.position() + buffer.remaining());
    }

    public byte[] getTlv() {
        int curPos = buffer.position();
        curTag = buffer.getShort();

        //the length '4' is size of (tag + length) in encoded data
        short length = buffer.getShort();
        // Copies header and value together so the result can be passed to another element's
        // decoding constructor. For example, at position 4 with length 3, bytes 4 to 10 are
        // returned and the position moves to 11.
        byte[] output = Arrays.copyOfRange(buffer.array(), curPos, curPos + 4 + length);

        // Setting a position past the limit throws IllegalArgumentException, which is reported
        // here as a length mismatch. With fewer than 4 bytes remaining, getShort fails before this
        // point.
        try {
            ((Buffer) buffer).position(curPos + 4 + length);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Tlv length is mismatch. "
                    + "position = " + curPos + ", length = " + length, e);
        }

        return output;
    }

    /**
     * Peeks at the next tag without consuming it and leaves curTag unchanged. With fewer than 2
     * bytes remaining it returns false.
     */
    public boolean isTag(short expectedTag) {
        if (2 <= buffer.remaining()) {
            int curPos = buffer.position();
            short curTag = buffer.getShort();
            ((Buffer) buffer).position(curPos);
            if (curTag == expectedTag) {
                return true;
            }
        }
        return false;
    }
}

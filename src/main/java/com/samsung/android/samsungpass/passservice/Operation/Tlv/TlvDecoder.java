/*
 * Reads one little-endian TLV record. The constructor consumes and checks the 2-byte tag and
 * 2-byte length, and each get method then reads onward from one shared ByteBuffer position.
 * Callers either take the whole remaining value with getValue(), or walk nested records by peeking
 * with isTag(), extracting each one with getTlv() and reading getCurTag() afterwards.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvDecoder {
    private ByteBuffer buffer;
    private short curTag;

    public static TlvDecoder newDecoder(short tag, byte[] value, int offsetInput, int length) {
        return new TlvDecoder(tag, value, offsetInput, length);
    }

    public static TlvDecoder newDecoder(short tag, byte[] value) {
        return newDecoder(tag, value, 0, value.length);
    }

    private TlvDecoder(short tag, byte[] value, int offsetInput, int length) {
        if (value == null || length == 0) {
            throw new IllegalStateException("input array is NULL or EMPTY. tag = " + ((int) tag));
        }
        // Example: bytes 0D 29 03 00 AA BB CC give tag 0x290D = 10509 and length 3, which matches
        // 7 - 4; a length field of 4 would throw. Because the length is read as a signed short,
        // any record longer than 32767 + 4 bytes can never match.
        this.buffer = ByteBuffer.wrap(value, offsetInput, length).order(ByteOrder.LITTLE_ENDIAN);
        short decodedTag = this.buffer.getShort();
        if (decodedTag != tag) {
            throw new IllegalStateException("cannot decode tag. decodedTag = " + ((int) decodedTag) + ", tag = " + ((int) tag));
        }
        short decodedLength = this.buffer.getShort();
        int calculatedLength = length - 4;
        if (decodedLength != calculatedLength) {
            throw new IllegalStateException("length mismatch. decodedLength = " + ((int) decodedLength) + ", length - 4 = " + calculatedLength);
        }
    }

    public byte getByte() {
        return this.buffer.get();
    }

    public short getUint16() {
        return this.buffer.getShort();
    }

    public int getUint32() {
        return this.buffer.getInt();
    }

    public long getUint64() {
        return this.buffer.getLong();
    }

    /**
     * Copies from the current position to the limit without moving the position, so repeated calls
     * return the same bytes. Positions index the backing array directly, which is also right for a
     * non-zero offsetInput, because wrap() keeps array indices.
     */
    public byte[] getValue() {
        return Arrays.copyOfRange(this.buffer.array(), this.buffer.position(), this.buffer.position() + this.buffer.remaining());
    }

    /**
     * Returns the nested record including its 4-byte header. For example, at position 4 with
     * length 2 it copies indices 4 to 10 and moves the position to 10. The header is read before
     * the check, so remaining() already excludes it, and a length whose unsigned value is above
     * 32767 reads as negative and is rejected.
     */
    public byte[] getTlv() {
        int startIdx = this.buffer.position();
        this.curTag = this.buffer.getShort();
        short length = this.buffer.getShort();
        if (length < 0 || length > this.buffer.remaining()) {
            throw new IllegalStateException("Tlv length is mismatch. position = " + startIdx + ", length = " + ((int) length));
        }
        int endIdx = startIdx + 4 + length;
        byte[] bytes = Arrays.copyOfRange(this.buffer.array(), startIdx, endIdx);
        try {
            this.buffer.position(endIdx);
            return bytes;
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Tlv length is mismatch. position = " + startIdx + ", length = " + ((int) length), e);
        }
    }

    public short getCurTag() {
        return this.curTag;
    }

    /**
     * Peeks without consuming: the position is restored, so a following getTlv() re-reads the same
     * tag. With fewer than two bytes left it returns false instead of throwing
     * BufferUnderflowException.
     */
    public boolean isTag(short tag) {
        if (2 > this.buffer.remaining()) {
            return false;
        }
        int startIdx = this.buffer.position();
        boolean result = tag == this.buffer.getShort();
        this.buffer.position(startIdx);
        return result;
    }

    /**
     * Zero-fills the whole backing array, which is the array passed to newDecoder rather than a
     * copy, so the caller's bytes are wiped, including any outside the offset and length range.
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

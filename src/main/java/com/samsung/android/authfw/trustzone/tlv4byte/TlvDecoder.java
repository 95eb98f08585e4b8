/*
 * Reads a message laid out as a little-endian 4-byte tag, a 4-byte length and then the value. The
 * factory checks the outer tag, and checks that the length field matches the supplied length;
 * callers then pull fields in the order they were written. All reads share one ByteBuffer cursor:
 * getTlv, getByte and the getUintN methods advance it, while isTag and getValue only look. getTlv
 * returns null once the buffer is drained, which lets callers loop over repeated children.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvDecoder {
    /**
     * ByteBuffer.wrap shares the caller's array rather than copying it, so clear() writes zeros
     * into that array.
     */
    private ByteBuffer buffer;
    private short curTag;

    public static TlvDecoder newDecoder(int tag, byte[] input, int offset, int length) {
        return new TlvDecoder(tag, input, offset, length);
    }

    public static TlvDecoder newDecoder(int tag, byte[] input) {
        return newDecoder(tag, input, 0, input.length);
    }

    /**
     * Precondition: the bytes from offset to offset+length hold one whole message. Example: a
     * 12-byte input with tag T and length field 4 passes when tag is T, since 4 equals 12 minus 8.
     */
    private TlvDecoder(int tag, byte[] input, int offset, int length) {
        if (input == null || length == 0) {
            throw new IllegalStateException("input array is NULL or EMPTY. tag = " + tag);
        }
        this.buffer = ByteBuffer.wrap(input, offset, length).order(ByteOrder.LITTLE_ENDIAN);
        int decodedTag = this.buffer.getInt();
        if (decodedTag != tag) {
            throw new IllegalStateException("cannot decode tag. decodedTag = " + decodedTag + ", tag = " + tag);
        }
        // Once both header ints are read, the cursor sits on the first value byte.
        int tlvLength = this.buffer.getInt();
        int curLength = length - 8;
        if (tlvLength != curLength) {
            throw new IllegalStateException("length mismatch. decodedLength = " + tlvLength + ", length - 8 = " + curLength);
        }
    }

    /**
     * Zeros the whole backing array, not only the wrapped window, then rewinds; afterwards the
     * decoder holds no message.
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

    public byte getByte() {
        return this.buffer.get();
    }

    public int getCurTag() {
        return this.curTag;
    }

    /**
     * Returns one child TLV with its own 8-byte header and moves past it. Example: at position 8
     * with a child length of 4, limit is 20 and bytes 8 to 19 are returned. With fewer than 8
     * bytes left, getInt throws BufferUnderflowException.
     */
    public byte[] getTlv() {
        int pos = this.buffer.position();
        if (!this.buffer.hasRemaining()) {
            return null;
        }
        // skip the tag
        this.buffer.getInt();
        int length = this.buffer.getInt();
        // remaining() is measured after the child header has been read, so a length larger than
        // the bytes left is rejected before any copy.
        if (length < 0 || length > this.buffer.remaining()) {
            throw new IllegalStateException("Tlv length is mismatch. position = " + pos + ", length = " + length);
        }
        int limit = pos + 8 + length;
        byte[] tlv = Arrays.copyOfRange(this.buffer.array(), pos, limit);
        try {
            this.buffer.position(limit);
            return tlv;
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Tlv length is mismatch. position = " + pos + ", length = " + length, e);
        }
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
     * Copies everything from the cursor to the limit without moving the cursor; called directly
     * after the factory, this is the whole value.
     */
    public byte[] getValue() {
        return Arrays.copyOfRange(this.buffer.array(), this.buffer.position(), this.buffer.position() + this.buffer.remaining());
    }

    /**
     * Peeks at the next tag and restores the position, so a caller can branch before consuming
     * anything.
     */
    public boolean isTag(int tag) {
        if (4 > this.buffer.remaining()) {
            return false;
        }
        int pos = this.buffer.position();
        boolean res = tag == this.buffer.getInt();
        this.buffer.position(pos);
        return res;
    }
}

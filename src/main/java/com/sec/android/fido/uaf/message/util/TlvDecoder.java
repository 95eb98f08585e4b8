/*
 * Reads a little-endian tag-length-value structure. The constructor checks that the first two
 * bytes equal the expected tag and the next two equal the remaining length, leaving the position
 * at the value. Callers then read fields in order with getByte, getUint16 and getUint32, pull
 * nested items with getTlv, which records each item's tag in curTag, and copy the rest with
 * getValue. Every read moves one shared position, so the calls must follow the encoding's field
 * order.
 */
package com.sec.android.fido.uaf.message.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class TlvDecoder
{
    private ByteBuffer buffer;
    private short      curTag;

    public static TlvDecoder newDecoder(final short tag, final byte[] input, final int offset, final int length)
    {
        return new TlvDecoder(tag, input, offset, length);
    }

    public static TlvDecoder newDecoder(final short tag, final byte[] input)
    {
        return newDecoder(tag, input, 0, input.length);
    }

    private TlvDecoder(final short tag, final byte[] input, final int offset, final int length)
    {
        if (input == null || length == 0)
        {
            throw new IllegalStateException("input array is NULL or EMPTY. tag = " + tag);
        }

        this.buffer = ByteBuffer.wrap(input, offset, length).order(ByteOrder.LITTLE_ENDIAN);

        final short tagBuf = this.buffer.getShort();
        if (tagBuf != tag)
        {
            throw new IllegalStateException("cannot decode tag. decodedTag = " + tagBuf + ", tag = " + tag);
        }

        final short lenBuf = this.buffer.getShort();
        // The declared length must cover exactly the bytes after the 4-byte header: a 6-byte input
        // needs length 2.
        if (lenBuf != length - 4)
        {
            throw new IllegalStateException("length mismatch. decodedLength = " + lenBuf + ", length - 4 = " + (length - 4));
        }
    }

    public byte getByte()
    {
        return this.buffer.get();
    }

    public short getCurTag()
    {
        return this.curTag;
    }

    public byte[] getTlv()
    {
        final int position = this.buffer.position();

        this.curTag = this.buffer.getShort();
        final short length = this.buffer.getShort();

        // The copy keeps the nested item's own 4-byte header, so it can be handed to another
        // decoder. The index equals the position because wrap shares the array without offsetting
        // it.
        final byte[] tlv = Arrays.copyOfRange(this.buffer.array(), position, position + 4 + length);

        try
        {
            ((Buffer) this.buffer).position(position + 4 + length);
        }
        catch (final IllegalArgumentException e)
        {
            // A declared length that runs past the limit makes position() throw; curTag has
            // already been updated by then.
            throw new IllegalStateException("Tlv length is mismatch. position = " + position + ", length = " + length, e);
        }

        return tlv;
    }

    /**
     * Returned as a signed short, so values above 32767 come back negative.
     */
    public short getUint16()
    {
        return this.buffer.getShort();
    }

    public int getUint32()
    {
        return this.buffer.getInt();
    }

    /**
     * Copies from the position to the limit without advancing, so repeated calls return the same
     * bytes.
     */
    public byte[] getValue()
    {
        return Arrays.copyOfRange(this.buffer.array(), this.buffer.position(), this.buffer.position() + this.buffer.remaining());
    }
}

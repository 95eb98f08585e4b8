// Stand-in for the inking library's native path encoder (its native engine is not available
// here). It writes each path's values and points in a plain binary layout that InkDecoder reads
// back; it is not the library's own wire format.
package com.renreria.ink.serialization;

import com.renreria.ink.rasterization.BlendMode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class InkEncoder {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /** Appends one path of size floats, read from points at its current position. */
    public void encodePath(int version, FloatBuffer points, int size, int stride, float width, int color,
                           float ts, float tf, BlendMode blendMode, int paintIndex, int randomSeed,
                           boolean hasRandomSeed) {
        try {
            out.writeInt(version);
            out.writeInt(size);
            out.writeInt(stride);
            out.writeFloat(width);
            out.writeInt(color);
            out.writeFloat(ts);
            out.writeFloat(tf);
            out.writeByte(blendMode == null ? BlendMode.BLENDMODE_NORMAL.getValue() : blendMode.getValue());
            out.writeInt(paintIndex);
            out.writeInt(randomSeed);
            out.writeBoolean(hasRandomSeed);
            int start = points.position();
            for (int i = 0; i < size; i++) {
                out.writeFloat(points.get(start + i));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The encoded paths, from 0 to the buffer's limit. */
    public ByteBuffer getEncodedData() {
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    public int getEncodedDataSizeInBytes() {
        return bytes.size();
    }
}

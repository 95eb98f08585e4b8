// Stand-in for the inking library's native path decoder (its native engine is not available
// here). It reads the layout that the InkEncoder stand-in writes.
package com.renreria.ink.serialization;

import com.renreria.ink.rasterization.BlendMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class InkDecoder {

    private final ByteBuffer data;
    private final int limit;
    private int offset;

    private float[] pathData;
    private int size;
    private int stride;
    private float width;
    private int color;
    private float ts;
    private float tf;
    private BlendMode blendMode;
    private int paintIndex;
    private int randomSeed;
    private boolean hasRandomSeed;

    public InkDecoder(ByteBuffer data, int limit) {
        this.data = data.duplicate().order(ByteOrder.BIG_ENDIAN);
        this.limit = limit;
    }

    /** Reads the next path; false when no whole path is left. */
    public boolean decodeNextPath() {
        if (offset + 38 > limit) {
            return false;
        }
        int p = offset + 4;
        size = data.getInt(p); p += 4;
        stride = data.getInt(p); p += 4;
        width = data.getFloat(p); p += 4;
        color = data.getInt(p); p += 4;
        ts = data.getFloat(p); p += 4;
        tf = data.getFloat(p); p += 4;
        blendMode = BlendMode.fromByte(data.get(p)); p += 1;
        paintIndex = data.getInt(p); p += 4;
        randomSeed = data.getInt(p); p += 4;
        hasRandomSeed = data.get(p) != 0; p += 1;
        if (size < 0 || p + 4L * size > limit) {
            return false;
        }
        pathData = new float[size];
        for (int i = 0; i < size; i++, p += 4) {
            pathData[i] = data.getFloat(p);
        }
        offset = p;
        return true;
    }

    public float[] getDecodedPathData() { return pathData; }
    public int getDecodedPathSize() { return size; }
    public int getDecodedPathStride() { return stride; }
    public float getDecodedPathWidth() { return width; }
    public int getDecodedPathIntColor() { return color; }
    public float getDecodedPathTs() { return ts; }
    public float getDecodedPathTf() { return tf; }
    public BlendMode getDecodedBlendMode() { return blendMode; }
    public int getDecodedPaintIndex() { return paintIndex; }
    public int getDecodedRandomSeed() { return randomSeed; }
    public boolean getDecodedHasRandomSeed() { return hasRandomSeed; }
}

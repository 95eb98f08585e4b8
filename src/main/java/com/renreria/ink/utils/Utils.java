package com.renreria.ink.utils;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Direct (native-order) buffers shared with the inking code. */
public final class Utils {

    private Utils() {
    }

    public static ByteBuffer createNativeByteBuffer(int size) {
        return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }

    /** Returns buffer when it holds size bytes already, or a new empty buffer of size bytes. */
    public static ByteBuffer reallocNativeByteBuffer(ByteBuffer buffer, int size) {
        if (buffer != null && buffer.capacity() >= size) {
            buffer.clear();
            return buffer;
        }
        return createNativeByteBuffer(size);
    }

    public static FloatBuffer createNativeFloatBufferBySize(int size) {
        return createNativeByteBuffer(size * 4).asFloatBuffer();
    }

    /** Returns buffer when it holds size floats already, or a new empty buffer of size floats. */
    public static FloatBuffer reallocNativeFloatBuffer(FloatBuffer buffer, int size) {
        if (buffer != null && buffer.capacity() >= size) {
            buffer.clear();
            return buffer;
        }
        return createNativeFloatBufferBySize(size);
    }

    /** A new buffer holding size floats of data from offset. */
    public static FloatBuffer createNativeFloatBuffer(float[] data, int offset, int size) {
        FloatBuffer buffer = createNativeFloatBufferBySize(size);
        buffer.put(data, offset, size);
        buffer.position(0);
        return buffer;
    }

    /** Copies size floats from src at srcOffset to dst at dstOffset; the positions stay. */
    public static void copyFloatBuffer(FloatBuffer src, FloatBuffer dst, int srcOffset, int dstOffset, int size) {
        for (int i = 0; i < size; i++) {
            dst.put(dstOffset + i, src.get(srcOffset + i));
        }
    }

    /** Times a repeated operation and logs its average duration once per given number of runs. */
    public static class TickTock {
        private final String name;
        private final int period;
        private long start;
        private long total;
        private int count;

        public TickTock(String name, int period) {
            this.name = name;
            this.period = period;
        }

        public void tick() {
            start = System.nanoTime();
        }

        public void tock() {
            total += System.nanoTime() - start;
            if (++count == period) {
                Log.d("TickTock", name + ": " + (total / count / 1000) + " us");
                total = 0;
                count = 0;
            }
        }
    }
}

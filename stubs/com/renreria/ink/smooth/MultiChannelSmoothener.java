// Stand-in for the inking library's smoothing filter (part of its native engine, not available
// here): points pass through unchanged.
package com.renreria.ink.smooth;

import java.nio.FloatBuffer;

public class MultiChannelSmoothener {

    public static class SmoothingResult {
        private final FloatBuffer points;
        private final int size;

        SmoothingResult(FloatBuffer points, int size) {
            this.points = points;
            this.size = size;
        }

        public FloatBuffer getSmoothedPoints() { return points; }

        public int getSize() { return size; }
    }

    public MultiChannelSmoothener(int stride) {
    }

    public void enableChannel(int channel) { }

    public void reset() { }

    public SmoothingResult smooth(FloatBuffer points, int size, boolean finish) {
        return new SmoothingResult(points, size);
    }
}

// Stand-in for the inking library's pressure path builder (part of its native engine, not
// available here): the width of a point goes from the minimum to the maximum with the pressure.
package com.renreria.ink.path;

import java.nio.FloatBuffer;

public class PressurePathBuilder extends PathBuilder {

    @Override
    public FloatBuffer addPoint(PathUtils.Phase phase, float x, float y, float pressure) {
        begin(phase);
        part.clear();
        part.put(x).put(y).put(minWidth + (maxWidth - minWidth) * Math.max(0f, Math.min(1f, pressure)));
        part.flip();
        partSize = STRIDE;
        return part;
    }
}

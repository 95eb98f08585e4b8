// Stand-in for the inking library's path builder (part of its native engine, not available here).
// Points are kept as they come (x, y, width per point); no curve fitting is done.
package com.renreria.ink.path;

import java.nio.FloatBuffer;

public abstract class PathBuilder {

    public enum PropertyName { Width, Alpha }

    public enum PropertyFunction { Power, Periodic, Sigmoid }

    protected static final int STRIDE = 3;

    private FloatBuffer path = FloatBuffer.allocate(3 * 256);
    private int lastUpdatePosition;
    private int addedPointsSize;
    private boolean finished;
    protected FloatBuffer part = FloatBuffer.allocate(STRIDE);
    protected int partSize;
    protected float minWidth = 1f;
    protected float maxWidth = 1f;

    public void setNormalizationConfig(float min, float max) { }

    public void setMovementThreshold(float threshold) { }

    public void setPropertyConfig(PropertyName name, float minValue, float maxValue, float initialValue,
                                  float finalValue, PropertyFunction function, float parameter, boolean flip) {
        if (name == PropertyName.Width) {
            minWidth = minValue;
            maxWidth = maxValue;
        }
    }

    public int getStride() { return STRIDE; }

    public int getPathPartSize() { return partSize; }

    public abstract FloatBuffer addPoint(PathUtils.Phase phase, float x, float y, float pressure);

    protected void begin(PathUtils.Phase phase) {
        if (phase == PathUtils.Phase.BEGIN) {
            path.clear();
        }
        finished = phase == PathUtils.Phase.END;
    }

    public void addPathPart(FloatBuffer points, int size) {
        lastUpdatePosition = path.position() / STRIDE;
        if (path.remaining() < size) {
            FloatBuffer bigger = FloatBuffer.allocate((path.capacity() + size) * 2);
            path.flip();
            bigger.put(path);
            path = bigger;
        }
        for (int i = 0; i < size; i++) {
            path.put(points.get(i));
        }
        addedPointsSize = size;
    }

    public boolean hasFinished() { return finished; }

    public FloatBuffer getPathBuffer() { return path; }

    public int getPathLastUpdatePosition() { return lastUpdatePosition; }

    public int getAddedPointsSize() { return addedPointsSize; }
}

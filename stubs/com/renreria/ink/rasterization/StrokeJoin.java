// Stand-in for the inking library's stroke join state (its native engine is not available here).
package com.renreria.ink.rasterization;

import com.renreria.ink.geometry.WRect;

public class StrokeJoin {
    private final WRect dirtyArea = new WRect();

    public void reset() { dirtyArea.setNaN(); }
    public WRect getDirtyArea() { return dirtyArea; }
    public void copy(StrokeJoin other) { dirtyArea.set(other.dirtyArea); }
    public void setSeed(int seed) { }
    public void setUseSeed(boolean useSeed) { }
}

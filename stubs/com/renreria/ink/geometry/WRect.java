// Stand-in for the inking library's float rectangle (part of its native engine, not available
// here). A NaN rectangle is empty; union with it keeps the other.
package com.renreria.ink.geometry;

public class WRect {
    public float x = Float.NaN;
    public float y = Float.NaN;
    public float width = Float.NaN;
    public float height = Float.NaN;

    public void setNaN() {
        x = y = width = height = Float.NaN;
    }

    public void set(WRect other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
    }

    public void union(WRect other) {
        if (Float.isNaN(other.x)) return;
        if (Float.isNaN(x)) {
            set(other);
            return;
        }
        float right = Math.max(x + width, other.x + other.width);
        float bottom = Math.max(y + height, other.y + other.height);
        x = Math.min(x, other.x);
        y = Math.min(y, other.y);
        width = right - x;
        height = bottom - y;
    }
}

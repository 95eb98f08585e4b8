// Stand-in for the inking library's stroke paint (its native engine is not available here); it
// keeps the settings that a canvas would draw with.
package com.renreria.ink.rasterization;

public class StrokePaint {
    private StrokeBrush brush;
    private int color;
    private float width;
    private boolean roundCapBeginning;
    private boolean roundCapEnding;

    public void setStrokeBrush(StrokeBrush brush) { this.brush = brush; }
    public void setColor(int color) { this.color = color; }
    public void setWidth(float width) { this.width = width; }

    public void setRoundCaps(boolean beginning, boolean ending) {
        roundCapBeginning = beginning;
        roundCapEnding = ending;
    }

    public void copy(StrokePaint other) {
        brush = other.brush;
        color = other.color;
        width = other.width;
        roundCapBeginning = other.roundCapBeginning;
        roundCapEnding = other.roundCapEnding;
    }
}

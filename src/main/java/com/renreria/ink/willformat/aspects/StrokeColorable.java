package com.renreria.ink.willformat.aspects;

/** An element with a stroke colour ("stroke" and "stroke-opacity"). */
public interface StrokeColorable {
    boolean hasStrokeColor();
    int getStrokeColor();
    int getStrokeColorRGB();
    int getStrokeOpacity();
    void setStrokeColor(int strokeColor);
    void setStrokeColorRGB(int strokeColor);
    void setStrokeOpacity(int opacity);
}

package com.renreria.ink.willformat.aspects;

/** An element with a fill colour ("fill" and "fill-opacity"). */
public interface FillColorable {
    boolean hasFillOpacity();
    int getFillColor();
    boolean hasFillColor();
    int getFillColorRGB();
    int getFillOpacity();
    void setFillColor(int fillColor);
    void setFillColorRGB(int fillColor);
    void setFillOpacity(int opacity);
    boolean hasFillGradient();
}

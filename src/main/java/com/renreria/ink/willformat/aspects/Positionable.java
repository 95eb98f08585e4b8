package com.renreria.ink.willformat.aspects;

/** An element with an x and a y position. */
public interface Positionable {
    float getX();
    float getY();
    void setX(float x);
    void setY(float y);
}

package com.renreria.ink.willformat;

/** An object whose resources are released by recycle and that may not be used after. */
public interface Recyclable {

    boolean isRecycled();

    void recycle();
}

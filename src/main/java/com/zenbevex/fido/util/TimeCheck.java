/*
 * Measures wall-clock milliseconds elapsed since construction, or since the last setTime call
 * reset the start.
 */
package com.zenbevex.fido.util;

public class TimeCheck {
    protected long startTime = 0;

    public TimeCheck() {
        startTime = System.currentTimeMillis();
    }

    public long getTime() {
        return System.currentTimeMillis() - startTime;
    }

    public void setTime() {
        startTime = System.currentTimeMillis();
    }
}

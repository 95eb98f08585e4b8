package com.renreria.ink.utils;

/** Log tag holder of one inking library class. */
public class Logger {

    private final String tag;

    public Logger(Class<?> owner) {
        this.tag = owner.getSimpleName();
    }

    /** The flag is accepted for the native classes' loggers; it changes nothing here. */
    public Logger(Class<?> owner, boolean nativeSide) {
        this(owner);
    }

    public String getTag() {
        return tag;
    }
}

package com.samsung.android.sdk.smp.common.util;

/**
 * An argument of a public SMP call with the name that a failed check reports.
 */
public class NamedArgument {

    private final String mName;
    private final Object mValue;

    public NamedArgument(String name, Object value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public Object getValue() {
        return mValue;
    }
}

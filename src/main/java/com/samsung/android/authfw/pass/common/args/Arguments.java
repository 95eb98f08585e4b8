package com.samsung.android.authfw.pass.common.args;

/**
 * Arguments handed between the pass SDK and the pass service: JSON form and a check of their fields.
 */
public interface Arguments {

    String toJson();

    /**
     * @throws IllegalArgumentException if a field is invalid
     */
    void validate();

    interface Builder {
        Arguments build();
    }
}

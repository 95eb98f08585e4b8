package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * A message of the pass SDK (version 2): JSON form and a check of its fields.
 */
public interface Message {

    String toJson();

    /**
     * @throws IllegalArgumentException if a field is invalid
     */
    void validate();

    interface Builder {
        Message build();
    }
}

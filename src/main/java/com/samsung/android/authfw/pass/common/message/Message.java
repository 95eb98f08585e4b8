package com.samsung.android.authfw.pass.common.message;

/**
 * A pass framework message: JSON form and a check of its fields.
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

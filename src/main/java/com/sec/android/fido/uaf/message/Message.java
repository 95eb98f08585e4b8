/*
 * Serializable messages that render to JSON and check their own fields, built via builders.
 */
package com.sec.android.fido.uaf.message;

import java.io.Serializable;

public interface Message extends Serializable {
    public interface Builder {
        Message build();
    }

    String toJson();

    void validate();
}

/*
 * Common shape of TLV field classes; clear() does nothing unless overridden.
 */
package com.samsung.android.samsungpass.passservice.Operation.Tlv;

public interface Tlv {
    byte[] encode();

    void validate();

    default void clear() {}
}

/*
 * Common contract: validate checks fields, encode serializes, clear does nothing by default.
 */
package com.samsung.android.authfw.trustzone.tlv;

public interface Tlv
{
    void validate();

    byte[] encode();

    default void clear() {}
}

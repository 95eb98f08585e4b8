/*
 * Contract for each TLV message: validate() throws on bad fields, and encode() returns the
 * element's bytes.
 */
package com.samsung.android.authfw.trustzone.tlv_common;

public interface Tlv {
    void validate();
    byte[] encode();
}

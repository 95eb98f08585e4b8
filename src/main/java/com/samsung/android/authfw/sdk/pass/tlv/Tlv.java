/*
 * Records serialize via encode() and reject bad fields via validate().
 */
package com.samsung.android.authfw.sdk.pass.tlv;

public interface Tlv {

    byte[] encode();

    void validate();

    default void clear(){
    }
}

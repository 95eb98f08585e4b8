package com.samsung.android.authfw.trustzone.tlv4byte;

/**
 * Instances of the class represents data structures in TLV format for TLV4Byte for Pass.
 */
public interface Tlv {

    /**
    * Encodes the object as TLV of TLV4Byte.
    * @return the byte array of TLV
    */
    byte[] encode();

    /**
    * Clears sensitive information, if possible.
    */
    default void clear() {}

    /**
    * Validates the object.
    * @throws IllegalArgumentException if the object contains invalid value
    */
    void validate();
}

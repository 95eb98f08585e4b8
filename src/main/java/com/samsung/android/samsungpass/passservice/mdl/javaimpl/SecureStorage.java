/*
 * Byte store keyed by string, which CryptoLibJavaImpl reads and writes through.
 */
package com.samsung.android.samsungpass.passservice.mdl.javaimpl;

import java.util.Optional;

public interface SecureStorage {

    void store(String id, byte[] value);
    Optional<byte[]> read(String id);
    boolean isEmpty();
    void clear();

}

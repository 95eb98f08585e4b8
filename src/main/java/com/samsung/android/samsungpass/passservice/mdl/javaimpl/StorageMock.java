/*
 * In-memory SecureStorage backed by a HashMap. Contents last only as long as the instance, and
 * arrays are kept by reference.
 */
package com.samsung.android.samsungpass.passservice.mdl.javaimpl;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Optional;

@VisibleForTesting
public class StorageMock implements SecureStorage {

    private HashMap<String, byte[]> storage = new HashMap<>();

    @Override
    public void store(String id, byte[] value) {
        storage.put(id, value);
    }

    @Override
    public Optional<byte[]> read(String id) {
        // A missing id, or one stored with null, gives an empty Optional, which is how absence is
        // detected.
        return Optional.ofNullable(storage.get(id));
    }

    @Override
    public boolean isEmpty() {
        return storage.isEmpty();
    }

    @Override
    public void clear() {
        storage.clear();
    }

}

/*
 * Implements CryptoLib by forwarding each call to static MdlCryptoHelper methods and wrapping them
 * in one contract. Bad arguments, such as empty keys, null or empty arrays, empty collections or
 * non-positive sizes, throw IllegalArgumentException before the helper runs. A helper result that
 * signals failure, such as an empty alias, a null or empty array, false, or a list of the wrong
 * size, becomes CryptoLibException. The constructor body is empty, so construction never throws
 * despite its throws clause.
 */
package com.samsung.android.samsungpass.passservice.mdl.crypto;

import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;
import com.samsung.android.samsungpass.passservice.mdl.MdlCryptoHelper;

import java.security.PublicKey;
import java.util.List;
import java.util.Map;

class CryptoLibTeeImpl implements CryptoLib {

    /**
     * One message shared by every argument check, so callers see the same text for any rejected
     * input.
     */
    public static final String INVALID_ARGUMENTS_FOUND = "invalid arguments found";

    public CryptoLibTeeImpl() throws CryptoLibException {
    }

    @Override
    public boolean containsKey(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(INVALID_ARGUMENTS_FOUND);
        }

        return MdlCryptoHelper.secureContainsKey(key);
    }

    @Override
    public String createRSAKeys() throws CryptoLibException {
        // A null or empty alias from the helper is taken to mean key creation failed.
        String keyAlias = MdlCryptoHelper.createRSAKeys();
        if (TextUtils.isEmpty(keyAlias)) {
            throw new CryptoLibException("FrameworkOperation.mdlCreateRSAKeys() failed");
        }
        return keyAlias;
    }

    @Override
    public byte[] random(int size) {
        // Size is a count of bits and is converted to bytes below.
        if (size <= 0) {
            throw new IllegalArgumentException("invalid length found");
        }

        // Integer division rounds down: 128 gives 16 bytes, 100 gives 12, and 1 through 7 give 0.
        int expectedSize = size / 8;
        byte[] randomBytes = MdlCryptoHelper.getRandomNumber(expectedSize);
        // A result of the wrong length is reported as IllegalStateException because this method
        // declares no checked exception.
        if (randomBytes.length != expectedSize) {
            throw new IllegalStateException("MdlCryptoHelper.mdlGetRandomNumber() failed");
        }
        return randomBytes;
    }

    @Override
    public boolean removeAllData() {
        // Returns the helper's outcome directly instead of throwing on failure, unlike the other
        // operations.
        return MdlCryptoHelper.mdlSecureRemoveAll();
    }

    @Override
    public void seed() {
        // no operation
    }

    @Override
    public byte[] sign(byte[] data) throws CryptoLibException {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException(INVALID_ARGUMENTS_FOUND);
        }

        byte[] bytes = MdlCryptoHelper.sign(data);
        // An empty signature counts as a failure, just like null.
        if (bytes == null || bytes.length == 0) {
            throw new CryptoLibException("FrameworkOperation.mdlSign() failed");
        }
        return bytes;
    }

    @Override
    public byte[] secureRead(String key) throws CryptoLibException {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(INVALID_ARGUMENTS_FOUND);
        }

        byte[] value = MdlCryptoHelper.secureRead(key);
        // A stored empty value cannot be told apart from a missing one, since both throw here;
        // secureStore in this class refuses empty values, so none is written through it.
        if (value == null || value.length == 0) {
            throw new CryptoLibException("FrameworkOperation.mdlSecureRead(String) failed");
        }
        return value;
    }

    @Override
    public void secureStore(String key, byte[] value) throws CryptoLibException {
        if (TextUtils.isEmpty(key) || value == null || value.length == 0) {
            throw new IllegalArgumentException(INVALID_ARGUMENTS_FOUND);
        }

        boolean result = MdlCryptoHelper.secureStore(key, value);
        if (!result) {
            throw new CryptoLibException("FrameworkOperation.mdlSecureStore() failed");
        }
    }

    @Override
    public void secureStore(Map<String, byte[]> nonces) throws CryptoLibException {
        // Only the map itself is checked, so null or empty keys and values inside it reach the
        // helper unchecked.
        if (nonces == null || nonces.isEmpty()) {
            throw new IllegalArgumentException(INVALID_ARGUMENTS_FOUND);
        }
        boolean result = MdlCryptoHelper.secureStore(nonces);
        if (!result) {
            throw new CryptoLibException("FrameworkOperation.mdlSecureStore() failed");
        }
    }

    @Override
    public List<byte[]> secureRead(List<String> keyAliases) throws CryptoLibException {
        if (keyAliases == null || keyAliases.isEmpty()) {
            throw new IllegalArgumentException(INVALID_ARGUMENTS_FOUND);
        }

        List<byte[]> values = MdlCryptoHelper.secureRead(keyAliases);
        // The result must hold exactly one entry per requested alias, and a shorter or longer list
        // counts as a failure.
        if (values == null || values.isEmpty() || keyAliases.size() != values.size()) {
            throw new CryptoLibException("FrameworkOperation.mdlSecureRead(List) failed");
        }
        return values;
    }

    @Override
    public boolean verify(byte[] data, byte[] signature, PublicKey publicKey) throws CryptoLibException {
        if (data == null || data.length == 0 || signature == null || signature.length == 0 || publicKey == null) {
            throw new IllegalArgumentException(INVALID_ARGUMENTS_FOUND);
        }

        boolean result = MdlCryptoHelper.verify(data, signature, publicKey);
        // A failed check throws instead of returning false, so this method either returns true or
        // throws, and callers detect a bad signature by catching CryptoLibException.
        if (!result) {
            throw new CryptoLibException("FrameworkOperation.mdlVerify() failed");
        }
        return result;
    }

}

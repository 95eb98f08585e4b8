/*
 * Holds raw DES key bytes and reports algorithm DES and format RAW. getEncoded returns a copy,
 * while doFinal zeroes the held array.
 */
package zenvetia.core.provider.cipher;

import zenvetia.core.javax.crypto.SignKey;

public class DESSecretKey implements SignKey {

    private byte keyBytes[];


    /**
     * Keeps the caller's array itself rather than a copy, so doFinal also zeroes the caller's
     * bytes.
     */
    public DESSecretKey(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    public void doFinal() {
        int i = keyBytes.length;
        for (int j = 0; j < i; ++j) {
            keyBytes[j] = 0;
        }
    }

    @Override
    public java.lang.String getAlgorithm() {
        return new String("DES");
    }

    @Override
    public byte[] getEncoded() {
        try {
            return (byte[])keyBytes.clone();
        } catch (Throwable t) {
            throw t;
        }
    }

    @Override
    public java.lang.String getFormat() {
        return new String("RAW");
    }

}

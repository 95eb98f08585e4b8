package zenvetia.core.provider.cipher;

import zenvetia.core.javax.crypto.SignKey;

/**
 * A raw implementation of a {@link SignKey SignKey}, with the key
 * data represented as a byte array.
 *
 */

public class RawSecretKey
                implements SignKey
{

        final private String algorithm;

        final private byte[] key;

        public RawSecretKey(String algorithm, byte[] key)
        {
                this.algorithm = algorithm;
                // Copying means later changes to the caller's array do not reach this key.
                this.key = (byte[]) key.clone();
        }

        /**
         * Clears the internal copy of the key. (not recoverable once executed).
         */
        public void doFinal()
        {
                // After this, getEncoded returns all zero bytes of the same length.
                for (int i = 0, limit = key.length; i < limit; i++)
                        key[i] = 0;
        }

        @Override
        public String getAlgorithm()
        {
                return algorithm;
        }

        @Override
        public byte[] getEncoded()
        {
                // Callers get a copy, so they cannot change the stored key.
                return (byte[]) key.clone();
        }

        @Override
        public String getFormat()
        {
                return "RAW";
        }
}

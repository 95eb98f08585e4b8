package mac;

import java.security.InvalidKeyException;

import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.CBCBlockCipherMac;

import params.MacKey;

/**
 * A message authentication code of the certificate toolkit.
 */
public interface MacAlgorithm {

    void init(MacKey key) throws InvalidKeyException;

    void update(byte[] data);

    int getMacSize();

    int doFinal(byte[] out, int offset);

    /** The toolkit's standard MAC: DES in CBC mode over the zero-padded data, the whole last block. */
    class Standard implements MacAlgorithm {
        private final Mac mac = new CBCBlockCipherMac(new DESEngine(), 64);

        @Override
        public void init(MacKey key) throws InvalidKeyException {
            mac.init(key);
        }

        @Override
        public void update(byte[] data) {
            mac.update(data, 0, data.length);
        }

        @Override
        public int getMacSize() {
            return mac.getMacSize();
        }

        @Override
        public int doFinal(byte[] out, int offset) {
            return mac.doFinal(out, offset);
        }
    }
}

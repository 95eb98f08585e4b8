package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

/**
 * One block cipher of this provider. init's flag is true for decryption. A subclass implements
 * one of processBlock and cryptBlock; each hands on to the other.
 */
public abstract class BlockCipher {

    protected final int blockSize;

    protected BlockCipher(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public abstract void init(Key key, boolean decrypt) throws InvalidKeyException;

    public void processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        cryptBlock(in, inOff, out, outOff);
    }

    public void cryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
        processBlock(in, inOff, out, outOff);
    }
}

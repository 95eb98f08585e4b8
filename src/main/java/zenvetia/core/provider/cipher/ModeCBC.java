/*
 * Cipher block chaining over a BlockCipher that keeps partial input buffered between calls. On the
 * non-decrypt path, input is XORed into the buffer, which initially holds the IV, and each full
 * buffer is encrypted in place and copied out. On the decrypt path, each full block is run through
 * the cipher, XORed with chainBlock and then becomes the next chainBlock. finish and reset reload
 * the IV so the next message starts from it.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.javax.crypto.spec.IvSpec;

final class ModeCBC extends Mode {

    private byte[] iv = null;
    private final byte[] buffer;
    /**
     * Chaining value for the decrypt path only; init and reset load the IV into it.
     */
    private final byte[] chainBlock;

    @Override
    public final int outputSize(int length) {
        // Counts whole blocks only. Example: length 20 with 5 bytes buffered and blockSize 8 gives
        // (25/8)*8 = 24.
        return ((length + bufferCount) / blockSize) * blockSize;
    }

    @Override
    public int update(byte[] in, int off, int len, byte[] out, int c) {
        if (decrypt) {
            int l;
            int written = 0;
            int noread = 0;
            // l is the number of bytes still needed to fill the buffer. out needs room for
            // outputSize(len) bytes from c.
            while (len >= (l = this.blockSize - this.bufferCount)) {
                for (int i = 0; i < l; i++) {
                    this.buffer[this.bufferCount++] = in[off++];
                }
                this.cipher.cryptBlock(this.buffer, 0, out, c);
                for (int i = 0; i < this.blockSize; i++) {
                    out[c++] ^= chainBlock[i];
                }
                // The ciphertext is saved only after the XOR. Saving it first would XOR the output
                // with the current block instead of the previous one.
                for (int i = 0; i < this.blockSize; i++) {chainBlock[i] = buffer[i];}
                len -= l;
                written += this.blockSize;
                this.bufferCount = 0;
            }
            // Fewer than a block remain here, and they wait in the buffer for the next call.
            while (noread < len) {
                this.buffer[this.bufferCount++] = in[off++];
                noread++;
            }
            return written;
        } else {
            int l;
            int written = 0;
            int noread = 0;
            while (len >= (l = this.blockSize - this.bufferCount)) {
                for (int i = 0; i < l; i++) {
                    this.buffer[this.bufferCount++] ^= in[off++];
                }
                // After encryption the buffer holds the ciphertext, which is the mask for the next
                // block, so no separate chain array is needed.
                this.cipher.cryptBlock(this.buffer, 0, this.buffer, 0);
                System.arraycopy(this.buffer, 0, out,c, this.blockSize);
                len -= l;
                c += this.blockSize;written += this.blockSize;
                this.bufferCount = 0;
            }
            while (noread < len) {
                this.buffer[this.bufferCount++] ^= in[off++];
                noread++;
            }
            return written;
        }
    }

    @Override
    public int finish(byte[] in, int off, int len, byte[] out, int c) {
        int result = update(in, off, len, out, c);
        // Bytes short of a full block are not written, and reset drops them.
        reset();
        return result;
    }

    @Override
    public final boolean  usesIv() {
        return true;
    }

    @Override
    public final void init(boolean flag, Key key, AlgorithmParameterSpec algorithmparameterspec, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        // The spec is cast to IvSpec unchecked: another type throws ClassCastException and null
        // throws NullPointerException. The IV needs at least blockSize bytes.
        cipher.init(key, flag);
        IvSpec iv = (IvSpec)algorithmparameterspec;
        if (flag) {
            System.arraycopy(this.iv = iv.getIV(), 0, chainBlock, 0, blockSize);
        } else {
            System.arraycopy(this.iv = iv.getIV(), 0, buffer, 0, blockSize);
        }
        bufferCount = 0;
    }

    public ModeCBC(BlockCipher instance) {
        super(instance);
        this.buffer = new byte[blockSize];
        this.chainBlock = new byte[blockSize];
    }

    @Override
    public final AlgorithmParameterSpec getParameterSpec() {
        // Before init, each call gets a fresh IV from generateIV, and that IV is not stored.
        return iv == null ? new IvSpec(this.generateIV()) : new IvSpec(iv);
    }

    @Override
    public void reset() {
        // Reuses the IV from init, so init must run first.
        if (decrypt) {
            System.arraycopy(iv, 0, chainBlock, 0, blockSize);
        } else {
            System.arraycopy(iv, 0, buffer, 0, blockSize);
        }
        bufferCount = 0;
    }

    @Override
    public final byte[] getIV() {
        return iv;
    }
}

/*
 * Holds the state every mode shares: the cipher and its block size, counters of held-back input
 * that Padding reads as bufferPos plus bufferCount, the direction, and the randomness used for
 * IVs. The first-style methods forward to the second; the second style's base versions of
 * outputSize, update and finish throw UnsupportedOperationException, so a mode must override one
 * of each pair or the call fails. Parameters default to none, whole-block input to required, and
 * IV use to off.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * A mode of operation over one BlockCipher. init's flag is true for decryption. The modes are
 * written in two styles (getOutputSize/processBytes/doFinal/getParameters with bufferPos, and
 * outputSize/update/finish/getParameterSpec with bufferCount); the first style's methods hand on
 * to the second where a mode implements only that one.
 */
abstract class Mode {

    protected final BlockCipher cipher;
    protected final int blockSize;
    protected int bufferPos;
    protected int bufferCount;
    protected boolean decrypt;
    /**
     * Replaced by BlockCipherEngine.engineInit when the caller passes a SecureRandom; otherwise
     * this one draws the IVs.
     */
    protected SecureRandom random = new SecureRandom();

    protected Mode(BlockCipher cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
    }

    public abstract void init(boolean decrypt, Key key, AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidKeyException, InvalidAlgorithmParameterException;

    public abstract void reset();

    public abstract byte[] getIV();

    public int getOutputSize(int len) {
        return outputSize(len);
    }

    public int outputSize(int len) {
        throw new UnsupportedOperationException();
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        return update(in, inOff, len, out, outOff);
    }

    public int update(byte[] in, int inOff, int len, byte[] out, int outOff) {
        throw new UnsupportedOperationException();
    }

    public int doFinal(byte[] in, int inOff, int len, byte[] out, int outOff) {
        return finish(in, inOff, len, out, outOff);
    }

    public int finish(byte[] in, int inOff, int len, byte[] out, int outOff) {
        throw new UnsupportedOperationException();
    }

    public AlgorithmParameterSpec getParameters() {
        return getParameterSpec();
    }

    public AlgorithmParameterSpec getParameterSpec() {
        return null;
    }

    public boolean requiresBlockMultiple() {
        return true;
    }

    public boolean usesIv() {
        return false;
    }

    public byte[] generateIV() {
        // An IV is one block long, for example 8 random bytes with DES.
        byte[] iv = new byte[blockSize];
        random.nextBytes(iv);
        return iv;
    }

    public byte[] generateIv() {
        return generateIV();
    }
}

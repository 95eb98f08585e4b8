/*
 * Adapts the JCA MacSpi contract to the HMAC classes: each protected engine method calls the
 * public abstract method with the same role, so a subclass implements only init, the two updates,
 * doFinal, reset and getMacLength.
 */
package zenvetia.core.javax.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;

/** Mac service of this provider: hands the Mac engine calls to the HMAC classes' own methods. */
public abstract class NonCloneable extends MacSpi {

    public abstract void init(Key key, AlgorithmParameterSpec params)
        throws InvalidKeyException, InvalidAlgorithmParameterException;

    public abstract void update(byte input);

    public abstract void update(byte[] input, int offset, int len);

    public abstract byte[] doFinal();

    public abstract void reset();

    public abstract int getMacLength();

    /**
     * javax.crypto.Mac calls these engine methods; results and exceptions pass through unchanged,
     * so the subclass alone decides key checks, MAC length and output.
     */
    @Override
    protected int engineGetMacLength() {
        return getMacLength();
    }

    @Override
    protected void engineInit(Key key, AlgorithmParameterSpec params)
        throws InvalidKeyException, InvalidAlgorithmParameterException {
        init(key, params);
    }

    @Override
    protected void engineUpdate(byte input) {
        update(input);
    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int len) {
        update(input, offset, len);
    }

    @Override
    protected byte[] engineDoFinal() {
        return doFinal();
    }

    /**
     * A reset through Mac reaches the subclass's reset and nothing else.
     */
    @Override
    protected void engineReset() {
        reset();
    }
}

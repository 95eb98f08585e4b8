/*
 * Key generation for HMAC that passes 128 to the base class, accepts any strength and never flags
 * a key as weak.
 */
package zenvetia.core.provider.cipher;

public class HMACKeyGenerator extends RawKeyGenerator{

    @Override
    public boolean isValidStrength(int strength) {
        return true;
    }

    @Override
    public boolean isWeakKey(byte[] key) {
        return false;
    }

    public HMACKeyGenerator() {
        super("HMAC", 128);
    }
}

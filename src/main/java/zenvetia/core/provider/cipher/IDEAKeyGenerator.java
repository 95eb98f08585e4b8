/*
 * Key generation for IDEA that accepts only strength 128.
 */
package zenvetia.core.provider.cipher;

public class IDEAKeyGenerator extends RawKeyGenerator {

    @Override
    public boolean isValidStrength(int strength) {
        return strength == 128;
    }

    /**
     * Flags a key matching a fixed bit mask. The listed bits must all be zero, and then either a
     * second group of bits or the low five bits of k[15] must also be zero. At least 16 bytes are
     * read.
     */
    @Override
    public boolean isWeakKey(byte[] k) {
        return 
            (k[0] == 0 && k[1] == 0 && k[2] == 0 &&
             (k[3] & 0xc0) == 0 && (k[5] & 0x7f) == 0 &&
             k[6] == 0 && k[7] == 0 && k[8] == 0 &&
             (k[10] & 0x0f) == 0 && k[11] == 0 &&
             (k[12] & 0xe0) == 0 &&
             ((
                 (k[3] & 0x07) == 0 && k[4] == 0 && k[5] == 0 &&
                 (k[9] & 0x1f) == 0 && k[10] == 0 && k[12] == 0 &&
                 (k[13] & 0xfe) == 0
             ) || (k[15] & 0x1f) == 0 ));
    }

    public IDEAKeyGenerator() {
        super("IDEA", 128);
    }
}

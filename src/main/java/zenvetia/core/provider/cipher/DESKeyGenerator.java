/*
 * Key generation for DES. It accepts only strength 56 and maps it to a 64-bit key size. It flags
 * keys whose byte pairs, with the low bit of each byte ignored, are all zeros or all ones. It can
 * set odd parity on every byte.
 */
package zenvetia.core.provider.cipher;

public class DESKeyGenerator extends RawKeyGenerator {

    @Override
    public int keySizeFor(int strength) {
        // Any other strength throws. That includes the 64 returned here, so callers should check
        // isValidStrength first.
        if (strength != 56) {
            throw new RuntimeException("Invalid strength value");
        } else {
            return 64;
        }
    }

    @Override
    public boolean isValidStrength(int strength) {
        return strength == 56;
    }

    /**
     * Packs each pair of bytes into a 16-bit word, keeping bits 1 to 7 of each byte. A key is
     * flagged when all four words are 0 or 0xfefe, so eight bytes of 0x01, or of 0xFE, both match.
     * At least eight bytes must follow offset.
     */
    private boolean isWeakKeyAt(byte k[], int offset) {
        int w0 = 0xfffe & (0xfe00 & k[offset] << 8) | 0xfe & k[offset + 1];
        int w1 = 0xfffe & (0xfe00 & k[offset + 2] << 8) | 0xfe & k[offset + 3];
        int w2 = 0xfffe & (0xfe00 & k[offset + 4] << 8) | 0xfe & k[offset + 5];
        int w3 = 0xfffe & (0xfe00 & k[offset + 6] << 8) | 0xfe & k[offset + 7];
        return (w0 == 0 || w0 == 0xfefe)
            && (w1 == 0 || w1 == 0xfefe)
            && (w2 == 0 || w2 == 0xfefe)
            && (w3 == 0 || w3 == 0xfefe);
    }

    @Override
    public boolean isWeakKey(byte[] key) {
        return isWeakKeyAt(key, 0);
    }

    @Override
    public byte[] setOddParity(byte[] key) {
        for (int i = 0; i < key.length; i++) {
            byte b = key[i];
            // The low bit becomes the complement of the XOR of bits 1 to 7; the array is changed in
            // place and also returned.
            byte b2 = (byte) (((b >> 1) ^ (b >> 2) ^ (b >> 3) ^ (b >> 4) ^ (b >> 5) ^ (b >> 6) ^ (b >> 7) ^ 1) & 0x01);
            // Example: 0x03 gives b2 = 0 and is stored as 0x02, which has one set bit. 0x00
            // becomes 0x01.
            key[i] = (byte) ((b & 0xfe) | b2);
        }
        return key;
    }

    public DESKeyGenerator() {
        super("DES", 56);
    }

}

/*
 * Block cipher on 8-byte blocks with a 16-byte key. init expands the key into 52 16-bit subkeys
 * and, when its flag is true, replaces them with the inverse schedule so the same round code
 * undoes a block. cryptBlock then runs eight rounds plus an output step. The rounds mix XOR,
 * addition mod 2^16 and multiplication mod 65537, where 0 stands for 65536. The subkeys are
 * instance state, so init must come before cryptBlock.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

public final class IDEA extends BlockCipher {

    private static final int KEY_SIZE = 16;
    private static final int BLOCK_SIZE = 8;
    private static final int SUBKEY_COUNT = 52;
    private static final int ROUNDS = 8;

    private short subKeys[] = new short[SUBKEY_COUNT];

    /**
     * Multiplies mod 65537, with 0 meaning 65536, which is congruent to -1. A zero input therefore
     * yields 1 minus the other input. Otherwise the product is hi*65536 + lo, which is congruent
     * to lo - hi, with 1 added when that is negative. The >>> shift reads an int-overflowing
     * product such as 0xffff*0xffff as unsigned. Example: 2*0x8000 gives lo 0 and hi 1, so the
     * result is 0 - 1 + 1 = 0, meaning 65536.
     */
    private static short mulMod(int from1, int from2)
    {
        from1 &= 0xffff;
        from2 &= 0xffff;
        if(from1 != 0)
            if(from2 != 0)
            {
                // Do the modular multiplication: 0x10001 is prime!
                int product = from1 * from2;
                int lo = product & 0xffff;
                int hi = product >>> 16;
                return (short)((lo - hi) + (lo >= hi ? 0 : 1));
            }
            else
                return (short)(1 - from1);
        else
            return (short)(1 - from2);
    }

    /**
     * Extended Euclid against 65537. 0 and 1 are their own inverses. t0 and t1 track the
     * coefficients, and 1 - t0 turns a negative one into its 16-bit form. Example: for x = 2, t0 =
     * 32768 and x0 = 1, so the result is 32769, and 2*32769 = 65538, which is congruent to 1.
     */
    private static short mulInverse(short from1)
    {
        int x = from1 & 0xffff;
        if(x <= 1)
            return (short)x;
        int t0 = 65537 / x;
        int x0 = 65537 % x;
        if(x0 == 1)
            return (short)(1 - t0);
        int t1 = 1;
        do
        {
            int q = x / x0;
            x %= x0;
            t1 += q * t0;
            if(x == 1)
                return (short)t1;
            q = x0 / x;
            x0 %= x;
            t0 += q * t1;
        } while(x0 != 1);
        return (short)(1 - t0);
    }

    @Override
    public void init(Key key, boolean linkMode) throws InvalidKeyException {
        // The schedule is always rebuilt first, so a repeated init(key, true) never inverts twice.
        expandKey(key);
        if(linkMode)
            invertKey();
    }

    @Override
    public void cryptBlock(byte[] fromArray, int from, byte[] toArray, int to) {
        cipherBlock(fromArray, from, toArray, to);
    }

    public IDEA() {
        super(BLOCK_SIZE);
    }

    private void expandKey(Key userkey)
        throws InvalidKeyException
    {
        byte rawKey[] = userkey.getEncoded();
        if(rawKey == null)
            throw new InvalidKeyException("Null user key");
        if(rawKey.length != KEY_SIZE)
            throw new InvalidKeyException("Invalid user key length");
        subKeys[0] = (short)((rawKey[0] & 0xff) << 8 | rawKey[1] & 0xff);
        subKeys[1] = (short)((rawKey[2] & 0xff) << 8 | rawKey[3] & 0xff);
        subKeys[2] = (short)((rawKey[4] & 0xff) << 8 | rawKey[5] & 0xff);
        subKeys[3] = (short)((rawKey[6] & 0xff) << 8 | rawKey[7] & 0xff);
        subKeys[4] = (short)((rawKey[8] & 0xff) << 8 | rawKey[9] & 0xff);
        subKeys[5] = (short)((rawKey[10] & 0xff) << 8 | rawKey[11] & 0xff);
        subKeys[6] = (short)((rawKey[12] & 0xff) << 8 | rawKey[13] & 0xff);
        subKeys[7] = (short)((rawKey[14] & 0xff) << 8 | rawKey[15] & 0xff);
        int kOffset = 0;
        int yOffset = 8;
        int rcOffset = 0;
        // Each further subkey is built from two neighbouring words of the previous group of eight
        while(yOffset < SUBKEY_COUNT)
        {
            int next = kOffset + 1;
            // Takes the low 7 bits of one word shifted up 9 and the top 9 bits of the next. >>> on
            // a short sign-extends, so the & 0x1ff mask is needed. rcOffset grows by 8 only when
            // next reaches 8, shifting to the next group; the loop fills the remaining 44 words.
            subKeys[kOffset + 8 + rcOffset] = (short)(subKeys[(next & 7) + rcOffset] << 9 | subKeys[((kOffset + 2) & 7) + rcOffset] >>> 7 & 0x1ff);
            rcOffset += next & 8;
            yOffset++;
            kOffset = next & 7;
        }
    }

    /**
     * Reads the subkeys front to back and writes temp back to front. Multiplicative keys become
     * mulInverse values, additive keys are negated and the two mixing keys are copied as they are.
     * Middle rounds swap the additive pair, but the first and last groups keep it in order. temp
     * is copied back only at the end because reading and writing subKeys together would overwrite
     * values still needed.
     */
    private void invertKey()
    {
        short temp[] = new short[SUBKEY_COUNT];
        int kOffset = 4;
        int yOffset = 47;
        temp[51] = mulInverse(subKeys[3]);
        temp[50] = (short)-subKeys[2];
        temp[49] = (short)-subKeys[1];
        temp[48] = mulInverse(subKeys[0]);
        for(int iRound1 = 1; iRound1 < ROUNDS; iRound1++)
        {
            temp[yOffset--] = subKeys[kOffset + 1];
            temp[yOffset--] = subKeys[kOffset];
            temp[yOffset--] = mulInverse(subKeys[kOffset + 5]);
            temp[yOffset--] = (short)-subKeys[kOffset + 3];
            temp[yOffset--] = (short)-subKeys[kOffset + 4];
            temp[yOffset--] = mulInverse(subKeys[kOffset + 2]);
            kOffset += 6;
        }

        temp[yOffset--] = subKeys[kOffset + 1];
        temp[yOffset--] = subKeys[kOffset];
        temp[yOffset--] = mulInverse(subKeys[kOffset + 5]);
        temp[yOffset--] = (short)-subKeys[kOffset + 4];
        temp[yOffset--] = (short)-subKeys[kOffset + 3];
        temp[yOffset--] = mulInverse(subKeys[kOffset + 2]);
        System.arraycopy(temp, 0, subKeys, 0, SUBKEY_COUNT);
    }

    /**
     * All eight input bytes are read before any output is written, so fromArray and toArray may be
     * the same block. Each round uses six subkeys and the output step four, 52 in all.
     */
    private void cipherBlock(byte fromArray[], int from, byte toArray[], int to)
    {
        int kOffset = 0;

        short x1 = (short)((fromArray[from + 0] & 0xff) << 8 | fromArray[from + 1] & 0xff);
        short x2 = (short)((fromArray[from + 2] & 0xff) << 8 | fromArray[from + 3] & 0xff);
        short x3 = (short)((fromArray[from + 4] & 0xff) << 8 | fromArray[from + 5] & 0xff);
        short x4 = (short)((fromArray[from + 6] & 0xff) << 8 | fromArray[from + 7] & 0xff);
        for(int round = ROUNDS; round-- > 0;)
        {
            short t1 = mulMod(x1, subKeys[kOffset++]);
            short t2 = (short)(x2 + subKeys[kOffset++]);
            short t3 = (short)(x3 + subKeys[kOffset++]);
            short t4 = mulMod(x4, subKeys[kOffset++]);
            short t5 = mulMod(t1 ^ t3, subKeys[kOffset++]);
            short t6 = mulMod((t2 ^ t4) + t5, subKeys[kOffset++]);
            t5 += t6;
            x1 = (short)(t1 ^ t6);
            // x2 and x3 take t3 and t2, swapping the middle words each round.
            x2 = (short)(t3 ^ t6);
            x3 = (short)(t2 ^ t5);
            x4 = (short)(t4 ^ t5);
        }

        int t1 = mulMod(x1, subKeys[kOffset++]);
        // x3 and x2 are read crossed, which undoes the swap made by the last round.
        int t2 = x3 + subKeys[kOffset++];
        int t3 = x2 + subKeys[kOffset++];
        int t4 = mulMod(x4, subKeys[kOffset++]);
        // t1 to t4 are ints that may exceed 16 bits, but only their low 16 bits reach the output
        // bytes.
        toArray[to + 0] = (byte)(t1 >>> 8);
        toArray[to + 1] = (byte)t1;
        toArray[to + 2] = (byte)(t2 >>> 8);
        toArray[to + 3] = (byte)t2;
        toArray[to + 4] = (byte)(t3 >>> 8);
        toArray[to + 5] = (byte)t3;
        toArray[to + 6] = (byte)(t4 >>> 8);
        toArray[to + 7] = (byte)t4;
    }

}

package codec;

/**
 * Big-endian conversion between int values and bytes, and their comparison.
 */
public class ByteCodec {

    /**
     * The value's big-endian bytes without leading zero bytes, at least one byte.
     */
    public static byte[] toBytes(int value) {
        int n = 4;
        while (n > 1 && (value >>> ((n - 1) * 8)) == 0)
            n--;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++)
            out[i] = (byte) (value >>> ((n - 1 - i) * 8));
        return out;
    }

    /**
     * Reads length bytes from offset as a big-endian int.
     */
    public static int toInt(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++)
            value = (value << 8) | (data[offset + i] & 0xff);
        return value;
    }

    /** True when both arrays hold the same bytes (or both are null). */
    public static boolean isEqual(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }
}

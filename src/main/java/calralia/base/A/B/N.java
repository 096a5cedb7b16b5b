/*
 * Converts ints to and from fixed-length big-endian byte arrays. The two A methods undo each other
 * for non-negative values that fit in length bytes.
 */
package calralia.base.A.B;

/**
 * Big-endian numbers in bytes.
 */
public class N {

    /**
     * The low length bytes of value, most significant first.
     */
    public static byte[] A(int value, int length) {
        byte[] data = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            data[i] = (byte) value;
            // The shift is arithmetic, so extra leading bytes repeat the sign: -1 in 6 bytes gives
            // six 0xff.
            value >>= 8;
        }
        return data;
    }

    /**
     * The first length bytes of data, most significant first, as an unsigned number.
     */
    public static long A(byte[] data, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Masking stops sign extension, so {0x01, 0xff} gives 511.
            value = (value << 8) | (data[i] & 0xff);
        }
        return value;
    }

}

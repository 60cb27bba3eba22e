// Stand-in for B4A's Bit keyword object: bitwise integer operations (static, also reached as Common.Bit).
package anywheresoftware.b4a.keywords;

import java.io.IOException;
import java.io.InputStream;

public class Bit {
    public static int And(int a, int b) { return a & b; }
    public static int Or(int a, int b) { return a | b; }
    public static int Xor(int a, int b) { return a ^ b; }
    public static int Not(int a) { return ~a; }
    public static int ShiftLeft(int n, int shift) { return n << shift; }
    public static int ShiftRight(int n, int shift) { return n >> shift; }
    public static int UnsignedShiftRight(int n, int shift) { return n >>> shift; }
    /** Lower-case hex digits, no leading zeros; negative values as 32-bit two's complement. */
    public static String ToHexString(int n) { return Integer.toHexString(n); }
    public static String ToBinaryString(int n) { return Integer.toBinaryString(n); }
    /** Parses an unsigned 32-bit text in the radix ("FFFFFFFF" in 16 gives -1). */
    public static int ParseInt(String value, int radix) { return (int) Long.parseLong(value, radix); }
    /** Reads the stream to its end and closes it. */
    public static byte[] InputStreamToBytes(InputStream in) throws IOException {
        try (in) { return in.readAllBytes(); }
    }
}

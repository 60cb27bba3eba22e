// Stand-in for the ByteConverter library: arrays of numbers and strings to and from bytes, big-endian unless LittleEndian.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
    private boolean littleEndian;

    public void setLittleEndian(boolean value) { littleEndian = value; }

    private ByteBuffer buf(byte[] b) { return ByteBuffer.wrap(b).order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN); }
    private ByteBuffer buf(int len) { return buf(new byte[len]); }

    public short[] ShortsFromBytes(byte[] b) {
        short[] r = new short[b.length / 2];
        buf(b).asShortBuffer().get(r);
        return r;
    }
    public byte[] ShortsToBytes(short[] s) {
        ByteBuffer bb = buf(s.length * 2);
        bb.asShortBuffer().put(s);
        return bb.array();
    }
    public byte[] IntsToBytes(int[] n) {
        ByteBuffer bb = buf(n.length * 4);
        bb.asIntBuffer().put(n);
        return bb.array();
    }
    /** Two upper-case hex digits per byte. */
    public String HexFromBytes(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) sb.append(Character.toUpperCase(Character.forDigit((x >> 4) & 15, 16))).append(Character.toUpperCase(Character.forDigit(x & 15, 16)));
        return sb.toString();
    }
    /** Two hex digits (either case) per byte. */
    public byte[] HexToBytes(String hex) {
        byte[] r = new byte[hex.length() / 2];
        for (int i = 0; i < r.length; i++) r[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return r;
    }
    public byte[] StringToBytes(String s, String encoding) throws java.io.UnsupportedEncodingException { return s.getBytes(encoding); }
    public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
        System.arraycopy(src, srcOffset, dest, destOffset, count);
    }
}

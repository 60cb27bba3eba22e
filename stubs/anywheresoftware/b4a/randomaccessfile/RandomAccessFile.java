// Stand-in for B4A's RandomAccessFile: here only its byte-array mode (Initialize3), read at absolute positions.
package anywheresoftware.b4a.randomaccessfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * No CurrentPosition is kept in this stub, while B4A's RandomAccessFile moves CurrentPosition past
 * each value it reads.
 */
public class RandomAccessFile {
    private ByteBuffer buffer;

    public void Initialize3(byte[] data, boolean littleEndian) {
        buffer = ByteBuffer.wrap(data).order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
    }
    public short ReadShort(long position) { return buffer.getShort((int) position); }
    public int ReadInt(long position) { return buffer.getInt((int) position); }
    public int ReadUnsignedByte(long position) { return buffer.get((int) position) & 0xff; }
    public void Close() { buffer = null; }
}

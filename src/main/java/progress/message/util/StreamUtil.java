/*
 * Static helpers that write or read one primitive value or string on a raw stream. Each call wraps
 * the stream in a fresh DataOutputStream or DataInputStream. Neither wrapper buffers, so each call
 * moves exactly the bytes of its value, and calls in a row on one stream stay in step.
 */
package progress.message.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes and reads values in the byte layout of java.io.DataOutput and DataInput: big-endian
 * numbers and modified UTF-8 behind a 2-byte length. A stream that ends early throws
 * EOFException.
 */
public final class StreamUtil {
    private StreamUtil() {}

    /**
     * Only the low 16 bits of v are written, high byte first; 70000 (0x11170) goes out as 0x11
     * 0x70.
     */
    public static void writeShort(int v, OutputStream os) throws IOException {
        new DataOutputStream(os).writeShort(v);
    }

    public static void writeLong(long v, OutputStream os) throws IOException {
        new DataOutputStream(os).writeLong(v);
    }

    public static void writeInt(int v, OutputStream os) throws IOException {
        new DataOutputStream(os).writeInt(v);
    }

    /**
     * Only the low 8 bits of v are written, so 300 goes out as 44.
     */
    public static void writeByte(int v, OutputStream os) throws IOException {
        new DataOutputStream(os).writeByte(v);
    }

    public static void writeBoolean(boolean v, OutputStream os) throws IOException {
        new DataOutputStream(os).writeBoolean(v);
    }

    /**
     * The encoded length is checked before any byte is written; over 65535 bytes throws
     * UTFDataFormatException and leaves the stream untouched.
     */
    public static void writeUTF(String s, OutputStream os) throws IOException {
        new DataOutputStream(os).writeUTF(s);
    }

    /**
     * The two bytes are read as a signed value, so 0xFF 0xFF gives -1.
     */
    public static short readShort(InputStream in) throws IOException {
        return new DataInputStream(in).readShort();
    }

    public static long readLong(InputStream in) throws IOException {
        return new DataInputStream(in).readLong();
    }

    public static int readInt(InputStream in) throws IOException {
        return new DataInputStream(in).readInt();
    }

    public static byte readByte(InputStream in) throws IOException {
        return new DataInputStream(in).readByte();
    }

    public static boolean readBoolean(InputStream in) throws IOException {
        return new DataInputStream(in).readBoolean();
    }

    /**
     * Reads the 2-byte length, then exactly that many bytes; malformed modified UTF-8 throws
     * UTFDataFormatException.
     */
    public static String readUTF(InputStream in) throws IOException {
        return DataInputStream.readUTF(new DataInputStream(in));
    }
}

/*
 * Splits text on a character and packs or reads unsigned 2- and 4-byte fields in byte arrays. The
 * eight field accessors all go through put and get, which differ only in the byte order they index
 * with. Strings become UTF-8 bytes, or the platform default where that encoding is absent.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

// byte fields of the packets: words and double words, big-endian unless the last argument is false
public final class ByteCodec {
    /**
     * Keeps empty pieces: "a,,b" gives a, an empty string and b; a trailing separator gives a
     * final empty string, and "" gives one empty string.
     */
    public static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int end; (end = text.indexOf(separator, start)) != -1; start = end + 1) {
            parts.addElement(text.substring(start, end));
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static void putByte(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
    }

    public static void putWordBE(byte[] buffer, int offset, int value) {
        put(buffer, offset, value, 2, true);
    }

    /**
     * Only the low 4 bytes of value are written.
     */
    public static void putDWordBE(byte[] buffer, int offset, long value) {
        put(buffer, offset, value, 4, true);
    }

    public static int getWordBE(byte[] buffer, int offset) {
        return (int) get(buffer, offset, 2, true);
    }

    public static long getDWordBE(byte[] buffer, int offset) {
        return get(buffer, offset, 4, true);
    }

    public static void putWord(byte[] buffer, int offset, int value, boolean bigEndian) {
        put(buffer, offset, value, 2, bigEndian);
    }

    public static void putDWord(byte[] buffer, int offset, long value, boolean bigEndian) {
        put(buffer, offset, value, 4, bigEndian);
    }

    public static int getWord(byte[] buffer, int offset, boolean bigEndian) {
        return (int) get(buffer, offset, 2, bigEndian);
    }

    public static long getDWord(byte[] buffer, int offset, boolean bigEndian) {
        return get(buffer, offset, 4, bigEndian);
    }

    public static byte[] stringToBytes(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    // the low size bytes of value, the most significant first when bigEndian
    private static void put(byte[] buffer, int offset, long value, int size, boolean bigEndian) {
        for (int i = 0; i < size; i++) {
            // Byte i is counted from the low end and bigEndian mirrors its slot, so the word
            // 0x1234 puts 0x12 at offset and 0x34 at offset+1, and little-endian the reverse. Bits
            // above size bytes are dropped.
            buffer[offset + (bigEndian ? size - 1 - i : i)] = (byte) (value >> (8 * i));
        }
    }

    private static long get(byte[] buffer, int offset, int size, boolean bigEndian) {
        long value = 0L;
        for (int i = size - 1; i >= 0; i--) {
            // Reads from the most significant slot down; the mask stops sign extension, so bytes
            // 0xFF 0xFE read big-endian as 0xFFFE rather than a negative value.
            value = (value << 8) | (buffer[offset + (bigEndian ? size - 1 - i : i)] & 0xFF);
        }
        return value;
    }
}

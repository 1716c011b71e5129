/*
 * Round-trips ExtendedZipEntry and ZipEntryRecord frames through parse and toBytes. It also checks
 * that both parsers refuse short frames with a ProtocolException whose detail differs between the
 * two.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PacketTest {
    @Test
    public void extendedEntryParsesBackToTheSameBytes() {
        byte[][] extras = {{}, {7, 8, 9, 10}};
        for (int i = 0; i < extras.length; i++) {
            byte[] bytes = new ExtendedZipEntry(77L, "123456", extras[i], "01234".getBytes()).toBytes();
            // An extra block adds its two-byte length word plus its four bytes. The length byte
            // therefore reads 29 without it and 35 with it, and the later fields move by 6.
            int shift = extras[i].length > 0 ? 6 : 0;
            assertEquals(29 + shift, bytes[5]);
            assertEquals(0x40, bytes[22 + shift] & 0xFF);
            assertArrayEquals(bytes, ExtendedZipEntry.parse(bytes, 0, bytes.length).toBytes());
        }
    }

    @Test
    public void recordWritesItsVolumeOverTheRequestId() {
        byte[] frame = {42, 2, 0, 0, 0, 27, 0, 21, 0, 3, 0, 0, 0, 9, 0, 1,
                0, 1, 0, 13, 11, 0, (byte) 0xE8, 3, 0, 0, 5, 0, 4, 0, 'a', 'b', 'c'};
        // The record's bytes match the input except byte 13, which takes 3, the value at byte 9.
        byte[] expected = (byte[]) frame.clone();
        expected[13] = 3;
        assertArrayEquals(expected, ZipEntryRecord.parse(frame, 0, frame.length).toBytes());

        byte[] withExtra = new ExtendedZipEntry(77L, "123456", new byte[] {7, 8}, "abc".getBytes()).toBytes();
        withExtra[9] = 3;
        byte[] parsed = ZipEntryRecord.parse(withExtra, 0, withExtra.length).toBytes();
        // For the extended entry with byte 9 set to 3, the record writes 1 at byte 13 instead.
        withExtra[13] = 1;
        assertArrayEquals(withExtra, parsed);
    }

    @Test
    public void shortFramesAreRefused() {
        assertEquals("detail 3", error(false, 23, 0, 0));
        assertEquals("detail 0", error(true, 23, 0, 0));
        assertEquals("detail 4", error(false, 25, 32768, 0));
        assertEquals("detail 1", error(true, 25, 32768, 0));
        assertEquals("detail 5", error(false, 30, 32768, 5));
        assertEquals("detail 2", error(true, 30, 32768, 5));
    }

    private static String error(boolean record, int length, int flags, int extraLength) {
        // The zeroed frame holds only the length word at 4, the flags word at 10 and the extra
        // length at 16.
        byte[] frame = new byte[64];
        ByteCodec.putWordBE(frame, 4, length);
        ByteCodec.putWordBE(frame, 10, flags);
        ByteCodec.putWordBE(frame, 16, extraLength);
        try {
            if (record) {
                ZipEntryRecord.parse(frame, 0, frame.length);
            } else {
                ExtendedZipEntry.parse(frame, 0, frame.length);
            }
        } catch (Exception e) {
            // Comparing classes rejects subclasses of ProtocolException as well.
            assertEquals(ProtocolException.class, e.getClass());
            return e.getMessage().substring(e.getMessage().indexOf("detail"));
        }
        fail();
        // fail throws, so this return only satisfies the compiler.
        return null;
    }
}

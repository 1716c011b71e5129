/*
 * Encodes and decodes one packet type laid out as a 6-byte frame head, a 10-byte header, an
 * optional length-prefixed extra block, a 14-byte block of fixed fields and then the body. toBytes
 * writes big-endian header words but little-endian words for the account id, attributes and disk
 * number, and parse reads the same offsets back. The flag word 32768 marks the extra block, which
 * shifts every later field by 2 plus its length.
 */
package unnamed;

public final class ExtendedZipEntry extends Packet {
    int diskNumber;
    private String accountId;
    private int externalAttributes;
    
      private ExtendedZipEntry(long identifier, int extFlag, int diskNumber, String accountId, int externalAttributes, byte[] extraData, byte[] data) {
        super(21, 2, extFlag, identifier, extraData, data);
        this.diskNumber = diskNumber;
        this.accountId = accountId;
        this.externalAttributes = externalAttributes;
      }
      
      public ExtendedZipEntry(long identifier, String accountId, byte[] extraData, byte[] data) {
        this(identifier, 0, 2, accountId, 2000, extraData, data);
      }
      
      public ExtendedZipEntry(String accountId, int externalAttributes, byte[] extraData, byte[] data) {
        this(0L, 0, -1, accountId, externalAttributes, extraData, data);
      }
      
      // header first; when extra data is present it is written ahead of the body
      public final byte[] toBytes() {
        // Size is 30 plus the body, plus 2 and the extra length when present; e.g. a 4-byte body
        // without extra data gives 34 bytes.
        byte[] packet = new byte[30 + this.data.length + (this.extraData.length > 0 ? 2 + this.extraData.length : 0)];
        ByteCodec.putByte(packet, 0, 42);
        ByteCodec.putByte(packet, 1, 2);
        ByteCodec.putWordBE(packet, 2, this.sequence);
        // The length counts every byte after the first six, so it equals the array size minus 6:
        // 28 in the 34-byte example.
        ByteCodec.putWordBE(packet, 4, 24 + this.data.length + (this.extraData.length > 0 ? 2 + this.extraData.length : 0));
        ByteCodec.putWordBE(packet, 6, super.family);
        ByteCodec.putWordBE(packet, 8, subtype);
        ByteCodec.putWordBE(packet, 10, this.extraData.length > 0 ? 32768 : 0);
        ByteCodec.putDWordBE(packet, 12, this.requestId);
        if (this.extraData.length > 0) {
         ByteCodec.putWordBE(packet, 16, this.extraData.length);
         System.arraycopy(this.extraData, 0, packet, 18, this.extraData.length);
         // These two big-endian words come before the fixed fields; parse skips them without
         // reading.
         ByteCodec.putWordBE(packet, 18 + this.extraData.length, 1);
         ByteCodec.putWordBE(packet, 20 + this.extraData.length, 10 + this.data.length);
         ByteCodec.putWord(packet, 22 + this.extraData.length, 8 + this.data.length, false);
         // accountId must parse as a long, or Long.parseLong throws NumberFormatException.
         ByteCodec.putDWord(packet, 24 + this.extraData.length, Long.parseLong(this.accountId), false);
         ByteCodec.putWord(packet, 28 + this.extraData.length, this.externalAttributes, false);
         ByteCodec.putWord(packet, 30 + this.extraData.length, this.diskNumber, false);
         System.arraycopy(this.data, 0, packet, 32 + this.extraData.length, this.data.length);
        } else {
         ByteCodec.putWordBE(packet, 16, 1);
         ByteCodec.putWordBE(packet, 18, 10 + this.data.length);
         ByteCodec.putWord(packet, 20, 8 + this.data.length, false);
         ByteCodec.putDWord(packet, 22, Long.parseLong(this.accountId), false);
         ByteCodec.putWord(packet, 26, this.externalAttributes, false);
         ByteCodec.putWord(packet, 28, this.diskNumber, false);
         System.arraycopy(this.data, 0, packet, 30, this.data.length);
        }
        return packet;
      }
      
      public static PacketData parse(byte[] data, int offset, int limit) {
        try {
        int packetSize;
        int flags;
        long id;
        byte[] extraData;
        String accountId;
        int externalAttributes;
        int diskNumber;
        byte[] sub;
        // The length word must cover at least the 24 bytes of header and fixed fields that follow
        // the frame head.
        if ((packetSize = ByteCodec.getWordBE(data, offset + 4)) < 24) {
         throw new ProtocolException(137, 3);
        }

        flags = ByteCodec.getWordBE(data, offset + 10);
        id = ByteCodec.getDWordBE(data, offset + 12);
        if (flags == 32768) {
         // The extra-data form needs at least 26 and must also cover the declared extra length.
         if (packetSize < 26) {
            throw new ProtocolException(137, 4);
         }
         int extraLength = ByteCodec.getWordBE(data, offset + 16);
         if (packetSize < 26 + extraLength) {
            throw new ProtocolException(137, 5);
         }
         extraData = new byte[extraLength];
         // offset+18 is the first extra byte, right after the 2-byte extra length at offset+16.
         System.arraycopy(data, offset + 6 + 10 + 2, extraData, 0, extraLength);
         accountId = String.valueOf(ByteCodec.getDWord(data, offset + 6 + 10 + 6 + 2 + extraLength, false));
         externalAttributes = ByteCodec.getWord(data, offset + 6 + 10 + 10 + 2 + extraLength, false);
         diskNumber = ByteCodec.getWord(data, offset + 6 + 10 + 12 + 2 + extraLength, false);
         // Body length is the declared size minus the 24 fixed bytes and the extra block; e.g.
         // size 40 with 6 extra bytes leaves 8.
         sub = new byte[packetSize - 10 - 14 - 2 - extraLength];
         System.arraycopy(data, offset + 6 + 10 + 14 + 2 + extraLength, sub, 0, packetSize - 10 - 14 - 2 - extraLength);
        } else {
         accountId = String.valueOf(ByteCodec.getDWord(data, offset + 6 + 10 + 6, false));
         externalAttributes = ByteCodec.getWord(data, offset + 6 + 10 + 10, false);
         diskNumber = ByteCodec.getWord(data, offset + 6 + 10 + 12, false);
         extraData = new byte[0];
         // Example: a declared size of 28 gives a 4-byte body starting at offset+30.
         sub = new byte[packetSize - 10 - 14];
         System.arraycopy(data, offset + 6 + 10 + 14, sub, 0, packetSize - 10 - 14);
        }

        // The flag word read here becomes extFlag, while toBytes derives the flag from whether
        // extra data is present.
        return new ExtendedZipEntry(id, flags, diskNumber, accountId, externalAttributes, extraData, sub);
        } catch (Throwable thrown) {
         // sneakyThrow always throws, so the outer throw only shows the compiler that this path
         // ends; protocol errors and an ArrayIndexOutOfBoundsException from System.arraycopy on a
         // buffer shorter than the declared size leave unchanged.
         throw sneakyThrow(thrown);
        }
      }

      // lets the checked exception leave parse() without a throws clause
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
  }

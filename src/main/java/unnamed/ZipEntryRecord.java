/*
 * Uses the same wire layout as ExtendedZipEntry but passes different constants to Packet, and its
 * second fixed word is internal attributes and its last is the volume number. The constructor is
 * private, so only parse builds instances and toBytes works on decoded records. Its parse failures
 * use codes 0 to 2 under 137, apart from the 3 to 5 used by the extended type.
 */
package unnamed;

public final class ZipEntryRecord extends Packet {
    private int volumeNumber;
    private String accountId;
    int internalAttributes;
    
      private ZipEntryRecord(long identifier, int extFlag, int volumeNumber, String accountId, int internalAttributes, byte[] extraData, byte[] data) {
        super(21, 3, extFlag, identifier, extraData, data);
        this.volumeNumber = volumeNumber;
        this.accountId = accountId;
        this.internalAttributes = internalAttributes;
      }
      
      public final byte[] toBytes() {
        // Example: a 10-byte body with 4 extra bytes gives 30 + 10 + 6 = 46 bytes, and the length
        // word written below is 40.
        byte[] packet = new byte[30 + this.data.length + (this.extraData.length > 0 ? 2 + this.extraData.length : 0)];
        ByteCodec.putByte(packet, 0, 42);
        ByteCodec.putByte(packet, 1, 2);
        ByteCodec.putWordBE(packet, 2, sequence);
        ByteCodec.putWordBE(packet, 4, 24 + this.data.length + (this.extraData.length > 0 ? 2 + this.extraData.length : 0));
        ByteCodec.putWordBE(packet, 6, super.family);
        ByteCodec.putWordBE(packet, 8, subtype);
        ByteCodec.putWordBE(packet, 10, this.extraData.length > 0 ? 32768 : 0);
        ByteCodec.putDWordBE(packet, 12, this.requestId);
        // overwrites the upper half of the request id just written
        ByteCodec.putWordBE(packet, 12, this.volumeNumber - 1);
        if (this.extraData.length > 0) {
         ByteCodec.putWordBE(packet, 16, this.extraData.length);
         System.arraycopy(this.extraData, 0, packet, 18, this.extraData.length);
         // The marker word 1 and the length 10 plus body are written here, but parse does not read
         // them back.
         ByteCodec.putWordBE(packet, 18 + this.extraData.length, 1);
         ByteCodec.putWordBE(packet, 20 + this.extraData.length, 10 + this.data.length);
         ByteCodec.putWord(packet, 22 + this.extraData.length, 8 + this.data.length, false);
         // accountId must parse as a long, or Long.parseLong throws NumberFormatException.
         ByteCodec.putDWord(packet, 24 + this.extraData.length, Long.parseLong(this.accountId), false);
         ByteCodec.putWord(packet, 28 + this.extraData.length, this.internalAttributes, false);
         ByteCodec.putWord(packet, 30 + this.extraData.length, this.volumeNumber, false);
         System.arraycopy(this.data, 0, packet, 32 + this.extraData.length, this.data.length);
        } else {
         ByteCodec.putWordBE(packet, 16, 1);
         ByteCodec.putWordBE(packet, 18, 10 + this.data.length);
         ByteCodec.putWord(packet, 20, 8 + this.data.length, false);
         ByteCodec.putDWord(packet, 22, Long.parseLong(this.accountId), false);
         ByteCodec.putWord(packet, 26, this.internalAttributes, false);
         ByteCodec.putWord(packet, 28, this.volumeNumber, false);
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
        int internalAttributes;
        int diskNumber;
        byte[] sub;
        // Below 24 there is no room for the header and fixed fields after the 6-byte frame head.
        if ((packetSize = ByteCodec.getWordBE(data, offset + 4)) < 24) {
         throw new ProtocolException(137, 0);
        }

        flags = ByteCodec.getWordBE(data, offset + 10);
        id = ByteCodec.getDWordBE(data, offset + 12);
        if (flags == 32768) {
         // The extra-data form needs 26 bytes and must also cover the declared extra length.
         if (packetSize < 26) {
            throw new ProtocolException(137, 1);
         }
         int extraLength = ByteCodec.getWordBE(data, offset + 16);
         // Example: an extra length of 4 needs a declared size of at least 30.
         if (packetSize < 26 + extraLength) {
            throw new ProtocolException(137, 2);
         }
         extraData = new byte[extraLength];
         System.arraycopy(data, offset + 6 + 10 + 2, extraData, 0, extraLength);
         // Every field after the extra block moves by 2 plus the extra length.
         accountId = String.valueOf(ByteCodec.getDWord(data, offset + 6 + 10 + 6 + 2 + extraLength, false));
         internalAttributes = ByteCodec.getWord(data, offset + 6 + 10 + 10 + 2 + extraLength, false);
         // The word written as the volume number is read into diskNumber and passed on as
         // volumeNumber.
         diskNumber = ByteCodec.getWord(data, offset + 6 + 10 + 12 + 2 + extraLength, false);
         sub = new byte[packetSize - 10 - 14 - 2 - extraLength];
         System.arraycopy(data, offset + 6 + 10 + 14 + 2 + extraLength, sub, 0, packetSize - 10 - 14 - 2 - extraLength);
        } else {
         accountId = String.valueOf(ByteCodec.getDWord(data, offset + 6 + 10 + 6, false));
         internalAttributes = ByteCodec.getWord(data, offset + 6 + 10 + 10, false);
         diskNumber = ByteCodec.getWord(data, offset + 6 + 10 + 12, false);
         extraData = new byte[0];
         sub = new byte[packetSize - 10 - 14];
         // Example: a declared size of 34 copies a 10-byte body from offset+30.
         System.arraycopy(data, offset + 6 + 10 + 14, sub, 0, packetSize - 10 - 14);
        }

        // The flag word read here becomes extFlag; toBytes instead derives the flag from whether
        // extra data is present.
        return new ZipEntryRecord(id, flags, diskNumber, accountId, internalAttributes, extraData, sub);
        } catch (Throwable thrown) {
         // sneakyThrow always throws, so the outer throw only satisfies the compiler; protocol and
         // array index errors propagate unchanged.
         throw sneakyThrow(thrown);
        }
      }

      // lets the checked exception leave parse() without a throws clause
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
  }

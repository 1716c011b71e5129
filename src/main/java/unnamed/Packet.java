/*
 * Holds a request's header fields and bodies and lays them out as one byte array, each field
 * big-endian. Connection.send sets sequence before the packet is queued.
 */
package unnamed;

public class Packet extends PacketData {
    int family;
    int subtype;
    int flags;
    long requestId;
    int sequence;
    byte[] extraData;
    byte[] data;

    public Packet(int family, int subtype, int flags, long requestId, byte[] extraData, byte[] data) {
        this.family = family;
        this.subtype = subtype;
        this.flags = flags;
        this.requestId = requestId;
        this.extraData = extraData;
        this.data = data;
    }

    public Packet(int family, int subtype, long requestId, byte[] extraData, byte[] data) {
        this(family, subtype, 0, requestId, extraData, data);
    }

    // the header that ExtendedZipEntry writes too, then the extra data with its length, then the data
    public byte[] toBytes() {
        // Extra data takes a 2-byte length plus itself, or nothing when empty. Example: 3 extra
        // bytes and 4 data bytes give extra 5 and a 25-byte packet, with data starting at 21.
        int extra = extraData.length > 0 ? 2 + extraData.length : 0;
        byte[] packet = new byte[16 + extra + data.length];
        ByteCodec.putByte(packet, 0, 42);
        ByteCodec.putByte(packet, 1, 2);
        ByteCodec.putWordBE(packet, 2, sequence);
        // Counts the bytes after the first six: 19 in the example above, 10 with no extra data and
        // no data.
        ByteCodec.putWordBE(packet, 4, packet.length - 6);
        ByteCodec.putWordBE(packet, 6, family);
        ByteCodec.putWordBE(packet, 8, subtype);
        ByteCodec.putWordBE(packet, 10, extra > 0 ? 32768 : 0);
        // Only the low 4 bytes of requestId are written.
        ByteCodec.putDWordBE(packet, 12, requestId);
        if (extra > 0) {
            ByteCodec.putWordBE(packet, 16, extraData.length);
            System.arraycopy(extraData, 0, packet, 18, extraData.length);
        }
        System.arraycopy(data, 0, packet, 16 + extra, data.length);
        return packet;
    }
}

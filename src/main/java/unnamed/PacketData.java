/*
 * Whatever a packet holds, reduced to the bytes written for it.
 */
package unnamed;

public abstract class PacketData {
    public abstract byte[] toBytes();
}

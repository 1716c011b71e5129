// Stand-in for the login server, which can't be reached here. It accepts the client's connections and
// prints each frame it reads (byte 42, channel byte, sequence word, length word, then that many bytes):
// channel, family, subtype and length, and for a text packet (family 19, subtype 22) the text. It answers
// nothing. Run from the project root before the program: java stubs/LoginServer.java 5190
import java.io.DataInputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LoginServer {
    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
        System.out.println("login server stand-in on port " + args[0]);
        while (true) {
            Socket client = server.accept();
            new Thread(() -> read(client)).start();
        }
    }

    private static void read(Socket client) {
        System.out.println("connected: " + client.getRemoteSocketAddress());
        try (DataInputStream in = new DataInputStream(client.getInputStream())) {
            while (true) {
                if (in.readUnsignedByte() != 42) {
                    throw new IllegalStateException("not a frame start");
                }
                int channel = in.readUnsignedByte();
                in.readUnsignedShort();
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                int family = word(body, 0);
                int subtype = word(body, 2);
                System.out.println("channel " + channel + ", family " + family + ", subtype " + subtype + ", length " + body.length);
                if (family == 19 && subtype == 22) {
                    // the extra data, when flagged, stands with its length before the data
                    int data = 10 + (word(body, 4) == 32768 ? 2 + word(body, 10) : 0);
                    System.out.println("text: " + new String(body, data + 1, body[data] & 0xFF, StandardCharsets.UTF_8));
                }
            }
        } catch (EOFException e) {
            System.out.println("closed");
        } catch (Exception e) {
            System.out.println("dropped: " + e);
        }
    }

    private static int word(byte[] body, int offset) {
        return (body[offset] & 0xFF) << 8 | body[offset + 1] & 0xFF;
    }
}

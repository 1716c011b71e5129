/*
 * Connects the client to a local server socket and reads back the frames a text send produces. It
 * checks their byte layout and the trimming of a long text to its length byte. It also checks that
 * connecting to a port with nothing listening leaves the client offline, with an alert and a
 * status bar message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.Test;

import jimm.Jimm;

public class ConnectionTest {
    @Test
    public void aSentTextReachesTheServerAsAFrame() throws Exception {
        ContactScreen main = Host.start();
        ServerSocket server = new ServerSocket(0);
        Settings.server = "localhost:" + server.getLocalPort();
        main.commandAction(ContactScreen.connectCommand, main);
        Socket peer = server.accept();
        Host.waitFor(main::isOnline);

        TextMessageTask task = new TextMessageTask("hello");
        Jimm.getCurrentContact().start(task);
        DataInputStream in = new DataInputStream(peer.getInputStream());
        byte[] frame = nextText(in);
        // Bytes 2 and 3 are copied from the received frame because the sequence word depends on
        // frames sent before. The length word 16 counts the bytes after the six-byte header, and
        // byte 16 holds the text's length, 5, ahead of its UTF-8 bytes.
        byte[] expected = {42, 2, frame[2], frame[3], 0, 16, 0, 19, 0, 22, 0, 0, 0, 0, 0, 3, 5, 'h', 'e', 'l', 'l', 'o'};
        assertArrayEquals(expected, frame);
        Host.waitFor(() -> task.state == 1);

        // 200 two-byte characters: only the whole ones that fit the length byte go out
        Jimm.getCurrentContact().start(new TextMessageTask(new String(new char[200]).replace('\0', '\u00e9')));
        frame = nextText(in);
        // Each é takes two UTF-8 bytes, so 127 of them make 254 bytes, and a 128th would pass the
        // length byte's limit of 255.
        assertEquals(254, frame[16] & 0xFF);
        assertEquals(new String(new char[127]).replace('\0', '\u00e9'), new String(frame, 17, frame.length - 17, "UTF-8"));

        main.commandAction(ContactScreen.disconnectCommand, main);
        assertFalse(main.isOnline());
        server.close();
    }

    // the next text frame; the housekeeping timer's status requests may come between
    private static byte[] nextText(DataInputStream in) throws Exception {
        byte[] frame;
        do {
            frame = new byte[6];
            in.readFully(frame);
            // The length word at offset 4 gives the body size, so a header reading 16 grows the
            // array to 22 bytes before the rest is read.
            frame = Arrays.copyOf(frame, 6 + ByteCodec.getWordBE(frame, 4));
            in.readFully(frame, 6, frame.length - 6);
        } while (frame[7] != 19);
        return frame;
    }

    @Test
    public void aFailedConnectShowsTheStatusAlert() throws Exception {
        ContactScreen main = Host.start();
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Settings.server = "localhost:" + closed.getLocalPort();
        main.commandAction(ContactScreen.connectCommand, main);
        Display display = Display.getDisplay(Jimm.midlet);
        Host.waitFor(() -> display.getCurrent() instanceof Alert);
        assertEquals("error 2", ((Alert) display.getCurrent()).getString());
        assertTrue(Jimm.getStatusBar().getString().indexOf("G3") >= 0);
        assertFalse(main.isOnline());
    }
}

/*
 * Holds one socket to the server and a queue of outgoing packets. send numbers each packet and
 * only queues it, flush writes the queue in order, and shutdown closes the streams and drops what
 * is left. These share the object's lock with connect's field update, so a flush never sees
 * half-set streams. Results go to the shared Status: 1 after connect, 0 or 2 after shutdown.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Displayable;

import jimm.Jimm;

// an account's connection to the login server; packets wait in a queue until it is flushed
public final class Connection {
    private final Vector queue = new Vector();
    private StreamConnection socket;
    private OutputStream out;
    private int sequence;

    public void connect(String server) throws IOException {
        // The blocking open runs outside the lock so that send and flush are not held up while it
        // waits.
        StreamConnection opened = (StreamConnection) Connector.open("socket://" + server);
        synchronized (this) {
            socket = opened;
            out = opened.openOutputStream();
        }
        Jimm.getStatus().code = 1;
    }

    public synchronized void send(Packet packet) {
        // Sequence numbers wrap at 16 bits: after 65535 the next packet gets 0.
        packet.sequence = sequence++ & 0xFFFF;
        queue.addElement(packet);
    }

    public synchronized void flush() {
        // Before connect, packets stay queued for a later flush.
        if (out == null) {
            return;
        }
        try {
            // A packet leaves the queue only after its write returns.
            while (!queue.isEmpty()) {
                out.write(((Packet) queue.elementAt(0)).toBytes());
                queue.removeElementAt(0);
            }
            out.flush();
        } catch (IOException e) {
            UiHelper.lastError = e;
            shutdown(true);
        }
    }

    public synchronized boolean isConnected() {
        return out != null;
    }

    // a lost connection reports its status and shows it through action 3
    public synchronized void shutdown(boolean lost) {
        try {
            if (out != null) {
                out.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        socket = null;
        out = null;
        // Queued packets are dropped, so nothing from the old link is sent on a new one.
        queue.removeAllElements();
        Status status = Jimm.getStatus();
        status.code = lost ? 2 : 0;
        if (lost) {
            status.screen = (Displayable) Jimm.getCurrent();
            Jimm.getTimer().schedule(new ActionTask(3), 0L);
        }
    }
}

/*
 * Models one configured account: it creates its Connection on first use, connects on a background
 * thread, and sends requests and status checks through that connection's queue. The main screen
 * switches online or offline only when this account is the one it shows. Outgoing tasks are bound
 * to this account and connection, sent, then followed by a timer task every half second.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;

import jimm.Jimm;

// an account: its connection, history and open chats
public final class Contact implements Session {
    final String id;
    int unreadCount;
    HistoryScreen history;
    Connection connection;
    final Hashtable openChats = new Hashtable();
    private boolean connecting;

    public Contact(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Connection getConnection() {
        // Created on first use, so callers go through getConnection rather than the field unless a
        // connection is known to exist.
        if (connection == null) {
            connection = new Connection();
        }
        return connection;
    }

    public void openChat(Object key) {
        Jimm.show((Displayable) openChats.get(key));
    }

    // a connect is under way
    public boolean isActive() {
        return connecting;
    }

    // connects to the configured server on a thread of its own
    public void connect() {
        // Set before the thread starts so isActive is true at once; the thread clears it after
        // success or failure.
        connecting = true;
        new Thread() {
            public void run() {
                try {
                    getConnection().connect(Settings.server);
                    if (Jimm.getCurrentContact() == Contact.this) {
                        Jimm.getMainScreen().setOnlineMode();
                    }
                } catch (Exception e) {
                    // A failed connect is handled like a lost link: status 2 and the alert path of
                    // shutdown.
                    UiHelper.lastError = e;
                    getConnection().shutdown(true);
                }
                connecting = false;
            }
        }.start();
    }

    public void disconnect() {
        if (connection != null) {
            // Status becomes 0 here, and no alert is scheduled, unlike a lost link.
            connection.shutdown(false);
        }
        if (Jimm.getCurrentContact() == this) {
            Jimm.getMainScreen().setOfflineMode();
        }
    }

    public void tick() {
        getConnection().flush();
    }

    // queues a status request for this account
    public void checkStatus() {
        if (getConnection().isConnected()) {
            connection.send(new ExtendedZipEntry(0L, id, new byte[0], new byte[0]));
        }
    }

    // option n of this account, the app property "<id>-<n>", 0 when absent
    public int getOption(byte option) {
        String value = Jimm.midlet.getAppProperty(id + "-" + option);
        // Example: id 123 and option 5 read the property 123-5; a value that is not a number
        // throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public StatusBar getProgressView() {
        return Jimm.getStatusBar();
    }

    public void start(OutgoingTask task) {
        // owner and channel are set before send so that send can reach them.
        task.owner = this;
        task.channel = getConnection();
        task.send();
        // The task runs at once and then every 500 ms.
        Jimm.getTimer().schedule(new ActionTask(task), 0L, 500L);
    }
}

/*
 * Starts the program once, builds the shared objects in the order their constructors need them,
 * and keeps them in static fields that the other classes reach through the getters. The first
 * configured account becomes the main screen's contact and is registered with ChatRegistry. A
 * timer task with action 4 then runs each second. show and showAlert carry every screen change, so
 * getCurrent names the screen under any alert, which Connection.shutdown saves when a link is
 * lost.
 */
package jimm;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionTask;
import unnamed.ChatRegistry;
import unnamed.Contact;
import unnamed.ContactScreen;
import unnamed.Settings;
import unnamed.Status;
import unnamed.StatusBar;

// the MIDlet the host starts: it sets up the shared state, the main screen and the housekeeping timer
public final class Jimm extends MIDlet {
    /**
     * Set on the first startApp; Settings and Contact read the app properties through it.
     */
    public static Jimm midlet;
    private static Display display;
    // the screen shown, or the one that the alert over it goes back to
    private static Displayable current;
    private static Timer timer;
    private static StatusBar statusBar;
    private static Status status;
    private static ContactScreen mainScreen;

    protected void startApp() {
        // A resume after pauseApp calls startApp again; this guard keeps the state built the first
        // time.
        if (midlet != null) {
            return;
        }
        midlet = this;
        display = Display.getDisplay(this);
        timer = new Timer();
        // Needs midlet set above, because Settings reads the app properties through it; the
        // account list must hold at least one id, or elementAt(0) below throws.
        Settings.load();
        // Built before any screen, because each ScreenBase constructor puts this ticker on itself
        // through UiHelper.setupScreen.
        statusBar = new StatusBar();
        status = new Status();
        Contact contact = new Contact((String) Settings.contactIds.elementAt(0));
        ChatRegistry.put(contact);
        mainScreen = new ContactScreen(contact);
        ActionTask.recordStartTime();
        timer.scheduleAtFixedRate(new ActionTask(4), 1000L, 1000L);
        mainScreen.activate();
    }

    protected void pauseApp() {
        // nothing is held that a pause would need to release
    }

    public void destroyApp(boolean unconditional) {
        ChatRegistry.disconnectAll();
        timer.cancel();
    }

    public static Object getCurrent() {
        return current;
    }

    public static void show(Displayable screen) {
        // An alert is passing, so current keeps the screen below it.
        if (!(screen instanceof Alert)) {
            current = screen;
        }
        display.setCurrent(screen);
    }

    public static void showAlert(Alert alert, Displayable next) {
        current = next;
        display.setCurrent(alert, next);
    }

    public static Timer getTimer() {
        return timer;
    }

    public static ContactScreen getMainScreen() {
        return mainScreen;
    }

    public static StatusBar getStatusBar() {
        return statusBar;
    }

    public static Status getStatus() {
        return status;
    }

    public static Contact getCurrentContact() {
        return mainScreen.contact;
    }
}

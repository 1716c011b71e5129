package unnamed;

import javax.microedition.lcdui.Displayable;

// the connection state last reported: 0 offline, 1 online, 2 lost
public final class Status {
    int code;
    /**
     * Set when a connection is lost, before the status alert shows.
     */
    Displayable screen;

    public int getCode() {
        return code;
    }

    // the screen to go back to after the status alert
    public Displayable getScreen() {
        return screen;
    }
}

package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import jimm.Jimm;

// a list shown over another screen
public class ScreenWrapper extends List {
    /**
     * Shown again when the list closes; it must be a Displayable.
     */
    Object screen;

    public ScreenWrapper(String title, Displayable screen) {
        super(title, List.IMPLICIT);
        this.screen = screen;
    }

    // event 1048577 closes this list and shows the screen under it again
    public void sendEvent(int event, int arg) {
        if (event == 1048577) {
            // Other events, and arg, are ignored.
            Jimm.show((Displayable) screen);
        }
    }
}

/*
 * An implicit list that carries the shared status ticker and rebuilds its rows in refresh.
 */
package unnamed;

import javax.microedition.lcdui.List;

public abstract class ScreenBase extends List {
    public ScreenBase(String title) {
        super(title, List.IMPLICIT);
        UiHelper.setupScreen(this);
    }

    public abstract void refresh();
}

/*
 * Builds a menu as an implicit list over a parent screen, keeping each row's byte id in ids at the
 * same index. The selected row's id goes to listener, which must be set first; any other command
 * closes the menu and shows the parent again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// a menu over a screen; selecting an item hands its id to the listener
public final class MenuBuilder extends ScreenWrapper implements CommandListener {
    MenuListener listener;
    private final Vector ids = new Vector();

    public MenuBuilder(Displayable parent) {
        super(Localization.get("menu"), parent);
        addCommand(UiHelper.closeCommand);
        setCommandListener(this);
    }

    public void addItem(String key, Image icon, byte id) {
        append(Localization.get(key), icon);
        // Wrapped in Byte because a Vector holds only objects; rows are added only here, so they
        // stay in step with ids.
        ids.addElement(new Byte(id));
    }

    public void close() {
        sendEvent(1048577, 0);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            listener.onMenuAction(this, ((Byte) ids.elementAt(getSelectedIndex())).byteValue());
        } else {
            close();
        }
    }
}

/*
 * Shows an account's sent lines. add and jumpTo change the items, then tell the listener that
 * ContactView installed, with type 0 for a new line and 1 for a marked one. refresh copies
 * ContactView's rows into the list, and close returns to the main screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import jimm.Jimm;

// an account's history: its lines, and the rows its ContactView makes of them
public final class HistoryScreen extends ScreenBase implements CommandListener {
    final Vector items = new Vector();
    Listener listener;
    final ContactView list;

    public HistoryScreen() {
        super(Localization.get("history"));
        // ContactView sets listener in its constructor, so add and jumpTo work only after this
        // line.
        list = new ContactView(this);
        addCommand(UiHelper.closeCommand);
        setCommandListener(this);
    }

    public void add(String text) {
        items.addElement(new ChatItem(text));
        listener.onUpdate(0, items.size() - 1, text);
    }

    // marks and selects the row at position, and shows the text as the title
    public void jumpTo(String text, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ((ChatItem) items.elementAt(position)).marked = true;
        listener.onUpdate(1, position, text);
        // position is checked against items but selects a displayed row, so the rows must already
        // be built.
        setSelectedIndex(position, true);
        setTitle(text);
    }

    public void refresh() {
        deleteAll();
        for (int i = 0; i < list.getCount(); i++) {
            append((String) list.entries.elementAt(i), null);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == UiHelper.closeCommand) {
            Jimm.getMainScreen().activate();
        }
    }
}

package unnamed;

import java.util.Enumeration;
import java.util.Vector;

// the rows of a history, marked lines flagged; they are made again on each of its updates
final class ContactView {
    final Vector entries = new Vector();
    final ScreenBase view;

    ContactView(HistoryScreen history) {
        view = history;
        // Building the view sets the history's listener, which HistoryScreen.add needs.
        history.listener = new ListRefreshHandler(this);
    }

    void reload() {
        for (Enumeration e = ((HistoryScreen) view).items.elements(); e.hasMoreElements();) {
            ChatItem item = (ChatItem) e.nextElement();
            // A marked line "hi" becomes the row "> hi".
            entries.addElement(item.marked ? "> " + item.text : item.text);
        }
    }

    int getCount() {
        return entries.size();
    }
}

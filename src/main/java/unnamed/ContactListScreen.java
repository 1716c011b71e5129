package unnamed;

import java.util.Enumeration;

// the account shown and the keys of its open chats
public class ContactListScreen extends ScreenBase {
    public Contact contact;

    public ContactListScreen(String title) {
        super(title);
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void refresh() {
        // Rows come from the open chat keys in Hashtable order, which is not fixed, so row order
        // can change between refreshes.
        deleteAll();
        for (Enumeration keys = contact.openChats.keys(); keys.hasMoreElements();) {
            append(keys.nextElement().toString(), null);
        }
    }
}

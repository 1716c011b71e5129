/*
 * Keeps the loaded Contact objects in one static table keyed by id and runs bulk operations over
 * them through a single switch on an operation code. Contacts are created lazily when selected,
 * and selectContact frees the previous contact's idle history and connection, dropping it from the
 * table when nothing is left. removeStale brings the table back in line with the configured id
 * list.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import jimm.Jimm;

public final class ChatRegistry
  {
    /**
     * Shared by all the static methods; keys are contact ids, values Contact objects.
     */
    private static final Hashtable contacts = new Hashtable();
    
      // runs one operation over every registered contact; only ops 0 and 5 produce a count
      private static int applyOperation(byte op) {
        Enumeration e = contacts.elements();
        int sum = 0;
        while (e.hasMoreElements()) {
         Contact contact = (Contact) e.nextElement();
         switch(op) {
         case 0: sum += contact.unreadCount; break;
         case 1: contact.getConnection().flush(); break;
         case 2: {
            if (contact.history != null) {
             for (Enumeration j = contact.history.items.elements(); j.hasMoreElements();) {
                UiHelper.restoreItem((ChatItem) j.nextElement());
             }
            }
             break;
            }
         case 3: contact.disconnect(); break;
         case 4: contact.tick(); break;
         case 5: if (contact.isActive() || contact.getConnection().isConnected()) sum++; break;
         }
        }
        return sum;
      }
    
      public static void showListScreen(ScreenBase returnScreen) {
        String[] ids = new String[Settings.contactIds.size()];
        // With one id or none there is nothing to pick, so no list is shown.
        if (ids.length > 1) {
         Settings.contactIds.copyInto(ids);
         Jimm.show(new ShowListTask(returnScreen, ids));
        }
      }
       
      private static Contact getOrCreate(String ID, boolean create) {
        Contact cur = (Contact) contacts.get(ID);
        // get passes false and only looks up; selectContact passes true to create and store a
        // missing contact.
        if (cur == null && create) {
         cur = new Contact(ID);
         contacts.put(ID, cur);
        }
        return cur;
      }
      
      public static Contact get(String ID) {
        return getOrCreate(ID, false);
      }
      
      public static void put(Contact contact) {
        // Stored under the contact's own id, replacing any entry already under that key.
        contacts.put(contact.getId(), contact);
      }
      
      public static boolean contains(String ID) {
        return contacts.containsKey(ID);
      }
      
      // re-keys entries stored under an empty key and drops ids no longer in the settings
      public static void removeStale() {
        Enumeration en = contacts.keys();
        while (en.hasMoreElements()) {
         String key = (String) en.nextElement();
         if (key.length() == 0) {
            Contact c = getOrCreate(key, false);
            // A contact whose id is still empty would go back under the same key; it stays as it is.
            if (c.getId().length() == 0) {
               continue;
            }
            contacts.remove(key);
            contacts.put(c.getId(), c);
            // After each change the enumeration restarts from a fresh key list; each change moves
            // an entry to a non-empty key or removes one, so the loop ends.
            en = contacts.keys();
         } else if (!Settings.contactIds.contains(key)) {
            contacts.remove(key);
            en = contacts.keys();
         }
        }
      }
      
      public static int sumCounters() {
        return applyOperation((byte) 0);
      }
      
      public static void flushAll() {
        applyOperation((byte) 1);
      }
      
      public static void selectContact(int index) {
        int total = Settings.contactIds.size();
        // Out-of-range indices, including any index on an empty id list, are ignored.
        if (index < 0 || index >= total) {
         return;
        }
        String newId = (String) Settings.contactIds.elementAt(index);
        Contact currentContact = Jimm.getCurrentContact();
        // release what the previous contact no longer needs
        if (!currentContact.id.equals(newId)) {
         // An empty history is dropped, and a connection is shut down and cleared when the contact
         // is inactive and the connection is not connected.
         if (currentContact.history != null && currentContact.history.items.size() == 0)
            currentContact.history = null;
         if (currentContact.connection != null && !currentContact.isActive() && !currentContact.connection.isConnected()) {
            currentContact.connection.shutdown(false);
            currentContact.connection = null;
         }
         // Only a contact with no unread messages, connection or history leaves the table; it is
         // created anew if selected again.
         if (currentContact.unreadCount == 0 && currentContact.connection == null && currentContact.history == null) {
            contacts.remove(currentContact.getId());
         }
        }
        
        Contact newContact = getOrCreate(newId, true);
        // Reselecting the current contact changes nothing on screen.
        if (!newContact.id.equals(Jimm.getCurrentContact().getId())) {
         Jimm.getMainScreen().setContact(newContact);
         Utils.resetState();
         Jimm.getMainScreen().rebuild();
         if (newContact.getConnection().isConnected()) {
            Jimm.getMainScreen().setOnlineMode();
         } else {
            Jimm.getMainScreen().setOfflineMode();
         }
         Jimm.getMainScreen().updateTitle();
         Jimm.getMainScreen().updateCommands();
         Jimm.getMainScreen().activate();
         if (newContact.openChats.size() > 0) {
            // Opens whichever open chat the table's key enumeration yields first.
            newContact.openChat(newContact.openChats.keys().nextElement());
         }
        }
      }
      
      public static void restoreHistory() {
        applyOperation((byte) 2);
      }
      
      public static void disconnectAll() {
        applyOperation((byte) 3);
      }
      
      public static void tickAll() {
        applyOperation((byte) 4);
      }
      
      public static int countActive() {
        return applyOperation((byte) 5);
      }
  }

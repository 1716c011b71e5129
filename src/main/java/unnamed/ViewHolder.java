/*
 * Holds rows of string arrays for a list along with a selection mode and a session, remembers the
 * screen shown when it was made, and creates its ListState once, on first request.
 */
package unnamed;

import java.util.Vector;

import jimm.Jimm;

public final class ViewHolder {
     private ListState viewState;
      boolean multiSelect;
      Object previousScreen;
      Session session;
      public Vector items;
      
      public ViewHolder(boolean multiSelect, Session session) {
         this.session = session;
         items = new Vector();
         this.multiSelect = multiSelect;
         previousScreen = Jimm.getCurrent();
      }
      
      public final String[] getItem(int index) {
         return (String[]) items.elementAt(index);
      }
      
      public final ListState getViewState() {
         if (viewState == null) {
            viewState = new ListState(this);
         }
         return viewState;
      }
  }

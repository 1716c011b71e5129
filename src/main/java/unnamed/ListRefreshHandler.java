/*
 * Rebuilds its owning ContactView on every update, ignoring the arguments: clears the entries,
 * reloads them, then refreshes the view.
 */
package unnamed;

final class ListRefreshHandler implements Listener
  {
    private final ContactView owner;
      
      ListRefreshHandler(ContactView parent) {
        this.owner = parent;
      }
      
      public final void onUpdate(int type, int index, Object data) {
        owner.entries.removeAllElements();
        owner.reload();
        owner.view.refresh();
      }
  }

/*
 * Adds the online flag and a refresh timer to the account list. One static task is shared, so
 * activating any such screen cancels the refreshes of the one before.
 */
package unnamed;

import jimm.Jimm;

public class ListScreen extends ContactListScreen {
    private static ActionTask refreshTask;
    boolean online;

    public ListScreen(String title) {
        super(title);
    }

    // shows this screen and refreshes it each second while it is shown
    public void activate() {
        Jimm.show(this);
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new ActionTask(this);
        Jimm.getTimer().schedule(refreshTask, 0L, 1000L);
    }

    public boolean isOnline() {
        return online;
    }

    public static void onTimer() {
        MemoryStats.update();
        ChatRegistry.tickAll();
    }
}

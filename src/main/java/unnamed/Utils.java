package unnamed;

import jimm.Jimm;

public final class Utils {
    public static boolean isCurrent(Object screen) {
        // Compares identity, so an equal but distinct screen does not count as current.
        return Jimm.getCurrent() == screen;
    }

    // clears what the status bar shows of the previous account
    public static void resetState() {
        StatusBar bar = Jimm.getStatusBar();
        bar.blinking = false;
        bar.setText("");
        bar.refresh();
    }
}

package unnamed;

public final class StatusChecker {
    private static long lastDue;

    // true once each minute, counted from the last time it was true
    public static boolean isDue() {
        // lastDue starts at 0, so the first call is true. A call at 59.9 s after a true one is
        // false; one at 60 s is true.
        long now = System.currentTimeMillis();
        if (now - lastDue < 60000L) {
            return false;
        }
        lastDue = now;
        return true;
    }
}

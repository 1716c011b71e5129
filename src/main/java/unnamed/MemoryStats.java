/*
 * Caches the heap's total and free byte counts when update runs; toKb truncates, so 1536 bytes
 * give 1.
 */
package unnamed;

public final class MemoryStats {
    public static long total;
    public static long free;

    public static void update() {
        Runtime runtime = Runtime.getRuntime();
        total = runtime.totalMemory();
        free = runtime.freeMemory();
    }

    public static long toKb(long bytes) {
        return bytes / 1024L;
    }
}

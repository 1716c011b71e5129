package unnamed;

// The texts stand under short keys; no language table ships, so each key answers for itself.
public final class Localization {
    public static String get(String key) {
        // get("send") answers "send".
        return key;
    }
}

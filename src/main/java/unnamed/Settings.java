/*
 * Loads the account ids, the enabled option numbers and the server address from the app properties
 * into static fields. load replaces the two vectors with new ones, so a reference taken earlier
 * keeps the old values. isEnabled matches the option as a decimal string: with Options set to 1,4,
 * isEnabled(4) is true.
 */
package unnamed;

import java.util.Vector;

import jimm.Jimm;

// the settings read from the MIDlet's app properties
public final class Settings {
    public static Vector contactIds = new Vector();
    private static Vector options = new Vector();
    static String server;

    public static void load() {
        contactIds = list("Accounts");
        options = list("Options");
        server = Jimm.midlet.getAppProperty("Server");
    }

    // the comma separated values of an app property
    private static Vector list(String property) {
        String text = Jimm.midlet.getAppProperty(property);
        // A missing property reads as empty; pieces are trimmed and empty ones skipped, so " a, ,b
        // " gives a and b.
        String[] parts = ByteCodec.split(text == null ? "" : text, ',');
        Vector values = new Vector();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                values.addElement(parts[i].trim());
            }
        }
        return values;
    }

    public static boolean isEnabled(int option) {
        return options.contains(String.valueOf(option));
    }

    public static void apply() {
        load();
        ChatRegistry.removeStale();
    }
}

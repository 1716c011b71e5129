/*
 * Holds the shared menu and close commands, the last caught error, and small helpers for screens,
 * fonts and alerts. setupScreen puts the one StatusBar ticker on a screen, so that bar must be
 * built first.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import jimm.Jimm;

public final class UiHelper {
    public static final Command menuCommand = new Command(Localization.get("menu"), Command.SCREEN, 1);
    public static final Command closeCommand = new Command(Localization.get("close"), Command.BACK, 2);
    // the last error caught by the web loader or the connection
    public static Throwable lastError;

    public static void setupScreen(Displayable screen) {
        screen.setTicker(Jimm.getStatusBar());
    }

    public static Font getFont(int size) {
        // Size 1 gives a medium font; any other value gives a small one.
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size == 1 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
    }

    public static void restoreItem(ChatItem item) {
        item.marked = false;
    }

    public static Alert statusAlert(long code) {
        // With keys answered as themselves, code 2 reads error 2.
        return new Alert(Localization.get("error"), Localization.get("error") + " " + code, null, AlertType.ERROR);
    }

    public static void showMessage(String text) {
        // Jimm.show leaves current alone for alerts, so getCurrent still names the screen beneath.
        Jimm.show(new Alert(null, text, null, AlertType.INFO));
    }

    // appended to the about text when that is shown
    public static void showUpdateInfo(String text) {
        // While the about screen shows, the text is added to it; on any other screen it appears as
        // an alert.
        if (Jimm.getCurrent() instanceof AboutScreen) {
            ((AboutScreen) Jimm.getCurrent()).appendText(text);
        } else {
            showMessage(text);
        }
    }
}
